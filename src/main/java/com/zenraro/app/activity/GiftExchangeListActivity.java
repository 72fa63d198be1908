/*
 * Shows a paged list of records fetched for VProfile.uid, with pull-to-refresh and pull-up
 * load-more. Both gestures go through info(), which posts the page request. A reply goes to
 * showData() to fill or extend the list and then to updateSRV() to stop the matching spinner; a
 * failed request only stops the spinner. The fields page, data and bload are shared state: a
 * refresh resets page and bload, every status-200 reply advances page, and an empty or failed
 * load-more sets bload so later pull-ups send nothing until the next refresh.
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
import com.zenraro.app.adapter.GiftExchangeAdapter;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class GiftExchangeListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.srl)
    SwipeRefreshView mSwipeRefreshView;

    /**
     * Created only by a refresh that returns rows, from the array then held in data.
     */
    private GiftExchangeAdapter adapter;
    /**
     * Every row currently shown, in list order. A refresh replaces it, a load-more appends to it,
     * and item clicks index into it.
     */
    private JSONArray data;
    /**
     * Page index sent with the next request. A first refresh asks for page 0 and leaves 1, and the
     * next load-more asks for page 1 and leaves 2.
     */
    private int page = 0;
    /**
     * End-of-list footer, inflated once and added only when load-more finds no more rows.
     */
    private View vFooter;
    /**
     * Set once a load-more returns no rows or a non-200 status. After that, pull-ups only stop the
     * loading indicator and send no request, until a refresh clears it with the end footer.
     */
    private boolean bload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftexchange);
        ButterKnife.bind(this);
        initViews();
        // initRef turns the refresh spinner on before info(0), so the first load shows it and
        // updateSRV(0) turns it off when the reply or error arrives.
        initRef();
        info(0);
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("我的礼品");

        tvTip.setVisibility(View.GONE);
        list.setOnItemClickListener(new ItemClickEvent());
        vFooter = View.inflate(this, R.layout.view_footer_nodata, null);
    }

    private void initRef() {
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright, R.color.colorPrimaryDark, android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark, android.R.color.holo_purple);
        // Same 10 as the size parameter that info() sends.
        mSwipeRefreshView.setItemCount(10); // 设置每页查询的数据条数
        mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED); // 注意在获取控件的宽、高之前得先设置控件的MeasureSpec
        mSwipeRefreshView.setRefreshing(true);
        initEvent();
    }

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
                // Once the end is reached, the loading state is cleared right away, since no
                // request will run to clear it.
                if (bload) {
                    mSwipeRefreshView.setLoading(false);
                } else {
                    info(1);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Leaving by the back control reports RESULT_CANCELED to the caller.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    /**
     * 获取礼品列表
     *
     * @param flag 0 = 下拉刷新，1 = 上拉加载更多
     */
    private void info(final int flag) {
        // A refresh starts over from page 0, allows load-more again and takes the end footer off
        // before the new rows arrive.
        if (flag == 0) {
            page = 0;
            bload = false;
            list.removeFooterView(vFooter);
        }
        // The empty tip is hidden while a request runs, and showData shows it again only when a
        // refresh finds nothing.
        tvTip.setVisibility(View.GONE);
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoOrderEx_List, new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("token", VProfile.tk),
                        new OkHttpClientManager.Param("size", 10 + ""),
                        new OkHttpClientManager.Param("page", page + ""),
                        new OkHttpClientManager.Param("user_id", VProfile.uid + ""),
                },
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        // A network error changes no rows; it only stops the spinner that flag
                        // names.
                        updateSRV(flag);
                    }

                    @Override
                    public void onResponse(String response) {
                        //列表
                        showData(response, flag);
                        // updateSRV runs after showData even when showData caught a parse error,
                        // so the spinner still stops.
                        updateSRV(flag);
                    }
                });
    }

    /**
     * 数据填充
     *
     * @param flag     处理是否是刷新
     */
    private void showData(String response, int flag) {
        // Any exception here, such as a reply that is not JSON or lacks "status" or "data", is
        // printed and swallowed, and the rest of this method is skipped.
        try {
            JSONObject jsonObject = JSONObject.fromObject(response);
            KLog.json("礼品兑换列表--", jsonObject.toString());
            if (jsonObject.getString("status").equals("200")) {
                // page advances on every status-200 reply before the rows are checked, so an empty
                // page still moves it on.
                page++;
                JSONArray jsonObj = jsonObject.getJSONArray("data");
                if (flag == 0) {
                    // A refresh replaces the rows. The adapter is rebuilt only when rows exist;
                    // otherwise the list lets go of the old rows and the tip shows.
                    data = jsonObj;
                    if (data.size() > 0) {
                        adapter = new GiftExchangeAdapter(GiftExchangeListActivity.this, data);
                        list.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));
                        list.setDividerHeight(1);
                        list.setFocusable(false);
                        list.setAdapter(adapter);
                        UProfile.setListViewHeightBasedOnChildren(list);
                    } else {
                        list.setAdapter(null);
                        tvTip.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (jsonObj.size() > 0) {
                        data.addAll(jsonObj);
                    } else {
                        // Removing before adding keeps the footer from being added twice.
                        list.removeFooterView(vFooter);
                        list.addFooterView(vFooter);
                        bload = true;
                    }
                    // Redraws after the rows are appended or after the footer is added.
                    adapter.notifyDataSetChanged();
                }
            } else {
                // A non-200 reply to a load-more is treated like the end of the list. A non-200
                // reply to a refresh shows the tip but keeps the old rows.
                if (flag != 0) {
                    list.removeFooterView(vFooter);
                    list.addFooterView(vFooter);
                    bload = true;
                    adapter.notifyDataSetChanged();
                } else {
                    tvTip.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新刷新或加载的状态
     */
    private void updateSRV(int flag) {
        // Guards against the view field being null, as it is once the binding's unbind() has
        // cleared it, when a reply arrives late.
        if (mSwipeRefreshView != null) {
            if (flag == 0) {  // --------------------对下拉刷新的处理
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
            } else {  // ----------------------------------对加载更多的处理
                mSwipeRefreshView.setLoading(false);  // 取消正在加载的状态
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles item clicks. Positions count from the first row of data, since no header view is
     * added to the list.
     */
    private final class ItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The end footer is a row past the data; it opens nothing.
            if (position >= data.size()) {
                return;
            }
            JSONObject temp = data.getJSONObject(position);
        }
    }
}
