/*
 * A form for publishing an employment post. Each click first hides the keyboard for all seven edit
 * fields, then handles the control: back cancels, the community row opens CommActivity to pick a
 * community, and the publish button runs checkData and then pub. pub sends the form fields and the
 * stored mobile number, and on status "200" opens AlertDialogActivity with a notice.
 * onActivityResult fills in the community name from result code 201. On result code 999 it closes
 * this screen with result 200, and InfoEmployActivity treats that result as a reason to reload.
 */
package com.zenraro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.zenraro.app.R;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.my.TextWatcher;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONObject;

public class InfoEmployPubActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.et_employ_title)
    EditText etEmployTitle;
    @BindView(R.id.et_employ_summary)
    EditText etEmploySummary;
    @BindView(R.id.tv_comm_name)
    TextView tvCommName;
    @BindView(R.id.rl_comm_name)
    RelativeLayout rlCommName;
    @BindView(R.id.et_comp_name)
    EditText etCompName;
    @BindView(R.id.rl_comp_name)
    RelativeLayout rlCompName;
    @BindView(R.id.et_comp_addr)
    EditText etCompAddr;
    @BindView(R.id.rl_comp_addr)
    RelativeLayout rlCompAddr;
    @BindView(R.id.et_employ_contact)
    EditText etEmployContact;
    @BindView(R.id.rl_employ_contact)
    RelativeLayout rlEmployContact;
    @BindView(R.id.et_employ_pay)
    EditText etEmployPay;
    @BindView(R.id.rl_employ_pay)
    RelativeLayout rlEmployPay;
    @BindView(R.id.et_employ_phonenumber)
    EditText etEmployPhonenumber;
    @BindView(R.id.rl_employ_phonenumber)
    RelativeLayout rlEmployPhonenumber;
    @BindView(R.id.btn_pub)
    Button btnPub;
    @BindView(R.id.tv_count_num)
    TextView tvCountNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infoemploypub);
        ButterKnife.bind(this);
        initViews();
        initData();
    }


    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("发布招聘");
        rlCommName.setOnClickListener(this);
        btnPub.setOnClickListener(this);
        etEmploySummary.addTextChangedListener(new TextWatcher(tvCountNum, 500));
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the switch, so even the back button closes it first.
        UProfile.hideSoftInput(this, etCompAddr);
        UProfile.hideSoftInput(this, etCompName);
        UProfile.hideSoftInput(this, etEmploySummary);
        UProfile.hideSoftInput(this, etEmployContact);
        UProfile.hideSoftInput(this, etEmployTitle);
        UProfile.hideSoftInput(this, etEmployPay);
        UProfile.hideSoftInput(this, etEmployPhonenumber);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.rl_comm_name:
                intent.setClass(this, CommActivity.class);
                // The chosen community comes back through onActivityResult with result code 201
                // and the extra "comm_name".
                startActivityForResult(intent,0);
                break;
            case R.id.btn_pub:
                if (checkData()) {
                    pub();
                }
                break;
        }
    }

    /**
     * Fields are checked in a fixed order, and only the first empty one produces a toast. A field
     * that holds only spaces is not empty and passes.
     */
    private boolean checkData() {
        if (etEmployTitle.getText().toString().equals("")) {
            toast("标题不能为空");
            return false;
        }
        if (etEmploySummary.getText().toString().equals("")) {
            toast("详细描述不能为空");
            return false;
        }
        // tvCommName is not typed in; onActivityResult sets it from CommActivity's result. So this
        // check fails until a community is picked.
        if (tvCommName.getText().toString().equals("")) {
            toast("请选择所属社区");
            return false;
        }
        if (etEmployPay.getText().toString().equals("")) {
            toast("请输入工资");
            return false;
        }
        if (etCompName.getText().toString().equals("")) {
            toast("请输入单位名称");
            return false;
        }
        if (etCompAddr.getText().toString().equals("")) {
            toast("请输入单位地址");
            return false;
        }
        if (etEmployContact.getText().toString().equals("")) {
            toast("请输入联系人");
            return false;
        }
        if (etEmployPhonenumber.getText().toString().equals("")) {
            toast("请输入联系电话");
            return false;
        }
        return true;
    }

    private void pub() {
        // Title, contact, company name, address and summary are URL-encoded with
        // UProfile.toURLEncoded. Phone number, pay and community name are sent as typed, and
        // user_mobile is read from SPUtils under "mobile".
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoEmploy_Pub,
                new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", VProfile.tk),
                        new OkHttpClientManager.Param("user_id", VProfile.uid + ""),
                        new OkHttpClientManager.Param("user_mobile", SPUtils.getInstance().getString("mobile")),
                        new OkHttpClientManager.Param("employ_title", UProfile.toURLEncoded(etEmployTitle.getText().toString())),
                        new OkHttpClientManager.Param("employ_contact", UProfile.toURLEncoded(etEmployContact.getText().toString())),
                        new OkHttpClientManager.Param("employ_phonenumber", etEmployPhonenumber.getText().toString()),
                        new OkHttpClientManager.Param("employ_name", UProfile.toURLEncoded(etCompName.getText().toString())),
                        new OkHttpClientManager.Param("employ_addr", UProfile.toURLEncoded(etCompAddr.getText().toString())),
                        new OkHttpClientManager.Param("employ_pay", etEmployPay.getText().toString()),
                        new OkHttpClientManager.Param("employ_summary", UProfile.toURLEncoded(etEmploySummary.getText().toString())),
                new OkHttpClientManager.Param("comm_name", tvCommName.getText().toString())
        },
                new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure only shows a toast. The form keeps its contents, so the user
                // can press publish again.
                KLog.e("发布招聘--", "--Error--" + e.getMessage());
                toast("网络异常，稍后重试");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobj = JSONObject.fromObject(response);
                    KLog.json("发布招聘--", jobj.toString());
                    // A status other than 200 shows the server's message, and a reply that is
                    // not JSON the network toast; the form stays as it is.
                    if (jobj.getString("status").equals("200")) {
                        showDialog();
                    } else {
                        toast(jobj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toast("网络异常，稍后重试");
                }

            }
        });
    }

    private void showDialog() {
        // Opened for a result with request code 0, the same code CommActivity uses.
        // onActivityResult therefore tells the two apart by result code alone.
        Intent intent = new Intent(this, AlertDialogActivity.class);
        intent.putExtra("message", "您已成功发布了招聘信息，需管理员审核通过后才会在应用内展示，请耐心等待。感谢您对《在六横》的支持！");
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. 201 must carry "comm_name". 999 ends this screen with
        // 200, which makes InfoEmployActivity reload page 0. Any other code changes nothing.
        switch (resultCode) {
            case 201:
                tvCommName.setText(data.getStringExtra("comm_name"));
                break;
            case 999:
                setResult(200);
                finish();
                break;
        }
    }

    private void initData() {
    }
}
