/*
 * Shows one gift from the JSON passed in the "data" extra and lets a logged-in user request to
 * exchange points for it. On create it posts a popularity update for the gift id, fills the text
 * views, builds the banner path list and starts the banner. The exchange button is disabled when
 * the "score" extra is below the gift value or stock is zero. Otherwise a tap opens login when uid
 * is -1, or posts an exchange request whose success message appears in AlertDialogActivity. A
 * result of 999 from any started screen closes this one with result 200.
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

import com.blankj.utilcode.util.SPUtils;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zenraro.app.R;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.OkHttpClientManager.Param;
import com.zenraro.app.lib.load.GlideImageLoader;
import com.zenraro.app.profile.VProfile;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/*
 * 功能：礼品详情
 */
public class GiftDetailActivity extends BaseActivity implements View.OnClickListener, OnBannerListener {
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_gift_name)
    TextView tvGiftName;
    @BindView(R.id.tv_gift_value)
    TextView tvGiftValue;
    @BindView(R.id.btn_exchange)
    Button btnExchange;
    @BindView(R.id.tv_gift_summary)
    TextView tvGiftSummary;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_datetime)
    TextView tvDatetime;
    @BindView(R.id.tv_gift_price)
    TextView tvGiftPrice;
    @BindView(R.id.tv_num_title)
    TextView tvNumTitle;
    @BindView(R.id.tv_hot_title)
    TextView tvHotTitle;
    @BindView(R.id.tv_datetime_title)
    TextView tvDatetimeTitle;

    /**
     * Parsed once from the intent in initData; every other method reads the gift's fields from it.
     */
    private JSONObject data;
    /**
     * Image paths for the banner, relative to VProfile.URL_MEDIA, in the same order as the banner
     * positions.
     */
    private JSONArray bannerArray;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftdetail);
        ButterKnife.bind(this);

        initViews();// 初始化控件

        initData();// 获取数据
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("礼品");
        btnExchange.setOnClickListener(this);
    }

    private void initData() {
        // The "data" extra must hold a JSON object, because every later step reads keys from it.
        data = JSONObject.fromObject(getIntent().getStringExtra("data"));

        // The reply is only logged, so a failure here does not affect what the screen shows.
        updateHot();

        // Must run before showPhotos, because it fills bannerArray, which showPhotos reads.
        showGiftDetail();

        showPhotos();
    }

    private void showGiftDetail() {
        // A non-empty "giftphotos" string is parsed as a JSON array of paths. Otherwise the banner
        // gets a single entry, the cover photo.
        if (!data.getString("giftphotos").equals("")) {
            bannerArray = JSONArray.fromObject(data.getString("giftphotos"));
        } else {
            bannerArray = new JSONArray();
            bannerArray.add(data.getString("giftcoverphoto"));
        }

        tvGiftName.setText(data.getString("giftname"));
        tvGiftValue.setText(data.getString("giftvalue") + " 分");
        tvGiftPrice.setText(data.getString("giftprice") + " 元");
        tvGiftSummary.setText(data.getString("giftsummary"));
        //是否实物（0 虚拟，1 实物）
        tvType.setText(data.getInt("gifttype") == 0 ? "虚拟" : "实物");
        tvNum.setText(data.getString("giftnum") + " 件");
        tvHot.setText(data.getString("gifthot"));
        tvDatetime.setText(data.getString("giftdatetime"));

        // The score check comes first, so a user without enough points sees that message even when
        // stock is zero. Example: score "80" with giftvalue 100 disables the button. If both
        // checks pass, the button keeps its layout state. Integer.parseInt throws
        // NumberFormatException if the extra is missing or not numeric.
        if (Integer.parseInt(getIntent().getStringExtra("score")) < data.getInt("giftvalue")) {
            btnExchange.setText("积分不够，不可兑换");
            btnExchange.setEnabled(false);
            btnExchange.setBackgroundResource(R.drawable.shape_button_gray);
        } else if (data.getInt("giftnum") == 0) {
            btnExchange.setText("礼品被抢光了，下次再来吧");
            btnExchange.setEnabled(false);
            btnExchange.setBackgroundResource(R.drawable.shape_button_gray);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the login branch uses this intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_exchange:
                // A uid of -1 sends the user to LoginActivity instead of posting the exchange.
                if (VProfile.uid == -1) {
                    intent.setClass(GiftDetailActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    exchange();
                }
                break;
            default:
                break;
        }
    }

    private void showPhotos() {
        List list_path = new ArrayList();// 存放地址
        for (int i = 0; i < bannerArray.size(); i++) {
            // Each stored path is prefixed with URL_MEDIA to form the address the image loader
            // fetches.
            list_path.add(VProfile.URL_MEDIA + bannerArray.getString(i));
            KLog.e(i + "", VProfile.URL_MEDIA + bannerArray.getString(i));
        }

        // The banner advances every 3000 ms, and taps on it are passed to OnBannerClick with the
        // image's position.
        banner.setImages(list_path)
                .setImageLoader(new GlideImageLoader())
                .setDelayTime(3000)
                .setOnBannerListener(this)
                .start();
    }

    @Override
    public void OnBannerClick(int position) {
        // position indexes bannerArray, in the same order as list_path.
        String url = bannerArray.getString(position);
    }

    /* ***********************************数据*************************************** */
    //更新人气
    private void updateHot() {
        Param[] paramsInfoUrl = new Param[]{
                new Param("token", VProfile.tk),
                new Param("id", data.getInt("id") + "")
        };
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoGift_Hot, paramsInfoUrl, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                KLog.e("更新人气--", "--Error--" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObject = JSONObject.fromObject(response);
                    KLog.json("更新人气--", jObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //兑换
    private void exchange() {
        // The button is disabled before posting so that further taps send nothing while a request
        // is in flight. Both callbacks enable it again.
        btnExchange.setEnabled(false);
        btnExchange.setText("处理中，请稍后...");

        // Requests one unit of the gift and sends the mobile number stored under "mobile" in
        // SPUtils together with the gift's id, name, value and cover photo.
        Param[] paramsInfoUrl = new Param[]{
                new Param("token", VProfile.tk),
                new Param("c_user_id", VProfile.uid + ""),//兑换人ID
                new Param("c_user_mobile", SPUtils.getInstance().getString("mobile")),
                new Param("giftid", data.getInt("id") + ""),
                new Param("giftname", data.getString("giftname")),
                new Param("giftvalue", data.getString("giftvalue")),
                new Param("giftcoverphoto", data.getString("giftcoverphoto")),
                new Param("onum", "1")
        };
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoOrderEx_Exchange, paramsInfoUrl, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                KLog.e("兑换--", "--Error--" + e.getMessage());

                btnExchange.setEnabled(true);
                btnExchange.setText("确认兑换");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObject = JSONObject.fromObject(response);
                    KLog.json("兑换--", jObject.toString());

                    // Only status "200" opens the dialog, whose text includes the gift's value.
                    // Any other status shows the server's "message" as a toast.
                    if (jObject.getString("status").equals("200")) {// 申请
                        String content = "您的兑换申请已发送给管理员审核，稍后请留意“兑换记录”中的审核结果。本次兑换预扣除积分 " + data.getString("giftvalue") + " 分，若审核失败积分将返还至原帐户中。感谢您对《在六横》的支持！";
                        showDialog(content);
                    } else {
                        toast(jObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Outside the try, so the button is restored even when the reply cannot be parsed.
                btnExchange.setEnabled(true);
                btnExchange.setText("确认兑换");
            }
        });
    }

    private void showDialog(String msg) {
        Intent intent = new Intent(GiftDetailActivity.this, AlertDialogActivity.class);
        intent.putExtra("message", msg);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked, so a 999 result from either the dialog or the login
        // screen finishes this screen with result 200.
        if (resultCode == 999) {
            setResult(200);
            finish();
        }
    }
}
