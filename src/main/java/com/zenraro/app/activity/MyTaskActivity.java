/*
 * Lists the tasks of the user whose id is in VProfile.uid, ten to a page. Pull-to-refresh reloads
 * the first page and load-more appends the next one. info posts the page request; its callback
 * either replaces data (flag 0) or appends to it (any other flag). The page, data and adapter
 * fields are shared across calls. Load-more therefore depends on a first page that created data
 * and adapter. Tapping a row opens the task detail for a result, and a result code of 200 reloads
 * from the first page.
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
import com.zenraro.app.adapter.MyTaskAdapter;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

//我的任务
public class MyTaskActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.srl)
    SwipeRefreshView mSwipeRefreshView;
    @BindView(R.id.list)
    ListView list;

    /**
     * Footer row that marks the end of the list.
     */
    private View vFooter;
    private JSONArray data;
    /**
     * Index of the next page to request, starting at zero; reset by a refresh and advanced only
     * after a 200 response.
     */
    private int page = 0;
    private MyTaskAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytask);
        ButterKnife.bind(this);
        initViews();
        initRef();
        info(0);
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("我的任务");
        tvTip.setVisibility(View.GONE);
        list.setOnItemClickListener(new ItemClickEvent());
        // Inflated once, so the same instance can be removed and re-added without duplicates.
        vFooter = View.inflate(this, R.layout.view_footer_nodata, null);
    }

    private void initRef() {
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(
                android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(
                R.color.colorAccent,
                android.R.color.holo_blue_bright,
                R.color.colorPrimaryDark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark,
                android.R.color.holo_purple);
        // The count given here equals the size of 10 sent with each page request.
        mSwipeRefreshView.setItemCount(10);
        mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The spinner shows while the first request from onCreate runs; the request callbacks turn
        // it off.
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

    // flag 为 0 时刷新第一页，否则加载下一页
    private void info(final int flag) {
        if (flag == 0)
            page = 0;
        tvTip.setVisibility(View.GONE);
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoTaskDo_UID, new OkHttpClientManager.Param[]
                {
                        new OkHttpClientManager.Param("token", VProfile.tk), new OkHttpClientManager.Param("size", "10"),
                        new OkHttpClientManager.Param("page", page + ""), new OkHttpClientManager.Param("user_id", VProfile.uid + "")
                }, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                KLog.e("任务列表--", e.getMessage());
                toast("网络异常，稍后重试");
                // Only the indicator for this kind of request is cleared; data and page keep their
                // values.
                if (flag == 0) {
                    if (mSwipeRefreshView.isRefreshing())
                        mSwipeRefreshView.setRefreshing(false);
                } else
                    mSwipeRefreshView.setLoading(false);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = JSONObject.fromObject(response);
                    KLog.json("任务列表--", jObj.toString());
                    if (jObj.getString("status").equals("200")) {
                        // page advances only on success, so a failed load-more asks for the same
                        // page again. For example, after the first page page is 1, and the next
                        // load-more requests page 1.
                        page++;
                        JSONArray datas = jObj.getJSONArray("data");
                        if (flag == 0) {
                            data = datas;
                            // An empty first page shows the tip instead of a list, and the list
                            // lets go of the adapter it had before.
                            if (data.size() > 0) {

                                adapter = new MyTaskAdapter(MyTaskActivity.this, data);
                                list.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));
                                list.setDividerHeight(1);
                                list.setFocusable(false);
                                list.setAdapter(adapter);
                                UProfile.setListViewHeightBasedOnChildren(list);
                            }else{
                                list.setAdapter(null);
                                tvTip.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (datas.size() > 0) {
                                data.addAll(datas);
                            } else {
                                // Removing first keeps a single footer copy when the end is
                                // reached more than once.
                                list.removeFooterView(vFooter);
                                list.addFooterView(vFooter);
                            }
                            // Redraws the rows after data grew or the footer was added.
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-200 answer on load-more marks the end with the footer, while on a
                        // refresh it shows the tip.
                        if(flag!=0){
                            list.removeFooterView(vFooter);
                            list.addFooterView(vFooter);
                            adapter.notifyDataSetChanged();
                        }else{
                            tvTip.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {

                }
                // This runs after both success and a failed parse, so the refresh or load-more
                // indicator is stopped either way.
                if (flag == 0) {
                    if (mSwipeRefreshView.isRefreshing())
                        mSwipeRefreshView.setRefreshing(false);
                } else
                    mSwipeRefreshView.setLoading(false);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from the detail screen reloads the list; any other result leaves it
        // as it is.
        if (resultCode == 200) {
            info(0);
        }
    }

    private final class ItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The end footer is a row past the data; it opens nothing.
            if (position >= data.size()) {
                return;
            }
            JSONObject obj = data.getJSONObject(position);
            Intent intent = new Intent(MyTaskActivity.this, MyTaskDetailActivity.class);
            // The detail screen receives the row as JSON text in the "data" extra.
            intent.putExtra("data", obj.toString());
            startActivityForResult(intent, 0);
        }
    }
}
