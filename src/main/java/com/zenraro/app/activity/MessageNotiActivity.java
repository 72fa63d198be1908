/*
 * Shows the notification settings screen. It reports whether the app may post notifications and
 * offers two toggles, vibration and ring. Both toggles are stored in shared preferences and turned
 * into the push library's default notification style. onCreate binds the views, restores the saved
 * toggles and then builds the style from them. Each toggle click saves its state and rebuilds the
 * style, so the style keeps up with the toggles.
 */
package com.zenraro.app.activity;

import android.app.AppOpsManager;
import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.socks.library.KLog;
import com.zenraro.app.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MessageNotiActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.tv_noti_status)
    TextView tvNotiStatus;
    @BindView(R.id.iv_vibrate_tip)
    ToggleButton ivVibrateTip;
    @BindView(R.id.iv_ring_tip)
    ToggleButton ivRingTip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagenoti);
        // Binding searches the window's view tree, so it must follow setContentView.
        ButterKnife.bind(this);
        initViews();
        initNoti();
        // initTip must come before initBasicNotice, or the style would be built from unchecked
        // toggles instead of the saved ones.
        initTip();
        initBasicNotice();
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("消息提醒");
        ivRingTip.setOnClickListener(this);
        ivVibrateTip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.iv_vibrate_tip:
                // A ToggleButton flips its checked state before calling the click listener, so
                // isChecked is already the new value here.
                saveTip("tip_vibrate", ivVibrateTip.isChecked());
                break;
            case R.id.iv_ring_tip:
                saveTip("tip_ring", ivRingTip.isChecked());
                break;
        }
    }

    private void initNoti() {
        // The status is read only at creation, so a change made in system settings shows only when
        // the screen is created again.
        if (isNotificationEnabled(this)) {
            tvNotiStatus.setText("已开启");
        } else {
            tvNotiStatus.setText("未开启");
        }
    }

    // 通过反射调用 AppOpsManager.checkOpNoThrow 判断通知权限
    private boolean isNotificationEnabled(Context context) {
        // The op code comes from the OP_POST_NOTIFICATION field and is checked for this app's uid
        // and package; only MODE_ALLOWED counts as enabled.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // The field is static, so the object passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Any reflection failure ends here, and the screen then reports notifications as off.
        return false;
    }

    private void initBasicNotice() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
                MessageNotiActivity.this);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        // Both on gives sound, vibrate and lights; ring alone gives sound and lights; vibrate
        // alone gives vibrate and lights; neither gives lights only. Lights are set in every
        // branch.
        if (ivVibrateTip.isChecked() && ivRingTip.isChecked()) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
                    | Notification.DEFAULT_LIGHTS; // 设置为铃声、震动、呼吸灯闪烁都要
            KLog.e("通知样式：铃声、震动、闪灯");
        } else if (ivRingTip.isChecked()) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
            KLog.e("通知样式：铃声、闪灯");

        } else if (ivVibrateTip.isChecked()) {
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
            KLog.e("通知样式：震动、闪灯");
        } else {
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
            KLog.e("通知样式：闪灯");
        }

        // Registers the builder as the push library's default, replacing any builder set before.
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    private void initTip() {
        // Missing keys read as false, so on first run both toggles are off and the style is lights
        // only.
        ivVibrateTip.setChecked(SPUtils.getInstance().getBoolean("tip_vibrate", false));
        ivRingTip.setChecked(SPUtils.getInstance().getBoolean("tip_ring", false));
    }

    private void saveTip(String key, boolean flag) {
        // The keys passed in are the same ones initTip reads back.
        SPUtils.getInstance().put(key, flag);
        initBasicNotice();
    }
}
