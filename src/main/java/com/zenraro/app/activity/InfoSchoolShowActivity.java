/*
 * Shows one school enrolment posting, read from a JSON string in the Intent extra "data", and lets
 * the user go back or open the dialer with the shown phone number. onCreate sets the layout, binds
 * the views through ButterKnife, wires listeners in initViews and then fills the text fields in
 * initData. Binding must come before those two calls because both use the bound fields.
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

import net.sf.json.JSONObject;

public class InfoSchoolShowActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.tv_school_title)
    TextView tvSchoolTitle;
    @BindView(R.id.tv_pub_datetime)
    TextView tvPubDatetime;
    @BindView(R.id.tv_school_summary)
    TextView tvSchoolSummary;
    @BindView(R.id.tv_comm_name)
    TextView tvCommName;
    @BindView(R.id.rl_comm_name)
    RelativeLayout rlCommName;
    @BindView(R.id.tv_school_fee_type)
    TextView tvSchoolFeeType;
    @BindView(R.id.rl_school_fee_type)
    RelativeLayout rlSchoolFeeType;
    @BindView(R.id.tv_school_fee)
    TextView tvSchoolFee;
    @BindView(R.id.rl_school_fee)
    RelativeLayout rlSchoolFee;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.rl_school_name)
    RelativeLayout rlSchoolName;
    @BindView(R.id.tv_school_addr)
    TextView tvSchoolAddr;
    @BindView(R.id.rl_school_addr)
    RelativeLayout rlSchoolAddr;
    @BindView(R.id.tv_school_contact)
    TextView tvSchoolContact;
    @BindView(R.id.rl_school_contact)
    RelativeLayout rlSchoolContact;
    @BindView(R.id.tv_school_phonenumber)
    TextView tvSchoolPhonenumber;
    @BindView(R.id.rl_school_phonenumber)
    RelativeLayout rlSchoolPhonenumber;
    @BindView(R.id.iv_call)
    ImageView ivCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infoschoolshow);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("招生详情");
        ivCall.setOnClickListener(this);
    }

    private void initData() {
        // The extra must hold a JSON object string. Each key read below must be present, because
        // json-lib's getString throws when a key is missing, and that would end onCreate with an
        // exception.
        JSONObject object = JSONObject.fromObject(getIntent().getStringExtra("data"));
        tvSchoolTitle.setText(object.getString("school_title"));
        tvSchoolSummary.setText(object.getString("school_summary"));
        tvCommName.setText(object.getString("comm_name"));
        // The currency unit is appended to the fee text, so "300" is shown as "300 元".
        tvSchoolFee.setText(object.getString("school_fee") + " 元");
        tvSchoolFeeType.setText(object.getString("school_fee_type"));
        tvSchoolName.setText(object.getString("school_name"));
        tvSchoolAddr.setText(object.getString("school_addr"));
        tvSchoolContact.setText(object.getString("school_contact"));
        tvSchoolPhonenumber.setText(object.getString("school_phonenumber"));

        // The timestamp string is shown unchanged after a fixed label.
        tvPubDatetime.setText("发布时间：" + object.getString("pub_datetime"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Back reports RESULT_CANCELED to a caller that started this screen for a result,
                // then closes the screen.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.iv_call:
                Intent intent = new Intent();
                // ACTION_DIAL only opens the dialer with the number filled in. The user still
                // places the call, so no call permission is needed.
                intent.setAction(Intent.ACTION_DIAL);
                // The number is read back from the TextView, so it is whatever initData put there.
                // An empty value gives a bare "tel:" URI.
                intent.setData(Uri.parse("tel:" + tvSchoolPhonenumber.getText().toString()));
                startActivity(intent);
                break;
        }
    }

}
