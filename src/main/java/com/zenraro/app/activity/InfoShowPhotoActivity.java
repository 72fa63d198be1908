/*
 * Shows one image from the URL in the Intent extra "url" in a zoomable view, and closes when the
 * image is tapped.
 */
package com.zenraro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenraro.app.R;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.request.DisplayOptions;

/**
 * 信息-房屋-查看图片
 */
public class InfoShowPhotoActivity extends BaseActivity implements View.OnClickListener {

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
        String imgurl = intent.getStringExtra("url");
        // The placeholders are set on the view before displayImage, so this request shows the
        // loading image while fetching and the error image if the fetch fails.
        DisplayOptions options = new DisplayOptions();
        options.setLoadingImage(R.mipmap.icon_photo_loading);
        options.setErrorImage(R.mipmap.image_error);
        siv1.setOptions(options);

        siv1.displayImage(imgurl);
        siv1.setZoomEnabled(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.siv_1:
                // Tapping the image closes the viewer.
                finish();
                break;
        }
    }
}
