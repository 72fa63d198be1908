/*
 * Shows one points task passed in as JSON and lets the user start it. onCreate binds the views,
 * wires the back row and start button, then parses the "data" extra into the data field and fills
 * in name, reward and summary. Pressing start locks the button and posts the token, the user id
 * and the task's id to the add-task endpoint. The asynchronous callback closes the screen on
 * status "200"; otherwise it shows the server's message and restores the button.
 */
package com.zenraro.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.zenraro.app.R;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.OkHttpClientManager.Param;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONObject;

/*
 * 功能：积分任务详情，开始任务
 */
public class InfoTaskDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.tv_task_value)
    TextView tvTaskValue;
    @BindView(R.id.tv_task_summary)
    TextView tvTaskSummary;
    @BindView(R.id.btn_start)
    Button btnStart;

    /**
     * Task JSON (one infotask/show row) taken from the "data" extra: id, task_name, task_value,
     * task_summary.
     */
    private JSONObject data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infotaskdetail);
        ButterKnife.bind(this);

        initViews();// 初始化控件

        initData();// 获取数据
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("任务详情");
        btnStart.setOnClickListener(this);
    }

    private void initData() {
        // The extra must be a JSON object string holding task_name, task_value, task_summary and
        // id; a missing key makes getString or getInt throw. start later reads id from this same
        // object.
        data = JSONObject.fromObject(getIntent().getStringExtra("data"));

        tvTaskName.setText(data.getString("task_name"));
        tvTaskValue.setText("奖励积分：" + data.getString("task_value"));
        tvTaskSummary.setText(data.getString("task_summary"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Back reports RESULT_CANCELED, so a caller that used startActivityForResult sees
                // that nothing was started.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_start:
                // The button is disabled before the request so repeated taps cannot post the same
                // task again while it runs; the error and non-200 paths below re-enable it.
                btnStart.setText("请稍候...");
                btnStart.setEnabled(false);
                start();
                break;
            default:
                break;
        }
    }

    /* ***********************************数据*************************************** */
    //开始任务
    private void start() {
        // The id is read with getInt and sent as text, so id 37 goes as "37"; uid is turned into a
        // string the same way.
        Param[] params = new Param[]{
                new Param("token", VProfile.tk),
                new Param("user_id", VProfile.uid + ""),
                new Param("task_id", data.getInt("id") + "")
        };
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoTaskDo_Add, params, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                KLog.e("开始任务--", "--Error--" + e.getMessage());
                toast("网络异常，稍后重试");
                btnStart.setText("开始任务");
                btnStart.setEnabled(true);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObject = JSONObject.fromObject(response);
                    KLog.json("开始任务--", jObject.toString());
                    if (jObject.getString("status").equals("200")) {
                        // The task now shows in 我的任务 (MyTaskActivity).
                        toast("任务已开始，可在我的任务中查看");
                        finish();
                    } else {
                        toast(jObject.getString("message"));
                        btnStart.setText("开始任务");
                        btnStart.setEnabled(true);
                    }
                } catch (Exception e) {
                    // A body that is not JSON, or that lacks status or message, is only printed
                    // here; the button keeps its waiting text.
                    e.printStackTrace();
                }
            }
        });
    }
}
