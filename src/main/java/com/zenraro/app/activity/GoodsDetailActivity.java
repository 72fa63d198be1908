/*
 * Shows one goods record that arrives as JSON text under the intent extra "data": its name, price
 * with unit, summary and a looping image banner. initData parses the record. showGoodsDetail then
 * fills the text views and bannerArray, and showPhotos turns bannerArray into banner URLs, so that
 * order must hold. Back finishes with RESULT_CANCELED.
 */
package com.zenraro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.socks.library.KLog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zenraro.app.R;
import com.zenraro.app.lib.load.GlideImageLoader;
import com.zenraro.app.profile.VProfile;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 商品详情页面
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener, OnBannerListener {

    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_pay)
    TextView tvGoodsPay;

    @BindView(R.id.tv_name)
    TextView tvName; // 收货联系人名字
    @BindView(R.id.tv_phonenumber)
    TextView tvPhonenumber; // 联系人电话
    @BindView(R.id.tv_address)
    TextView tvAddress; // 收货地址
    @BindView(R.id.ll_address)
    LinearLayout llAddress; // 选择收货地址的布局

    @BindView(R.id.btn_buy)
    Button btnBuy;

    @BindView(R.id.tv_goods_summary)
    TextView tvGoodsSummary;
    //轮播图
    private JSONArray bannerArray;
    /**
     * The parsed record that all goods fields are read from.
     */
    private JSONObject data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdetail);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("详情");
        btnBuy.setOnClickListener(this);
        llAddress.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Precondition: the starting intent carries the record as JSON text under "data".
        data = JSONObject.fromObject(getIntent().getStringExtra("data"));
        showGoodsDetail();
        showPhotos();
    }

    private void showGoodsDetail() {
        //轮播图
        if (!data.getString("gphotos").equals("")) {
            // gphotos is itself JSON array text, so it is parsed a second time into the image
            // paths.
            bannerArray = JSONArray.fromObject(data.getString("gphotos"));
        } else {
            // An empty gphotos falls back to a one-entry list holding gcoverphoto.
            bannerArray = new JSONArray();
            bannerArray.add(data.getString("gcoverphoto"));
        }
        tvGoodsName.setText(data.getString("gname"));
        // Price and unit are joined, e.g. gprice "12" and gunit "box" give "12 元/box".
        tvGoodsPay.setText(data.getString("gprice") + " 元/" + data.getString("gunit"));
        tvGoodsSummary.setText(data.getString("gsummary"));
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back://返回
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_buy:  // 立即购买

                break;
        }
    }


    /**
     * 显示轮播图图片
     */
    private void showPhotos() {
        //图片
        List<String> photoUrls = new ArrayList<>();
        // Each stored path is prefixed with VProfile.URL_MEDIA, in the same order as bannerArray,
        // so banner positions map back to it.
        for (int i = 0; i < bannerArray.size(); i++) {
            photoUrls.add(VProfile.URL_MEDIA + bannerArray.getString(i));
            KLog.e(i + "", VProfile.URL_MEDIA + bannerArray.getString(i));
        }

        // Slides change every 3000 ms, and clicks come back to OnBannerClick with the slide's
        // position.
        banner.setImages(photoUrls)
                .setImageLoader(new GlideImageLoader())
                .setDelayTime(3000)
                .setOnBannerListener(this)
                .start();
    }

    @Override
    public void OnBannerClick(int position) {
        // The position indexes bannerArray, which has one entry per banner image.
        String val = bannerArray.getString(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            String str = data.getStringExtra("data");
            if (!str.equals("")) {

            }
        }
    }
}
