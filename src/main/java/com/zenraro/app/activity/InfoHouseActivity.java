/*
 * Lists house-rental posts in pages of ten fetched from the server, with pull-to-refresh,
 * load-more at the bottom, a post button and a tap that opens the detail view. The first load and
 * both gestures go through info(flag): flag 0 restarts from page 0 and replaces the list, and flag
 * 1 asks for the next page and appends it. The page counter, the data array and the adapter are
 * shared by those calls and the row-click handler, so data has to hold the rows in list order.
 * When a started screen returns result code 200, the list reloads from the start.
 */
package com.zenraro.app.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.zenraro.app.R;
import com.zenraro.app.adapter.InfoAdapter;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class InfoHouseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The next page index to request. info(0) resets it to 0, and each response with status 200
     * advances it by one, so a failed request leaves it unchanged and the next load asks for the
     * same page again.
     */
    private int page = 0;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.srl)
    SwipeRefreshView mSwipeRefreshView;
    @BindView(R.id.btn_comment)
    Button btnComment;

    private JSONArray data;
    private InfoAdapter adapter;
    /**
     * Sent as user_id with every list request: -1 when the screen is opened with from=Frag,
     * otherwise the signed-in user's id from VProfile.
     */
    private int uid = -1;
    private View vFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_pub);

        ButterKnife.bind(this);

        if (getIntent().getStringExtra("from").equals("Frag")) {
            uid = -1;
        } else {
            uid = VProfile.uid;
        }

        initViews();

        initRef();

        info(0);
    }

    //初始化控件
    private void initViews() {
        llBack.setOnClickListener(this);
        btnComment.setOnClickListener(this);
        tvHeaderTxt.setText("招租");
        tvTip.setVisibility(View.GONE);
        tvTip.setText("还没有招租信息！");
        list.setOnItemClickListener(new ItemClickEvent());
        // Inflated once and reused; it is placed under the list when a load-more brings no more
        // rows.
        vFooter = View.inflate(this, R.layout.view_footer_nodata, null);
    }

    //初始化刷新控件
    private void initRef() {
        //设置圆圈的背景颜色
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置圆圈的颜色
        mSwipeRefreshView.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright, R.color.colorPrimaryDark,
                android.R.color.holo_orange_dark, android.R.color.holo_red_dark, android.R.color.holo_purple);
        // Uses the same 10 as the size parameter that info sends with each request.
        mSwipeRefreshView.setItemCount(10);
        mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Shows the spinner straight away because onCreate starts the first load with info(0),
        // whose callback turns it off.
        mSwipeRefreshView.setRefreshing(true);

        initEvent();
    }

    private void initEvent() {
        //下拉刷新
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                info(0);
            }
        });
        //加载更多
        mSwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                info(1);
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_back: {
                setResult(RESULT_CANCELED);
                finish();
            }
            break;
            case R.id.btn_comment: {
                // A VProfile.uid of -1 sends the user to LoginActivity first. Both paths use
                // request code 0 and come back through onActivityResult.
                if (VProfile.uid == -1) {
                    intent.setClass(this, LoginActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    intent.setClass(this, InfoHousePubActivity.class);
                    startActivityForResult(intent, 0);
                }
            }
            break;
        }
    }

    private void info(final int flag) {
        // Only a refresh resets paging; load-more keeps the current page. For example, the first
        // load asks for page 0 and success sets page to 1; the next load-more asks for page 1 and
        // success sets it to 2.
        if (flag == 0) {
            page = 0;
        }

        // Hides the empty tip while the request runs; the response handler shows it again if a
        // refresh comes back empty or fails.
        tvTip.setVisibility(View.GONE);

        // Every value is sent as a string. Status is fixed at 1 and size at 10, and page is read
        // at this moment, so a refresh after several load-mores still sends 0.
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", VProfile.tk),
                new OkHttpClientManager.Param("user_id", uid + ""),
                new OkHttpClientManager.Param("status", "1"),
                new OkHttpClientManager.Param("size", "10"),
                new OkHttpClientManager.Param("page", page + "")
        };
        // Both callbacks end with the indicator that matches the flag: the pull-down spinner for 0
        // and the loading state for 1. Otherwise the control would stay busy.
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoHouse_List, params, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                KLog.e("租房--", "--Error--" + e.getMessage());
                toast("网络异常，稍后重试");
                if (flag == 0) {
                    if (mSwipeRefreshView.isRefreshing()) {
                        mSwipeRefreshView.setRefreshing(false);
                    }
                } else {
                    mSwipeRefreshView.setLoading(false);
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jo = JSONObject.fromObject(response);
                    KLog.json("租房--", jo.toString());

                    String status = jo.getString("status");
                    if (status.equals("200")) {
                        // The page advances on any status 200, even when the returned array is
                        // empty.
                        page++;
                        JSONArray ja = jo.getJSONArray("data");
                        if (flag == 0) {
                            // A refresh replaces data with the new array instead of appending to
                            // it.
                            data = ja;
                            if (data.size() > 0) {
                                adapter = new InfoAdapter(InfoHouseActivity.this, data, 0);
                                list.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));
                                list.setDividerHeight(1);
                                list.setAdapter(adapter);
                            } else {
                                // An empty first page shows the "no posts" tip instead of setting
                                // an adapter, and the list lets go of the old rows.
                                list.setAdapter(null);
                                tvTip.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (ja.size() > 0) {
                                // New rows go onto the end of data, which the click handler
                                // indexes by row position.
                                data.addAll(ja);
                            } else {
                                // Removing the footer before adding it keeps at most one footer,
                                // even after several empty load-mores in a row.
                                list.removeFooterView(vFooter);
                                list.addFooterView(vFooter);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A status other than 200 shows the empty tip on a refresh but leaves the
                        // old rows and adapter in place; on load-more it is treated like reaching
                        // the end.
                        if (flag == 0) {
                            tvTip.setVisibility(View.VISIBLE);
                        } else {
                            list.removeFooterView(vFooter);
                            list.addFooterView(vFooter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // A parse failure shows the empty tip only on a refresh. Control then falls
                    // through to the indicator reset below, so the spinner or loading state still
                    // stops.
                    e.printStackTrace();
                    if (flag == 0) {
                        tvTip.setVisibility(View.VISIBLE);
                    }
                }

                if (flag == 0) {
                    if (mSwipeRefreshView.isRefreshing()) {
                        mSwipeRefreshView.setRefreshing(false);
                    }
                } else {
                    mSwipeRefreshView.setLoading(false);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code 200 from a started screen reloads from page 0; RESULT_CANCELED and other
        // codes leave the list as it is.
        if (resultCode == 200) {
            info(0);
        }
    }

    //ListView-ItemClick
    private final class ItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row position maps straight onto data. The end footer is a row past the data; it opens
            // nothing.
            if (position >= data.size()) {
                return;
            }
            // Passes the whole row object to the detail screen as a JSON string in the "data"
            // extra.
            JSONObject vInfoHouse = data.getJSONObject(position);
            Intent intent = new Intent(InfoHouseActivity.this, InfoHouseShowActivity.class);
            intent.putExtra("data", vInfoHouse.toString());
            startActivity(intent);
        }
    }
}
