/*
 * Shows a pull-to-refresh list of offer items, fetched page by page from
 * VProfile.URL_Api_InfoLife_List by posting the saved token and a page size of 10. onCreate binds
 * the views, sets up the refresh widget and its listeners, then calls info() to load page 0.
 * Pulling down calls info() again, and reaching the end calls infoLoadMore(). Both requests share
 * the page counter and the data array: info() replaces the rows, and infoLoadMore() appends to
 * them. The callbacks of each request turn off the spinner that request uses.
 */
package com.zenraro.app.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.zenraro.app.adapter.InfoAdapter;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 惠生活
 */
public class InfoLifeActivity extends BaseActivity implements View.OnClickListener {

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
    private String logStr;

    /**
     * Rows currently listed. Each successful refresh replaces them, and a load more grows them in
     * place before calling notifyDataSetChanged on adapter.
     */
    private JSONArray data;
    private InfoAdapter adapter;

    /**
     * Zero-based number of the next page to request. It advances only when a reply has status
     * "200", so a failed or unreadable reply leaves the same page to be asked for next time.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infolocal);

        ButterKnife.bind(this);

        initViews();
        initRef();

        info();
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("惠生活");
        // The tip starts hidden and is shown only when a refresh returns no rows or its reply
        // cannot be read.
        tvTip.setVisibility(View.GONE);
        tvTip.setText("还没有优惠信息！");

        list.setOnItemClickListener(new ItemClickEvent());
    }

    private void initRef() {
        // 设置下拉进度的背景颜色
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 设置下拉进度的主题颜色
        mSwipeRefreshView.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright,
                R.color.colorPrimaryDark,
                android.R.color.holo_orange_dark, android.R.color.holo_red_dark, android.R.color.holo_purple);
        // 每页条数
        mSwipeRefreshView.setItemCount(10);
        mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The spinner is switched on here because onCreate starts the first load right after; the
        // callbacks of info() switch it off.
        mSwipeRefreshView.setRefreshing(true);
        initEvent();
    }

    private void initEvent() {
        // Pulling down restarts from page 0 and rebuilds the list, while reaching the end fetches
        // the next page into the same rows.
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                info();

            }
        });

        mSwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                KLog.i("Page:" + page);
                infoLoadMore();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Back closes the screen and reports RESULT_CANCELED to a caller that started it
                // for a result.
                setResult(RESULT_CANCELED);
                finish();
                break;

        }
    }

    private void info() {
        // The reset happens before the parameters are built, so this request always asks for the
        // first page. The page string is fixed here, and later changes to page do not alter it.
        page = 0;

        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoLife_List, new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", VProfile.tk),
                new OkHttpClientManager.Param("size", "10"),
                new OkHttpClientManager.Param("page", "" + page)
        }, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                KLog.i("惠生活--", "--Error--" + e.getMessage());
                toast("网络异常，稍后重试！");
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = JSONObject.fromObject(response);
                    KLog.json("惠生活--", json.toString());

                    // getString throws when a key is missing. A body without "status", a body that
                    // is not JSON, or a missing "data" array all land in the catch, which shows
                    // the empty tip.
                    if (json.getString("status").equals("200")) {
                        // After a good first page, page becomes 1, so the first load more asks for
                        // page 1 and the next one for page 2.
                        page++;
                        data = json.getJSONArray("data");
                        // A non-empty page gets a fresh adapter and a gray divider 1 pixel high.
                        // An empty page clears the list and shows the empty tip.
                        if (data.size() > 0) {
                            adapter = new InfoAdapter(InfoLifeActivity.this, data, 0);
                            list.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));
                            list.setDividerHeight(1);
                            list.setAdapter(adapter);
                        } else {
                            list.setAdapter(null);
                            tvTip.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // A reply that is not "200" leaves the current list as it is and shows the
                        // server's message text.
                        toast(json.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tvTip.setVisibility(View.VISIBLE);
                }

                // This runs after the success path and after the catch alike, and stops the
                // spinner only if it is still running.
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }

            }
        });

    }

    /**
     * Asks for the page that page points to, without resetting it, and on success adds the
     * returned rows to data.
     */
    private void infoLoadMore() {
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoLife_List, new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", VProfile.tk),
                new OkHttpClientManager.Param("size", "10"),
                new OkHttpClientManager.Param("page", "" + page)
        }, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                KLog.e("惠生活--", "--Error--" + e.getMessage());
                toast("网络异常，稍后重试！");
                mSwipeRefreshView.setLoading(false);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = JSONObject.fromObject(response);
                    KLog.json("惠生活--", json.toString());

                    if (json.getString("status").equals("200")) {
                        page++;
                        // Rows are appended only when data already holds some, so after an empty
                        // first page the list stays empty even though page still advances.
                        if (data.size() > 0) {
                            data.addAll(json.getJSONArray("data"));
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Any reply that is not "200" is treated as the end of the data and shown
                        // to the user as no more data.
                        KLog.i(logStr, "--Fail--" + json.toString());
                        toast("没有更多数据了！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clears the loading state after success, a failed status or an exception alike.
                mSwipeRefreshView.setLoading(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private final class ItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            data.getJSONObject(position);
        }

    }

}
