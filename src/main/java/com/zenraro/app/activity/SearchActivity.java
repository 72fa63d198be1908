/*
 * Lets the user search companies by keyword and shows the matches ten to a page, in a list that
 * grows each time the user pulls up. The search button calls search(0), which resets paging and
 * posts the keyword. A pull-up calls search(1) to fetch the next page. Each response goes to
 * showData, which builds or extends the data array behind the adapter, and then updateSRV ends
 * whichever indicator is showing. The fields page, bload and data carry paging state from one call
 * to the next. A tapped row either opens its detail screen or is handed back to the caller.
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
import com.zenraro.app.adapter.CompAdapter;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back) LinearLayout llBack; //返回
    @BindView(R.id.et_loc) EditText etLoc; //搜索内容
    @BindView(R.id.tv_search) TextView tvSearch; //搜索
    @BindView(R.id.list) ListView list; //data come from adapter
    @BindView(R.id.srl) SwipeRefreshView mSwipeRefreshView;
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_comp_notip) TextView tvCompNotip;
    @BindView(R.id.tv_comp_add) TextView tvCompAdd;
    @BindView(R.id.ll_comp_add) LinearLayout llCompAdd;
    /**
     * Null until a first page with rows arrives. Later pages only notify it, and an empty first
     * page clears it if it exists.
     */
    private CompAdapter adapter = null;
    /**
     * Rows of all loaded pages. The first page replaces it and each later page appends to it, and
     * row clicks index into it.
     */
    private JSONArray data = null;
    /**
     * Inflated once with no parent, so the same view can be removed and added again as the list's
     * footer.
     */
    private View vFooter;
    /**
     * Next page number to request. It is 0 after a fresh search and rises by one with each
     * status-200 response, so a search asks for page 0 and the pull-ups that follow ask for 1, 2
     * and so on.
     */
    private int page = 0;
    /**
     * Set once a load-more returns no rows or a non-200 status. After that, pull-ups only dismiss
     * the loading indicator and request nothing, until a new search clears it with the end footer.
     */
    private boolean bload = false;

    /**
     * ButterKnife.bind must come after setContentView, because it looks up the views of the
     * content just set. initViews and initRef then need those fields to be non-null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        initViews();
        initRef();
    }

    private void initViews() {
        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        list.setOnItemClickListener(new ItemClickEvent());
        llCompAdd.setOnClickListener(this);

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
        // Set to 10, the same as the size parameter sent with each search request.
        mSwipeRefreshView.setItemCount(10);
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

        // A pull-up loads the next page only while bload is false. Once the end has been reached,
        // it just ends the loading state.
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
                // Back returns RESULT_CANCELED, so a caller waiting for a result gets no row.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_search:
                // Only an exactly empty keyword is refused. A keyword made of spaces still
                // searches.
                if (!etLoc.getText().toString().equals("")){
                    search(0);
                }
                else toast("搜索关键字不能为空");
                break;
            case R.id.ll_comp_add:
                Intent intent = new Intent();
                // A uid of -1 counts as not logged in, so the login screen opens instead of the
                // add screen.
                if(VProfile.uid == -1){
                    intent.setClass(SearchActivity.this,LoginActivity.class);
                    startActivityForResult(intent,0);
                }else{
                    intent.setClass(SearchActivity.this,InfoCompAddActivity.class);
                    intent.putExtra("mark", "");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * flag 0 is a fresh search and 1 is a next-page load. The same flag goes on to showData and
     * updateSRV, so the response is merged the right way and the right indicator is dismissed.
     */
    private void search(final int flag) {
        // A fresh search rewinds paging, re-enables load-more and drops the end footer before the
        // request reads page.
        if (flag == 0) {
            page = 0;
            bload = false;
            list.removeFooterView(vFooter);
        }
        // The not-found panel is hidden for every request. It shows again only if showData finds
        // nothing on a fresh search.
        llCompAdd.setVisibility(View.GONE);

        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoComp_Search, new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", VProfile.tk),
                new OkHttpClientManager.Param("size", "10"),
                new OkHttpClientManager.Param("page", "" + page),
                new OkHttpClientManager.Param("keyword", etLoc.getText().toString()),
        }, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // On failure page is not advanced, so the next pull-up asks for the same page
                // again. The indicator is still dismissed.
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
                // Advanced for every status-200 response, even one with no rows.
                page++;

                JSONArray tmp = result.getJSONArray("data");
                if (flag == 0) { //only此处更新UI--data
                    data = tmp;

                    // The adapter and divider are set only when rows exist. An empty first page
                    // instead clears any earlier rows and shows the not-found panel naming the
                    // keyword.
                    if (data.size() > 0) {
                        adapter = new CompAdapter(this, data);
                        list.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));
                        list.setDividerHeight(1);
                        list.setFocusable(false);
                        list.setAdapter(adapter);
                    }
                    else {
                        // adapter is still null if no search has yet returned rows, so the clear
                        // is skipped then.
                        if (adapter != null) adapter.clear();

                        tvCompNotip.setText("搜索不到 " + etLoc.getText().toString());
                        llCompAdd.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    // On a later page, rows are appended. An empty page marks the end of the
                    // results with the footer.
                    if (tmp.size() > 0) {
                        data.addAll(tmp);
                    }
                    else {
                        // Removing the footer first means it is added at most once.
                        list.removeFooterView(vFooter);
                        list.addFooterView(vFooter);
                        bload = true;
                    }

                    // Redraws the list after rows have been appended to data.
                    adapter.notifyDataSetChanged();
                }
            }
            else {
                // A non-200 status is handled like an empty result. A fresh search shows the
                // not-found panel, and a later page ends paging with the footer.
                if (flag == 0) {
                    if (adapter != null) adapter.clear();

                    tvCompNotip.setText("搜索不到 " + etLoc.getText().toString());
                    llCompAdd.setVisibility(View.VISIBLE);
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
     * What a tapped row does depends on how this screen was opened, which it reads from the TAG
     * extra of the launching intent.
     */
    private final class ItemClickEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // The end footer is a row past the data; it opens nothing.
            if (position >= data.size()) {
                return;
            }
            JSONObject one = data.getJSONObject(position);

            // With TAG "HOME", the row's id opens its detail screen and this screen stays open.
            // Otherwise the whole row goes back as JSON and this screen closes.
            if (SearchActivity.this.getIntent().getStringExtra("TAG").equals("HOME")) { //从HOME页面进入
                Intent intent = new Intent(SearchActivity.this, CompItemDetailActivity.class);
                intent.putExtra("compid", one.getString("id"));
                SearchActivity.this.startActivityForResult(intent, 0);
            }
            else {
                Intent intent = new Intent();
                intent.putExtra("data", one.toString());

                // Result code 200 differs from RESULT_OK (-1), so the caller has to check for 200
                // to receive the picked row.
                SearchActivity.this.setResult(200, intent);
                SearchActivity.this.finish();
            }
        }
    }
}
