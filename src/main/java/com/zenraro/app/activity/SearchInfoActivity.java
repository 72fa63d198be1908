/*
 * Searches information posts by keyword and shows them five to a page, ordered by their
 * pub_datetime field, in a list that grows each time the user pulls up. search posts the keyword
 * and page. showData builds or extends the data array and sorts it with UProfile.sortJsonArray,
 * and then updateSRV ends the matching indicator. The fields page, bload and data carry paging
 * state from one request to the next. A tapped row opens a screen chosen by the row's flag field,
 * passing either a URL and title or the row's JSON.
 */
package com.zenraro.app.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class SearchInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back) LinearLayout llBack; //返回
    @BindView(R.id.et_loc) EditText etLoc; //搜索内容
    @BindView(R.id.tv_search) TextView tvSearch; //搜索
    @BindView(R.id.list) ListView list; //data come from adapter
    @BindView(R.id.srl) SwipeRefreshView mSwipeRefreshView;
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_tip) TextView tvTip;
    /**
     * Null until a first page with rows arrives. Later pages only notify it, and each fresh search
     * clears it first.
     */
    private InfoAdapter adapter = null;
    /**
     * Rows of all loaded pages, kept sorted on pub_datetime. Row clicks index into it.
     */
    private JSONArray data = null;
    /**
     * Inflated once with no parent, so the same view can be removed and added again as the list's
     * footer.
     */
    private View vFooter;
    /**
     * Next page to request. It is 0 after a fresh search and rises by one with each status-200
     * response, so requests ask for pages 0, 1, 2 in turn.
     */
    private int page = 0;
    /**
     * Set once a load-more returns no rows or a non-200 status. After that, pull-ups only dismiss
     * the loading indicator, until a new search clears it with the end footer.
     */
    private boolean bload = false;

    /**
     * Binding must follow setContentView, because it looks up the views of the content just set.
     * initViews and initRef use those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchinfo);
        ButterKnife.bind(this);

        initViews();
        initRef();
    }

    private void initViews() {
        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        list.setOnItemClickListener(new ItemClickEvent());
        etLoc.setHint("输入搜索关键字");

        vFooter = View.inflate(this, R.layout.view_footer_nodata, null);
    }

    //初始化上下拉刷新控件
    private void initRef() {
        //设置刷新圆圈的背景颜色
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置刷新圆圈的颜色。可以设置多个值，如果设置了多个值，在刷新的时候圆圈颜色会不断切换
        mSwipeRefreshView.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright,
                R.color.colorPrimaryDark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark,
                android.R.color.holo_purple);
        mSwipeRefreshView.setItemCount(5); // one page of search results (size 5)
        mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        initEvent();
    }

    private void initEvent() {
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉不做实际刷新，直接收起刷新圆圈
                if (mSwipeRefreshView.isRefreshing()){
                    mSwipeRefreshView.setRefreshing(false);
                }
            }
        });

        // A pull-up fetches the next page only while bload is false. Otherwise it just ends the
        // loading state.
        mSwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //从下往上拉
                if (bload) {
                    mSwipeRefreshView.setLoading(false);
                } else search(1);
            }
        });
    }
    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before the switch on which view was tapped.
        UProfile.hideSoftInput(this, etLoc);

        switch (v.getId()) {
            case R.id.iv_back:
                // Back returns RESULT_CANCELED, so a caller waiting for a result gets nothing.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_search:
                // Only an exactly empty keyword is refused. Spaces alone still start a search.
                if (!etLoc.getText().toString().equals("")){
                    search(0);
                }
                else toast("搜索关键字不能为空");
                break;
        }
    }

    /**
     * flag 0 is a fresh search and 1 is a next-page load. The flag is passed on, so showData
     * merges the response the right way and updateSRV ends the matching indicator.
     */
    private void search(final int flag) {
        if (flag == 0) {
            // Old rows are cleared straight away, so the list stays empty while a fresh search is
            // waiting, and also if that search fails.
            if (adapter != null) adapter.clear();
            page = 0;
            bload = false;
            list.removeFooterView(vFooter);
        }
        // The no-result tip is hidden for each request. It shows again only when showData finds
        // nothing on a fresh search.
        tvTip.setVisibility(View.GONE);

        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoInner_Search, new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", VProfile.tk),
                new OkHttpClientManager.Param("size", "5"),
                new OkHttpClientManager.Param("page", "" + page),
                new OkHttpClientManager.Param("keyword", etLoc.getText().toString()),
        }, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // On failure page is not advanced, so the next pull-up retries the same page. The
                // indicator is still ended.
                e.printStackTrace();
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
     * Parses the response and merges it according to flag. Any exception from parsing or a missing
     * key is caught and printed, the list is left as it was, and updateSRV still runs afterwards.
     */
    private void showData(String response, int flag) {
        try {
            JSONObject result = JSONObject.fromObject(response);
            KLog.json("搜索结果--", result.toString());

            if (result.getString("status").equals("200")) {
                // Advanced for every status-200 response, even one whose data array is empty.
                page++;

                JSONArray tmp = result.getJSONArray("data");
                if (flag == 0) {
                    // The first page is sorted on pub_datetime, and the array sortJsonArray
                    // returns becomes data.
                    data = UProfile.sortJsonArray(tmp,"pub_datetime");

                    // The adapter, divider and list height are set only when rows exist. An empty
                    // first page just shows the tip.
                    if (data.size() > 0) {
                        adapter = new InfoAdapter(this, data, 1);
                        list.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));
                        list.setDividerHeight(1);
                        list.setFocusable(false);
                        list.setAdapter(adapter);
                        UProfile.setListViewHeightBasedOnChildren(list);//设定listview高度
                    }
                    else tvTip.setVisibility(View.VISIBLE);
                }
                else {
                    if (tmp.size() > 0) {
                        data.addAll(tmp);
                        // The whole merged list is sorted again, so newly loaded rows can land
                        // between earlier ones rather than only at the end. It is sorted back
                        // into the same array, which the adapter shows and the clicks read.
                        JSONArray sorted = UProfile.sortJsonArray(data,"pub_datetime");
                        data.clear();
                        data.addAll(sorted);
                    }
                    else {
                        // An empty later page marks the end. Removing the footer first means it is
                        // added at most once, and bload stops further requests.
                        list.removeFooterView(vFooter);
                        list.addFooterView(vFooter);
                        bload = true;
                    }

                    // Redraws the list after data has been appended to and re-sorted.
                    adapter.notifyDataSetChanged();
                }
            }
            else {
                // A non-200 status is handled like an empty result. A fresh search shows the tip,
                // and a later page ends paging with the footer.
                if (flag == 0) {
                    tvTip.setVisibility(View.VISIBLE);
                }
                else {
                    list.removeFooterView(vFooter);
                    list.addFooterView(vFooter);
                    bload = true;

                    adapter.notifyDataSetChanged();
                }
            }
        }
        catch (Exception e) {e.printStackTrace();}
    }

    /**
     * flag 0 came from the search button, so only the pull-down circle is dismissed, and only if
     * it is showing. flag 1 came from a pull-up, so the loading state is ended.
     */
    private void updateSRV(int flag) {
        if (mSwipeRefreshView != null) {
            if (flag == 0) {
                if (mSwipeRefreshView.isRefreshing())
                    mSwipeRefreshView.setRefreshing(false);
            }
            else mSwipeRefreshView.setLoading(false);
        }
    }

    /**
     * Chooses the screen by the row's flag field. "Local" opens a web page, and "School", "Employ"
     * and "House" each open their own show screen with the whole row as JSON. Any other flag value
     * does nothing.
     */
    private final class ItemClickEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long index) {
            // The position indexes data, and the footer sits after the rows.
            // The end footer is a row past the data; it opens nothing.
            if (position >= data.size()) {
                return;
            }
            JSONObject one = data.getJSONObject(position);
            Intent intent = new Intent();

            if (one.getString("flag").equals("Local")) {
                intent.setClass(SearchInfoActivity.this, OpenWebActivity.class);

                // Local rows pass only the URL and title taken from loc_url and loc_title, not the
                // row itself.
                intent.putExtra("url",one.getString("loc_url"));
                intent.putExtra("title",one.getString("loc_title"));
                SearchInfoActivity.this.startActivity(intent);
            }
            else if (one.getString("flag").equals("School")) {
                intent.setClass(SearchInfoActivity.this,InfoSchoolShowActivity.class);
                intent.putExtra("data", one.toString());
                SearchInfoActivity.this.startActivity(intent);
            }
            else if (one.getString("flag").equals("Employ")) { //公司招聘
                intent.setClass(SearchInfoActivity.this,InfoEmployShowActivity.class);
                intent.putExtra("data", one.toString());
                SearchInfoActivity.this.startActivity(intent);
            }
            else if (one.getString("flag").equals("House")) {
                intent.setClass(SearchInfoActivity.this,InfoHouseShowActivity.class);
                intent.putExtra("data", one.toString());
                SearchInfoActivity.this.startActivity(intent);
            }
        }
    }
}
