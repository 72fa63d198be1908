/*
 * Shows a paged grid of gifts fetched from the server, with pull-to-refresh, load-more at the
 * bottom, and the signed-in user's score count. onCreateView binds views, wires listeners, sets up
 * the refresh view with its spinner running, then fetches the score (only when VProfile.uid is not
 * -1) and the first page. The fields page, data and bload hold paging state shared between the
 * async callbacks and the refresh and load-more listeners. Clicks open login, task, record or
 * detail screens, and a result code of 200 from any of them reloads score and list.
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
import com.zenraro.app.activity.GiftDetailActivity;
import com.zenraro.app.activity.GiftExchangeListActivity;
import com.zenraro.app.activity.InfoTaskActivity;
import com.zenraro.app.activity.LoginActivity;
import com.zenraro.app.adapter.GiftAdapter;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class GiftFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;

    @BindView(R.id.gv_list)
    GridView gvList;

    @BindView(R.id.srl)
    SwipeRefreshView mSwipeRefreshView;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * The items currently shown; after a first-page load it is the response array itself, and
     * later pages are appended to it in place.
     */
    private JSONArray data;
    /**
     * Page number sent with the next request; it advances only after a status 200 response, so a
     * failed or rejected load-more asks for the same page again.
     */
    private int page = 0;
    private boolean bload = false;
    View view;
    @BindView(R.id.tv_have_score)
    TextView tvHaveScore;
    Unbinder unbinder;
    @BindView(R.id.tv_need_morescore)
    TextView tvNeedMorescore;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    private GiftAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gift, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Views must be bound before initViews and initRef touch them, and initRef starts the
        // spinner that the first gift(0) callback then stops.
        initViews();
        initRef();
        initData();
        return view;
    }

    private void initViews() {
        //Event
        gvList.setOnItemClickListener(new ItemClickEvent());

        tvNeedMorescore.setOnClickListener(this);
        tvRecord.setOnClickListener(this);
        tvTip.setVisibility(View.GONE);
        tvHaveScore.setOnClickListener(this);

    }

    /**
     * A uid of -1 is treated throughout as not signed in, so the score request is skipped, but the
     * gift list still loads from page 0.
     */
    private void initData() {
        //统计积分
        if (VProfile.uid != -1)
            countScore();
        //加载数据
        gift(0);
    }

    private void initRef() {

        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright,
                R.color.colorPrimaryDark, android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark, android.R.color.holo_purple);
        mSwipeRefreshView.setItemCount(9);
        mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mSwipeRefreshView.setRefreshing(true);
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The spinner is hidden at once, so the isRefreshing check in gift's callbacks
                // later finds it off and leaves it alone; the reload restarts from page 0.
                mSwipeRefreshView.setRefreshing(false);
                gift(0);
            }
        });

        mSwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Load-more stops once bload is true. gift(0) resets it to false, and a flag-1
                // response that is empty or not status 200 sets it to true.
                if (bload) {
                    mSwipeRefreshView.setLoading(false);
                } else {
                    gift(1);
                }
            }
        });
    }

    /**
     * All three labels need a signed-in user: with uid -1 they open LoginActivity for request code
     * 0, whose result lands in onActivityResult; otherwise the score labels open InfoTaskActivity
     * and the record label opens GiftExchangeListActivity, neither for a result.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_have_score:
                if (VProfile.uid == -1) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    intent.setClass(getActivity(), InfoTaskActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_need_morescore:
                if (VProfile.uid == -1) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    intent.setClass(getActivity(), InfoTaskActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_record:
                if (VProfile.uid == -1) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    intent.setClass(getActivity(), GiftExchangeListActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Opens the detail screen for the tapped item, passing the item's JSON text and whatever the
     * score label shows at that moment, which is the counted score only if countScore has already
     * answered; position indexes data directly.
     */
    private final class ItemClickEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            pos = position;
            JSONObject obj = data.getJSONObject(position);
            KLog.d(obj.toString());
            Intent intent = new Intent(getActivity(), GiftDetailActivity.class);
            intent.putExtra("data", obj.toString());
            intent.putExtra("score", tvHaveScore.getText().toString());
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /*
     * flag = 0 从第一页重新加载  flag = 1 加载下一页
     */
    private void gift(final int flag) {
        // Restarting empties the existing array in place and notifies the adapter before the
        // request, because an empty first page below builds no new adapter, so the old one must
        // already show nothing.
        if (flag == 0) {
            page = 0;
            if (data != null) {
                data.clear();
            }
            // The grid's adapter shows that same array, so it is told the array is now empty.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            bload = false;
        }

        tvTip.setVisibility(View.GONE);

        // Requests one page of ten items with status 1; for example the first load sends page 0, a
        // success moves page to 1, and the next load-more sends page 1.
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoGift_List,
                new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("token", VProfile.tk),
                        new OkHttpClientManager.Param("status", "1"),
                        new OkHttpClientManager.Param("size", "10"),
                        new OkHttpClientManager.Param("page", page + ""),
                },
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.e("商品列表--", "--Error--" + e.getMessage());
                        // Callbacks can arrive after onDestroyView, when unbind has already set
                        // the bound views to null.
                        if (null == mSwipeRefreshView) {
                            return;
                        }
                        if (flag == 0) {
                            if (mSwipeRefreshView.isRefreshing())
                                mSwipeRefreshView.setRefreshing(false);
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
                            // A parse failure or missing key jumps to the catch, which shows the
                            // tip only for a first-page load; the indicator is still stopped
                            // afterwards.
                            JSONObject jsonObject = JSONObject.fromObject(response);
                            KLog.json("商品列表--", jsonObject.toString());
                            if (jsonObject.getString("status").equals("200")) {
                                page++;
                                JSONArray array = jsonObject.getJSONArray("data");
                                if (flag == 0) {
                                    data = array;
                                    if (data.size() > 0) {
                                        // A new adapter is built for each non-empty first page, so
                                        // data and the adapter's items are the same array that
                                        // later load-more responses append to.
                                        adapter = new GiftAdapter(getActivity(), data);
                                        gvList.setAdapter(adapter);
                                    } else {
                                        //无数据
                                        tvTip.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // An empty next page marks the end of the list through bload,
                                    // so further load-more swipes only stop the loading indicator
                                    // without sending a request.
                                    if (array.size() > 0) {
                                        data.addAll(array);
                                    } else {
                                        bload = true;
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                if (flag == 0) {
                                    //无数据
                                    tvTip.setVisibility(View.VISIBLE);
                                } else {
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

                        // The indicator matching the request is stopped whether parsing succeeded
                        // or not: the refresh spinner for flag 0, the load-more indicator for flag
                        // 1.
                        if (flag == 0) {
                            if (mSwipeRefreshView.isRefreshing())
                                mSwipeRefreshView.setRefreshing(false);
                        } else {
                            mSwipeRefreshView.setLoading(false);
                        }
                    }
                }
        );
    }

    /**
     * Posts the token and user id and writes the scount value from the response's data object into
     * the score label; errors and unparsable responses are only logged, leaving the label's text
     * as it was.
     */
    private void countScore() {
        OkHttpClientManager.postAsyn(VProfile.URL_Api_CountScore,
                new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("token", VProfile.tk),
                        new OkHttpClientManager.Param("user_id", VProfile.uid + "")
                },
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.e("积分统计--", "--Error--" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jo = JSONObject.fromObject(response);
                            KLog.json("积分统计--", jo.toString());
                            if (jo.getString("status").equals("200")) {
                                JSONObject jsonObject = jo.getJSONObject("data");
                                tvHaveScore.setText(jsonObject.getInt("scount") + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Only resultCode 200 triggers a reload; both request-code-0 launches, login and gift detail,
     * come back here, and the score is recounted only if a user is now signed in before the list
     * restarts from page 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            //刷新积分
            if (VProfile.uid != -1)
                countScore();
            //刷新商品列表
            gift(0);
        }
    }

    /**
     * Posts the message to the UI thread so it can be called from request callbacks; nothing
     * happens when the fragment has no activity, and any exception while showing it is ignored.
     */
    public void toast(final String msg) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    private int pos = 0;

    /**
     * Each time the fragment is shown again, the scroll view returns to the top and a signed-in
     * user's score is refreshed; the gift list itself is not reloaded.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.d("onHideenChanged");
        if (!hidden) {
            sv.scrollTo(0, 0);
            sv.smoothScrollTo(0, 0);
            if (VProfile.uid != -1)
                countScore();
        }
    }
}
