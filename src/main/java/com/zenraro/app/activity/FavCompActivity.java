/*
 * Shows the user's favourite merchants as a list loaded ten rows at a time from a server, with
 * pull-down refresh and pull-up load-more. Both gestures go through info(flag): flag 0 resets the
 * list, page counter and end flag and asks for page 0, while flag 1 asks for the next page.
 * showData parses the reply, advances page on status "200", then either builds a new adapter or
 * appends rows, and adds the end footer when nothing more comes back. updateSRV then stops the
 * spinner that matches the flag. Tapping a row opens the merchant detail, and a result of 201 from
 * it reloads from page 0.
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
import com.zenraro.app.lib.OkHttpClientManager.Param;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/*
 * 功能：我的收藏-商户
 */
public class FavCompActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.srl)
    SwipeRefreshView mSwipeRefreshView;
    @BindView(R.id.list)
    ListView list;

    /**
     * Created only when a first page comes back with rows, and replaced on each later refresh that
     * has rows; it stays null until then.
     */
    private CompAdapter adapter;
    /**
     * Holds the rows the adapter was built with; load-more appends new rows here before calling
     * notifyDataSetChanged.
     */
    private JSONArray data;
    /**
     * Next page number to send, counted from 0; a refresh resets it and each status-200 reply
     * raises it by one.
     */
    private int page = 0;
    /**
     * Inflated once and reused, so removeFooterView can find the same instance that addFooterView
     * added.
     */
    private View vFooter;
    /**
     * Set once a load-more gets an empty page or a non-200 status. While true, pull-up only stops
     * its spinner and sends nothing, until a refresh clears it with the end footer.
     */
    private boolean bload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infocomp);
        ButterKnife.bind(this);

        // initRef runs before info(0) so the listeners are set and the spinner is already showing
        // when the first request goes out.
        initViews();// 初始化控件

        initRef();// 初始化下拉刷新

        info(0);// 获取数据
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("我的收藏");
        tvTip.setVisibility(View.GONE);
        list.setOnItemClickListener(new ItemClickEvent());

        vFooter = View.inflate(this, R.layout.view_footer_nodata, null);
    }

    private void initRef() {
        // 默认圆圈的背景颜色
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 默认圆圈的颜色
        mSwipeRefreshView.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright, R.color.colorPrimaryDark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark, android.R.color.holo_purple);
        // 默认一页数据为10条
        mSwipeRefreshView.setItemCount(10);
        // 测量view的大小
        mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Shows the spinner for the load started in onCreate; updateSRV(0) hides it when that
        // reply or error arrives.
        mSwipeRefreshView.setRefreshing(true);

        initEvent();
    }

    private void initEvent() {
        // 下拉刷新
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                info(0);// 获取数据
            }
        });
        // 上拉加载
        mSwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // While the flag is true, load-more sends nothing until a refresh clears it.
                if (bload) {
                    // 加载到底后阻止
                    mSwipeRefreshView.setLoading(false);
                    return;
                }
                info(1);// 获取数据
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
            default:
                break;
        }
    }

    /* ***********************************数据*************************************** */
    private void info(final int flag) {
        // A refresh clears old rows, restarts at page 0, allows load-more again and drops the end
        // footer, so the list starts as if newly opened.
        if (flag == 0) {
            if (adapter != null) {
                adapter.clear();
            }
            page = 0;
            bload = false;
            list.removeFooterView(vFooter);
        }

        tvTip.setVisibility(View.GONE);

        // The size of 10 matches setItemCount(10) given to the refresh view.
        Param[] paramsInfoUrl = new Param[]{
                new Param("token", VProfile.tk),
                new Param("size", "10"),
                new Param("page", page + ""),
                new Param("uid", VProfile.uid + "")
        };
        OkHttpClientManager.postAsyn(VProfile.URL_Api_UserFav_UID, paramsInfoUrl, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // On a network error only the spinner stops; page and rows are unchanged, so the
                // next attempt asks for the same page.
                updateSRV(flag);
            }

            @Override
            public void onResponse(String response) {
                showData(response, flag);

                // Runs after showData, so the spinner stops even when parsing fails inside
                // showData's catch.
                updateSRV(flag);
            }
        });
    }

    private void showData(String response, int flag) {
        try {
            // A malformed body or a missing "status" or "data" key throws into the catch below,
            // which only prints the trace.
            JSONObject jObject = JSONObject.fromObject(response);
            KLog.json("收藏商户--", jObject.toString());
            if (jObject.getString("status").equals("200")) {
                // Example: the first load sends page=0 and a 200 reply makes page 1, so the next
                // pull-up sends page=1. This also happens when the page comes back empty.
                page++;

                JSONArray jarray = jObject.getJSONArray("data");
                if (flag == 0) {
                    data = jarray;
                    // An empty first page creates no adapter and leaves the tip hidden.
                    if (data.size() > 0) {
                        adapter = new CompAdapter(FavCompActivity.this, data);
                        // 设置分割线样式
                        list.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));
                        list.setDividerHeight(1);
                        list.setFocusable(false);
                        list.setAdapter(adapter);

                        UProfile.setListViewHeightBasedOnChildren(list);// 设置ListView高度
                    }
                } else {
                    if (jarray.size() > 0) {
                        // New rows go on the end of the same array, keeping existing positions
                        // valid for the click handler.
                        data.addAll(jarray);
                    } else {
                        // 如果加载完成则移除Footer
                        list.removeFooterView(vFooter);
                        list.addFooterView(vFooter); // 重新添加
                        bload = true;
                    }
                    // 重新设置Item
                    adapter.notifyDataSetChanged();
                }
            } else {
                // A failed refresh shows the tip text; a failed load-more is treated like the end
                // of the list.
                if (flag == 0) {
                    tvTip.setVisibility(View.VISIBLE);
                } else {
                    // 移除Footer
                    list.removeFooterView(vFooter);
                    list.addFooterView(vFooter); // 重新添加
                    bload = true;

                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSRV(int flag) {
        if (mSwipeRefreshView != null) {
            if (flag == 0) {
                // Refreshing is stopped only if it is still on; load-more always has its loading
                // state cleared.
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
            } else {
                mSwipeRefreshView.setLoading(false);
            }
        }
    }

    /* ***********************************点击事件*************************************** */
    // listview单击监听
    private final class ItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The end footer is a row past the data; it opens nothing.
            if (position >= data.size()) {
                return;
            }
            JSONObject jObject = data.getJSONObject(position);
            Intent intent = new Intent(FavCompActivity.this, CompItemDetailActivity.class);
            // The merchant id is read from the row's "comp_id" and passed as the "compid" extra.
            intent.putExtra("compid", jObject.getString("comp_id"));
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request code counts; only a result code of 201 triggers a full reload.
        if (resultCode == 201) {
            info(0);
        }
    }
}
