/*
 * Community picker: on create it requests the community list once with the token and, on status
 * "200", shows the returned array in a divided ListView. Tapping a row finishes the screen with
 * result code 201 and that row's name and id; back finishes with RESULT_CANCELED. A failed or
 * non-200 request only leaves the list empty.
 */
package com.zenraro.app.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.zenraro.app.R;
import com.zenraro.app.adapter.HomeTownAdapter;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 选择社区
 */
public class CommActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.list)
    ListView list;
    private String logStr;
    /**
     * Holds the "data" array from the last 200 reply; the adapter is built from it and item clicks
     * index into it by position.
     */
    private JSONArray data;
    private HomeTownAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hometown1);
        ButterKnife.bind(this);
        initViews();
        // The request is sent once here; nothing retries it if it fails.
        hometown1();
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("选择社区");
        list.setOnItemClickListener(new ItemClickEvent());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    /**
     * 获取社区
     */
    private void hometown1() {
        OkHttpClientManager.postAsyn(VProfile.URL_Api_Comms, new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("token", VProfile.tk),
                },
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Errors are only printed, so the user sees an empty list with no message.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = JSONObject.fromObject(response);
                            KLog.json("社区--", response);
                            // Status is compared as a string; any other status leaves the adapter
                            // unset.
                            if (json.getString("status").equals("200")) {
                                data = json.getJSONArray("data");
                                adapter = new HomeTownAdapter(CommActivity.this, data);
                                list.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));
                                list.setDividerHeight(1);
                                list.setAdapter(adapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private final class ItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list has no header or footer, so the row position is the array index directly,
            // e.g. tapping the third row reads data[2].
            JSONObject object = data.getJSONObject(position);
            Intent intent = new Intent();
            intent.putExtra("comm_name", object.getString("comm_name"));
            intent.putExtra("comm_id", object.getInt("id"));
            // The caller receives code 201 with "comm_name" as a string and "comm_id" as an int
            // taken from the item's "id".
            setResult(201, intent);
            finish();
        }
    }

}
