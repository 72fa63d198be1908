/*
 * Shows the current user's comments as a paged list with pull-to-refresh and load-more. info posts
 * a page request of 10 items; flag 0 restarts at page 0 and flag 1 asks for the next page. Its
 * callback passes the reply to showData, which replaces or extends the shared data array and the
 * adapter and advances page on success. updateSRV then stops whichever spinner was running. The
 * bload flag and a footer view mark the end of the list, and tapping a row opens
 * CompItemDetailActivity for that row's comp_id.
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
import com.zenraro.app.adapter.UserCommentAdapter;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class UserCompCommentActivity extends BaseActivity implements View.OnClickListener{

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
    private UserCommentAdapter adapter;
    /**
     * Holds the rows shown by the adapter. It is replaced on each refresh, extended by load-more,
     * and read by the item click handler.
     */
    private JSONArray data;
    private View vFooter;
    /**
     * The next page to request. A refresh resets it to 0, and it is bumped only after a 200 reply.
     * For example, the first load sends page 0 and leaves page at 1, so the next load-more asks
     * for page 1.
     */
    private int page = 0;
    /**
     * Set once a load-more gets an empty page or a non-200 status. After that, onLoadMore only
     * hides the loading indicator, until a refresh clears it with the end footer.
     */
    private boolean bload = false;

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
        tvHeaderTxt.setText("我的点评");
        tvTip.setVisibility(View.GONE);
        list.setOnItemClickListener(new ItemClickEvent());
        // The footer is inflated once and reused, so it can be removed and re-added without
        // creating a new view.
        vFooter = View.inflate(this, R.layout.view_footer_nodata, null);
    }

    private void initRef() {
        //设置刷新背景色、刷新进度颜色
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright, R.color.colorPrimaryDark,
                android.R.color.holo_orange_dark, android.R.color.holo_red_dark, android.R.color.holo_purple);
        // This is the same 10 as the size sent in each request in info.
        mSwipeRefreshView.setItemCount(10);
        mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Shows the refresh spinner for the first info(0) call from onCreate; updateSRV(0) turns
        // it off when that reply or error arrives.
        mSwipeRefreshView.setRefreshing(true);
        initEvent();
    }

    //列表刷新加载事件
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
            case R.id.ll_back://使用setResult返回结果
                setResult(RESULT_CANCELED);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * flag: 0首次加载或下拉刷新，1加载更多
     * 取数据
     */
    @SuppressWarnings("ConstantConditions")
    private void info(final int flag) {
        if (flag == 0) {
            page = 0;
            bload = false;
            // Removing the end footer on refresh lets a later load-more add it back once when the
            // list runs out again.
            list.removeFooterView(vFooter);
        }
        tvTip.setVisibility(View.GONE);
        OkHttpClientManager.postAsyn(VProfile.URL_Api_UserComment_UID,
                new OkHttpClientManager.Param[]
                        {
                                new OkHttpClientManager.Param("token", VProfile.tk),
                                new OkHttpClientManager.Param("size", "10"),
                                new OkHttpClientManager.Param("page", page + ""),
                                new OkHttpClientManager.Param("uid", VProfile.uid + "")
                        },
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        // On error, page is not advanced, so the same page is requested again next
                        // time.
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
     * 解析点评列表并刷新界面
     */
    @SuppressWarnings("ConstantConditions")
    private void showData(String str, int flag) {
        try {
            JSONObject result = JSONObject.fromObject(str);
            KLog.json("评论--", result.toString());
            if (result.getString("status").equals("200")) {
                page++;
                JSONArray dt = result.getJSONArray("data");
                if (flag == 0) {//首次加载或下拉刷新
                    // A refresh replaces the whole list and builds a new adapter. An empty result
                    // lets go of the old rows and shows the tip instead.
                    data = dt;
                    if (data.size() > 0) {
                        adapter = new UserCommentAdapter(this, data);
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
                    // A non-empty page is appended to data, the array handed to the adapter on
                    // refresh, and notifyDataSetChanged redraws the list. An empty page marks the
                    // end.
                    if (dt.size() > 0) {
                        //数组concat
                        data.addAll(dt);
                    } else {
                        // Removing the footer before adding it keeps it from being added twice
                        // when the end is reached again.
                        list.removeFooterView(vFooter);
                        list.addFooterView(vFooter);
                        bload = true;
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                // A failed status on refresh only shows the tip and leaves any old rows and
                // adapter in place. On load-more it marks the end just as an empty page does.
                if (flag == 0)
                    tvTip.setVisibility(View.VISIBLE);
                else {
                    list.removeFooterView(vFooter);
                    list.addFooterView(vFooter);
                    bload = true;
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // A malformed reply is only logged; the caller still stops the spinner through
            // updateSRV.
            e.printStackTrace();
        }
    }

    private void updateSRV(int flag) {
        // The null check skips the update if the bound view has already been cleared.
        if (mSwipeRefreshView != null) {
            // flag chooses the indicator: 0 stops pull-to-refresh, and 1 stops the load-more
            // indicator.
            if (flag == 0) {
                if (mSwipeRefreshView.isRefreshing())
                    mSwipeRefreshView.setRefreshing(false);
            } else
                mSwipeRefreshView.setLoading(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps a tapped row to its comp_id and opens the detail activity with it.
     */
    private final class ItemClickEvent implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The end footer is a row past the data; it opens nothing.
            if (position >= data.size()) {
                return;
            }
            JSONObject jo = data.getJSONObject(position);
            Intent intent = new Intent(UserCompCommentActivity.this, CompItemDetailActivity.class);
            intent.putExtra("compid",jo.getString("comp_id"));
            startActivityForResult(intent, 0);
        }
    }
}
