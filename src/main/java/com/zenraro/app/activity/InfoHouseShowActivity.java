/*
 * Shows one rental listing, read from a JSON string in the launching intent's "data" extra, and
 * lets the user dial the listed number or open a photo at full size. onCreate inflates the layout
 * and binds the annotated fields; then initViews wires the click handlers and initData fills the
 * text views and up to four thumbnails. initData also stores each displayed photo's full URL in
 * photo1 to photo4, and onClick later passes these to the photo viewer. Those fields are the state
 * shared between loading and clicking.
 */
package com.zenraro.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenraro.app.R;
import com.zenraro.app.profile.VProfile;

import me.panpf.sketch.SketchImageView;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * One listener serves the back row, the call icon and all four thumbnails; onClick tells them
 * apart by view id.
 */
public class InfoHouseShowActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.tv_house_title)
    TextView tvHouseTitle;
    @BindView(R.id.tv_pub_datetime)
    TextView tvPubDatetime;
    @BindView(R.id.tv_house_summary)
    TextView tvHouseSummary;
    @BindView(R.id.tv_comm_name)
    TextView tvCommName;
    @BindView(R.id.rl_comm_name)
    RelativeLayout rlCommName;
    @BindView(R.id.tv_house_rental)
    TextView tvHouseRental;
    @BindView(R.id.rl_house_rental)
    RelativeLayout rlHouseRental;
    @BindView(R.id.tv_house_name)
    TextView tvHouseName;
    @BindView(R.id.rl_house_name)
    RelativeLayout rlHouseName;
    @BindView(R.id.tv_house_address)
    TextView tvHouseAddress;
    @BindView(R.id.rl_house_address)
    RelativeLayout rlHouseAddress;
    @BindView(R.id.tv_house_type)
    TextView tvHouseType;
    @BindView(R.id.rl_house_type)
    RelativeLayout rlHouseType;
    @BindView(R.id.tv_house_area)
    TextView tvHouseArea;
    @BindView(R.id.rl_house_area)
    RelativeLayout rlHouseArea;
    @BindView(R.id.tv_house_decorate)
    TextView tvHouseDecorate;
    @BindView(R.id.rl_house_decorate)
    RelativeLayout rlHouseDecorate;
    @BindView(R.id.tv_house_way)
    TextView tvHouseWay;
    @BindView(R.id.rl_house_way)
    RelativeLayout rlHouseWay;
    @BindView(R.id.tv_house_contact)
    TextView tvHouseContact;
    @BindView(R.id.rl_house_contact)
    RelativeLayout rlHouseContact;
    @BindView(R.id.tv_house_phonenumber)
    TextView tvHousePhonenumber;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.rl_house_phonenumber)
    RelativeLayout rlHousePhonenumber;
    @BindView(R.id.siv_1)
    SketchImageView siv1;
    @BindView(R.id.siv_2)
    SketchImageView siv2;
    @BindView(R.id.siv_3)
    SketchImageView siv3;
    @BindView(R.id.siv_4)
    SketchImageView siv4;

    /**
     * Full image URLs, set in initData only for thumbnails that received a photo. The rest keep
     * their empty initial value, which is still passed on if that thumbnail is tapped.
     */
    private String photo1 = "";
    private String photo2 = "";
    private String photo3 = "";
    private String photo4 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infohouseshow);
        // Binding must follow setContentView because the fields are looked up in the inflated
        // layout, and both init methods need those fields to be non-null.
        ButterKnife.bind(this);

        initViews();
        initData();
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("招租详情");

        ivCall.setOnClickListener(this);
        siv1.setOnClickListener(this);
        siv2.setOnClickListener(this);
        siv3.setOnClickListener(this);
        siv4.setOnClickListener(this);
    }

    private void initData() {
        // The extra must hold a JSON object. json-lib's getString throws JSONException for any key
        // the object lacks, so every key read below is required.
        JSONObject jsonObject = JSONObject.fromObject(getIntent().getStringExtra("data"));

        tvHouseTitle.setText(jsonObject.getString("house_title"));
        tvHouseSummary.setText(jsonObject.getString("house_summary"));
        // The timestamp is shown as the raw pub_datetime string after a fixed caption; it is not
        // parsed or reformatted.
        tvPubDatetime.setText("发布时间：" + jsonObject.getString("pub_datetime"));

        tvCommName.setText(jsonObject.getString("comm_name"));
        // Unit suffixes are added to the raw values. For example, a house_rental of 1500 shows as
        // "1500 元/月", and a house_area of 80 shows as "80 平方".
        tvHouseRental.setText(jsonObject.getString("house_rental") + " 元/月");
        tvHouseName.setText(jsonObject.getString("house_name"));
        tvHouseAddress.setText(jsonObject.getString("house_addr"));
        tvHouseType.setText(jsonObject.getString("house_type"));
        tvHouseArea.setText(jsonObject.getString("house_area") + " 平方");
        tvHouseDecorate.setText(jsonObject.getString("house_decorate"));
        tvHouseWay.setText(jsonObject.getString("house_way"));
        tvHouseContact.setText(jsonObject.getString("house_contact"));
        tvHousePhonenumber.setText(jsonObject.getString("house_phonenumber"));

        // house_photos is read as a string and parsed again as an array. Each element must be an
        // object with an sd_filename key.
        JSONArray jsonArray = JSONArray.fromObject(jsonObject.getString("house_photos"));

        // Photos fill the thumbnails in array order starting at siv1. Views past the photo count
        // get no image and keep an empty URL; photos past the fourth are not shown.
        if (jsonArray.size() >= 4) {
            // Each URL is VProfile.URL_MEDIA followed by the element's sd_filename. For example, a
            // three-element array takes the second branch: it fills photo1 to photo3 and siv1 to
            // siv3, and leaves photo4 empty.
            photo1 = VProfile.URL_MEDIA + jsonArray.getJSONObject(0).getString("sd_filename");
            photo2 = VProfile.URL_MEDIA + jsonArray.getJSONObject(1).getString("sd_filename");
            photo3 = VProfile.URL_MEDIA + jsonArray.getJSONObject(2).getString("sd_filename");
            photo4 = VProfile.URL_MEDIA + jsonArray.getJSONObject(3).getString("sd_filename");
            siv1.displayImage(photo1);
            siv2.displayImage(photo2);
            siv3.displayImage(photo3);
            siv4.displayImage(photo4);
        } else if (jsonArray.size() == 3) {
            photo1 = VProfile.URL_MEDIA + jsonArray.getJSONObject(0).getString("sd_filename");
            photo2 = VProfile.URL_MEDIA + jsonArray.getJSONObject(1).getString("sd_filename");
            photo3 = VProfile.URL_MEDIA + jsonArray.getJSONObject(2).getString("sd_filename");
            siv1.displayImage(photo1);
            siv2.displayImage(photo2);
            siv3.displayImage(photo3);
        } else if (jsonArray.size() == 2) {
            photo1 = VProfile.URL_MEDIA + jsonArray.getJSONObject(0).getString("sd_filename");
            photo2 = VProfile.URL_MEDIA + jsonArray.getJSONObject(1).getString("sd_filename");
            siv1.displayImage(photo1);
            siv2.displayImage(photo2);
        } else if (jsonArray.size() == 1) {
            photo1 = VProfile.URL_MEDIA + jsonArray.getJSONObject(0).getString("sd_filename");
            siv1.displayImage(photo1);
        }
    }

    @Override
    public void onClick(View v) {
        // One intent serves every branch. Each case sets either an action with data, or a target
        // class with an extra, before starting it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_back:
                // Returns RESULT_CANCELED to a caller that started this screen for a result, then
                // closes the screen.
                setResult(RESULT_CANCELED);
                finish();
                break;

            case R.id.iv_call: // 联系电话
                intent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. The number is whatever initData put into tvHousePhonenumber.
                intent.setData(Uri.parse("tel:" + tvHousePhonenumber.getText().toString()));
                startActivity(intent);
                break;

            case R.id.siv_1:
                // Opens InfoShowPhotoActivity with the matching photo URL under the "url" key. The
                // other three cases differ only in which photo field they pass.
                intent.setClass(InfoHouseShowActivity.this, InfoShowPhotoActivity.class);
                intent.putExtra("url", photo1);
                startActivity(intent);
                break;

            case R.id.siv_2:
                intent.setClass(InfoHouseShowActivity.this, InfoShowPhotoActivity.class);
                intent.putExtra("url", photo2);
                startActivity(intent);
                break;

            case R.id.siv_3:
                intent.setClass(InfoHouseShowActivity.this, InfoShowPhotoActivity.class);
                intent.putExtra("url", photo3);
                startActivity(intent);
                break;

            case R.id.siv_4:
                intent.setClass(InfoHouseShowActivity.this, InfoShowPhotoActivity.class);
                intent.putExtra("url", photo4);
                startActivity(intent);
                break;
        }
    }
}
