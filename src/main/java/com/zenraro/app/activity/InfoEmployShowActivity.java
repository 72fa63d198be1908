/*
 * Shows one job posting, read from a JSON string that the launching Intent passes under "data",
 * with a back button and a dial button. onCreate sets the layout, binds the views, wires the click
 * listeners and then fills the text fields. That order matters because the fills need the bound
 * views.
 */
package com.zenraro.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenraro.app.R;

import net.sf.json.JSONObject;

public class InfoEmployShowActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.tv_employ_title)
    TextView tvEmployTitle;
    @BindView(R.id.tv_employ_summary)
    TextView tvEmploySummary;
    @BindView(R.id.tv_comm_name)
    TextView tvCommName;
    @BindView(R.id.tv_employ_pay)
    TextView tvEmployPay;
    @BindView(R.id.tv_comp_name)
    TextView tvCompName;
    @BindView(R.id.tv_comp_addr)
    TextView tvCompAddr;
    @BindView(R.id.tv_employ_contact)
    TextView tvEmployContact;
    @BindView(R.id.tv_employ_phonenumber)
    TextView tvEmployPhonenumber;
    @BindView(R.id.tv_pub_datetime)
    TextView tvPubDatetime;
    @BindView(R.id.iv_call)
    ImageView ivCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infoemployshow);

        ButterKnife.bind(this);

        initViews();

        initData();
    }

    //初始化控件
    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("招聘详情");
        ivCall.setOnClickListener(this);
    }

    //初始化数据
    private void initData() {
        // Each getString reads one key of the posting. For example, an employ_pay of 3000 is shown
        // as "3000 元", and pub_datetime gets a label in front. The company name comes from the
        // employ_name key.
        JSONObject data = JSONObject.fromObject(getIntent().getStringExtra("data"));
        tvEmployTitle.setText(data.getString("employ_title"));
        tvEmploySummary.setText(data.getString("employ_summary"));
        tvCommName.setText(data.getString("comm_name"));
        tvEmployPay.setText(data.getString("employ_pay") + " 元");
        tvCompName.setText(data.getString("employ_name"));
        tvCompAddr.setText(data.getString("employ_addr"));
        tvEmployContact.setText(data.getString("employ_contact"));
        tvEmployPhonenumber.setText(data.getString("employ_phonenumber"));
        tvPubDatetime.setText("发布时间：" + data.getString("pub_datetime"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back: {
                // Back returns RESULT_CANCELED, so a caller waiting on a result sees that nothing
                // changed.
                setResult(RESULT_CANCELED);
                finish();
            }
            break;
            case R.id.iv_call: {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // Uses the number as it is currently shown in the phone TextView. ACTION_DIAL only
                // opens the dialer with the number filled in; the user still places the call.
                intent.setData(Uri.parse("tel:" + tvEmployPhonenumber.getText().toString()));
                startActivity(intent);
            }
        }
    }
}
