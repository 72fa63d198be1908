/*
 * Shows the about screen with fixed introduction, feedback and version text, plus buttons for
 * error reports, suggestions and update checks. onCreate inflates the layout, binds the views and
 * only then calls initViews, which sets the texts and attaches listeners. The report and suggest
 * buttons open a login screen while the shared user id is -1, and their target screens otherwise.
 * The update button posts the token and numeric version to the update endpoint; on a 200 status it
 * hands the first returned entry to the version-checker library for download.
 */
package com.zenraro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.zenraro.app.R;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONObject;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_report)
    Button btnReport;
    @BindView(R.id.btn_suggest)
    Button btnSuggest;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.tv_content_2)
    TextView tvContent2;
    @BindView(R.id.btn_update)
    Button btnUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("关于本软件");
        tvContent.setText("【软件介绍】\n" +
                "在六横客户端是六横本地生活服务类的手机软件，为本岛市民及外来岛内的游客提供全面完善的吃住行购等相关的资讯服务、推送惠民活动以及招生招租招聘等信息，以及公共机构、政府机关的对公服务及信息的浏览与查询等。\n" +
                "【主要功能】\n" +
                "商户信息的浏览、查询、添加、更新、服务评价等。（包括吃、住、娱乐、购物等类型的商户）\n" +
                "公共机构信息的浏览、查询、添加、更新、服务评价等。\n" +
                "政府机关信息的浏览、查询、添加、更新、服务评价等。\n" +
                "本地新闻的浏览，查询。（信息来源为‘六横发布’官方）\n" +
                "招生信息的浏览、查询、发布等。\n" +
                "招租信息的浏览、查询、发布等。\n" +
                "招聘信息的浏览、查询、发布等。\n" +
                "各类促销、优惠等信息的浏览、查询等。\n" +
                "广告业务合作等。\n" +
                "\n" +
                "\n" +
                "如果您在使用过程中遇到（例如：软件运行异常、界面显示适配不正确等）类似情况时，请点击下方“错误报告”按钮进行提交，有助于我们能够及时对软件进行修复，感谢您对《在六横》的支持！");
        tvContent2.setText("如果您有好的建议或意见，请到“我的”-“意见反馈”中（或点击下方“意见反馈”按钮）提交，感谢您对《在六横》的支持！");
        // APP_VERSION_S is read at this moment, so a later change to that field is not shown until
        // the screen is rebuilt.
        tvAppVersion.setText("软件作者：张晓明\n" +
                "联系方式：example_wechat（微信号）\n\n" +
                "软件版本号：" + VProfile.APP_VERSION_S);

        btnReport.setOnClickListener(this);
        btnSuggest.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_report:
                // A uid of -1 sends the user to login with request code 0 instead of the report
                // screen; the suggest branch below applies the same gate.
                if (VProfile.uid == -1) {
                    intent.setClass(this, LoginActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    intent.setClass(this, AppReportActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_suggest:
                if (VProfile.uid == -1) {
                    intent.setClass(this, LoginActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    intent.setClass(this, BBSActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_update:
                // Disabling first blocks repeated taps while the request is in flight; both
                // callbacks re-enable the button on every path.
                btnUpdate.setEnabled(false);
                checkUpdate();
                break;
        }
    }

    private void checkUpdate() {
        // The integer APP_VERSION is sent as text, e.g. 8 becomes "8", not the dotted display
        // string.
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", VProfile.tk),
                new OkHttpClientManager.Param("version", VProfile.APP_VERSION + "")
        };

        OkHttpClientManager.postAsyn(VProfile.URL_Api_Update, params, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure shows the same up-to-date message as a non-200 reply.
                KLog.e("检查升级--", "--Error--" + e.getMessage());
                toast("当前版本已经是最新了");
                btnUpdate.setEnabled(true);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = JSONObject.fromObject(response);
                    KLog.json("检查升级--", json.toString());
                    // Status is compared as a string. An empty data array or a missing name or
                    // upsummary throws inside the try, so nothing is shown, but the button is
                    // still re-enabled below.
                    if (json.getString("status").equals("200")) {
                        JSONObject latest = json.getJSONArray("data").getJSONObject(0);
                        update(latest.getString("name"),
                                latest.getString("upsummary"));

                    } else {
                        toast("当前版本已经是最新了");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                btnUpdate.setEnabled(true);
            }
        });
    }

    /**
     * The download address is URL_MEDIA with the file name appended, e.g. a name of app.apk is
     * fetched from URL_MEDIA + "app.apk"; the summary becomes the dialog body.
     */
    private void update(String fileName, String fileSummary) {
        AllenVersionChecker
                .getInstance()
                .downloadOnly(
                        UIData.create()
                                .setDownloadUrl(VProfile.URL_MEDIA + fileName)
                                .setContent(fileSummary)
                                .setTitle("APP升级了!")
                ).excuteMission(this);
    }

    /**
     * Overwrites both shared version fields with the fixed values 8 and 1.0.1, which changes what
     * checkUpdate sends and what initViews shows if it runs before them.
     */
    public void getASVersionName(){
        VProfile.APP_VERSION = 8;
        VProfile.APP_VERSION_S = "1.0.1";
    }
}
