/*
 * Shows a paged grid of goods fetched from the server, with pull-down refresh and pull-up
 * load-more. onCreateView binds the views, sets up the refresh widget and asks for page 0.
 * goods(0) restarts the list and goods(1) appends the next page; both post the token, status "1",
 * size "10" and the current page. The request callbacks and the two listeners share data, adapter,
 * page and bload: data is the array the adapter shows, page counts successful responses, and bload
 * stops further load-more requests. Tapping a cell opens the detail screen with that item's JSON.
 */
package com.zenraro.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.zenraro.app.R;
import com.zenraro.app.activity.GoodsDetailActivity;
import com.zenraro.app.adapter.GoodsAdapter;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class MallFragment extends Fragment implements View.OnClickListener {
    View v;
    Unbinder unbinder;
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.gv_list)
    GridView gvList;
    @BindView(R.id.srl)
    SwipeRefreshView mSwipeRefreshView;
    @BindView(R.id.sv)
    ScrollView sv;
    /**
     * Items on screen. A refresh replaces it with the response array, and load-more appends to
     * that same array, so a grid position indexes straight into it.
     */
    private JSONArray data;
    private GoodsAdapter adapter;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Page number sent with the next request. A refresh resets it to 0 and each "200" response
     * adds one, so after a refresh and one load-more the next request sends page "2".
     */
    private int page = 0;
    /**
     * Load-more sends no request while this is true. A refresh resets it to false; an empty or
     * non-"200" load-more response sets it true.
     */
    private boolean bload = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_mall, container, false);
        // Binding must come before initViews and initRef, because both use the bound fields.
        unbinder = ButterKnife.bind(this, v);
        initViews();
        // initRef turns the spinner on before initData starts the first request, and that
        // request's callback turns it off again.
        initRef();
        //获取商品信息
        initData();
        return v;
    }

    private void initViews() {
        // Clicks are read from data by position, so the listener only works once a refresh has
        // filled data.
        gvList.setOnItemClickListener(new ItemClickEvent());
    }

    // 商品相关代码==================================
    // 获取商品信息
    private void initData() {
        goods(0);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView. A second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * 商品列表
     */
    private void goods(final int flag) {
        // A flag of 0 means refresh: start again at page 0 and replace the list. Any other value
        // means load-more: append to data.
        if (flag == 0) {
            page = 0;
            //刷新下拉加载处理
            if (data != null)
                data.clear();
            // The grid's adapter shows that same array, so it is told the array is now empty.
            if (adapter != null)
                adapter.notifyDataSetChanged();
            bload = false;
        }
        // The "empty" tip is hidden for every request. Only a refresh that fails or returns
        // nothing shows it again.
        tvTip.setVisibility(View.GONE);
        // page is read while the request is built, so the value sent is the count of earlier "200"
        // responses since the last refresh.
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoGoods_List, //
                new OkHttpClientManager.Param[]{new OkHttpClientManager.Param("token", VProfile.tk), new OkHttpClientManager.Param("status", "1"), new OkHttpClientManager.Param("size", "10"), new OkHttpClientManager.Param("page", page + "")}, //
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Only the indicator is reset here. page, data and bload stay as they
                        // were, so the next pull asks for the same page again.
                        KLog.e("商品列表--", "--Error--" + e.getMessage());
                        // Callbacks can arrive after onDestroyView, when unbind has already set
                        // the bound views to null.
                        if (null == mSwipeRefreshView) {
                            return;
                        }
                        //刷新下拉加载处理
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
                        // Callbacks can arrive after onDestroyView, when unbind has already set
                        // the bound views to null.
                        if (null == mSwipeRefreshView) {
                            return;
                        }
                        try {
                            // A response that is not a JSON object, or lacks the keys read below,
                            // ends in the catch. There, a refresh shows the tip.
                            JSONObject jsb = JSONObject.fromObject(response);
                            KLog.json("商品列表--", jsb.toString());
                            if (jsb.getString("status").equals("200")) {
                                // This runs for every "200" response, even one with an empty data
                                // array.
                                page++;
                                JSONArray items = jsb.getJSONArray("data");
                                if (flag == 0) {
                                    // On a refresh the new array replaces data and gets a new
                                    // adapter. If it is empty, the old adapter stays and still
                                    // points at the array cleared before the request, so the grid
                                    // stays empty while the tip shows.
                                    data = items;
                                    if (data.size() > 0) {
                                        adapter = new GoodsAdapter(getActivity(), data);
                                        gvList.setAdapter(adapter);
                                    } else {
                                        tvTip.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // An empty page on load-more sets bload, which ends paging
                                    // until the next refresh.
                                    if (items.size() > 0) {
                                        data.addAll(items);
                                    } else {
                                        // 如果为空
                                        bload = true;
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // If status is not "200", a refresh shows the tip, and a load-more
                                // blocks further load-more the same way an empty page does.
                                if (flag == 0)
                                    tvTip.setVisibility(View.VISIBLE);
                                else {
                                    adapter.notifyDataSetChanged();
                                    bload = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (flag == 0)
                                tvTip.setVisibility(View.VISIBLE);
                        }
                        //刷新下拉加载处理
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

    private final class ItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter was built on data and load-more appends to that array, so the clicked
            // position is the index into data.
            JSONObject jsb = data.getJSONObject(position);
            KLog.d(jsb.toString());
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            // The detail screen gets the whole item as a JSON string under the key "data".
            intent.putExtra("data", jsb.toString());
            startActivity(intent);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示提示的内容
     */
    public void toast(final String txt) {
        // Nothing is shown once the fragment is detached. Otherwise the toast is posted to the UI
        // thread, so this can be called from any thread, and any exception while showing it is
        // swallowed.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(getActivity(), txt, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.d("onHideenChanged");
        if (!hidden) {
            // Each time the fragment becomes visible again, the scroll view jumps back to the top.
            sv.scrollTo(0, 0);
            sv.smoothScrollTo(0, 0);
        }
    }

    /**
     * 下拉加载的初始化
     */
    private void initRef() {
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.colorAccent,//
                android.R.color.holo_blue_bright, //
                R.color.colorPrimaryDark, //
                android.R.color.holo_orange_dark, //
                android.R.color.holo_red_dark, //
                android.R.color.holo_purple);// 设置刷新圈的显示颜色 资源id

        mSwipeRefreshView.setItemCount(9);
        mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // 首次进入刷新
        mSwipeRefreshView.setRefreshing(true);
        // 设置下拉刷新事件监听
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off before the new request starts. goods(0) checks
                // isRefreshing before clearing it, so it does not clear it twice.
                mSwipeRefreshView.setRefreshing(false);
                goods(0);
            }
        });

        // 设置上拉加载监听
        mSwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Once bload is true, the loading indicator is dropped and no request is made.
                if (bload) {
                    mSwipeRefreshView.setLoading(false);
                    return;
                }
                // Only reached while bload is false. The indicator is turned off in the callback.
                goods(1);
            }
        });

    }

}
