/*
 * Lists the entries returned by URL_Api_Comms and lets the user pick one. onCreate posts the
 * request with only the token. A status-200 reply becomes the list's rows, while errors and other
 * statuses show a toast. A row tap opens HomeTown2Activity for result with that row's cmid. When
 * that activity returns result code 200, its "comm_name" is passed on to this screen's caller and
 * this screen finishes.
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

public class HomeTown1Activity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.list)
    ListView list;

    /**
     * Tag for the log lines of the current request, set in hometown1() before the call so the
     * callbacks can use it.
     */
    private String logStr;
    private HomeTownAdapter homeTownAdapter;
    /**
     * Rows from the status-200 reply that item clicks index into; it stays null until that reply
     * arrives.
     */
    private JSONArray data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hometown1);
        ButterKnife.bind(this);

        initViews();
        hometown1();
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("选择社区");

        list.setOnItemClickListener(new ItemClickEvent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Back returns RESULT_CANCELED, so no comm_name is passed on.
                setResult(RESULT_CANCELED);
                this.finish();
                break;
        }
    }

    private void hometown1(){
        logStr = "URL_Api_Comms";
        OkHttpClientManager.postAsyn(VProfile.URL_Api_Comms,
                new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("token", VProfile.tk)
                },
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        KLog.i(logStr, "--Error--" + e.getMessage());
                        // A failed request leaves the list empty, and nothing retries it.
                        toast("网络异常，稍后重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        KLog.i(logStr + "--" + response);
                        try {
                            JSONObject jsonObjRes = JSONObject.fromObject(response);
                            // status is compared as text; any other value shows the server's
                            // "message" instead.
                            if(jsonObjRes.getString("status").equals("200")){
                                data = jsonObjRes.getJSONArray("data");
                                homeTownAdapter = new HomeTownAdapter(HomeTown1Activity.this, data);
                                list.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));
                                list.setDividerHeight(1);
                                list.setAdapter(homeTownAdapter);
                            }else{
                                KLog.i(logStr, "--Fail--"+jsonObjRes.toString());
                                toast(jsonObjRes.getString("message"));
                            }

                        } catch (Exception e) {
                            // Malformed JSON or missing keys show the network toast, and the
                            // screen shows nothing new.
                            e.printStackTrace();
                            toast("网络异常，稍后重试");
                        }
                    }
                });
    }

    // 处理返回
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. Only the custom code 200, not RESULT_OK, counts as a pick;
        // other results leave this screen open.
        if(resultCode == 200){
            Intent returnIntent = new Intent();
            Bundle b = new Bundle();
            // Only comm_name is copied into a fresh Intent, so the caller gets that one extra and
            // not the rest of the child's result.
            b.putString("comm_name", data.getStringExtra("comm_name"));
            returnIntent.putExtras(b);
            setResult(200, returnIntent);
            this.finish();
        }
    }

    /**
     * Handles row clicks. position indexes data directly, since the list has no header views.
     */
    private final class ItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int cmid = data.getJSONObject(position).getInt("cmid");
            KLog.i("cmid: "+cmid);
            Intent intent = new Intent(HomeTown1Activity.this, HomeTown2Activity.class);
            // cmid is sent as a string, e.g. 15 becomes "15", and request code 0 marks this child.
            intent.putExtra("cmid", cmid+"");
            startActivityForResult(intent, 0);
        }
    }
}
