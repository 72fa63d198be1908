/*
 * Shows the user's score records as a paged list with pull-to-refresh and load-more. info(flag)
 * posts a request for a page of 10, and showData parses the reply into the shared JSONArray and
 * adapter. updateSRV then stops whichever indicator that flag belongs to. page counts the pages
 * already received and bload marks that the server has no more. A refresh (flag 0) resets both and
 * removes the end footer. onCreate shows the refresh spinner and loads page 0 at once.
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
import com.zenraro.app.adapter.ScoreRecordAdapter;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class ScoreRecordListActivity extends BaseActivity implements View.OnClickListener {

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

    private JSONArray data;//数据源
    private ScoreRecordAdapter adapter;//数据适配器
    private View vFooter;
    private int page = 0;//当前页的页码
    private boolean bload=false;//是否已没有更多数据（数据加载完毕）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity_giftexchange layout; its tip view is hidden until a list turns out
        // empty.
        setContentView(R.layout.activity_giftexchange);
        ButterKnife.bind(this);
        initViews();
        initRef();

        info(0);
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("积分记录");
        tvTip.setVisibility(View.GONE);

        list.setOnItemClickListener(new ItemClickEvent());
        // Inflated once and reused; it is attached only when the end of the data is reached.
        vFooter = View.inflate(this, R.layout.view_footer_nodata, null);
    }

    private void initRef() {
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright, R.color.colorPrimaryDark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark, android.R.color.holo_purple);

        mSwipeRefreshView.setItemCount(10);
        mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The spinner is turned on by hand because the first load starts from onCreate, not from a
        // pull.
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
                // Once bload is set, further pulls only stop the loading indicator and send no
                // request.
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

    private void info(final int flag) {//flag为0刷新全部数据，flag不为0加载更多
        if (flag == 0) {
            page = 0;
            bload = false;
            list.removeFooterView(vFooter);
        }
        tvTip.setVisibility(View.GONE);
        // Sends the current page value, which only advances on a 200 reply: after a refresh and
        // one successful load-more, the next request asks for page 2.
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoScore_Record,
                new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("token", VProfile.tk),
                        new OkHttpClientManager.Param("size", 10 + ""),
                        new OkHttpClientManager.Param("page", page + ""),
                        new OkHttpClientManager.Param("user_id", VProfile.uid + "")
                }, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        // Both outcomes end the active indicator; an error leaves the list as it
                        // was.
                        updateSRV(flag);
                    }

                    @Override
                    public void onResponse(String str) {
                        showData(str, flag);
                        updateSRV(flag);
                    }
                }
        );
    }

    private void showData(String str, int flag) {
        try {
            JSONObject json = JSONObject.fromObject(str);
            KLog.json("积分列表--",json.toString());
            if (json.getString("status").equals("200")) {
                // Advances on every 200 reply, an empty page included.
                page++;
                JSONArray ja = json.getJSONArray("data");
                if (flag == 0) {//刷新
                    // A refresh replaces the whole array and builds a new adapter over it; an
                    // empty first page shows the tip instead of a list.
                    this.data = ja;
                    if (data.size() > 0) {
                        adapter = new ScoreRecordAdapter(this, data);
                        list.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));
                        list.setDividerHeight(1);
                        list.setFocusable(false);//失去焦点
                        list.setAdapter(adapter);
                        UProfile.setListViewHeightBasedOnChildren(list);
                    } else {
                        list.setAdapter(null);
                        tvTip.setVisibility(View.VISIBLE);
                    }
                } else {//加载更多
                    if (ja.size() > 0) {
                        // Later pages are appended to data in place, and the adapter is then told
                        // the set changed.
                        data.addAll(ja);
                    } else {
                        // Removing before adding keeps a single footer even if the end is reached
                        // more than once.
                        list.removeFooterView(vFooter);
                        list.addFooterView(vFooter);
                        bload = true;//没有数据了
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {//没有积分明细数据

                // A non-200 reply is taken as the end of the data when loading more, but as an
                // empty list on a refresh.
                if (flag != 0) {//添加不成功，说明没有更多数据了
                    list.removeFooterView(vFooter);
                    list.addFooterView(vFooter);
                    bload = true;//没有数据了
                    adapter.notifyDataSetChanged();
                } else
                    tvTip.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSRV(int flag) {
        // Guards against the view field being null when the reply arrives.
        if (mSwipeRefreshView != null) {
            // Flag 0 ends the pull-to-refresh spinner; any other flag ends the load-more state.
            if (flag == 0) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
            } else
                mSwipeRefreshView.setLoading(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private final class ItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
            // The end footer is a row past the data; it opens nothing.
            if (pos >= data.size()) {
                return;
            }
            data.getJSONObject(pos);
        }
    }

}
