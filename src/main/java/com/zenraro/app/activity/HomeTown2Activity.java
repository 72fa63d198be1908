/*
 * Lets the user pick one entry from a list fetched from the server and hands its comm_name back to
 * the caller. onCreate binds the views and wires the back button and row clicks. It then posts the
 * caller's "cmid" extra with the token; a status "200" reply fills the list through
 * HomeTownAdapter and keeps the same JSON array in data. A tap on a row reads that row from data,
 * returns its comm_name under result code 200 and closes; the back button returns RESULT_CANCELED
 * with no data.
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

//选择村/合作社
public class HomeTown2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag for the request; set in hometown2 before the call so both callbacks share it.
     */
    private String logStr;
    private HomeTownAdapter homeTownAdapter;
    /**
     * Rows from the last good reply; the adapter and the click handler index the same array, so
     * row positions match its indices.
     */
    private JSONArray data;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.list)
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hometown2);
        // Must run before initViews, which uses the bound views.
        ButterKnife.bind(this);
        initViews();
        hometown2();
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("选择村/合作社");
        list.setOnItemClickListener(new ItemClickEvent());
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

    private void hometown2() {
        logStr = "URL_Api_Comms2";
        // The caller's "cmid" extra picks which entries the server returns.
        final String cmid = getIntent().getStringExtra("cmid");
        OkHttpClientManager.postAsyn(VProfile.URL_Api_Comms2, new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("comm_cmid", cmid),
                new OkHttpClientManager.Param("token", VProfile.tk)
        }, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                KLog.i(logStr, "--Error--" + e.getMessage());
                toast("网络异常，稍后重试！");
            }

            @Override
            public void onResponse(String response) {
                KLog.i(logStr + "--" + response);
                try {
                    JSONObject obj = JSONObject.fromObject(response);
                    // Only status "200" fills the list. Any other status shows the server's
                    // message. A parse error or a missing key leaves the list empty and shows the
                    // network toast.
                    if (obj.getString("status").equals("200")) {
                        data = obj.getJSONArray("data");
                        homeTownAdapter = new HomeTownAdapter(HomeTown2Activity.this, data);
                        list.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));
                        list.setDividerHeight(1);
                        list.setAdapter(homeTownAdapter);
                    } else {
                        KLog.i(logStr, "--Fail--" + obj.toString());
                        toast(obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toast("网络异常，稍后重试！");
                }
            }
        });
    }

    private final class ItemClickEvent implements AdapterView.OnItemClickListener {
        /**
         * The row index maps straight into data, as this list has no header or footer.
         */
        @Override public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
            JSONObject obj = data.getJSONObject(index);
            String comm_name = obj.getString("comm_name");
            KLog.i("comm_name: " + comm_name);

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("comm_name", comm_name);
            intent.putExtras(bundle);
            // The result code is 200, not RESULT_OK, so a caller has to test for 200 to read
            // comm_name.
            setResult(200, intent);
            finish();
        }
    }
}
