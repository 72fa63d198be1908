/*
 * Shows a paged list of employment posts from the server, with pull-to-refresh, load-more at the
 * end of the list, and a button to publish a new post. onCreate binds the views, chooses the
 * user_id filter from the "from" extra, sets up the list and refresh control, then calls info(0).
 * info sends an asynchronous request with the current page and a size of 10. A reply with status
 * "200" either replaces the list (reload) or appends to the same array (load-more), and only such
 * a reply advances page. Child screens started with startActivityForResult trigger a reload when
 * they return result code 200.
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
import com.zenraro.app.adapter.InfoAdapter;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class InfoEmployActivity extends BaseActivity implements
        View.OnClickListener {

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
    @BindView(R.id.btn_comment)
    Button btnComment;

    private InfoAdapter adapter;
    /**
     * The rows on screen. A reload replaces this array and hands it to a new adapter. Load-more
     * appends to it in place, and the item click handler reads rows from it by position.
     */
    private JSONArray data;
    /**
     * Zero-based index of the next page to request. A reload sets it to 0, and each "200" reply
     * adds 1. For example, a reload requests page 0 and leaves 1, then load-more requests page 1
     * and leaves 2.
     */
    private int page = 0;
    /**
     * Sent as user_id. It is -1 when the screen is opened with "from" equal to "Frag", and the
     * logged-in user's id otherwise.
     */
    private int uid = -1;
    /**
     * The end-of-list footer, inflated once and reused. It is attached only when a page comes back
     * empty or without status "200".
     */
    private View vFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_pub);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Any "from" value other than "Frag" filters the list to the logged-in user.
        if (intent.getStringExtra("from").equals("Frag")) {
            uid=-1;
        } else {
            uid=VProfile.uid;
        }
        initViews();
        initRef();
        // initRef has already set the spinner running, so this first load shows it, and info's
        // callbacks stop it.
        info(0);
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("招聘");
        tvTip.setVisibility(View.GONE);
        tvTip.setText("还没有招聘信息！");
        list.setOnItemClickListener(new ItemClickEvent());
        btnComment.setOnClickListener(this);
        // Inflated without a parent. It joins the list only through addFooterView in info.
        vFooter = View.inflate(this, R.layout.view_footer_nodata, null);
    }

    private void initRef() {
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.colorAccent,
                android.R.color.holo_blue_bright,
                R.color.colorPrimaryDark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark,
                android.R.color.holo_purple);
        mSwipeRefreshView.setItemCount(10);
        mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Turned on by hand for the first load. The flag-0 branches in info's callbacks turn it
        // off.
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
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_comment:
                // A uid of -1 means nobody is logged in, so the login screen opens instead of the
                // publish form. Either screen returning result code 200 makes onActivityResult
                // reload the list.
                if (VProfile.uid == -1) {
                    intent.setClass(this, LoginActivity.class);
                    startActivityForResult(intent,0);
                } else {
                    intent.setClass(this, InfoEmployPubActivity.class);
                    startActivityForResult(intent,0);
                }
                break;
        }
    }

    // flag 0 reloads from the first page, any other value loads the next page
    private void info(final int flag) {
        if (flag ==0) {
            page=0;
        }
        // The tip is hidden before every request. A reload that comes back empty, not "200", or
        // unparseable shows it again.
        tvTip.setVisibility(View.GONE);
        // status "1" and size "10" are fixed. Only page changes between calls, and user_id changes
        // between screens.
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoEmploy_List, new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", VProfile.tk),
                new OkHttpClientManager.Param("user_id", uid + ""),
                new OkHttpClientManager.Param("status", "1"),
                new OkHttpClientManager.Param("size", "10"),
                new OkHttpClientManager.Param("page", page + "")
        }, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                KLog.e("招聘信息--", "--Error--" + e.getMessage());
                toast("网络异常，稍后重试");
                // A failed request stops only the indicator for its own kind of load. page is
                // unchanged, so the next attempt asks for the same page.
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
                try {
                    JSONObject jobj = JSONObject.fromObject(response);
                    KLog.json("招聘信息--", jobj.toString());
                    if (jobj.getString("status").equals("200")) {
                        // This runs even when the page is empty, so asking again after an empty
                        // load-more moves on to the page after it.
                        page = page + 1;
                        JSONArray jarr = jobj.getJSONArray("data");
                        if (flag == 0) {
                            // A reload replaces the list contents. An empty first page shows the
                            // tip text instead of an adapter, and the list lets go of the old rows.
                            data = jarr;
                            if (data.size() > 0) {
                                adapter = new InfoAdapter(InfoEmployActivity.this, data,0);
                                list.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));
                                list.setDividerHeight(1);
                                list.setAdapter(adapter);
                            }else {
                                list.setAdapter(null);
                                tvTip.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (jarr.size() > 0) {
                                data.addAll(jarr);
                            } else {
                                // Removing first keeps the footer from being attached twice when
                                // several load-mores in a row come back empty.
                                list.removeFooterView(vFooter);
                                list.addFooterView(vFooter);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Without status "200", a reload shows the tip but keeps the previous rows
                        // and adapter. A load-more shows the footer instead.
                        if (flag == 0) {
                            tvTip.setVisibility(View.VISIBLE);
                        } else {
                            list.removeFooterView(vFooter);
                            list.addFooterView(vFooter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed shows the tip on reload. On load-more it
                    // changes nothing but the indicator.
                    if (flag == 0) {
						tvTip.setVisibility(View.VISIBLE);
					}
                }
                // Runs after every reply, whether it succeeded, failed or threw, so the refresh or
                // load-more indicator never stays on.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 200 comes from a child screen that changed something. For example,
        // InfoEmployPubActivity returns it after a post, and the list reloads from page 0.
        if (resultCode == 200) {
            info(0);
        }
    }

    /**
     * Opens the detail screen for the tapped row. The row's JSON is passed as a string under the
     * extra "data".
     */
    private final class ItemClickEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {
            // The end footer is a row past the data; it opens nothing.
            if (position >= data.size()) {
                return;
            }
            // The list has no header views, so the row position matches the index in data.
            JSONObject jsonObject = data.getJSONObject(position);
            Intent intent = new Intent(InfoEmployActivity.this, InfoEmployShowActivity.class);
            intent.putExtra("data", jsonObject.toString());
            startActivity(intent);
        }
    }
}
