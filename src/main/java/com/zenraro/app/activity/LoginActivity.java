/*
 * Drives the login screen: it checks that both fields are filled, posts the mobile number and
 * password with the token to the login URL, and handles the asynchronous reply. While a request is
 * in flight the login button is disabled, and every failure path turns it back on. On status "200"
 * the first user record is copied into the static VProfile fields, saved to SPUtils and used as a
 * push tag, and the activity finishes with result code 200. The same click handler also opens the
 * registration and reset-password screens and shows a toast when one of them returns 200.
 */
package com.zenraro.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.zenraro.app.R;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import java.util.HashSet;
import java.util.Set;

import net.sf.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_resetpassword)
    TextView tvResetpassword;
    @BindView(R.id.tv_reg)
    TextView tvReg;

    private Dialog mDialog;
    /**
     * Log prefix set in login() just before the request and read back inside the response
     * callback.
     */
    private String logStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // initViews dereferences the bound view fields, so it must run after ButterKnife.bind.
        initViews();
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("登录");
        btnLogin.setOnClickListener(this);
        // Both inputs share one focus listener from UProfile.
        etMobile.setOnFocusChangeListener(UProfile.onFocusAutoClearHintListener);
        etPassword.setOnFocusChangeListener(UProfile.onFocusAutoClearHintListener);
        tvReg.setOnClickListener(this);
        tvResetpassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both fields lose the keyboard on every click, whichever view was tapped.
        UProfile.hideSoftInput(this, etMobile);
        UProfile.hideSoftInput(this, etPassword);
        switch (v.getId()) {
            case R.id.ll_back:
                // RESULT_CANCELED tells the caller no login happened; a success returns 200
                // instead.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_login:
                // Only an exact empty string is rejected: a field holding " " is not equal to ""
                // and is sent to the server.
                if (etMobile.getText().toString().equals("") || etPassword.getText().toString().equals("")) {
                    toast("用户名或密码不能为空！");
                } else {
                    // The button stays disabled until a callback resets its text and enabled
                    // state, so a second tap cannot start a duplicate request.
                    btnLogin.setText("请稍候...");
                    btnLogin.setEnabled(false);
                    login();
                }
                break;
            case R.id.tv_reg:
                Intent reg = new Intent();
                reg.setClass(this, RegActivity.class);
                // Both child screens use request code 0, and onActivityResult checks only the
                // result code.
                startActivityForResult(reg, 0);
                break;
            case R.id.tv_resetpassword:
                Intent resetpassword = new Intent();
                resetpassword.setClass(this, ResetPasswordActivity.class);
                startActivityForResult(resetpassword, 0);
                break;
        }
    }

    private void login() {
        logStr = "URL_Api_User_Login";
        // Mobile and password are URL-encoded through UProfile before they are posted alongside
        // VProfile.tk.
        OkHttpClientManager.postAsyn(VProfile.URL_Api_User_Login,
                new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("token", VProfile.tk),
                        new OkHttpClientManager.Param("mobile", UProfile.toURLEncoded(etMobile.getText().toString())),
                        new OkHttpClientManager.Param("password", UProfile.toURLEncoded(etPassword.getText().toString()))},
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        // A network error only restores the button, so the user can retry with the
                        // same input.
                        toast("网络异常，稍后重试！");
                        btnLogin.setText("登录");
                        btnLogin.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response) {
                        KLog.i(logStr + "--" + response);
                        try {
                            JSONObject jsonObject = JSONObject.fromObject(response);
                            // The status is compared as a string, so a numeric 200 in the JSON
                            // still matches through getString. A missing key throws, and the catch
                            // below reports a failed login.
                            if (jsonObject.getString("status").equals("200")) {
                                // Only the first element of "data" is read; an empty array throws
                                // and ends in the generic failure toast.
                                JSONObject data = jsonObject.getJSONArray("data").getJSONObject(0);
                                VProfile.uid = data.getInt("id");
                                VProfile.avatar = data.getString("avatar");
                                VProfile.username = data.getString("username");
                                VProfile.MOBILE = data.getString("mobile");
                                // saveLogin stores VProfile.uid, so the uid must be assigned above
                                // before this call. The mobile and password are read again from
                                // the EditTexts, not from the response.
                                saveLogin();
                                // Result code 200 is the success signal for whoever started this
                                // screen.
                                LoginActivity.this.setResult(200);
                                finish();
                            } else {
                                KLog.i(logStr, "--Fail--" + jsonObject.toString());
                                // Status "100" means an unregistered mobile number and "102" shows
                                // the server's own message; any other status gets a generic
                                // failure toast.
                                if (jsonObject.getString("status").equals("100")) {
                                    toast("手机号未注册");
                                } else if (jsonObject.getString("status").equals("102")) {
                                    toast(jsonObject.getString("message"));
                                } else {
                                    toast("登录失败");
                                }
                                btnLogin.setText("登录");
                                btnLogin.setEnabled(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast("登录失败");
                            btnLogin.setText("登录");
                            btnLogin.setEnabled(true);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning 200 shows the registration-success toast, including the
        // reset-password screen, because requestCode is not checked.
        if (resultCode == 200) {
            toast("注册成功");
        }
    }

    private void saveLogin() {
        SPUtils.getInstance().put("uid", VProfile.uid);
        SPUtils.getInstance().put("mobile", etMobile.getText().toString());
        // The password is stored only after passing through UProfile.md5OK, not as entered.
        SPUtils.getInstance().put("password", UProfile.md5OK(etPassword.getText().toString()));
        // Vibrate and ring notification flags are reset to true on every successful login.
        SPUtils.getInstance().put("tip_vibrate", true);
        SPUtils.getInstance().put("tip_ring", true);
        Set<String> tags = new HashSet<>();
        tags.add(SPUtils.getInstance().getString("mobile"));
        // A set with one tag is passed to JPush with no callback, so the result of tagging is not
        // observed here.
        JPushInterface.setTags(this, tags, null);
    }
}
