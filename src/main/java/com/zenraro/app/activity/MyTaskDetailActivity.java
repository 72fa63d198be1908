/*
 * Shows one of the user's started tasks from a JSON extra and, while the task is still open, sends
 * it to InfoCompAddActivity to be completed. initData parses the extra and fills in name, reward,
 * time and a coloured status, and it shows the do button only for step 0 or 2. A result code of
 * 200 from the sub-screen is passed back up and the screen closes; any other result leaves it
 * open.
 */
package com.zenraro.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenraro.app.R;

import net.sf.json.JSONObject;

/*
 * 功能：我的任务详情；进行中或退回的任务可去完成（添加商户）
 */
public class MyTaskDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.tv_task_value)
    TextView tvTaskValue;
    @BindView(R.id.tv_task_datetime)
    TextView tvTaskDatetime;
    @BindView(R.id.tv_task_status)
    TextView tvTaskStatus;
    @BindView(R.id.btn_do)
    Button btnDo;

    /**
     * TaskDo JSON (one infotaskdo/findbyuid row) taken from the "data" extra: id, task_name,
     * task_value, tddatetime, tdstep. It is passed on whole as InfoCompAddActivity's "mark".
     */
    private JSONObject data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytaskdetail);
        ButterKnife.bind(this);

        initViews();// 初始化控件

        initData();// 获取数据
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("任务详情");
        btnDo.setOnClickListener(this);
    }

    private void initData() {
        // data is kept as a field because onClick serialises it again as the mark extra.
        data = JSONObject.fromObject(getIntent().getStringExtra("data"));

        tvTaskName.setText(data.getString("task_name"));
        tvTaskValue.setText("奖励积分：" + data.getString("task_value"));
        tvTaskDatetime.setText(data.getString("tddatetime"));

        // Same words and colours as MyTaskAdapter. Only a task in progress (0) or returned (2)
        // can still be done, so the button shows for those two alone.
        int step = data.getInt("tdstep");
        // Any step not listed, such as 3 or 9, falls to the final else and shows 完成.
        if (step == 0) {
            tvTaskStatus.setTextColor(Color.parseColor("#5bb4da"));
            tvTaskStatus.setText("进行中");
        } else if (step == 1) {
            tvTaskStatus.setTextColor(Color.parseColor("#f26d5f"));
            tvTaskStatus.setText("审核中");
        } else if (step == 2) {
            tvTaskStatus.setTextColor(Color.parseColor("#ffa200"));
            tvTaskStatus.setText("退回");
        } else if (step == 8) {
            tvTaskStatus.setTextColor(Color.parseColor("#e6507b"));
            tvTaskStatus.setText("关闭");
        } else {
            tvTaskStatus.setTextColor(Color.parseColor("#35b87f"));
            tvTaskStatus.setText("完成");
        }
        // The button is VISIBLE for step 0 or 2 and GONE otherwise, so for closed or finished
        // tasks it takes no layout space.
        btnDo.setVisibility(step == 0 || step == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_do:
                // InfoCompAddActivity reads mark.id and moves this task to 审核中 (tdstep 1).
                Intent intent = new Intent(MyTaskDetailActivity.this, InfoCompAddActivity.class);
                // The whole object goes across as its JSON string, not just its id.
                intent.putExtra("mark", data.toString());
                // onActivityResult does not check request code 0; only the result code decides
                // what happens.
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 means the merchant was submitted; MyTaskActivity reloads on the same code.
        if (resultCode == 200) {
            // Any other code, such as RESULT_CANCELED when the sub-screen is backed out of, keeps
            // this detail open so the user can try again.
            setResult(200);
            finish();
        }
    }
}
