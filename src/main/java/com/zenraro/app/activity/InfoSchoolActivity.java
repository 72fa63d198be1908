/*
 * Shows a paged list of school-enrolment posts fetched from the server, with pull-to-refresh and
 * load-more. The first load and both gestures go through info(flag). With flag 0 it resets page
 * and replaces the list, and with flag 1 it appends the next page. The shared page counter
 * advances only after a status "200" reply. Tapping a row opens its details. The publish button
 * opens login when no user is signed in, or else the publish screen, whose result code 200 reloads
 * the list.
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

/**
 * 信息模块 - 招生
 */
public class InfoSchoolActivity extends BaseActivity implements View.OnClickListener {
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

    /**
     * Rows of the current list: replaced on refresh, extended by load-more, and read by position
     * in the item click handler.
     */
    private JSONArray data;
    private InfoAdapter adapter;
    /**
     * Zero-based page index sent with the next request. It is reset to 0 before each refresh and
     * incremented after each successful reply, so the first load asks for page 0 and the first
     * load-more for page 1.
     */
    private int page = 0;
    /**
     * user_id filter sent with every list request, fixed once in onCreate.
     */
    private int uid = -1;
    /**
     * End-of-list marker, added as a list footer when a load-more brings nothing new.
     */
    private View vFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_pub);
        ButterKnife.bind(this);
        // A "from" extra of "Frag" sends user_id -1; any other value sends the signed-in user's
        // VProfile.uid, read once here.
        if (getIntent().getStringExtra("from").equals("Frag")) {
            uid = -1;
        } else {
            uid = VProfile.uid;
        }

        initViews();
        initRef();
        info(0);
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("招生");
        tvTip.setVisibility(View.GONE);
        // The tip starts hidden and is shown only by info(), when a refresh yields no rows or
        // fails.
        tvTip.setText("还没有招生信息！");
        list.setOnItemClickListener(new ItemClickEvent());
        btnComment.setOnClickListener(this);
        // Inflated once and reused, so the same footer view is removed and re-added rather than
        // stacked.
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
        // Uses the same count as the size of 10 sent in each page request.
        mSwipeRefreshView.setItemCount(10);
        mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The spinner is shown at once because onCreate starts the first load right after this;
        // info() turns it off when the reply or error arrives.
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
        Intent it = new Intent();
        switch (v.getId()) {
            case R.id.ll_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_comment:
                // A uid of -1 is treated as signed out, so the user is sent to log in instead of
                // to the publish form.
                if (VProfile.uid == -1) {
                    it.setClass(this, LoginActivity.class);
                    startActivityForResult(it, 0);
                } else {
                    it.setClass(this, InfoSchoolPubActivity.class);
                    startActivityForResult(it, 0);
                }
                break;
        }
    }

    /**
     * flag 0 means refresh (first page, rows replaced) and flag 1 means load more (next page, rows
     * appended). All list updates happen in the async callbacks, which also stop whichever spinner
     * the flag belongs to.
     */
    private void info(final int flag) {
        if (flag == 0) {
            page = 0;
        }
        tvTip.setVisibility(View.GONE);
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoSchool_List
                , new OkHttpClientManager.Param[]{new OkHttpClientManager.Param("token", VProfile.tk)
                        , new OkHttpClientManager.Param("user_id", uid + "")
                        , new OkHttpClientManager.Param("status", "1")
                        , new OkHttpClientManager.Param("size", "10")
                        , new OkHttpClientManager.Param("page", page + "")}, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.e("招生信息--", "--Error--" + e.getMessage());
                        toast("网络异常，稍后重试！");
                        // On failure page is left unchanged, so a retried load-more asks for the
                        // same page again.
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
                            JSONObject json = JSONObject.fromObject(response);
                            KLog.json("招生信息--", json.toString());
                            if (json.getString("status").equals("200")) {
                                // Advances only on success. For example, after a refresh returns
                                // page 0, page becomes 1 and the next load-more requests page 1.
                                page += 1;
                                JSONArray ret = json.getJSONArray("data");
                                if (flag == 0) {
                                    data = ret;
                                    // An empty first page clears the adapter and shows the tip
                                    // instead of an empty list.
                                    if (data.size() > 0) {
                                        // A new adapter is built on each non-empty refresh because
                                        // data now points at a new array.
                                        adapter = new InfoAdapter(InfoSchoolActivity.this, data, 0);
                                        list.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));
                                        list.setDividerHeight(1);
                                        list.setAdapter(adapter);
                                    } else {
                                        list.setAdapter(null);
                                        tvTip.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (ret.size() > 0) {
                                        // Appends in place to the array the adapter already holds,
                                        // so notifyDataSetChanged below shows the new rows.
                                        data.addAll(ret);
                                    } else {
                                        // Removing before adding keeps a single footer when
                                        // several empty load-mores arrive in a row.
                                        list.removeFooterView(vFooter);
                                        list.addFooterView(vFooter);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A non-200 status shows the tip on refresh; on load-more it is
                                // treated as the end of the list.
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
                            // A reply that cannot be parsed shows the tip only on refresh; a
                            // load-more keeps its rows.
                            if (flag == 0) {
                                tvTip.setVisibility(View.VISIBLE);
                            }
                        }
                        // Runs after both success and parse failure, so the spinner for this flag
                        // always stops.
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
        // Any result code other than 200, including RESULT_CANCELED from the back button, leaves
        // the list as it is.
        switch (resultCode) {
            case 200:    //返回：招生发布成功，刷新列表
                info(0);
                break;
        }
    }

    private final class ItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
            // Sends the whole row as a JSON string, and InfoSchoolShowActivity receives it under
            // "data".
            // The end footer is a row past the data; it opens nothing.
            if (position >= data.size()) {
                return;
            }
            JSONObject json = data.getJSONObject(position);
            Intent it = new Intent(InfoSchoolActivity.this, InfoSchoolShowActivity.class);
            it.putExtra("data", json.toString());
            startActivity(it);
        }
    }
}
