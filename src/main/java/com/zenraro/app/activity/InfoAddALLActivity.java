/*
 * Shows a guide screen with today's date, the current weather and three tiles that open
 * InfoSchoolPubActivity, InfoEmployPubActivity or InfoHousePubActivity. onCreate binds the views,
 * attaches the close-icon and panel animations, fills the date labels and sets click handlers,
 * then asks the server for weather by user id. Each tile checks VProfile.uid: -1 opens
 * LoginActivity, any other value opens the matching publish screen and closes this one. The close
 * area finishes with a slide-out transition, and weather failures leave the weather label as it
 * was.
 */
package com.zenraro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.zenraro.app.R;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONObject;

//引导添加信息
public class InfoAddALLActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_date_day)
    TextView tvDateDay;
    @BindView(R.id.tv_date_week)
    TextView tvDateWeek;
    @BindView(R.id.tv_date_yearmonth)
    TextView tvDateYearmonth;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.ll_close)
    RelativeLayout llClose;
    @BindView(R.id.iv_click_employ)
    ImageView ivClickEmploy;
    @BindView(R.id.iv_click_school)
    ImageView ivClickSchool;
    @BindView(R.id.iv_click_house)
    ImageView ivClickHouse;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_panel)
    LinearLayout llPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infoaddall);
        ButterKnife.bind(this);
        initViews();
        // Called after initViews so tvWeather is bound when the reply arrives.
        weather();
    }

    private void initViews() {
        Animation animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate_circle);
        // One repeat, so the rotation plays twice in all.
        animRotate.setRepeatCount(1);
        ivClose.setAnimation(animRotate);

        Animation animTranslate = AnimationUtils.loadAnimation(this, R.anim.bottom_to_top);
        // AnticipateOvershootInterpolator：回弹 - 动画会在一开始先反方向进行一些，再“收回”差值
        animTranslate.setInterpolator(new AnticipateOvershootInterpolator());
        // The panel slides in using bottom_to_top with the overshoot interpolator set above.
        llPanel.setAnimation(animTranslate);

        llClose.setOnClickListener(this);
        // The three labels come from UProfile helpers; their format is set there.
        tvDateWeek.setText(UProfile.weekDay());
        tvDateDay.setText(UProfile.txtDate2());
        tvDateYearmonth.setText(UProfile.txtDate());

        ivClickEmploy.setOnClickListener(this);
        ivClickHouse.setOnClickListener(this);
        ivClickSchool.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent is built per click and given its target class by the branch taken.
        Intent it = new Intent();
        switch (v.getId()) {
            case R.id.iv_click_school:
                // A uid of -1 sends the tap to LoginActivity with request code 0 and leaves this
                // screen open; the other two tiles follow the same rule.
                if (VProfile.uid == -1) {
                    it.setClass(this, LoginActivity.class);
                    startActivityForResult(it, 0);
                } else {
                    it.setClass(this, InfoSchoolPubActivity.class);
                    startActivity(it);
                    // Finishing here keeps this guide screen out of the back stack behind the
                    // publish screen.
                    finish();
                }
                break;
            case R.id.iv_click_employ:
                if (VProfile.uid == -1) {
                    it.setClass(this, LoginActivity.class);
                    startActivityForResult(it, 0);
                } else {
                    it.setClass(this, InfoEmployPubActivity.class);
                    startActivity(it);
                    finish();
                }
                break;
            case R.id.iv_click_house:
                if (VProfile.uid == -1) {
                    it.setClass(this, LoginActivity.class);
                    startActivityForResult(it, 0);
                } else {
                    it.setClass(this, InfoHousePubActivity.class);
                    startActivity(it);
                    finish();
                }
                break;
            case R.id.ll_close:
                finish();
                // Called right after finish so the exit uses activity_out and no enter animation.
                overridePendingTransition(0, R.anim.activity_out);
                break;
        }
    }

    //天气信息
    private void weather() {
        // The uid is sent as text, so a uid of -1 goes out as "-1".
        OkHttpClientManager.postAsyn(VProfile.URL_Api_Weather, new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("user_id", "" + VProfile.uid)
        }, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Failure is only logged; there is no toast and the weather label keeps its layout
                // text.
                KLog.e("气象--", "--Error--" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject objRet = JSONObject.fromObject(response);
                    KLog.json("气象--", objRet.toString());
                    // Reads data.HeWeather6[0] only when the outer status is "200" and that
                    // entry's status is "ok"; for example now.cond_txt "Sunny" and now.tmp "25"
                    // show as "Sunny 25 °C". Any other status, a missing key or a parse error
                    // changes nothing on screen.
                    if (objRet.getString("status").equals("200")) {
                        JSONObject objW = objRet.getJSONObject("data").getJSONArray("HeWeather6").getJSONObject(0);
                        if (objW.getString("status").equals("ok")) {
                            JSONObject objW2 = objW.getJSONObject("now");
                            tvWeather.setText(objW2.getString("cond_txt") + " " + objW2.getString("tmp") + " °C");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //天气信息
    private void weather2() {
        OkHttpClientManager.postAsyn("https://free-api.heweather.com/s6/weather/now", new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("location", "CN101211105"),
                new OkHttpClientManager.Param("key", "YOUR_HEWEATHER_KEY")
        }, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                KLog.e("气象--", "--Error--" + e.getMessage());
                toast("网络异常，稍后重试！");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject objRet = JSONObject.fromObject(response);
                    KLog.json("气象--", objRet.toString());
                    JSONObject objW = objRet.getJSONArray("HeWeather6").getJSONObject(0);
                    if (objW.getString("status").equals("ok")) {
                        JSONObject objW2 = objW.getJSONObject("now");
                        tvWeather.setText(objW2.getString("cond_txt") + " " + objW2.getString("tmp") + " °C");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
