/*
 * Resets an account password in two stages: an SMS code from SMSSDK confirms the phone number, and
 * only then is the new password posted to the server. Tapping tv_code runs code(), which starts a
 * 60-second TimeCount and requests a code. The event handler eh records the outcome of that
 * request in bCode. Tapping btn_reset checks the form and submits the typed code, and a successful
 * submit event calls reset(). When reset() succeeds, it stores the MD5 of the new password and
 * closes the screen. eh must stay registered from onCreate to onDestroy for these results to
 * arrive.
 */
package com.zenraro.app.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.zenraro.app.R;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_password_new)
    EditText etPasswordNew;
    @BindView(R.id.et_password_new2)
    EditText etPasswordNew2;
    @BindView(R.id.btn_reset)
    Button btnReset;

    private Dialog mDialog;
    private String logStr;
    /**
     * Holds only the most recently started countdown; each code request replaces it.
     */
    private TimeCount time;
    /**
     * Set from the outcome of requesting a code, not from checking the typed code; btn_reset
     * refuses to submit while it is false, and a failed submit clears it so a new code must be
     * requested.
     */
    private boolean bCode = false;//验证码是否获取成功

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);
        ButterKnife.bind(this);
        initViews();
        // Registered here and unregistered in onDestroy, so eh receives SDK events only while this
        // screen exists.
        SMSSDK.registerEventHandler(eh);
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("重置密码");

        btnReset.setOnClickListener(this);
        // All four inputs share the same focus listener from UProfile.
        etMobile.setOnFocusChangeListener(UProfile.onFocusAutoClearHintListener);
        etPasswordNew.setOnFocusChangeListener(UProfile.onFocusAutoClearHintListener);
        etPasswordNew2.setOnFocusChangeListener(UProfile.onFocusAutoClearHintListener);
        etCode.setOnFocusChangeListener(UProfile.onFocusAutoClearHintListener);
        tvCode.setOnClickListener(this);
    }

//    短信验证回调
    EventHandler eh=new EventHandler(){

        @Override
        public void afterEvent(int event, int result, Object data) {
            KLog.i("event:"+event+"    result:"+result+"    data:"+data.toString());
            // The get-code event only toggles bCode; the submit event either moves on to reset()
            // or hands the button back, since the click handler disabled it before submitting.
            switch (event){
                case SMSSDK.EVENT_GET_VERIFICATION_CODE:{
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        toast("获取验证码成功");
                        bCode=true;
                    }else {
                        toast("获取验证码失败");
                        bCode=false;
                    }
                    break;
                }
                case SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE:{
                    KLog.i("data:"+data.toString());
                    // A completed submit means the SDK accepted the code for this number, and this
                    // is the only path into reset().
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        //验证码正确后的操作
                        reset();
                    }else {
                        bCode=false;
                        toast("验证失败");
                        // The SMS SDK answers on its own thread; the button is given back on the
                        // main thread, as toast does.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnReset.setText("重置");
                                btnReset.setEnabled(true);
                            }
                        });
                    }
                    break;
                }
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_code:
                code();
                break;
            case R.id.btn_reset:
                // Checks run in order and stop at the first failure: exact mobile format, at least
                // 6 characters (e.g. "abc12" at 5 is refused), a matching confirmation, a
                // non-empty code, and a code that was sent.
                if(!RegexUtils.isMobileExact(etMobile.getText().toString())){
                    toast("手机号码不正确，请重新输入");
                }else if(etPasswordNew.getText().toString().length()<6){
                    toast("密码为6-24位字母、数字或下划线组合");
                }else if(!etPasswordNew.getText().toString().equals(etPasswordNew2.getText().toString())){
                    toast("两次密码输入不一致，请重新输入");
                }else if(etCode.getText().toString().equals("")){
                    toast("请输入验证码");
                }else if(!bCode){
                    toast("验证码不正确");
                } else{
                    // The button stays disabled while the submit and server request are pending;
                    // the failure branches re-enable it and restore its text.
                    btnReset.setText("请稍候...");
                    btnReset.setEnabled(false);
                    // Uses the same "86" country code as code() and reads the number as it stands
                    // now, so editing it after requesting a code submits against the new number.
                    SMSSDK.submitVerificationCode("86",etMobile.getText().toString(),etCode.getText().toString());
                }
                break;
        }
    }

    //    重置密码

    private void reset() {
        // Sends the token with the URL-encoded mobile number and new password; the status field in
        // the reply decides success.
        OkHttpClientManager.postAsyn(VProfile.URL_Api_User_Password,
                new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("token", VProfile.tk),
                        new OkHttpClientManager.Param("mobile",  UProfile.toURLEncoded(etMobile.getText().toString())),
                        new OkHttpClientManager.Param("password",UProfile.toURLEncoded(etPasswordNew.getText().toString()))
                }, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.e(logStr, "--Error--" + e.getMessage());
                        toast("网络异常，稍后重试！");
                        btnReset.setText("重置");
                        btnReset.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String str) {
                        KLog.i(logStr+"--"+str);
                        try {
                            JSONObject json = JSONObject.fromObject(str);
                            KLog.json("重置密码--",json.toString());
                            // Success is only the string "200" in status; any other value
                            // re-enables the button, and a reply that fails to parse is only
                            // printed.
                            if (json.getString("status").equals("200")) {//重置成功
                                toast("密码重置成功");
                                // Runs before finish() so the new password is still read from the
                                // field.
                                saveLogin();//保存新密码
                                finish();
                            }else{
                                toast("密码重置失败，请稍后重试");
                                btnReset.setText("重置");
                                btnReset.setEnabled(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    //    获取验证码
    private void code() {
        // The number is checked with UProfile.isMobile here, while the reset button checks it with
        // RegexUtils.isMobileExact.
        if(UProfile.isMobile(etMobile.getText().toString())){
            // 60000 ms in total with a tick every 1000 ms gives the 60-second lock on tv_code.
            time=new TimeCount(60000,1000);
            time.start();
            SMSSDK.getVerificationCode("86", etMobile.getText().toString(), new OnSendMessageHandler() {
                @Override
                public boolean onSendMessage(String country, String phone) {
                    return false;
                }
            });
        }else{
            toast("手机号码不正确，请重新输入！");
        }

    }

    /**
     * Locks tv_code during the countdown and shows the whole seconds left; onFinish restores the
     * label and makes it clickable again.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvCode.setText("获取验证码");
            tvCode.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setClickable(false);
            // Integer division drops the fraction: 45999 ms left shows "45秒".
            tvCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    //    保存新密码的MD5值，供自动登录使用
    private void saveLogin() {
        // Stores the value from UProfile.md5OK under the key "password" in the default SPUtils
        // store, replacing any earlier value.
        SPUtils.getInstance().put("password", UProfile.md5OK(etPasswordNew.getText().toString()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps eh from calling reset() or changing views after the screen is
        // destroyed.
        SMSSDK.unregisterEventHandler(eh);
    }
}
