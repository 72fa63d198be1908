/*
 * Paged list of comments for the company named by the "compid" intent extra, fetched ten at a
 * time. info(0) serves the first load and pull-to-refresh: it resets the page and end flag,
 * removes the end footer and clears the adapter; info(1) serves load-more and asks for the current
 * page. showData turns a reply into rows or an end state, and updateSRV then stops whichever
 * indicator that flag started, on success and on error alike. The load-more listener skips
 * requests while the end flag is set.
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
import com.zenraro.app.adapter.CompCommentAdapter;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 企业全部评论页面
 */
public class CompCommentActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.srl)
    SwipeRefreshView mSwipeRefreshView;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Zero-based index of the next page to request; each 200 reply adds one, e.g. after the first
     * load returns page 0 it is 1, so load-more then sends page=1.
     */
    private int page = 0;
    /**
     * Set once load-more returns nothing or fails; later load-more requests are skipped until a
     * first load or pull-refresh clears it with the end footer.
     */
    private boolean bload = false;
    private JSONArray data;
    private CompCommentAdapter adapter;
    /**
     * The "no more data" footer, inflated once and reused; it is always removed before being added
     * so it never appears twice.
     */
    private View vFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compcomment);
        ButterKnife.bind(this);
        initViews();
        initRef();
        info(0);
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("全部评论");
        tvTip.setVisibility(View.GONE);
        list.setOnItemClickListener(new ItemClickEvent());

        vFooter = View.inflate(this, R.layout.view_footer_nodata, null);
    }

    /**
     * 初始化下拉刷新控件
     */
    private void initRef() {
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.colorAccent,
                android.R.color.holo_blue_bright,
                R.color.colorPrimaryDark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark,
                android.R.color.holo_purple);
        // Ten matches the page size sent in info.
        mSwipeRefreshView.setItemCount(10);
        mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The spinner is switched on by hand because the first info(0) starts in onCreate rather
        // than from a pull; updateSRV turns it off.
        mSwipeRefreshView.setRefreshing(true);
        initEvent();
    }

    /**
     * 加载事件
     */
    private void initEvent() {
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                info(0);
            }
        });
        mSwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (bload) {
                    // Load-more is declined without a request, but the loading state must still be
                    // cleared or the indicator stays on.
                    mSwipeRefreshView.setLoading(false);
                    return;
                }
                info(1);
            }
        });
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
     * 获取数据
     */
    private void info(final int flag) {
        if (flag == 0) {
            page = 0;
            bload = false;
            // Removing a footer that is not attached is harmless; ListView just returns false.
            list.removeFooterView(vFooter);
        }
        // The adapter is cleared before a first load or pull-refresh; load-more adds to its rows.
        if (flag == 0 && adapter != null) {
            adapter.clear();
        }
        OkHttpClientManager.postAsyn(VProfile.URL_Api_UserComment_CID, new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("token", VProfile.tk),
                        new OkHttpClientManager.Param("size", "10"),
                        new OkHttpClientManager.Param("page", page + ""),
                        new OkHttpClientManager.Param("comp_id", getIntent().getStringExtra("compid")),
                },
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        // On error page is not advanced, so the next load-more asks for the same
                        // page again.
                        updateSRV(flag);
                    }

                    @Override
                    public void onResponse(String response) {
                        showData(response, flag);
                        updateSRV(flag);
                    }
                });
    }

    /**
     * 展示数据
     */
    private void showData(String res, int flag) {
        try {
            JSONObject json = JSONObject.fromObject(res);
            KLog.json("评论--", json.toString());
            if (json.getString("status").equals("200")) {
                // page advances on any 200 reply, before the item count is checked, so an empty
                // page also moves it on.
                page++;
                JSONArray items = json.getJSONArray("data");
                if (flag == 0) {
                    data = items;
                    // An empty first page creates no adapter and shows no tip; the list stays
                    // empty.
                    if (data.size() > 0) {
                        // The "comptype" extra is passed through to the adapter along with the
                        // rows.
                        adapter = new CompCommentAdapter(CompCommentActivity.this, data, getIntent().getStringExtra("comptype"));
                        list.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));
                        list.setDividerHeight(1);
                        list.setFocusable(false); //去掉焦点，从头开始显示
                        list.setAdapter(adapter);
                        // Called after setAdapter so the height is measured with the new rows in
                        // place.
                        UProfile.setListViewHeightBasedOnChildren(list);
                    }
                } else {
                    if (items.size() > 0) {
                        // New rows are appended to data; notifyDataSetChanged below makes the list
                        // show them.
                        data.addAll(items);
                    } else {
                        list.removeFooterView(vFooter);
                        list.addFooterView(vFooter);
                        // An empty later page marks the end: the footer is shown and further
                        // load-more calls are skipped until the next first load or refresh.
                        bload = true;
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                // A non-200 reply on the first load shows the tip; on load-more it is treated as
                // the end of the list, like an empty page.
                if (flag == 0) {
                    tvTip.setVisibility(View.VISIBLE);
                } else {
                    list.removeFooterView(vFooter);
                    list.addFooterView(vFooter);
                    bload = true;
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // A parse error is only printed; if it happens before the increment, page stays the
            // same.
            e.printStackTrace();
        }
    }

    /**
     * 更新下拉刷新控件状态
     */
    private void updateSRV(int flag) {
        // The view field is checked first because the reply can arrive after the field has been
        // cleared.
        if (mSwipeRefreshView != null) {
            if (flag == 0) {
                // Only the first-load or refresh path stops the pull spinner; load-more replies
                // clear the loading state instead.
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
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The end footer is a row past the data; it opens nothing.
            if (position >= data.size()) {
                return;
            }
            data.getJSONObject(position);
        }
    }

}
