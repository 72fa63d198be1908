/*
 * Shows a full-screen splash layout for three seconds, then opens MainActivity, while a stored
 * login is replayed in the background. onCreate starts that login from saved preferences, wires
 * the tap target and starts a TimeCount. Whichever comes first, the timer finishing or a tap on
 * the clickme view, launches MainActivity and finishes this screen. A successful login response
 * copies the user's fields into static VProfile fields, and a rejected one wipes the preference
 * store. The login is not awaited, so the move to MainActivity can happen before the response
 * arrives.
 */
package com.zenraro.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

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

public class SplashActivity extends Activity  implements View.OnClickListener {


    @BindView(R.id.clickme)
    RelativeLayout clickme;

    private String mobile, password;
    private int uid;
    private TimeCount time;

    private boolean START_MAIN = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature request must come before setContentView; Android throws if the
        // content has already been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        checkLogin();

        initViews();

        // The timer runs 3000 ms in 1000 ms ticks, but onTick is empty, so only onFinish at three
        // seconds matters.
        time = new TimeCount(3000, 1000);
        time.start();
    }

    private void initViews(){
        clickme.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.clickme) {
            // Cancelling stops the pending onFinish from starting a second MainActivity after this
            // tap.
            if(time!=null) time.cancel();
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
            return;
        }
    }

    /**
     * Re-login in the background with the stored credentials
     */
    private void checkLogin() {
        getUserLogin();
        // When no mobile number was saved, getUserLogin falls back to its default, so no request
        // is made.
        if(mobile.equals("")) return;

        OkHttpClientManager.postAsyn(VProfile.URL_Api_User_Login, new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", VProfile.tk),
                new OkHttpClientManager.Param("mobile", UProfile.toURLEncoded(mobile)),
                new OkHttpClientManager.Param("password", UProfile.toURLEncoded(password))
        }, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                KLog.e("登录--", "--Error--" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj =  JSONObject.fromObject(response);
                    if(obj.getString("status").equals("200")){
                        KLog.json("登录--", response);

                        // Only the first element of the data array is read; an empty array or a
                        // missing key throws and lands in the catch below, which only logs.
                        JSONObject jobj = obj.getJSONArray("data").getJSONObject(0);
                        VProfile.uid = jobj.getInt("id");
                        VProfile.avatar = jobj.getString("avatar");
                        VProfile.username = jobj.getString("username");
                        VProfile.MOBILE = jobj.getString("mobile");
                    }else {
                        KLog.i("登录--", "--Fail--"+ obj.getString("message"));
                        // clear() wipes every key in the default preference store, not only
                        // mobile, password and uid.
                        clearLogin();
                    }
                } catch (Exception e) {
                    KLog.e("登录--", "--Error--" + e.getMessage());
                }
            }
        });
    }

    private void getUserLogin(){
        mobile = SPUtils.getInstance().getString("mobile", "");
        password = SPUtils.getInstance().getString("password", "");
        uid = SPUtils.getInstance().getInt("uid", -1);
    }

    private void clearLogin(){
        SPUtils.getInstance().clear();
    }

    /**
     * Lifecycle Function
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from launching MainActivity after this activity is gone.
        if(time != null) time.cancel();
    }

    /**
     * Internal Class
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);

            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
