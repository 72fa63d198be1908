/*
 * Lets the user change their password: the reset button checks the three fields locally, then
 * posts the old and new password with the token and uid from VProfile to the edit endpoint. While
 * the request is out the button is disabled and relabelled, and every failure path restores its
 * label and enables it again. On a "200" status the value UProfile.md5OK gives for the new
 * password replaces the saved "password" preference and the screen closes.
 */
package com.zenraro.app.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.zenraro.app.R;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONObject;

/**
 * 修改密码界面
 */
public class EditPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
        LinearLayout llBack;
    @BindView(R.id.tv_header_txt)
        TextView tvHeaderTxt;
    @BindView(R.id.et_password_old)
        EditText etPasswordOld;
    @BindView(R.id.et_password_new)
        EditText etPasswordNew;
    @BindView(R.id.et_password_new2)
        EditText etPasswordNew2;
    @BindView(R.id.btn_reset)
        Button btnReset;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editpassword);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("修改密码");
        btnReset.setOnClickListener(this);
        etPasswordOld.setOnFocusChangeListener(UProfile.onFocusAutoClearHintListener);
        etPasswordNew.setOnFocusChangeListener(UProfile.onFocusAutoClearHintListener);
        etPasswordNew2.setOnFocusChangeListener(UProfile.onFocusAutoClearHintListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_reset:
                // Checks run in order and only the first failure is shown: an empty old password,
                // a new password shorter than 6 characters, then a mismatch between the two new
                // entries; for example "abc12" fails on length before the match is checked.
                if (etPasswordOld.getText().toString().equals("")){
                    toast("旧密码不能为空");
                }
                else if (etPasswordNew.getText().toString().length() < 6){
                    toast("密码为6-24位字母、数字或下划线组合");
                }
                else if (!etPasswordNew.getText().toString()
                        .equals(etPasswordNew2.getText().toString())) {
                    toast("两次密码输入不一致，请重新输入");
                }
                else {
                    // Disabling the button before the request blocks a second submit while the
                    // first is pending.
                    btnReset.setText("请稍候...");
                    btnReset.setEnabled(false);
                    reset();
                }
        }
    }

    private void reset() {
        OkHttpClientManager.postAsyn(
                VProfile.URL_Api_User_Password_Edit,
                new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("token", VProfile.tk),
                        new OkHttpClientManager.Param("uid", VProfile.uid + ""),
                        new OkHttpClientManager.Param("oldpassword", etPasswordOld.getText().toString()),
                        new OkHttpClientManager.Param("newpassword", etPasswordNew.getText().toString())
                },
                new OkHttpClientManager.ResultCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.i("修改密码--", "--Error--" + e.getMessage());
                        toast("网络异常，稍后重试");
                        // A network failure puts the button back to "重置" so the user can retry.
                        btnReset.setText("重置");
                        btnReset.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response) {
                        KLog.i("修改密码--", response);
                        try {
                            JSONObject json = JSONObject.fromObject(response);
                            // Status is compared as a string: "200" means success, "102" shows the
                            // server's own message, and any other status gets a generic failure
                            // toast.
                            if (json.getString("status").equals("200")) {
                                toast("密码修改成功");
                                // The button stays disabled on success, since the screen finishes
                                // right after saving.
                                saveLogin();
                                finish();
                            } else if (json.getString("status").equals("102")) {
                                toast(json.getString("message"));
                                btnReset.setText("重置");
                                btnReset.setEnabled(true);
                            } else {
                                toast("密码修改失败");
                                btnReset.setText("重置");
                                btnReset.setEnabled(true);
                            }
                        } catch (Exception e) {
                            toast("密码修改失败");
                            btnReset.setText("重置");
                            btnReset.setEnabled(true);
                        }
                    }
                }
        );
    }

    private void saveLogin() {
        // Reads the new-password field again, so it relies on the field not having changed since
        // the request was sent; the stored value overwrites the previous "password" entry in the
        // default SPUtils store.
        SPUtils.getInstance().put("password", UProfile.md5OK(etPasswordNew.getText().toString()));
    }
}
