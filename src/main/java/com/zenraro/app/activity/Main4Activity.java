/*
 * Hosts a four-tab bottom bar that swaps fragments in and out of the single id_content
 * FrameLayout. onCreate sets up the immersive status bar, inflates the layout, binds the views,
 * wires the tab listeners and shows a HomeFragment. A tab click recolours every label and icon,
 * keeps or creates the chosen tab's fragment, nulls the other three and replaces the content
 * inside one transaction. The class also holds a storage-permission request that asks again when
 * read access is denied, and a method that writes device identifiers into VProfile.
 */
package com.zenraro.app.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.socks.library.KLog;
import com.zenraro.app.R;
import com.zenraro.app.fragment.ClassFragment;
import com.zenraro.app.fragment.HomeFragment;
import com.zenraro.app.fragment.InfoFragment;
import com.zenraro.app.fragment.MyFragment;
import com.zenraro.app.lib.DeviceUtil;
import com.zenraro.app.profile.VProfile;

public class Main4Activity extends FragmentActivity implements View.OnClickListener {

    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.iv_class)
    ImageView ivClass;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.ll_class)
    LinearLayout llClass;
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

    /**
     * Reassigned on every tab click; each click begins and commits its own transaction.
     */
    FragmentManager fm = null;
    FragmentTransaction transaction = null;
    /**
     * At most one of these four references is non-null after a tab click, namely the one for the
     * tab being shown.
     */
    private HomeFragment hmFragment;
    private ClassFragment clFragment;
    private InfoFragment ifFragment;
    private MyFragment myFragment;
    private String logStr;
    private String mobile, password;

    /**
     * Request code that lets onRequestPermissionsResult recognise the storage request.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 100;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * 权限请求
     */
    public void requestStoragePermissions() {
        // Both permissions are requested together when either one is missing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE: {
                // Only the first result is checked, which is READ_EXTERNAL_STORAGE given the order
                // of PERMISSIONS_STORAGE. A denial shows a toast and immediately asks again.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "关闭存储权限将导致本程序无法正常运行！", Toast.LENGTH_SHORT).show();
                    requestStoragePermissions();
                }
                break;
            }
        }
    }

    protected ImmersionBar mImmersionBar;

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        // Dark status bar icons with 0.2 as the status bar alpha argument.
        mImmersionBar.statusBarDarkFont(true, 0.2f);   //沉浸式状态栏图标颜色
        mImmersionBar.keyboardEnable(false)
                .navigationBarWithKitkatEnable(false)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The immersion bar is set up before setContentView.
        initImmersionBar();
        setContentView(R.layout.activity_main4);
        ButterKnife.bind(this);
        initViews();
        // The first fragment is added only after the views are bound; tab colours are not touched
        // here.
        setDefaultFragment(); //设置默认显示首页
    }

    private void initViews() {
        llHome.setOnClickListener(this);
        llInfo.setOnClickListener(this);
        llClass.setOnClickListener(this);
        llMy.setOnClickListener(this);
    }

    private void setDefaultFragment() {
        fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();
        hmFragment = new HomeFragment();
        transaction.replace(R.id.id_content, hmFragment);
        transaction.commit();
    }

    private void deviceInfo() {
        // Writes the device serial and a brand_model name into static VProfile fields, e.g. brand
        // "X" and model "Y" give "X_Y".
        VProfile.devSN = DeviceUtil.getSN(this);
        VProfile.devName = DeviceUtil.getDeviceBrand() + "_" + DeviceUtil.getSystemModel();
        KLog.i("手机SN：" + VProfile.devSN + "，手机名称：" + VProfile.devName);
    }

    @Override
    public void onClick(View v) {
        // The transaction opened here is committed once at the end, even when the clicked id
        // matches no case.
        fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.ll_home:
                // The selected tab's label turns rgb(216, 30, 6) and the other three turn grey
                // rgb(112, 112, 112); the icons follow the same pressed/normal pattern.
                tvHome.setTextColor(Color.rgb(216, 30, 6));
                tvClass.setTextColor(Color.rgb(112, 112, 112));
                tvInfo.setTextColor(Color.rgb(112, 112, 112));
                tvMy.setTextColor(Color.rgb(112, 112, 112));
                ivHome.setBackgroundResource(R.mipmap.icon_home_pressed);
                ivClass.setBackgroundResource(R.mipmap.icon_class_normal);
                ivInfo.setBackgroundResource(R.mipmap.icon_info_normal);
                ivMy.setBackgroundResource(R.mipmap.icon_my_normal);
                // An existing instance is reused only when this tab was the last one shown, so
                // tapping the current tab replaces it with itself.
                if (hmFragment == null) {
                    hmFragment = new HomeFragment();
                }
                // Nulling the other tabs' fragments means returning to one of them builds a new
                // instance, so that tab's state is not kept.
                clFragment = null;
                ifFragment = null;
                myFragment = null;
                transaction.replace(R.id.id_content, hmFragment);
                break;
            case R.id.ll_class:
                tvHome.setTextColor(Color.rgb(112, 112, 112));
                tvClass.setTextColor(Color.rgb(216, 30, 6));
                tvInfo.setTextColor(Color.rgb(112, 112, 112));
                tvMy.setTextColor(Color.rgb(112, 112, 112));
                ivHome.setBackgroundResource(R.mipmap.icon_home_normal);
                ivClass.setBackgroundResource(R.mipmap.icon_class_pressed);
                ivInfo.setBackgroundResource(R.mipmap.icon_info_normal);
                ivMy.setBackgroundResource(R.mipmap.icon_my_normal);
                if (clFragment == null) {
                    clFragment = new ClassFragment();
                }
                hmFragment = null;
                ifFragment = null;
                myFragment = null;
                transaction.replace(R.id.id_content, clFragment);
                break;
            case R.id.ll_info:
                tvHome.setTextColor(Color.rgb(112, 112, 112));
                tvClass.setTextColor(Color.rgb(112, 112, 112));
                tvInfo.setTextColor(Color.rgb(216, 30, 6));
                tvMy.setTextColor(Color.rgb(112, 112, 112));
                ivHome.setBackgroundResource(R.mipmap.icon_home_normal);
                ivClass.setBackgroundResource(R.mipmap.icon_class_normal);
                ivInfo.setBackgroundResource(R.mipmap.icon_info_pressed);
                ivMy.setBackgroundResource(R.mipmap.icon_my_normal);
                if (ifFragment == null) {
                    ifFragment = new InfoFragment();
                }
                hmFragment = null;
                clFragment = null;
                myFragment = null;
                transaction.replace(R.id.id_content, ifFragment);
                break;
            case R.id.ll_my:
                tvHome.setTextColor(Color.rgb(112, 112, 112));
                tvClass.setTextColor(Color.rgb(112, 112, 112));
                tvInfo.setTextColor(Color.rgb(112, 112, 112));
                tvMy.setTextColor(Color.rgb(216, 30, 6));
                ivHome.setBackgroundResource(R.mipmap.icon_home_normal);
                ivClass.setBackgroundResource(R.mipmap.icon_class_normal);
                ivInfo.setBackgroundResource(R.mipmap.icon_info_normal);
                ivMy.setBackgroundResource(R.mipmap.icon_my_pressed);
                if (myFragment == null) {
                    myFragment = new MyFragment();
                }
                hmFragment = null;
                clFragment = null;
                ifFragment = null;
                transaction.replace(R.id.id_content, myFragment);
                break;
        }
        // Commits whichever replace the switch queued.
        transaction.commit();
    }

}
