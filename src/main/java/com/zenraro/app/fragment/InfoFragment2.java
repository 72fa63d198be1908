/*
 * Shows an aggregated news list, inside a pull-to-refresh view, with shortcut icons that open the
 * local news, employment, school and housing screens. onCreateView binds the views, sets the
 * listeners, sends the list request and then starts the refresh spinner; a pull gesture sends the
 * request again. The response callback sorts the returned array into data, rebuilds the list
 * adapter from it and stops the spinner. Row taps read the same data array by position to pick the
 * detail screen. A single Toast instance is shared by toast(), onClick and onDestroy.
 */
package com.zenraro.app.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.youth.banner.listener.OnBannerListener;
import com.zenraro.app.R;
import com.zenraro.app.activity.InfoEmployActivity;
import com.zenraro.app.activity.InfoEmployShowActivity;
import com.zenraro.app.activity.InfoHouseActivity;
import com.zenraro.app.activity.InfoHouseShowActivity;
import com.zenraro.app.activity.InfoLocalActivity;
import com.zenraro.app.activity.InfoSchoolActivity;
import com.zenraro.app.activity.InfoSchoolShowActivity;
import com.zenraro.app.activity.OpenWebActivity;
import com.zenraro.app.activity.SearchInfoActivity;
import com.zenraro.app.adapter.InfoAdapter;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/*
资讯聚合
 */
public class InfoFragment2 extends Fragment implements View.OnClickListener, OnBannerListener {

    Unbinder unbinder;
    View view;
    /**
     * Set only by a successful response. The list adapter and ItemClickEvent both use this array,
     * which keeps row positions and JSON entries aligned.
     */
    private JSONArray data;
    @BindView(R.id.tv_loc)
    TextView tvLoc;
    @BindView(R.id.ll_loc)
    LinearLayout llLoc;
    @BindView(R.id.iv_click_info_news)
    ImageView ivClickInfoNews;
    @BindView(R.id.iv_click_info_employ)
    ImageView ivClickInfoEmploy;
    @BindView(R.id.iv_click_info_school)
    ImageView ivClickInfoSchool;
    @BindView(R.id.iv_click_info_house)
    ImageView ivClickInfoHouse;
    @BindView(R.id.lv_info_list)
    ListView lvInfoList;
    @BindView(R.id.srl)
    SwipeRefreshView mSwipeRefreshView;
    @BindView(R.id.sv)
    ScrollView sv;

    private InfoAdapter adapter;
    /**
     * Reused by toast(), so a new message replaces the one on screen instead of queueing behind
     * it. onClick and onDestroy cancel it.
     */
    public Toast toast = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_info2, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Binding comes first, since coming() and initRef() both use the bound views. The request
        // started by coming() runs in the background while initRef() sets up the refresh view.
        coming();
        initRef();
        return view;
    }

    private void coming() {
        initViews();
        initData();
    }

    private void initViews() {
        llLoc.setOnClickListener(this);
        ivClickInfoNews.setOnClickListener(this);
        ivClickInfoEmploy.setOnClickListener(this);
        ivClickInfoSchool.setOnClickListener(this);
        ivClickInfoHouse.setOnClickListener(this);
        lvInfoList.setOnItemClickListener(new ItemClickEvent());
    }

    private void initRef() {
        this.mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        this.mSwipeRefreshView.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright,
                R.color.colorPrimaryDark, android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark, android.R.color.holo_purple);
        this.mSwipeRefreshView.setItemCount(10);
        // Measuring the view before its first layout pass lets setRefreshing(true) below show the
        // spinner straight away.
        this.mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        this.mSwipeRefreshView.setRefreshing(true);//立即刷新
        this.mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull sends the whole request again and replaces the list; no paging state
                // is kept.
                initData();
            }
        });
        // 监听加载事件
        this.mSwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
    }

    private void initData() {
        infoInner();
    }

    @Override
    public void onClick(View view) {
        // Hides any toast still showing before moving to another screen.
        if (toast != null) {
            toast.cancel();
        }
        Intent intent = new Intent();
        intent.putExtra("from", "Frag");
        switch (view.getId()) {
            case R.id.ll_loc:
                intent.setClass(getActivity(), SearchInfoActivity.class);
                intent.putExtra("TAG", "INFO");
                startActivity(intent);
                break;
            case R.id.iv_click_info_news:
                intent.setClass(getActivity(), InfoLocalActivity.class);
                // These four screens are started for a result with request code 0. Only the search
                // screen uses plain startActivity.
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_click_info_employ:
                intent.setClass(getActivity(), InfoEmployActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_click_info_school:
                intent.setClass(getActivity(), InfoSchoolActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_click_info_house:
                intent.setClass(getActivity(), InfoHouseActivity.class);
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is why the network callbacks check mSwipeRefreshView for
        // null before touching it.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (toast != null) {
            toast.cancel();
        }
    }


    private void infoInner() {
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[1];
        params[0] = new OkHttpClientManager.Param("token", VProfile.tk);
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoInner_List, params, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.i("资讯聚合--", "--Error--" + e.getMessage());
                // The view may already be unbound when the request fails. The spinner is therefore
                // stopped only if the view still exists and is spinning.
                if (mSwipeRefreshView != null && mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobj = JSONObject.fromObject(response);
                    Log.i("资讯聚合--", jobj.toString());
                    // status is compared as a string, so only the exact text "200" counts. Any
                    // other status leaves data and the current list as they were.
                    if (jobj.getString("status").equals("200")) {
                        // UProfile.sortJsonArray orders the rows by each entry's pub_datetime key.
                        // The sorted array replaces data, so taps match the rows shown.
                        data = UProfile.sortJsonArray(jobj.getJSONArray("data"), "pub_datetime");
                        adapter = new InfoAdapter(getActivity(), data, 1);
                        lvInfoList.setDivider(new ColorDrawable(getActivity().getResources().getColor(R.color.gray_light)));
                        lvInfoList.setDividerHeight(1);
                        lvInfoList.setFocusable(false);
                        lvInfoList.setAdapter(adapter);
                        // Runs after setAdapter, so the height it sets is derived from the new
                        // rows.
                        UProfile.setListViewHeightBasedOnChildren(lvInfoList);
                    }
                } catch (Exception e) {
                    // A malformed body or a missing key lands here and is only printed. The
                    // spinner is still stopped below, because that step sits outside the try.
                    e.printStackTrace();
                }
                if (mSwipeRefreshView != null && mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
            }
        });
    }

    public void toast(final String msg) {
        // Without an activity there is no UI thread to post to, so the message is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The Toast is created once on the UI thread and afterwards only gets new
                        // text.
                        if (toast == null) {
                            toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
                        }
                        toast.setText(msg);
                        toast.show();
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
        // When the fragment is shown again, the scroll view returns to the top. scrollTo jumps
        // there at once, and smoothScrollTo targets the same point.
        if (!hidden) {
            sv.scrollTo(0, 0);
            sv.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void OnBannerClick(int i) {

    }

    private final class ItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes data directly, because the adapter was built from the same array in
            // onResponse.
            JSONObject jobj = data.getJSONObject(position);
            Intent intent = new Intent();
            intent.putExtra("from", "Frag");
            // flag picks the screen. Local opens a web page from loc_url and loc_title, while
            // School, Employ and House each receive the whole entry as a JSON string under "data".
            // Any other flag starts nothing.
            if (jobj.getString("flag").equals("Local")) {
                intent.setClass(getActivity(), OpenWebActivity.class);
                intent.putExtra("url", jobj.getString("loc_url"));
                intent.putExtra("title", jobj.getString("loc_title"));
                startActivity(intent);
            } else if (jobj.getString("flag").equals("School")) {
                intent.setClass(getActivity(), InfoSchoolShowActivity.class);
                intent.putExtra("data", jobj.toString());
                startActivity(intent);
            } else if (jobj.getString("flag").equals("Employ")) {
                intent.setClass(getActivity(), InfoEmployShowActivity.class);
                intent.putExtra("data", jobj.toString());
                startActivity(intent);
            } else if (jobj.getString("flag").equals("House")) {
                intent.setClass(getActivity(), InfoHouseShowActivity.class);
                intent.putExtra("data", jobj.toString());
                startActivity(intent);
            }
        }
    }
}
