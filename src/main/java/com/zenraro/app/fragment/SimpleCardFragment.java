/*
 * Shows one of four server lists, picked by idx 0 to 3, in a ListView with pull-to-refresh and
 * load-more paging of 10 rows per request. Each info method posts a page request, and its callback
 * either replaces the list (flag 0) or appends to it (flag 1). The four methods share the fields
 * page, data, adapter and bload. onCreateView binds the views, switches the refresh indicator on
 * and loads page 0; later loads come from the refresh and load-more listeners. Callbacks return
 * early once onDestroyView has unbound the views, and tapping a row opens a screen chosen by idx
 * with that row's JSON.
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

public class SimpleCardFragment extends Fragment {
    @BindView(R.id.list) ListView list;
    @BindView(R.id.tv_tip) TextView tvTip;
    @BindView(R.id.srl) SwipeRefreshView mSwipeRefreshView;
    /**
     * Set by ButterKnife.bind in onCreateView; unbinding it in onDestroyView sets list, tvTip and
     * mSwipeRefreshView back to null.
     */
    Unbinder unbinder;
    /**
     * Inflated once per view and placed under the list when a load-more finds no more rows or gets
     * a non-200 reply.
     */
    private View vFooter;
    private String mTitle;
    /**
     * Selects which endpoint initData and the listeners call and which screen a row click opens; a
     * value outside 0 to 3 matches no branch in either place.
     */
    private int idx = 0;
    /**
     * Next page number to send. A refresh resets it to 0 and each status-200 reply adds one, so
     * after the first page it is 1 and the next load-more asks for page 1. Errors leave it
     * unchanged, so a retry asks for the same page again.
     */
    private int page = 0;
    /**
     * True once a load-more has returned no rows or a non-200 status; the load-more listener then
     * stops at once until a refresh sets it back to false.
     */
    private boolean bload = false;
    /**
     * The array the adapter displays: a successful first page replaces it, and a load-more appends
     * to it in place so the adapter sees the new rows.
     */
    private JSONArray data;
    /**
     * Built only when a first page returns at least one row, and built again on each such refresh.
     */
    private InfoAdapter adapter;

    /**
     * Title and idx go into fields and the arguments Bundle, which onCreate reads back when the
     * system makes the fragment again.
     */
    public static SimpleCardFragment getInstance(String title, int idx) {
        SimpleCardFragment sf = new SimpleCardFragment();
        sf.mTitle = title;
        sf.idx = idx;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("idx", idx);
        sf.setArguments(args);
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only when the fragment was made without getInstance; mTitle and idx
        // then keep their current field values.
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            idx = getArguments().getInt("idx");
        }
    }

    /**
     * 初始化视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so nothing is attached here; the fragment manager attaches the
        // returned view.
        View v = inflater.inflate(R.layout.fragment_simple_card, null);
        TextView tvTitle = v.findViewById(R.id.card_title_tv);
        // Title and idx are joined as text, so title "Card" with idx 2 reads "Card2".
        tvTitle.setText(mTitle + idx);
        // Binding has to come before initRef and initData, because both use the bound views at
        // once.
        unbinder = ButterKnife.bind(this, v);
        vFooter = View.inflate(getActivity(), R.layout.view_footer_nodata, null);
        // initRef switches the refresh indicator on first, so it shows while the request from
        // initData is pending; the flag-0 callback switches it off.
        initRef();
        initData();
        list.setOnItemClickListener(new ItemClickEvent());
        return v;
    }

    /**
     * 请求数据
     */
    private void initData() {
        // Flag 0 loads the first page, so this initial load takes the same path as a
        // pull-to-refresh.
        if (idx == 0) {
            infoLocal(0);
        } else if (idx == 1) {
            infoEmploy(0);
        } else  if (idx == 2) {
            infoSchool(0);
        } else if (idx == 3) {
            infoHouse(0);
        }
    }

    /**
     * 初始化刷新视图
     */
    private void initRef() {
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright,
            R.color.colorPrimaryDark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark, android.R.color.holo_purple);
        // Ten is the same count as the size parameter that every request sends.
        mSwipeRefreshView.setItemCount(10);
        mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Cleared only by the flag-0 callback, on success, bad status, exception or error alike.
        mSwipeRefreshView.setRefreshing(true);
        initEvent();
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // A pull reloads the current list from page 0, using the same branch as initData.
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {//刷新
            @Override
            public void onRefresh() {
                if (idx == 0) {
                    infoLocal(0);
                } else if (idx == 1) {
                    infoEmploy(0);
                } else  if (idx == 2) {
                    infoSchool(0);
                } else if (idx == 3) {
                    infoHouse(0);
                }
            }
        });

        mSwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {//加载更多
            @Override
            public void onLoadMore() {
                // Once the end is reached no request is sent, so no callback will clear the
                // loading indicator; it is cleared here instead.
                if (bload) {
                    mSwipeRefreshView.setLoading(false);
                    return;
                }
                // Flag 1 asks for the page after the ones already shown, using the page counter as
                // it stands.
                if (idx == 0) {
                    infoLocal(1);
                } else if (idx == 1) {
                    infoEmploy(1);
                } else  if (idx == 2) {
                    infoSchool(1);
                } else if (idx == 3) {
                    infoHouse(1);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound views are null, and the pending callbacks test
        // mSwipeRefreshView before touching any view.
        unbinder.unbind();
    }

    /**
     * 获取本地信息
     * @param flag
     */
    private void infoLocal(final int flag) {
        // A refresh empties the shown array and clears bload before the request, so the old rows
        // vanish at once and load-more works again.
        if (flag == 0) {
            page = 0;
            if (data != null) {
                data.clear();
            }
            // The list's adapter shows that same array, so it is told the array is now empty.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            bload = false;
        }
        // Hidden while loading; shown again only when a first page is empty, fails or cannot be
        // parsed.
        tvTip.setVisibility(View.GONE);
        // Three parameters: the token, the page size 10 and the page counter as text.
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[3];
        param[0] = new OkHttpClientManager.Param("token", VProfile.tk);
        param[1] = new OkHttpClientManager.Param("size", "10");
        param[2] = new OkHttpClientManager.Param("page", page + "");
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoLocal_List, param, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                KLog.e("\u65b0\u95fb--", "--Error--" + e.getMessage());
                // Callbacks can arrive after onDestroyView, when unbind has already set the bound
                // views to null.
                if (null == mSwipeRefreshView) {
                    return;
                }
                // An error leaves page, data and bload as they were, so the next pull or scroll
                // repeats the same request; only the indicator for this kind of load is cleared.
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
                // Callbacks can arrive after onDestroyView, when unbind has already set the bound
                // views to null.
                if (null == mSwipeRefreshView) {
                    return;
                }
                try {
                    // A parse failure or a missing status key or data array throws here and lands
                    // in the catch below.
                    JSONObject dataJson = JSONObject.fromObject(response);
                    KLog.json("\u65b0\u95fb--", dataJson.toString());
                    // Status is compared as text against "200", not as a number.
                    if (dataJson.getString("status").equals("200")) {
                        // Counted before the rows are used, so page equals the number of
                        // successful replies since the last refresh.
                        page++;
                        JSONArray items = dataJson.getJSONArray("data");
                        if (flag == 0) {
                            // A refresh takes the reply's array itself, and the adapter built on
                            // it shares that object, which is what lets later appends show up.
                            data = items;
                            if (data.size() > 0) {
                                adapter = new InfoAdapter(getActivity(), data, 0);
                                list.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));
                                list.setDividerHeight(1);
                                list.setAdapter(adapter);
                            } else {
                                // The adapter from an earlier refresh, if any, still holds the
                                // cleared old array, so the list stays empty under the tip.
                                tvTip.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (items.size() > 0) {
                                // Appended into the same array object the adapter holds, followed
                                // by notifyDataSetChanged.
                                data.addAll(items);
                            } else {
                                // Removing first keeps a single footer when the end is reached
                                // more than once.
                                list.removeFooterView(vFooter);
                                list.addFooterView(vFooter);
                                bload = true;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-200 reply counts as no data on a first page and as the end of the
                        // list on a load-more.
                        if (flag == 0) {
                            tvTip.setVisibility(View.VISIBLE);
                        } else {
                            list.removeFooterView(vFooter);
                            list.addFooterView(vFooter);
                            adapter.notifyDataSetChanged();
                            bload = true;
                        }
                    }
                } catch (Exception e) {
                    // For a load-more bload stays false, so the next scroll retries the same page.
                    e.printStackTrace();
                    if (flag == 0) {
                        tvTip.setVisibility(View.VISIBLE);
                    }
                }
                // Runs after success, bad status and exception alike, so a reply always ends the
                // indicator for its kind of load.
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

    /**
     * 获取招聘信息
     * @param flag
     */
    private void infoEmploy(final int flag) {
        // Same reset as in infoLocal: the array is emptied in place, the adapter is told, and page
        // and bload start over.
        if (flag == 0) {
            page = 0;
            if (data != null) {
                data.clear();
            }
            // The list's adapter shows that same array, so it is told the array is now empty.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            bload = false;
        }
        tvTip.setVisibility(View.GONE);
        // Five parameters: the three that infoLocal sends plus user_id "-1" and status "1", fixed
        // for every call.
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[5];
        param[0] = new OkHttpClientManager.Param("token", VProfile.tk);
        param[1] = new OkHttpClientManager.Param("user_id", "-1");
        param[2] = new OkHttpClientManager.Param("status", "1");
        param[3] = new OkHttpClientManager.Param("size", "10");
        param[4] = new OkHttpClientManager.Param("page", page + "");
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoEmploy_List, param, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                KLog.e("\u62db\u8058\u4fe1\u606f--", "--Error--" + e.getMessage());
                // Callbacks can arrive after onDestroyView, when unbind has already set the bound
                // views to null.
                if (null == mSwipeRefreshView) {
                    return;
                }
                // As in infoLocal, an error changes no paging state and only clears the indicator.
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
                // Callbacks can arrive after onDestroyView, when unbind has already set the bound
                // views to null.
                if (null == mSwipeRefreshView) {
                    return;
                }
                // The reply is handled as in infoLocal: replace on flag 0, append or mark the end
                // on flag 1.
                try {
                    JSONObject dataJson = JSONObject.fromObject(response);
                    KLog.json("\u62db\u8058\u4fe1\u606f--", dataJson.toString());
                    // Only a status-200 reply moves page forward.
                    if (dataJson.getString("status").equals("200")) {
                        page++;
                        JSONArray items = dataJson.getJSONArray("data");
                        if (flag == 0) {
                            data = items;
                            if (data.size() > 0) {
                                adapter = new InfoAdapter(getActivity(), data, 0);
                                list.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));
                                list.setDividerHeight(1);
                                list.setAdapter(adapter);
                            } else {
                                tvTip.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (items.size() > 0) {
                                data.addAll(items);
                            } else {
                                // The footer is removed and added again so that only one copy
                                // stays under the list.
                                list.removeFooterView(vFooter);
                                list.addFooterView(vFooter);
                                bload = true;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (flag == 0) {
                            tvTip.setVisibility(View.VISIBLE);
                        } else {
                            list.removeFooterView(vFooter);
                            list.addFooterView(vFooter);
                            adapter.notifyDataSetChanged();
                            bload = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (flag == 0) {
                        tvTip.setVisibility(View.VISIBLE);
                    }
                }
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

    /**
     * 获取招生信息
     * @param flag
     */
    private void infoSchool(final int flag) {
        // A refresh clears the old rows and bload before the new request goes out.
        if (flag == 0) {
            page = 0;
            if (data != null) {
                data.clear();
            }
            // The list's adapter shows that same array, so it is told the array is now empty.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            bload = false;
        }
        tvTip.setVisibility(View.GONE);
        // Same five parameters as infoEmploy; only the endpoint differs.
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[5];
        param[0] = new OkHttpClientManager.Param("token", VProfile.tk);
        param[1] = new OkHttpClientManager.Param("user_id", "-1");
        param[2] = new OkHttpClientManager.Param("status", "1");
        param[3] = new OkHttpClientManager.Param("size", "10");
        param[4] = new OkHttpClientManager.Param("page", page + "");
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoSchool_List, param, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                KLog.e("\u62db\u751f\u4fe1\u606f--", "--Error--" + e.getMessage());
                // Callbacks can arrive after onDestroyView, when unbind has already set the bound
                // views to null.
                if (null == mSwipeRefreshView) {
                    return;
                }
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
                // Callbacks can arrive after onDestroyView, when unbind has already set the bound
                // views to null.
                if (null == mSwipeRefreshView) {
                    return;
                }
                // The reply is handled as in infoLocal, with the same split between flag 0 and
                // flag 1.
                try {
                    JSONObject dataJson = JSONObject.fromObject(response);
                    KLog.json("\u62db\u751f\u4fe1\u606f--", dataJson.toString());
                    if (dataJson.getString("status").equals("200")) {
                        page++;
                        JSONArray items = dataJson.getJSONArray("data");
                        if (flag == 0) {
                            data = items;
                            if (data.size() > 0) {
                                adapter = new InfoAdapter(getActivity(), data, 0);
                                list.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));
                                list.setDividerHeight(1);
                                list.setAdapter(adapter);
                            } else {
                                tvTip.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (items.size() > 0) {
                                data.addAll(items);
                            } else {
                                list.removeFooterView(vFooter);
                                list.addFooterView(vFooter);
                                bload = true;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (flag == 0) {
                            tvTip.setVisibility(View.VISIBLE);
                        } else {
                            list.removeFooterView(vFooter);
                            list.addFooterView(vFooter);
                            // The adapter is told even though no rows changed, so the list redraws
                            // with the footer.
                            adapter.notifyDataSetChanged();
                            bload = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (flag == 0) {
                        tvTip.setVisibility(View.VISIBLE);
                    }
                }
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

    /**
     * 获取租房信息
     * @param flag
     */
    private void infoHouse(final int flag) {
        // A refresh clears the old rows and bload before the new request goes out.
        if (flag == 0) {
            page = 0;
            if (data != null) {
                data.clear();
            }
            // The list's adapter shows that same array, so it is told the array is now empty.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            bload = false;
        }
        tvTip.setVisibility(View.GONE);
        // Same five parameters as infoEmploy and infoSchool; only the endpoint differs.
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[5];
        param[0] = new OkHttpClientManager.Param("token", VProfile.tk);
        param[1] = new OkHttpClientManager.Param("user_id", "-1");
        param[2] = new OkHttpClientManager.Param("status", "1");
        param[3] = new OkHttpClientManager.Param("size", "10");
        param[4] = new OkHttpClientManager.Param("page", page + "");
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoHouse_List, param, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                KLog.e("\u79df\u623f--", "--Error--" + e.getMessage());
                // Callbacks can arrive after onDestroyView, when unbind has already set the bound
                // views to null.
                if (null == mSwipeRefreshView) {
                    return;
                }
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
                // Callbacks can arrive after onDestroyView, when unbind has already set the bound
                // views to null.
                if (null == mSwipeRefreshView) {
                    return;
                }
                // The reply is handled as in infoLocal; a failed load-more leaves page unchanged
                // for a retry.
                try {
                    JSONObject dataJson = JSONObject.fromObject(response);
                    KLog.json("\u79df\u623f--", dataJson.toString());
                    if (dataJson.getString("status").equals("200")) {
                        page++;
                        JSONArray items = dataJson.getJSONArray("data");
                        if (flag == 0) {
                            data = items;
                            if (data.size() > 0) {
                                adapter = new InfoAdapter(getActivity(), data, 0);
                                list.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));
                                list.setDividerHeight(1);
                                list.setAdapter(adapter);
                            } else {
                                tvTip.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (items.size() > 0) {
                                data.addAll(items);
                            } else {
                                list.removeFooterView(vFooter);
                                list.addFooterView(vFooter);
                                bload = true;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (flag == 0) {
                            tvTip.setVisibility(View.VISIBLE);
                        } else {
                            list.removeFooterView(vFooter);
                            list.addFooterView(vFooter);
                            adapter.notifyDataSetChanged();
                            bload = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (flag == 0) {
                        tvTip.setVisibility(View.VISIBLE);
                    }
                }
                // Whatever the outcome above, the indicator for this kind of load is switched off.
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

    /* 列表子项点击事件 */
    private final class ItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int p, long id) {
            // 点击底部"无更多数据"视图时不处理
            if (data == null || p >= data.size()) {
                return;
            }
            // Positions count from the first data row, since the list gets only a footer and no
            // header.
            JSONObject model = data.getJSONObject(p);
            Intent i = new Intent();
            // idx 0 opens a web page from the row's loc_url and loc_title; 1 to 3 pass the whole
            // row as a JSON string under "data".
            if (idx == 0) {
                i.setClass(getActivity(), OpenWebActivity.class);
                i.putExtra("url", model.getString("loc_url"));
                i.putExtra("title", model.getString("loc_title"));
                startActivity(i);
            } else if (idx == 1) {
                i.setClass(getActivity(), InfoEmployShowActivity.class);
                i.putExtra("data", model.toString());
                startActivity(i);
            } else if (idx == 2) {
                i.setClass(getActivity(), InfoSchoolShowActivity.class);
                i.putExtra("data", model.toString());
                startActivity(i);
            } else if (idx == 3 ) {
                i.setClass(getActivity(), InfoHouseShowActivity.class);
                i.putExtra("data", model.toString());
                startActivity(i);
            }
        }
    }
}
