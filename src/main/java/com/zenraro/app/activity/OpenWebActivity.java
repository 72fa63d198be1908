/*
 * Loads a web page in a WebView with JavaScript enabled. initViews sets the header from the
 * extras, routes every followed link back into the same view and then loads the starting URL; the
 * back row simply closes the screen.
 */
package com.zenraro.app.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenraro.app.R;

/*
 * 功能：网页浏览（extras: url 完整地址, title 标题）
 */
public class OpenWebActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.wv)
    WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openweb);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText(getIntent().getStringExtra("title"));

        wv.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView instead of an outside browser.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true tells the WebView that the host has
                // handled the navigation, so the page stays inside this view.
                view.loadUrl(url);
                return true;
            }
        });
        // The client is set before the first load, so links followed from the very first page also
        // stay in this view.
        wv.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // No result is set, so a caller that used startActivityForResult receives
                // RESULT_CANCELED.
                finish();
                break;
        }
    }
}
