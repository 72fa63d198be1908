/*
 * Hosts the app's four bottom tabs (home, info, my, gift), each backed by a fragment in the
 * id_content frame, plus a fifth button that opens InfoAddALLActivity. onCreate styles the status
 * bar, binds and wires the views, adds the home fragment and then asks for the phone-state
 * permission. Only after that permission is granted are device details written into VProfile and
 * an access log posted. It also copies the push registration ID into VProfile and, when a uid is
 * stored, tags the push client with the stored mobile number. The fragment fields outlive each tab
 * switch, while fm and transaction are replaced on every switch.
 */
package com.zenraro.app.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenraro.app.R;
import com.zenraro.app.fragment.GiftFragment;
import com.zenraro.app.fragment.HomeFragment;
import com.zenraro.app.fragment.InfoFragment;
import com.zenraro.app.fragment.MyFragment;
import com.zenraro.app.lib.DeviceUtil;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.profile.VProfile;

import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.Set;

import net.sf.json.JSONObject;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.iv_info)
    ImageView ivInfo;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.iv_my)
    ImageView ivMy;
    @BindView(R.id.tv_my)
    TextView tvMy;
    @BindView(R.id.ll_my)
    LinearLayout llMy;
    @BindView(R.id.id_content)
    FrameLayout idContent;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    /**
     * These four fields start null. A tab's fragment is created and added on the first click on
     * that tab and is only hidden or shown afterwards, so its state is kept across tab switches
     * within this activity instance.
     */
    private HomeFragment hmFragment;
    private InfoFragment ifFragment;
    private MyFragment myFragment;
    private GiftFragment gfFragment;

    /**
     * A transaction can be committed only once, so onClick and setDefaultFragment each begin a
     * fresh one and keep it in this field.
     */
    FragmentManager fm = null;
    FragmentTransaction transaction = null;

    @BindView(R.id.iv_gift)
    ImageView ivGift;
    @BindView(R.id.tv_gift)
    TextView tvGift;
    @BindView(R.id.ll_gift)
    LinearLayout llGift;

    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initImmersionBar runs before setContentView, and the rest of the setup follows the
        // content view.
        super.onCreate(savedInstanceState);
        // 初始化沉浸式
        initImmersionBar();

        setContentView(R.layout.activity_main);
        // bind fills every @BindView field, and initViews on the next line dereferences five of
        // them, so these two calls must stay in this order.
        ButterKnife.bind(this);
        initViews();
        setDefaultFragment();
        // The device and log calls wait on this request's callback, so they happen after onCreate
        // returns, and only if the permission is granted.
        requestPermissions();

        // 极光推送组件初始化 - 获取registrationID
        if (!JPushInterface.getRegistrationID(this).equals("")) {
            // The ID is only stored when it is not empty, so an ID that has not been issued yet
            // leaves VProfile.registrationID unchanged.
            VProfile.registrationID = JPushInterface.getRegistrationID(this);
        }

        //极光推送组件初始化 - 设置标签-手机号
        if (SPUtils.getInstance().getInt("uid", -1) != -1) {
            // -1 is the default returned when no uid is stored, so only a stored uid leads to
            // tagging. The tag set holds one entry, the stored mobile number, and no callback is
            // passed.
            Set<String> aSet = new HashSet<>();
            aSet.add(SPUtils.getInstance().getString("mobile"));
            JPushInterface.setTags(this, aSet, null);
        }
    }

    protected void initImmersionBar() {
        // The builder is kept in mImmersionBar. Nothing takes effect until init() at the end of
        // the chain.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.keyboardEnable(false)
                .navigationBarWithKitkatEnable(false)
                .init();
    }

    /**
     * 权限
     */

    private void requestPermissions() {
        // requestEach emits one Permission per requested name, and only READ_PHONE_STATE is
        // requested here. The denied and rationale branches do nothing.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .requestEach(
                        Manifest.permission.READ_PHONE_STATE
                )
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            if (permission.name.equals(Manifest.permission.READ_PHONE_STATE)) {
                                try {
                                    // deviceInfo must run before log, because log skips the post
                                    // while VProfile.devName is empty. Any exception from either
                                    // call is printed and does not escape the subscriber.
                                    deviceInfo();
                                    log();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {

                        } else {

                        }
                    }
                });
    }

    private void initViews() {
        // The activity handles all five clicks in onClick, keyed by view id.
        llHome.setOnClickListener(this);
        llInfo.setOnClickListener(this);
        llMy.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        llGift.setOnClickListener(this);
    }

    /**
     * Called only from onCreate, where hmFragment is still null. So the home fragment is always
     * added here, and the show branch is reached only if this method is called again.
     */
    private void setDefaultFragment() {
        fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();
        // Fragments restored from a saved state are not tracked by the fields; they go, and the
        // tabs start afresh.
        for (Fragment restored : fm.getFragments()) {
            transaction.remove(restored);
        }
        if (hmFragment == null) {
            hmFragment = new HomeFragment();
            transaction.add(R.id.id_content, hmFragment);
        } else {
            transaction.show(hmFragment);
        }
        transaction.commit();
    }

    /**
     * Writes the device serial and a "brand_model" name into VProfile; brand A and model B give
     * "A_B". It is reached only from the permission-granted branch.
     */
    private void deviceInfo() {
        VProfile.devSN = DeviceUtil.getSN(this);
        VProfile.devName = DeviceUtil.getDeviceBrand() + "_" + DeviceUtil.getSystemModel();
        KLog.i("手机SN：" + VProfile.devSN + "，手机名称：" + VProfile.devName);
    }

    @Override
    public void onClick(View view) {
        // Every click starts a new transaction, and hideFragment queues a hide for each fragment
        // created so far. For iv_add this transaction is never committed, so the queued hides are
        // dropped and the current tab stays visible.
        fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();

        hideFragment();
        // Each tab case follows the same pattern. The chosen tab's text turns rgb(216,30,6) and
        // its icon turns pressed, the other three go to rgb(112,112,112) with normal icons, and
        // the chosen fragment is added or shown.
        switch (view.getId()) {
            case R.id.ll_home:
                tvHome.setTextColor(Color.rgb(216, 30, 6));
                tvInfo.setTextColor(Color.rgb(112, 112, 112));
                tvMy.setTextColor(Color.rgb(112, 112, 112));
                tvGift.setTextColor(Color.rgb(112, 112, 112));

                ivHome.setBackgroundResource(R.mipmap.icon_home_pressed);
                ivInfo.setBackgroundResource(R.mipmap.icon_info_normal);
                ivMy.setBackgroundResource(R.mipmap.icon_my_normal);
                ivGift.setBackgroundResource(R.mipmap.icon_gift_normal);

                // The show queued here comes after the hide from hideFragment in the same
                // transaction, so the chosen fragment ends up visible and the others hidden.
                if (hmFragment == null) {
                    hmFragment = new HomeFragment();
                    transaction.add(R.id.id_content, hmFragment);
                } else {
                    transaction.show(hmFragment);
                }
                transaction.commit();

                break;
            case R.id.ll_info:

                tvHome.setTextColor(Color.rgb(112, 112, 112));
                tvInfo.setTextColor(Color.rgb(216, 30, 6));
                tvMy.setTextColor(Color.rgb(112, 112, 112));
                tvGift.setTextColor(Color.rgb(112, 112, 112));

                ivHome.setBackgroundResource(R.mipmap.icon_home_normal);
                ivInfo.setBackgroundResource(R.mipmap.icon_info_pressed);
                ivMy.setBackgroundResource(R.mipmap.icon_my_normal);
                ivGift.setBackgroundResource(R.mipmap.icon_gift_normal);

                if (ifFragment == null) {
                    ifFragment = new InfoFragment();
                    transaction.add(R.id.id_content, ifFragment);
                } else {
                    transaction.show(ifFragment);
                }
                transaction.commit();
                break;
            case R.id.ll_my:

                tvHome.setTextColor(Color.rgb(112, 112, 112));
                tvInfo.setTextColor(Color.rgb(112, 112, 112));
                tvMy.setTextColor(Color.rgb(216, 30, 6));
                tvGift.setTextColor(Color.rgb(112, 112, 112));

                ivHome.setBackgroundResource(R.mipmap.icon_home_normal);
                ivInfo.setBackgroundResource(R.mipmap.icon_info_normal);
                ivMy.setBackgroundResource(R.mipmap.icon_my_pressed);
                ivGift.setBackgroundResource(R.mipmap.icon_gift_normal);

                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.id_content, myFragment);
                } else {
                    transaction.show(myFragment);
                }
                transaction.commit();
                break;
            case R.id.iv_add:
                startActivity(new Intent(this, InfoAddALLActivity.class));
                // The new screen uses the activity_in enter animation, and 0 means this screen has
                // no exit animation.
                overridePendingTransition(R.anim.activity_in, 0);
                break;

            case R.id.ll_gift:

                tvHome.setTextColor(Color.rgb(112, 112, 112));
                tvInfo.setTextColor(Color.rgb(112, 112, 112));
                tvMy.setTextColor(Color.rgb(112, 112, 112));
                tvGift.setTextColor(Color.rgb(216, 30, 6));

                ivHome.setBackgroundResource(R.mipmap.icon_home_normal);
                ivInfo.setBackgroundResource(R.mipmap.icon_info_normal);
                ivMy.setBackgroundResource(R.mipmap.icon_my_normal);
                ivGift.setBackgroundResource(R.mipmap.icon_gift_pressed);

                if (gfFragment == null) {
                    gfFragment = new GiftFragment();
                    transaction.add(R.id.id_content, gfFragment);
                } else {
                    transaction.show(gfFragment);
                }
                transaction.commit();
                break;
        }
    }

    /**
     * This only queues hides on the transaction that onClick has just begun, so it must be called
     * after beginTransaction and before the show or add. Fragments that have never been created
     * are skipped.
     */
    private void hideFragment() {
        if (hmFragment != null) {
            transaction.hide(hmFragment);
        }
        if (ifFragment != null) {
            transaction.hide(ifFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
        if (gfFragment != null) {
            transaction.hide(gfFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back sends the whole task behind other apps and is consumed, so the screen stays.
            moveTaskToBack(true);
            return true;
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void log() {
        // After deviceInfo has run, devName always contains "_", so this return only applies when
        // log is reached before deviceInfo has set the name.
        if (VProfile.devName.equals("")) {
            return;
        }
        // Sends six form parameters asynchronously. VProfile.uid + "" turns the uid into its
        // string form.
        OkHttpClientManager.postAsyn(VProfile.URL_Api_Log_Access, new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", VProfile.tk),
                new OkHttpClientManager.Param("uid", VProfile.uid + ""),
                new OkHttpClientManager.Param("user_mobile", VProfile.MOBILE),
                new OkHttpClientManager.Param("acc_locale", VProfile.gps_location),
                new OkHttpClientManager.Param("acc_device_name", VProfile.devName),
                new OkHttpClientManager.Param("acc_device_sn", VProfile.devSN),
        }, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request is only printed; nothing is retried or shown to the user.
                e.printStackTrace();
            }

            @Override
            public void onResponse(String result) {
                try {
                    // The reply is parsed as JSON and logged, and "status" is compared as the
                    // string "200". Both branches are empty, so the result has no effect beyond
                    // the log, and any parse error is caught and printed.
                    JSONObject theObj = JSONObject.fromObject(result);
                    KLog.i("访问记录--", theObj.toString());
                    String status = theObj.getString("status");
                    if (status.equals("200")) {

                    } else {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
