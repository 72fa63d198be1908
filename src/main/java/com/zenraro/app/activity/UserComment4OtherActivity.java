/*
 * Lets the user rate and review one place, identified by the comp_name and compid extras, using
 * two star bars and a text box. Moving either bar stores a truncated integer score and shows a
 * matching grade label. Tapping the comment button checks that the text is not empty, hides the
 * keyboard, disables the button and posts the review. A 200 status opens AlertDialogActivity for a
 * result, and this screen finishes when that activity returns code 999. Any other outcome shows a
 * message and re-enables the button so the user can retry.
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

public class UserComment4OtherActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.ll_back) LinearLayout llBack;
    @BindView(R.id.tv_header_txt) TextView tvHeaderTxt;
    @BindView(R.id.btn_comment) Button btnComment;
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
    private String comp_name, compid;
    private int val_server, val_envir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment4other);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        // comp_name becomes the header title and compid is sent as comp_id; neither is checked for
        // null here.
        comp_name = intent.getStringExtra("comp_name");
        compid = intent.getStringExtra("compid");

        initViews();
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.btn_comment) {
            // Only an entirely empty box is refused; text made only of spaces passes and is sent.
            if(etComment.getText().toString().equals("")){
                toast("评论内容不能为空！");
                return;
            }

            UProfile.hideSoftInput(UserComment4OtherActivity.this, etComment);
            // Disabling the button before the request blocks duplicate submissions; every failure
            // path in comment() turns it back on.
            btnComment.setEnabled(false);
            comment();
        }else if (vid == R.id.ll_back) {
            UProfile.hideSoftInput(UserComment4OtherActivity.this, etComment);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Private Function
     */
    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText(comp_name);
        btnComment.setOnClickListener(this);

        ratingChange();

        //输入框
        etComment.setOnFocusChangeListener(UProfile.onFocusAutoClearHintListener);
        // The watcher is built with the counter TextView and the number 50.
        etComment.addTextChangedListener(new TextWatcher(tvCountNum, 50));
    }

    private void ratingChange(){
        ratingbarServer.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The cast drops the fraction, so a 3.5-star rating is sent as 3, while star2Grade
                // compares the float and gives it the fourth label.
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

    private String star2Grade(float star){
        KLog.i("RatingCount：" + star);
        String grade = "";
        double v = star;
        // Five bands with inclusive upper bounds, up to 1, up to 2 and so on to 5; for example 2.0
        // falls in the second band and 2.5 in the third. Values above 5 match no branch.
        if(v <= 1){
            grade = "差";
        }else if(v <= 2){
            grade = "一般";
        }else if(v <= 3){
            grade = "好";
        }else if(v <= 4){
            grade = "很好";
        }else if(v <= 5){
            grade = "非常好";
        }
        return grade;
    }

    private void comment(){
        // Fixed zeros go out for the private flag, commt_per and the taste score. Only the service
        // and environment scores come from the bars, and each stays 0 if its bar was never moved.
        OkHttpClientManager.postAsyn(VProfile.URL_Api_UserComment_Add, new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", VProfile.tk),
                new OkHttpClientManager.Param("user_id", VProfile.uid+""),
                new OkHttpClientManager.Param("comp_id", compid),
                new OkHttpClientManager.Param("commt_private", "0"),
                new OkHttpClientManager.Param("commt_per", "0"),
                new OkHttpClientManager.Param("commt_score_taste", "0"),
                new OkHttpClientManager.Param("commt_score_server", val_server+""),
                new OkHttpClientManager.Param("commt_score_envir", val_envir+""),
                new OkHttpClientManager.Param("commt_content", etComment.getText().toString())
        }, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                btnComment.setEnabled(true);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj =  JSONObject.fromObject(response);
                    KLog.json("评论", obj.toString());

                    if(obj.getString("status").equals("200")){
                        // The button stays disabled on success, so the same review cannot be sent
                        // twice while the dialog is shown.
                        showDialog();
                    }else {
                        toast(obj.getString("message"));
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

    /**
     * onActivityResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 999 from the dialog activity closes this screen too; other results leave it open.
        if(resultCode == 999){
            finish();
        }
    }

    private void showDialog(){
        Intent intent = new Intent(UserComment4OtherActivity.this, AlertDialogActivity.class);
        intent.putExtra("message","您的点评已发送给管理员，我们会尽快处理，感谢您对《在六横》的支持！");
        startActivityForResult(intent, 0);
    }
}
