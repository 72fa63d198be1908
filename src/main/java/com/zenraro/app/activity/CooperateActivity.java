/*
 * Shows a static cooperation page: onCreate inflates the layout, binds the three views through
 * ButterKnife and fills in the header and contact text, and the back row closes the screen with
 * RESULT_CANCELED.
 */
package com.zenraro.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenraro.app.R;

/**
 * 欢迎合作界面
 */
public class CooperateActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
        LinearLayout llBack;
    @BindView(R.id.tv_header_txt)
        TextView tvHeaderTxt;
    @BindView(R.id.tv_content)
        TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperate);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout, and initViews relies on these fields already being set.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("我要合作");
        tvContent.setText("广告业务合作请加微信：example_partner");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }
}
