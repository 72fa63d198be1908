/*
 * Shows one image full screen from the intent's "url" extra, with zoom enabled, and closes when
 * the image is tapped. onCreate binds siv1 before initViews and initData, which both use it.
 */
package com.zenraro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenraro.app.R;

import me.panpf.sketch.SketchImageView;

public class InfoHouseShowPhotoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.siv_1)
    SketchImageView siv1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infohouseshowphoto);
        ButterKnife.bind(this);

        initViews();
        initData();
    }

    private void initViews() {
        siv1.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();

        siv1.displayImage(intent.getStringExtra("url"));
        siv1.setZoomEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.siv_1:
                // A tap on the image finishes this screen and returns to the previous activity.
                finish();
                break;
        }
    }
}
