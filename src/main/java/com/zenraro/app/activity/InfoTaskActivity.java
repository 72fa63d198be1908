/*
 * Lists point tasks fetched from the server page by page: pulling down reloads from the first
 * page, and reaching the bottom appends the next page. info(flag) sends the request, with flag 0
 * for a refresh and 1 for load-more. Its callback passes the reply to showData, which updates
 * page, data, the adapter and the end footer, then to updateSRV, which stops the matching
 * indicator. page and bload are shared by these paths: a refresh resets both, a 200 reply advances
 * page, and an empty or failed load-more sets bload. Tapping a row opens InfoTaskDetailActivity
 * with that row's JSON.
 */
package com.zenraro.app.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.zenraro.app.R;
import com.zenraro.app.adapter.TaskAdapter;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 信息-任务
 */
public class InfoTaskActivity extends BaseActivity implements View.OnClickListener {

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
    @BindView(R.id.btn_mytask)
    Button btnMytask;

    /**
     * Index of the next page to request, starting at 0. It is sent as the page parameter and
     * advanced after each reply with status 200.
     */
    private int page = 0;
    /**
     * Set once the end of the list is reached. While it is true, load-more sends no request, until
     * a refresh clears it with the end footer.
     */
    private boolean bload = false;
    /**
     * Footer marking the end of the list. It is inflated once in initViews and reused on every
     * refresh.
     */
    private View vFooter;
    private TaskAdapter adapter;
    /**
     * The rows currently shown. The adapter holds this same array, so appending to it and calling
     * notifyDataSetChanged shows new rows without building a new adapter. It stays null until the
     * first successful refresh with rows.
     */
    private JSONArray data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infotask);
        ButterKnife.bind(this);

        initViews();
        initRef();
        // The first load is a refresh, so it resets paging, and updateSRV(0) stops the spinner
        // that initRef turned on.
        info(0);
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("积分任务");
        tvTip.setVisibility(View.GONE);
        list.setOnItemClickListener(new ItemClickEvent());// 列表监听
        vFooter = View.inflate(this, R.layout.view_footer_nodata, null);

        btnMytask.setOnClickListener(this);
    }

    private void initRef() {
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright, R.color.colorPrimaryDark,
                android.R.color.holo_orange_dark, android.R.color.holo_red_dark, android.R.color.holo_purple);
        // The same 10 is sent as the size parameter of each page request in info.
        mSwipeRefreshView.setItemCount(10);
        mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The spinner is turned on here for the first load started in onCreate, and updateSRV(0)
        // turns it off when that request ends.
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
                // Once the end is reached, no request is sent and so nothing will call updateSRV.
                // The load-more indicator is therefore cleared here directly.
                if (bload) {
                    mSwipeRefreshView.setLoading(false);
                    return;
                }

                info(1);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            setResult(RESULT_CANCELED);
            finish();

        } else if (id == R.id.btn_mytask) {
            startActivity(new Intent(this, MyTaskActivity.class));
        }

    }


    private void info(final int flag) {
        if (flag == 0) {
            // A refresh starts again from page 0, allows load-more again and removes the end
            // footer, so a list that had reached its end can page again.
            page = 0;
            bload = false;
            list.removeFooterView(vFooter);
        }
        tvTip.setVisibility(View.GONE);
        // page is read when the request is built, so it is the value before this reply advances
        // it. A refresh sends page=0 and leaves page at 1, and the next load-more sends page=1 and
        // leaves it at 2. The callback runs showData before updateSRV, so the indicator stops only
        // after the list is updated. On error only the indicator is stopped and the list stays as
        // it was.
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoTask_List,
                new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("token", VProfile.tk),
                        new OkHttpClientManager.Param("size", "10"),
                        new OkHttpClientManager.Param("page", page + ""),
                        new OkHttpClientManager.Param("user_id", VProfile.uid + "")
                },
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        updateSRV(flag);
                    }

                    @Override
                    public void onResponse(String response) {
                        showData(response, flag);
                        updateSRV(flag);
                    }
                }
        );
    }

    private void showData(String response, int flag) {
        try {
            // A parse failure or a missing key jumps to the catch below, which only prints the
            // trace. The list is then left unchanged, but updateSRV still runs afterwards.
            JSONObject jsonRoot = JSONObject.fromObject(response);
            KLog.json("任务列表--", jsonRoot.toString());
            String state = jsonRoot.getString("status");

            if (state.equals("200")) {
                // page advances on every 200 reply, including one with no rows.
                page++;
                JSONArray jsonArrayNew = jsonRoot.getJSONArray("data");

                // A refresh replaces the row array and builds a new adapter. With zero rows the
                // list lets go of the old rows and only the empty tip is shown.
                if (flag == 0) {
                    data = jsonArrayNew;

                    if (data.size() > 0) {
                        adapter = new TaskAdapter(this, data);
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
                    if (jsonArrayNew.size() > 0) {
                        // New rows are appended to the array the adapter already holds, so
                        // notifyDataSetChanged below is enough to show them.
                        data.addAll(jsonArrayNew);

                    } else {
                        // The footer is removed before it is added, so the list never holds more
                        // than one copy of it.
                        list.removeFooterView(vFooter);
                        list.addFooterView(vFooter);
                        bload = true;
                    }

                    adapter.notifyDataSetChanged();
                }

            } else {
                // A non-200 status on load-more is treated as the end of the list. On a refresh it
                // only shows the empty tip and keeps any rows already listed.
                if (flag != 0) {
                    // 加载最后提示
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

    private void updateSRV(int flag) {
        // flag chooses which indicator to stop: the pull spinner for a refresh, or the load-more
        // indicator otherwise.
        if (mSwipeRefreshView != null) {
            if (flag == 0) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
            } else {
                mSwipeRefreshView.setLoading(false);
            }
        }
    }

    /**
     * item点击事件
     */
    private final class ItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The end footer is a row past the data; it opens nothing.
            if (position >= data.size()) {
                return;
            }
            // position indexes data directly because no header rows are added to this list.
            JSONObject jsondata = data.getJSONObject(position);

            Intent intent = new Intent(InfoTaskActivity.this, InfoTaskDetailActivity.class);
            intent.putExtra("data", jsondata.toString());
            // Request code 0 is used. onActivityResult below only calls super, so the detail
            // screen's result changes nothing on this screen.
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
