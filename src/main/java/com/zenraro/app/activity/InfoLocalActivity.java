/*
 * Shows a pull-to-refresh list of local news items, fetched from VProfile.URL_Api_InfoLocal_List
 * in pages of 10, and opens a tapped item in OpenWebActivity. A single method, info(flag), serves
 * both actions: flag 0 restarts at page 0 and replaces the list, and flag 1 asks for the next page
 * and appends to it. These calls share the page counter, the data array and the adapter. A footer
 * view marks that a load more brought back nothing. Every callback stops the indicator that
 * matches its flag.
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
 * 本地新闻
 */
public class InfoLocalActivity extends BaseActivity implements View.OnClickListener {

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
     * Rows behind the adapter. A refresh replaces them, a load more grows them in place, and item
     * clicks index into them directly.
     */
    private JSONArray data;
    private InfoAdapter adapter;
    /**
     * Zero-based page to request next. It rises by one on each "200" reply, even when that page is
     * empty.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infolocal);

        ButterKnife.bind(this);

        initViews();
        initRef();

        info(0);
    }

    /**
     * A single footer view, inflated once with no parent and reused each time the end of the list
     * is reached.
     */
    private View vFooter;

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("新闻");
        tvTip.setVisibility(View.GONE);
        tvTip.setText("还没有新闻！");

        list.setOnItemClickListener(new ItemClickEvent());
        vFooter = View.inflate(this, R.layout.view_footer_nodata, null);
    }

    private void initRef() {
        // 设置下拉进度的背景颜色
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 设置下拉进度的主题颜色
        mSwipeRefreshView.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright, R.color.colorPrimaryDark,
                android.R.color.holo_orange_dark, android.R.color.holo_red_dark, android.R.color.holo_purple);
        // 每页条数
        mSwipeRefreshView.setItemCount(10);
        mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The spinner is on from the start because onCreate calls info(0) right after; the
        // callbacks for flag 0 turn it off.
        mSwipeRefreshView.setRefreshing(true);
        initEvent();
    }

    private void initEvent() {
        // Pulling down passes 0 and reaching the end passes 1. The flag decides both what happens
        // to the rows and which indicator is reset.
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                info(0);

            }
        });

        mSwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                info(1);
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
        // Only a refresh resets the counter. A load more keeps the value that the last good reply
        // left.
        if (flag == 0) {
            page = 0;
        }

        // The tip is hidden before every request so that an earlier empty-list tip does not stay
        // visible while a new result is on its way.
        tvTip.setVisibility(View.GONE);

        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoLocal_List, new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", VProfile.tk),
                new OkHttpClientManager.Param("size", "10"),
                new OkHttpClientManager.Param("page", "" + page)
        }, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                KLog.e("新闻--", "--Error--" + e.getMessage());
                toast("网络异常，稍后重试！");
                // The flag picks which indicator to stop: the pull-down spinner for a refresh, or
                // the loading state for a load more.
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
                    JSONObject json = JSONObject.fromObject(response);
                    KLog.json("新闻--", json.toString());

                    if (json.getString("status").equals("200")) {
                        // Example: a refresh asks for page 0 and sets page to 1. A load more then
                        // asks for page 1 and sets it to 2. An empty reply still advances the
                        // counter.
                        page++;
                        JSONArray array = json.getJSONArray("data");
                        if (flag == 0) {
                            data = array;
                            if (data.size() > 0) {
                                adapter = new InfoAdapter(InfoLocalActivity.this, data, 0);
                                list.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));
                                list.setDividerHeight(1);
                                list.setAdapter(adapter);
                            } else {
                                list.setAdapter(null);
                                tvTip.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // On a load more, an empty page adds the footer instead of rows.
                            // Removing the footer first keeps it from being attached twice when
                            // the end is reached again.
                            if (array.size() > 0) {
                                data.addAll(array);
                            } else {
                                list.removeFooterView(vFooter);
                                list.addFooterView(vFooter);
                            }

                            // This runs for both outcomes, so the list shows either the appended
                            // rows or the footer.
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // A reply that is not "200" counts as no news on a refresh and as the end
                        // of the list on a load more.
                        if (flag == 0) {
                            tvTip.setVisibility(View.VISIBLE);
                        } else {
                            list.removeFooterView(vFooter);
                            list.addFooterView(vFooter);

                            adapter.notifyDataSetChanged();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that cannot be read shows the empty tip only for a refresh; on a
                    // load more the list stays as it was.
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
    }

    private final class ItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes data directly, and "loc_url" and "loc_title" must be present,
            // because getString throws when a key is missing.
            // The end footer is a row past the data; it opens nothing.
            if (position >= data.size()) {
                return;
            }
            JSONObject item = data.getJSONObject(position);

            // Opens the item's link in OpenWebActivity, passing its URL and title as the "url" and
            // "title" extras.
            Intent intent = new Intent(InfoLocalActivity.this, OpenWebActivity.class);
            intent.putExtra("url", item.getString("loc_url"));
            intent.putExtra("title", item.getString("loc_title"));

            startActivity(intent);
        }

    }

}
