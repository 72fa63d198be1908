/*
 * Lets the signed-in user rate a place on three star bars and write a short comment, then posts it
 * to the server. onCreate reads comp_name, compid and comp_type from the launching intent, binds
 * the views and wires the listeners. Each star bar's listener stores a whole-number score and
 * shows a word grade from star2Grade. The comment button checks the text, disables itself and
 * calls comment, whose callback either opens the thank-you dialog activity or turns the button
 * back on. When that dialog activity returns result code 999, onActivityResult closes this screen
 * too.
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

import com.hedgehog.ratingbar.RatingBar;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.zenraro.app.R;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.my.TextWatcher;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONObject;

public class UserCommentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.btn_comment)
    Button btnComment;
    @BindView(R.id.ratingbar_taste)
    RatingBar ratingbarTaste;
    @BindView(R.id.tv_grade_taste)
    TextView tvGradeTaste;
    @BindView(R.id.ll_taste)
    LinearLayout llTaste;
    @BindView(R.id.ratingbar_server)
    RatingBar ratingbarServer;
    @BindView(R.id.tv_grade_server)
    TextView tvGradeServer;
    @BindView(R.id.ratingbar_envir)
    RatingBar ratingbarEnvir;
    @BindView(R.id.tv_grade_envir)
    TextView tvGradeEnvir;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_count_num)
    TextView tvCountNum;
    private String logStr;
    private String comp_name;
    private String comp_type;
    private String compid;
    /**
     * These are the scores sent with the comment. Each stays 0 until its star bar reports a
     * change, so an untouched bar posts "0".
     */
    private int val_taste;
    private int val_server;
    private int val_envir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Views must be bound before initViews, because initViews uses the bound fields.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        comp_name = intent.getStringExtra("comp_name");
        compid = intent.getStringExtra("compid");
        comp_type = intent.getStringExtra("comp_type");
        initViews();
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText(comp_name);
        btnComment.setOnClickListener(this);
        ratingChange();
        etComment.setOnFocusChangeListener(UProfile.onFocusAutoClearHintListener);
        // Hands the counter label and the number 50 to the project's TextWatcher, which then
        // follows every edit of the comment field.
        etComment.addTextChangedListener(new TextWatcher(tvCountNum, 50));
    }

    //评分
    private void ratingChange() {
        ratingbarTaste.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The cast truncates, so a rating of 3.5 is stored as 3 while the label is graded
                // from the full 3.5.
                val_taste = (int) RatingCount;
                tvGradeTaste.setText(star2Grade(RatingCount));
            }
        });

        ratingbarServer.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                val_server = (int) RatingCount;
                tvGradeServer.setText(star2Grade(RatingCount));
            }
        });

        ratingbarEnvir.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                val_envir = (int) RatingCount;
                tvGradeEnvir.setText(star2Grade(RatingCount));
            }
        });
    }

    //当前星级换算等级
    private String star2Grade(float star) {
        KLog.i("RatingCount：" + star);
        String grade = "";
        double count = star;

        // Each branch grades by the upper bound of its band: 0 or 1 gives 差, above 1 up to 2 gives
        // 一般, and so on. For example, 2.5 fails count <= 2 and passes count <= 3, giving 好. A
        // value above 5 matches no branch and returns the empty string.
        if (count <= 1) {
            grade = "差";
        } else if (count <= 2) {
            grade = "一般";
        } else if (count <= 3) {
            grade = "好";
        } else if (count <= 4) {
            grade = "很好";
        } else if (count <= 5) {
            grade = "非常好";
        }

        return grade;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                UProfile.hideSoftInput(UserCommentActivity.this, etComment);
                setResult(RESULT_CANCELED);
                finish();
                break;

            case R.id.btn_comment:

                // Only exactly empty text is rejected; any other content is sent as it is.
                if (etComment.getText().toString().equals("")) {
                    toast("评论内容不能为空！");
                } else {
                    UProfile.hideSoftInput(UserCommentActivity.this, etComment);
                    // Disabling the button before the asynchronous post keeps a second tap from
                    // sending a duplicate comment. Every failure path in comment turns it back on,
                    // while success leaves it off.
                    btnComment.setEnabled(false);
                    comment();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Posts the comment with the token and user id from VProfile, the place id from the intent,
     * the three scores and the text. commt_private and commt_per are always sent as "0".
     */
    private void comment() {
        OkHttpClientManager.postAsyn(VProfile.URL_Api_UserComment_Add, new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", VProfile.tk),
                new OkHttpClientManager.Param("user_id", VProfile.uid + ""),
                new OkHttpClientManager.Param("comp_id", compid),
                new OkHttpClientManager.Param("commt_private", "0"),
                new OkHttpClientManager.Param("commt_per", "0"),
                new OkHttpClientManager.Param("commt_score_taste", val_taste + ""),
                new OkHttpClientManager.Param("commt_score_server", val_server + ""),
                new OkHttpClientManager.Param("commt_score_envir", val_envir + ""),
                new OkHttpClientManager.Param("commt_content", etComment.getText().toString())},
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.e("评论--", "--Error--" + e.getMessage());
                        toast("网络异常，稍后重试！");
                        btnComment.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // A reply that is not JSON, or that lacks status or message, throws
                            // here and is handled by the catch below like a network error.
                            JSONObject result = JSONObject.fromObject(response);
                            KLog.json("评论--", result.toString());
                            // Status is compared as a string, so only the text "200" counts as
                            // success.
                            if (result.getString("status").equals("200")) {
                                showDialog();
                            } else {
                                toast(result.getString("message"));
                                btnComment.setEnabled(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast("网络异常，稍后重试！");
                            btnComment.setEnabled(true);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code of 999 finishes this activity, whatever the request code; showDialog
        // starts its dialog with request code 0.
        if (resultCode == 999)
            finish();
    }

    /**
     * 显示dialog
     */
    private void showDialog() {
        // The dialog is started for a result so that onActivityResult can close this screen when
        // the dialog returns 999.
        Intent intent = new Intent(this, AlertDialogActivity.class);
        intent.putExtra("message", "您的点评已发送给管理员，我们会尽快处理，感谢您对《在六横》的支持！");
        startActivityForResult(intent, 0);
    }
}
