/*
 * Shows one of four paged lists of info items fetched by POST, with pull-to-refresh and load-more
 * at the bottom. getInstance stores the title and feed index, onCreateView binds the views, sets
 * up the refresh widget and loads the first page, and the feed method for idx posts the current
 * page number. Its callback hands the reply to showData, which fills or extends data and advances
 * page, then to updateSRV, which stops the matching indicator. data, adapter, page and bload are
 * shared across these calls, and a refresh resets all of them before asking for page 0. Clicking a
 * row opens a detail screen chosen by idx.
 */
package com.zenraro.app.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.zenraro.app.R;
import com.zenraro.app.activity.InfoEmployShowActivity;
import com.zenraro.app.activity.InfoHouseShowActivity;
import com.zenraro.app.activity.InfoSchoolShowActivity;
import com.zenraro.app.activity.OpenWebActivity;
import com.zenraro.app.adapter.InfoAdapter;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 滑动Tab
 */
public class TabFragment extends Fragment {
    // 标题
    private String mTitle;
    /**
     * Shows data through adapter; vFooter is added below it once no more pages are to be loaded.
     */
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.srl)
    SwipeRefreshView mSwipeRefreshView;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Null until the first successful reply; a first page replaces it, and later pages are
     * appended into the same array the adapter displays.
     */
    private JSONArray data;
    private InfoAdapter adapter;
    /**
     * Footer view shown at the end of the list; it is always removed before being added, so at
     * most one copy is attached.
     */
    private View vFooter;
    /**
     * Next page number to request: 0 after a refresh, advanced only when a reply has status "200".
     * Example: refresh asks for page 0, success makes it 1, the next load-more asks for page 1.
     */
    private int page = 0;
    /**
     * True once an empty load-more page or a non-200 load-more reply has been seen; it blocks
     * load-more until a refresh clears it.
     */
    private boolean bload = false;
    // Tab标签
    private int idx;

    /**
     * Title and index are kept in fields and the arguments Bundle, which onCreate reads back when
     * the system makes the fragment again. idx picks the feed: 0 infoLocal, 1 infoEmploy, 2
     * infoSchool, 3 infoHouse. Any other value loads nothing, and clicks on it do nothing.
     */
    public static TabFragment getInstance(String title, int index) {
        TabFragment fragment = new TabFragment();
        fragment.mTitle = title;
        fragment.idx = index;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("idx", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only for a fragment made without getInstance, which then keeps a null
        // title and idx 0.
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            idx = getArguments().getInt("idx");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_card, null);

        TextView tvTitle = view.findViewById(R.id.card_title_tv);
        // The card title is the title followed by the index, so "News" with index 2 reads "News2".
        tvTitle.setText(mTitle + idx);
        // Binding must come before initRef and initData, which use mSwipeRefreshView, list and
        // tvTip; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        vFooter = View.inflate(getActivity(), R.layout.view_footer_nodata, null);

        // initRef turns the spinner on and sets listeners before the first request, whose
        // completion turns it off through updateSRV(0).
        initRef();
        initData();
        list.setOnItemClickListener(new ItemClickEvent());
        return view;
    }

    /**
     * Loads the first page of the feed for idx with flag 0; onRefresh uses the same dispatch.
     */
    private void initData() {
        if (idx == 0) {
            infoLocal(0);
        } else if (idx == 1) {
            infoEmploy(0);
        } else if (idx == 2) {
            infoSchool(0);
        } else if (idx == 3) {
            infoHouse(0);
        }
    }

    /**
     * 初始化刷新组件
     */
    private void initRef() {

        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.colorAccent,
                android.R.color.holo_blue_bright,
                R.color.colorPrimaryDark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark,
                android.R.color.holo_purple);

        // 设置item数量，这样就知道在位置X做加载
        mSwipeRefreshView.setItemCount(10);

        mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The spinner shows while the first page loads.
        mSwipeRefreshView.setRefreshing(true);
        initEvent();
    }

    private void initEvent() {

        // 刷新操作
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads from page 0 with flag 0, which empties the list first.
                if (idx == 0) {
                    infoLocal(0);
                } else if (idx == 1) {
                    infoEmploy(0);
                } else if (idx == 2) {
                    infoSchool(0);
                } else if (idx == 3) {
                    infoHouse(0);
                }
            }
        });

        mSwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // End of data reached: only the loading indicator is cleared and no request is
                // sent.
                if (bload) {
                    mSwipeRefreshView.setLoading(false);
                    return;
                }
                // Flag 1 asks for the current page and appends its items.
                if (idx == 0) {
                    infoLocal(1);
                } else if (idx == 1) {
                    infoEmploy(1);
                } else if (idx == 2) {
                    infoSchool(1);
                } else if (idx == 3) {
                    infoHouse(1);
                }
            }
        });
    }

    /**
     * After unbind the view fields are null; updateSRV checks mSwipeRefreshView for that before
     * touching it.
     */
    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears list, mSwipeRefreshView and tvTip; a second call throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * 分类信息
     */
    private void infoLocal(final int flag) {
        // Flag 0 restarts the feed: page back to 0, rows emptied, and bload and the footer cleared
        // so load-more works again.
        if (flag == 0) {
            page = 0;
            if (null != data)
                data.clear();
            // The list's adapter shows that same array, so it is told the array is now empty.
            if (null != adapter)
                adapter.notifyDataSetChanged();
            bload = false;
            list.removeFooterView(vFooter);
        }
        // Hidden at each request; showData shows it again when a first page is empty or fails.
        tvTip.setVisibility(View.GONE);
        // Sends token, a page size of 10 and the page number; both callbacks end with
        // updateSRV(flag) so the indicator that started this request stops.
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoLocal_List, new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", VProfile.tk),
                new OkHttpClientManager.Param("size", "10"),
                new OkHttpClientManager.Param("page", "" + page)}, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                KLog.e("新闻--", "--Error--" + e.getMessage());
                // On error data and page stay as they were, so the next load-more asks for the
                // same page again.
                updateSRV(flag);
            }

            @Override
            public void onResponse(String response) {
                showData(response, flag, "新闻--");
                updateSRV(flag);
            }
        });
    }

    /**
     * 信息分类-招聘
     */
    private void infoEmploy(final int flag) {
        if (flag == 0) {
            page = 0;
            if (null != data)
                data.clear();
            // The list's adapter shows that same array, so it is told the array is now empty.
            if (null != adapter)
                adapter.notifyDataSetChanged();
            bload = false;
            list.removeFooterView(vFooter);
        }
        tvTip.setVisibility(View.GONE);
        // Same flow as infoLocal with another URL and log tag, plus fixed user_id "-1" and status
        // "1" parameters.
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoEmploy_List, new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", VProfile.tk),
                new OkHttpClientManager.Param("user_id", "-1"),
                new OkHttpClientManager.Param("status", "1"),
                new OkHttpClientManager.Param("size", "10"),
                new OkHttpClientManager.Param("page", "" + page)}, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                KLog.e("招聘信息--", "--Error--" + e.getMessage());
                updateSRV(flag);
            }

            @Override
            public void onResponse(String response) {
                showData(response, flag, "招聘信息--");
                updateSRV(flag);
            }
        });
    }

    /**
     * 信息分类-招生
     */
    private void infoSchool(final int flag) {
        if (flag == 0) {
            page = 0;
            if (null != data)
                data.clear();
            // The list's adapter shows that same array, so it is told the array is now empty.
            if (null != adapter)
                adapter.notifyDataSetChanged();
            bload = false;
            list.removeFooterView(vFooter);
        }
        tvTip.setVisibility(View.GONE);
        // Same flow as infoEmploy with its own URL and log tag.
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoSchool_List, new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", VProfile.tk),
                new OkHttpClientManager.Param("user_id", "-1"),
                new OkHttpClientManager.Param("status", "1"),
                new OkHttpClientManager.Param("size", "10"),
                new OkHttpClientManager.Param("page", "" + page)}, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                KLog.e("招生信息--", "--Error--" + e.getMessage());
                updateSRV(flag);
            }

            @Override
            public void onResponse(String response) {
                showData(response, flag, "招生信息--");
                updateSRV(flag);
            }
        });
    }

    /**
     * 信息分类-租房
     */
    private void infoHouse(final int flag) {
        if (flag == 0) {
            page = 0;
            if (null != data)
                data.clear();
            // The list's adapter shows that same array, so it is told the array is now empty.
            if (null != adapter)
                adapter.notifyDataSetChanged();
            bload = false;
            list.removeFooterView(vFooter);
        }
        tvTip.setVisibility(View.GONE);
        // Same flow as infoEmploy with its own URL and log tag.
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoHouse_List, new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", VProfile.tk),
                new OkHttpClientManager.Param("user_id", "-1"),
                new OkHttpClientManager.Param("status", "1"),
                new OkHttpClientManager.Param("size", "10"),
                new OkHttpClientManager.Param("page", "" + page)}, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                KLog.e("租房信息--", "--Error--" + e.getMessage());
                updateSRV(flag);
            }

            @Override
            public void onResponse(String response) {
                showData(response, flag, "租房信息--");
                updateSRV(flag);
            }
        });
    }

    /**
     * 显示响应数据
     *
     * @param response 响应内容
     * @param flag     0-初始化或刷新 1-加载更多
     * @param tag      日志Tag
     */
    private void showData(String response, int flag, String tag) {
        try {
            // Invalid JSON or a missing key throws here or below and lands in the catch block.
            JSONObject jo = JSONObject.fromObject(response);
            KLog.json(tag, jo.toString());
            if (jo.getString("status").equals("200")) {// 获取成功
                // Page advances only on success; a failed or unparsable reply leaves it, so that
                // page is requested again.
                page++;
                JSONArray items = jo.getJSONArray("data");
                if (flag == 0) {
                    // A first page replaces data, and a new adapter is built on it because the old
                    // one still holds the previous array. Example: a refresh returning 10 items
                    // gives 10 rows and page 1.
                    data = items;
                    if (data.size() > 0) {
                        adapter = new InfoAdapter(getActivity(), data, 0);
                        this.list.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));
                        this.list.setDividerHeight(1);
                        this.list.setAdapter(adapter);
                    } else {
                        // An empty first page shows the tip and leaves the old adapter on its
                        // emptied array.
                        tvTip.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (items.size() > 0) {
                        // Appended into the array the adapter holds. Example: 10 rows plus a
                        // 10-item page 1 gives 20 rows and page 2.
                        data.addAll(items);
                    } else {
                        // Empty page means the end: the footer is re-attached once and bload stops
                        // further load-more until a refresh.
                        this.list.removeFooterView(vFooter);
                        this.list.addFooterView(vFooter);
                        bload = true;
                    }
                    adapter.notifyDataSetChanged();
                }
            } else if (flag == 0 && null != tvTip) {
                // A non-200 first page shows the tip and leaves the list empty.
                tvTip.setVisibility(View.VISIBLE);
            } else if (flag != 0 || null == tvTip) {
                // A non-200 load-more reply is treated like the end of data: footer shown and
                // load-more blocked.
                this.list.removeFooterView(vFooter);
                this.list.addFooterView(vFooter);
                adapter.notifyDataSetChanged();
                bload = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // For load-more a parse failure changes nothing, so the next load-more retries the
            // same page.
            if (flag == 0 && null != tvTip) {
                tvTip.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更新刷新控件状态
     *
     * @param flag 0-初始化或刷新 1-加载更多
     */
    private void updateSRV(int flag) {
        // Null after onDestroyView, so a late reply changes no indicator here.
        if (null != mSwipeRefreshView) {
            if (flag == 0) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
            } else {
                // Flag 1 only ever ends the load-more indicator.
                mSwipeRefreshView.setLoading(false);
            }
        }
    }

    /**
     * 项点击监听
     */
    private final class ItemClickEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The end footer is a row past the data; it opens nothing.
            if (position >= data.size()) {
                return;
            }
            // Rows map one to one onto data by position.
            JSONObject jo = data.getJSONObject(position);
            Intent intent = new Intent();
            if (idx == 0) {
                // Feed 0 opens its web page using the item's loc_url and loc_title.
                intent.setClass(getActivity(), OpenWebActivity.class);
                intent.putExtra("url", jo.getString("loc_url"));
                intent.putExtra("title", jo.getString("loc_title"));
                startActivity(intent);
            } else if (idx == 1) {
                intent.setClass(getActivity(), InfoEmployShowActivity.class);
                // Feeds 1 to 3 pass the whole item as a JSON string under "data".
                intent.putExtra("data", jo.toString());
                startActivity(intent);
            } else if (idx == 2) {
                intent.setClass(getActivity(), InfoSchoolShowActivity.class);
                intent.putExtra("data", jo.toString());
                startActivity(intent);
            } else if (idx == 3) {
                intent.setClass(getActivity(), InfoHouseShowActivity.class);
                intent.putExtra("data", jo.toString());
                startActivity(intent);
            }
        }
    }
}
