/*
 * Lists items of the type given by the caller's "ctid" extra in pages of ten, with pull-to-refresh
 * and load-more. info(0) restarts from page 0 and info(1) asks for the next page; both post the
 * token, the type id and the page counter. On reply showData either replaces data under a new
 * CompAdapter or appends to it, then updateSRV stops the matching spinner. The page counter, data
 * array, adapter, end footer and bload flag are shared across these calls, and a tap on a row
 * opens CompItemDetailActivity with that row's id.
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
import com.zenraro.app.adapter.CompAdapter;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

//商家信息
public class InfoCompActivity extends BaseActivity implements View.OnClickListener {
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
    /**
     * Next page to request, zero-based: after the first good reply it is 1, so a load-more asks
     * for page "1", then "2". Only a status "200" reply moves it on, so a failed request retries
     * the same page.
     */
    private int page = 0;
    private CompAdapter adapter;
    private JSONArray data;
    private View vFooter;
    /**
     * Set when a load-more returns an empty page or a non-200 status. While it is true, onLoadMore
     * only clears the loading indicator, until a reload from the first page clears it with the
     * end footer.
     */
    private boolean bload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infocomp);
        ButterKnife.bind(this);
        initViews();
        initRef();
        info(0);
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        // Header text comes from the caller's "title" extra.
        tvHeaderTxt.setText(getIntent().getStringExtra("title"));
        tvTip.setVisibility(View.GONE);
        list.setOnItemClickListener(new ItemClickEvent());
        // Inflated once and reused; it is added as a list footer only when paging reaches the end.
        vFooter = View.inflate(InfoCompActivity.this, R.layout.view_footer_nodata, null);
    }

    private void initRef() {
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright, R.color.colorPrimaryDark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark, android.R.color.holo_purple);
        // 设置上拉加载更多每次自动滑动的item数量
        mSwipeRefreshView.setItemCount(10);
        // Measured up front, before any layout pass, so the spinner set on the next line can be
        // shown.
        mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Shows the spinner for the first load; updateSRV(0) turns it off when that request ends.
        mSwipeRefreshView.setRefreshing(true);
        initEvent();
    }

    private void initEvent() {
        // 下拉刷新
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                info(0);
            }
        });

        // 上拉加载更多
        mSwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                if (bload) {
                    mSwipeRefreshView.setLoading(false);
                } else {
                    info(1);
                }
            }
        });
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

    private void info(final int flag) {
        if (flag == 0) {
            page = 0;
            bload = false;
            // Removing a footer that is not attached does nothing, so a refresh always starts
            // without the end marker.
            list.removeFooterView(vFooter);
        }
        tvTip.setVisibility(View.GONE);
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoComp_List, new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", VProfile.tk),
                new OkHttpClientManager.Param("size", "10"),
                new OkHttpClientManager.Param("page", "" + page),
                new OkHttpClientManager.Param("status", "1"),
                new OkHttpClientManager.Param("comptype_id", getIntent().getStringExtra("ctid"))
        }, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // Errors still stop the spinner for this flag; page and bload stay as they were.
                updateSRV(flag);
            }

            @Override
            public void onResponse(String response) {
                showData(response, flag);
                updateSRV(flag);
            }
        });
    }

    private void showData(String response, int flag) {
        try {
            JSONObject objRet = JSONObject.fromObject(response);
            KLog.json("商户信息--", objRet.toString());
            if (objRet.getString("status").equals("200")) {
                // Counts this page as loaded before looking at its size, so an empty page also
                // advances the counter.
                page++;
                JSONArray data = objRet.getJSONArray("data");
                if (flag == 0) {
                    this.data = data;
                    // An empty first page creates no new adapter, and the list lets go of the old rows.
                    if (this.data.size() > 0) {
                        adapter = new CompAdapter(InfoCompActivity.this, this.data);
                        list.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));
                        list.setDividerHeight(1);
                        list.setFocusable(false);
                        list.setAdapter(adapter);
                        // Called after setAdapter so the UProfile helper works on the new rows.
                        UProfile.setListViewHeightBasedOnChildren(list);
                    } else {
                        list.setAdapter(null);
                    }
                } else {
                    if (data.size() > 0) {
                        this.data.addAll(data);
                    } else {
                        // Removed before adding so repeated empty pages never stack two copies of
                        // the footer.
                        list.removeFooterView(vFooter);
                        list.addFooterView(vFooter);
                        bload = true;
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                // A first-page reply with another status leaves the current list as it was.
                if (flag != 0) {
                    list.removeFooterView(vFooter);
                    list.addFooterView(vFooter);
                    bload = true;
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSRV(int flag) {
        // Guards against the field having been set to null by the binding's unbind.
        if (mSwipeRefreshView != null) {
            // Flag 0 ends pull-to-refresh, any other flag ends load-more.
            if (flag == 0) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
            } else {
                mSwipeRefreshView.setLoading(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private final class ItemClickEvent implements AdapterView.OnItemClickListener {
        @Override public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
            // The end footer is a row past the data; it opens nothing.
            if (index >= data.size()) {
                return;
            }
            JSONObject obj = data.getJSONObject(index);
            Intent intent = new Intent(InfoCompActivity.this, CompItemDetailActivity.class);
            intent.putExtra("compid", obj.getString("id"));
            // Request code 0; onActivityResult here only passes the result on to the superclass.
            startActivityForResult(intent, 0);
        }
    }
}
