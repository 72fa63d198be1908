/*
 * Feedback screen: the user types a message and submit posts it with the token and the stored
 * mobile number. Submit rejects an empty message, then disables the button until the asynchronous
 * reply arrives. On status "200" it opens AlertDialogActivity for a result, and any result code of
 * 999 then finishes this screen. A network error, a non-200 status or an unparseable reply each
 * toast and restore the button so the user can submit again.
 */
package com.zenraro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.zenraro.app.R;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.my.TextWatcher;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONObject;

public class BBSActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.tv_count_num)
    TextView tvCountNum;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("意见反馈");
        btnSubmit.setOnClickListener(this);
        // The count view and the limit 100 are handed to the app's TextWatcher, which is attached
        // to the message field.
        etMessage.setOnFocusChangeListener(UProfile.onFocusAutoClearHintListener);
        etMessage.addTextChangedListener(new TextWatcher(tvCountNum, 100));
    }

    @Override
    public void onClick(View view) {
        // The keyboard hide runs before the switch, so both back and submit dismiss it for the
        // message field.
        UProfile.hideSoftInput(this, etMessage);
        switch (view.getId()) {
            case R.id.ll_back:
                // Back returns RESULT_CANCELED with no data.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_submit:
                // Only a completely empty string is rejected here; text made of spaces passes and
                // is sent.
                if (etMessage.getText().toString().equals("")) {
                    toast("留言内容不能为空");
                    return;
                }
                // Disabling the button blocks a second post while one is in flight; every failure
                // path in bbs re-enables it, while the success path leaves it disabled.
                btnSubmit.setText("请稍候...");
                btnSubmit.setEnabled(false);
                bbs();
                break;
        }
    }

    /**
     * 留言
     */
    private void bbs() {
        // The mobile is read from SPUtils' default store under the key "mobile" at send time, not
        // when the screen opens.
        String mobile = SPUtils.getInstance().getString("mobile");
        OkHttpClientManager.postAsyn(VProfile.URL_Api_BBS, new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("token", VProfile.tk),
                        new OkHttpClientManager.Param("mobile", mobile),
                        new OkHttpClientManager.Param("message", etMessage.getText().toString()),
                },
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.e("留言--", "--Error--" + e.getMessage());
                        toast("网络异常，稍后重试");
                        btnSubmit.setText("提交");
                        btnSubmit.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // A reply that is not JSON, or lacks "message" or "status", throws
                            // into the catch below and is handled like a refused submission;
                            // "message" is read before "status", so a reply without it fails even
                            // when status is "200".
                            JSONObject json = JSONObject.fromObject(response);
                            KLog.json("留言--", json.getString("message"));
                            if (json.getString("status").equals("200")) {
                                showDialog();
                            } else {
                                toast("留言提交失败，请稍后重试");
                                btnSubmit.setText("提交");
                                btnSubmit.setEnabled(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast("留言提交失败，请稍后重试");
                            btnSubmit.setText("提交");
                            btnSubmit.setEnabled(true);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code is not checked, so 999 from any started activity closes this screen; other
        // codes leave it open with submit still disabled after a successful post.
        if (resultCode == 999) {
            finish();
        }
    }

    private void showDialog() {
        // The thank-you text travels in the "message" extra; request code 0 is passed, and
        // onActivityResult does not look at it.
        Intent intent = new Intent(BBSActivity.this, AlertDialogActivity.class);
        intent.putExtra("message", "您的留言已发送给管理员，我们会尽快处理，感谢您对《在六横》的支持！");
        startActivityForResult(intent, 0);
    }
}
