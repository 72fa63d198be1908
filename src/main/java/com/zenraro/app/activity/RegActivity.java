/*
 * Registers an account with a phone number, an SMS code and a password entered twice. Tapping the
 * code link starts a 60-second countdown and asks SMSSDK to send a code; the SDK callback eh sets
 * bCode according to whether the send succeeded. The register button validates the form locally
 * and submits the code to SMSSDK. When that submit completes, eh calls reg, which posts the mobile
 * and password to the server and closes the screen with result 200 on status "200". eh is
 * registered in onCreate and removed in onDestroy.
 */
package com.zenraro.app.activity;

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
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.zenraro.app.R;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONObject;

/*
 * 功能：注册（手机号 + 短信验证码 + 密码两次）
 */
public class RegActivity extends BaseActivity implements View.OnClickListener{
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
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    @BindView(R.id.btn_reg)
    Button btnReg;

    private String logStr = "注册";
    /**
     * A new countdown replaces this one each time a code is requested.
     */
    private TimeCount time;
    /**
     * Set only by eh: true after a send completes, false after a failed send or a failed submit.
     * The register button refuses to submit while it is false.
     */
    private boolean bCode = false;//验证码是否获取成功

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        ButterKnife.bind(this);
        initViews();
        SMSSDK.registerEventHandler(eh);
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("注册");

        btnReg.setOnClickListener(this);
        etMobile.setOnFocusChangeListener(UProfile.onFocusAutoClearHintListener);
        etPassword.setOnFocusChangeListener(UProfile.onFocusAutoClearHintListener);
        etPassword2.setOnFocusChangeListener(UProfile.onFocusAutoClearHintListener);
        etCode.setOnFocusChangeListener(UProfile.onFocusAutoClearHintListener);
        tvCode.setOnClickListener(this);
    }

//    短信验证回调
    EventHandler eh=new EventHandler(){

        @Override
        public void afterEvent(int event, int result, Object data) {
            KLog.i("event:"+event+"    result:"+result+"    data:"+data.toString());
            // Only the two events this screen triggers are handled; any other event is logged
            // above and ignored.
            switch (event){
                case SMSSDK.EVENT_GET_VERIFICATION_CODE:{
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        toast("获取验证码成功");
                        // bCode records only that a code was sent; whether the typed code is right
                        // is decided later by the submit event.
                        bCode=true;
                    }else {
                        toast("获取验证码失败");
                        bCode=false;
                    }
                    break;
                }
                case SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE:{
                    KLog.i("data:"+data.toString());
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        //验证码正确后的操作
                        reg();
                    }else {
                        // Clearing bCode means the user must request a fresh code before the
                        // register button will submit again.
                        bCode=false;
                        toast("验证失败");
                        // The SMS SDK answers on its own thread; the button is given back on the
                        // main thread, as toast does.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnReg.setText("注册");
                                btnReg.setEnabled(true);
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
            case R.id.btn_reg:
                // The checks run in order and stop at the first failure: mobile format, a password
                // of at least 6 characters, matching passwords, a non-empty code, then bCode. For
                // example, a valid mobile with passwords "abc123" and "abc124" passes the first
                // two checks and stops at the mismatch.
                if(!RegexUtils.isMobileExact(etMobile.getText().toString())){
                    toast("手机号码不正确，请重新输入");
                }else if(etPassword.getText().toString().length()<6){
                    toast("密码为6-24位字母、数字或下划线组合");
                }else if(!etPassword.getText().toString().equals(etPassword2.getText().toString())){
                    toast("两次密码输入不一致，请重新输入");
                }else if(etCode.getText().toString().equals("")){
                    toast("请输入验证码");
                }else if(!bCode){
                    toast("验证码不正确");
                } else{
                    // The button stays disabled until reg's callback, or a failed verification in
                    // eh, re-enables it.
                    btnReg.setText("请稍候...");
                    btnReg.setEnabled(false);
                    // Country code 86 is fixed; the result arrives later in eh as
                    // EVENT_SUBMIT_VERIFICATION_CODE.
                    SMSSDK.submitVerificationCode("86",etMobile.getText().toString(),etCode.getText().toString());
                }
                break;
        }
    }

    //    注册

    private void reg() {
        // Called from eh once the SMS code has been verified, so it reads the fields as they are
        // at that moment. Mobile and password each pass through UProfile.toURLEncoded before being
        // sent as form params.
        OkHttpClientManager.postAsyn(VProfile.URL_Api_User_Reg,
                new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("token", VProfile.tk),
                        new OkHttpClientManager.Param("mobile",  UProfile.toURLEncoded(etMobile.getText().toString())),
                        new OkHttpClientManager.Param("password",UProfile.toURLEncoded(etPassword.getText().toString()))
                }, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.e(logStr, "--Error--" + e.getMessage());
                        toast("网络异常，稍后重试！");
                        btnReg.setText("注册");
                        btnReg.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String str) {
                        KLog.i(logStr+"--"+str);
                        try {
                            JSONObject json = JSONObject.fromObject(str);
                            KLog.json("注册--",json.toString());
                            if (json.getString("status").equals("200")) {//注册成功
                                // Result code 200 tells the opening screen that an account was
                                // created.
                                setResult(200);
                                finish();
                            }else{
                                toast(json.getString("message"));
                                btnReg.setText("注册");
                                btnReg.setEnabled(true);
                            }
                        } catch (Exception e) {
                            // A body that is not JSON, or that lacks status or message, is only
                            // printed; the button keeps its waiting text.
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    //    获取验证码
    private void code() {
        // The check here is UProfile.isMobile, not the RegexUtils check that the register button
        // uses.
        if(UProfile.isMobile(etMobile.getText().toString())){
            // 60000 ms in total with 1000 ms ticks gives a one-minute countdown shown in whole
            // seconds; 45000 ms left shows as 45秒.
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
     * The countdown shown on tvCode while a code request is pending; it blocks new requests until
     * it finishes.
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
            // Making the view unclickable on every tick keeps code() from being reached again
            // until onFinish restores it.
            tvCode.setClickable(false);
            // Integer division drops the fraction, so 45900 ms left shows as 45秒.
            tvCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing eh here stops the SDK from calling back into a finished activity.
        SMSSDK.unregisterEventHandler(eh);
    }
}
