/*
 * Collects an error report: a summary and an error type picked from a three-item dialog. It posts
 * them with the user id, the stored mobile number and the device name and serial to the report
 * endpoint. checkData gates submission, and the submit button shows a wait label and stays
 * disabled until the reply arrives. On a 200 status the notice screen opens for a result; its OK
 * returns 999, which onActivityResult turns into finishing this screen. Any failure restores the
 * button and shows a retry message.
 */
package com.zenraro.app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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

public class AppReportActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.tv_count_num)
    TextView tvCountNum;
    @BindView(R.id.et_report_summary)
    EditText etReportSummary;
    @BindView(R.id.tv_report_type)
    TextView tvReportType;
    @BindView(R.id.rl_report_type)
    RelativeLayout rlReportType;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    private String[] report_type = {"运行异常", "界面适配", "其他错误"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appreport);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("错误报告");

        btnSubmit.setOnClickListener(this);
        etReportSummary.addTextChangedListener(new TextWatcher(tvCountNum, 100));
        rlReportType.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Runs before the switch, so the keyboard is dismissed on every handled tap, including
        // back and the type picker.
        UProfile.hideSoftInput(this, etReportSummary);
        switch (view.getId()) {
            case R.id.ll_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_submit:
                if (checkData()) {
                    report();
                }
                break;
            case R.id.rl_report_type:
                showAlertDialog4Report();
                break;
        }
    }

    private boolean checkData() {
        // The summary is checked first, so with both fields empty only the summary message appears
        // and false is returned.
        if (etReportSummary.getText().toString().equals("")) {
            toast("报告内容不能为空");
            return false;
        }

        // The type text starts as the layout provides it and is filled only by the picker dialog.
        if (tvReportType.getText().toString().equals("")) {
            toast("请选择错误类型");
            return false;
        }
        return true;
    }

    private void report() {

        // The button stays disabled after a 200 reply; it is re-enabled only on error, a non-200
        // status or a parse exception.
        btnSubmit.setText("请稍候...");
        btnSubmit.setEnabled(false);
        // The mobile number comes from the shared-preferences key mobile, not from a field on this
        // screen.
        String mobile = SPUtils.getInstance().getString("mobile");

        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", VProfile.tk),
                new OkHttpClientManager.Param("user_id", VProfile.uid + ""),
                new OkHttpClientManager.Param("user_mobile", mobile),
                new OkHttpClientManager.Param("report_type", tvReportType.getText().toString()),
                new OkHttpClientManager.Param("report_summary", etReportSummary.getText().toString()),
                new OkHttpClientManager.Param("device_name", VProfile.devName),
                new OkHttpClientManager.Param("device_sn", VProfile.devSN)
        };

        OkHttpClientManager.postAsyn(VProfile.URL_Api_AppReport, params, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                KLog.e("错误报告--", "--Error--" + e.getMessage());
                toast("网络异常，稍后重试");
                btnSubmit.setText("确定提交");
                btnSubmit.setEnabled(true);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = JSONObject.fromObject(response);
                    // The message field is read before the status check, so a reply without it
                    // throws and is handled as a failure even when status is 200.
                    KLog.json("错误报告--", json.getString("message"));
                    if (json.getString("status").equals("200")) {
                        showDialog();
                    } else {
                        toast("报告提交失败，请稍后重试");
                        btnSubmit.setText("确定提交");
                        btnSubmit.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toast("报告提交失败，请稍后重试");
                    btnSubmit.setText("确定提交");
                    btnSubmit.setEnabled(true);
                }
            }
        });
    }

    private void showAlertDialog4Report() {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();

        // The same layout is inflated as the dialog view and set again as the window content after
        // show; the item lookups run after that, so they resolve against the window content.
        View rootView = LayoutInflater.from(this).inflate(R.layout.view_user_dialog_default, null);
        dialog.setView(rootView);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.view_user_dialog_default);

        final TextView tv_item_1 = dialog.findViewById(R.id.tv_item_1);
        final TextView tv_item_2 = dialog.findViewById(R.id.tv_item_2);
        final TextView tv_item_3 = dialog.findViewById(R.id.tv_item_3);
        // Each item copies its own label into the type field and closes the dialog, so the
        // selectable types are the three labels in the layout.
        tv_item_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvReportType.setText(tv_item_1.getText().toString());
                dialog.dismiss();
            }
        });

        tv_item_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvReportType.setText(tv_item_2.getText().toString());
                dialog.dismiss();
            }
        });

        tv_item_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvReportType.setText(tv_item_3.getText().toString());
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 is the code AlertDialogActivity returns from its OK tap; any other result code
        // leaves this screen open.
        if (resultCode == 999) {
            finish();
        }
    }

    private void showDialog() {

        // Request code 0 is used; onActivityResult examines only the result code.
        Intent intent = new Intent(this, AlertDialogActivity.class);
        intent.putExtra("message", "您的报告已发送给管理员，我们会尽快处理，" +
                "感谢您对《在六横》的支持！");
        startActivityForResult(intent, 0);
    }
}
