/*
 * Home screen of the app: it binds its views, starts a location client and fires three
 * asynchronous requests whose callbacks fill the banner, a vertically flipping headline marquee
 * and a list of up to ten merchants. onCreateView binds views first, then wires the refresher and
 * click listeners, asks for permissions and calls coming(), which a pull-to-refresh calls again
 * after resetting the retry state. The JSON arrays stored by each callback are later read by
 * position in the click handlers. Location fixes, version data and login data are written into
 * static VProfile fields, where other code reads them.
 */
package com.zenraro.app.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.SPUtils;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zenraro.app.R;
import com.zenraro.app.activity.AlertDialogActivity;
import com.zenraro.app.activity.CompItemDetailActivity;
import com.zenraro.app.activity.CompTypeMoreActivity;
import com.zenraro.app.activity.InfoCompActivity;
import com.zenraro.app.activity.InfoEmployActivity;
import com.zenraro.app.activity.InfoHouseActivity;
import com.zenraro.app.activity.InfoLifeActivity;
import com.zenraro.app.activity.InfoSchoolActivity;
import com.zenraro.app.activity.MapActivity;
import com.zenraro.app.activity.OpenWebActivity;
import com.zenraro.app.activity.SearchActivity;
import com.zenraro.app.adapter.CompAdapter;
import com.zenraro.app.lib.DeviceUtil;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.lib.load.GlideImageLoader;
import com.zenraro.app.lib.marquee.ComplexItemEntity;
import com.zenraro.app.lib.marquee.ComplexViewMF;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 首页
 */

public class HomeFragment extends Fragment implements View.OnClickListener, OnBannerListener {

    //Refresher
    @BindView(R.id.srl)
    SwipeRefreshView mSwipeRefreshView;
    /**
     * Outer scroll container, reset to the top in onHiddenChanged whenever the fragment is shown
     * again.
     */
    @BindView(R.id.sv)
    ScrollView sv;

    //头部区域
    @BindView(R.id.ll_loc)
    LinearLayout llLoc;
    /**
     * Bound for the header area; llLoc, not this view, receives the click that opens the search
     * screen.
     */
    @BindView(R.id.tv_loc)
    TextView tvLoc;
    @BindView(R.id.iv_map_search)
    ImageView ivMapSearch;


    //中部广告
    @BindView(R.id.banner)
    Banner banner;

    //类别
    @BindView(R.id.iv_click_class_food)
    ImageView ivClickClassFood;
    /**
     * The seven category icons from food to government each open InfoCompActivity with a fixed
     * title and ctid; only the "more" icon opens a different screen.
     */
    @BindView(R.id.iv_click_class_hotel)
    ImageView ivClickClassHotel;
    @BindView(R.id.iv_click_class_shopping)
    ImageView ivClickClassShopping;
    @BindView(R.id.iv_click_class_play)
    ImageView ivClickClassPlay;
    @BindView(R.id.iv_click_class_life)
    ImageView ivClickClassLife;
    @BindView(R.id.iv_click_class_service)
    ImageView ivClickClassService;
    @BindView(R.id.iv_click_class_gov)
    ImageView ivClickClassGov;
    @BindView(R.id.iv_click_class_more)
    ImageView ivClickClassMore;

    //公共交通
    @BindView(R.id.ll_trans_bus)
    LinearLayout llTransBus;
    /**
     * Opens a static page under VProfile.URL_MEDIA, like the bus entry above it.
     */
    @BindView(R.id.ll_trans_ship)
    LinearLayout llTransShip;

    //招聘|房产|教育

    @BindView(R.id.rl_employ)
    RelativeLayout rlEmploy;
    /**
     * Like rlEmploy and rlSchool, this opens its screen with startActivityForResult, request code
     * 0, and a "from" extra of "Frag".
     */
    @BindView(R.id.rl_house)
    RelativeLayout rlHouse;
    @BindView(R.id.rl_school)
    RelativeLayout rlSchool;


    //向上滚动快讯
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;

    //显示适配器
    @BindView(R.id.lv_comp_list)
    ListView lvCompList;
    /**
     * Opens the full merchant list, with ctid "100" and the title "全部", instead of paging inside
     * this fragment.
     */
    @BindView(R.id.tv_loadmore)
    TextView tvLoadmore;

    View view;
    /**
     * Single Toast kept for reuse, so repeated toast() calls replace its text instead of queueing
     * new toasts; onClick and onDestroy cancel it.
     */
    public Toast toast = null;
    /**
     * Number of request attempts made in the current refresh cycle for the headlines and the
     * merchant list; infoLocal and infoComp give up once the count passes 3.
     */
    private int countLocal = 0, countComp = 0;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Created only when a merchant response passes the comp_name check; it stays null until then,
     * which the permission callback checks for.
     */
    private CompAdapter adapter;

    /**
     * infoCompList, infoLocalList and infoAdvList hold the latest data arrays from the three
     * requests, and the item click handlers index into them by position.
     */
    private JSONArray ja, infoCompList, infoLocalList, infoAdvList;
    /**
     * Set to true once the matching request has a final answer, so later calls in the same cycle
     * return at once; onRefresh sets both back to false.
     */
    private boolean bLocal = false, bComp = false;
    /**
     * Filled by getUserLogin from preferences (default -1) and sent by log(); it stays 0 until
     * getUserLogin runs.
     */
    private int uid;

    /**
     * Stored credentials loaded by getUserLogin; checkLogin relies on that call running first,
     * because it calls mobile.equals and a null field would throw.
     */
    private String mobile, password;
    /**
     * Requests location, storage and phone-state permissions one by one; requestEach sends a
     * separate Permission event for each of them.
     */
    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // Only a granted location permission causes any action: the list is
                        // redrawn if the adapter already exists. The denied branches do nothing.
                        if (permission.granted) {//允许 权限
                            if (permission.name.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                KLog.e("定位获取时刷新数据");
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {//拒绝 权限

                        } else {//拒绝并不再提醒

                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the fragment
        // manager adds the returned view itself.
        view = inflater.inflate(R.layout.fragment_home, container, false);

        // Binding has to come before initRef and initViews, because both dereference the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        initRef();
        initViews();

        requestPermissions();

        // Version values are written before the requests start; nothing shown here reads them
        // while the requests run.
        getVersionInfo();
        coming();
        // Returns while all requests are still in flight; their callbacks fill the views later.
        return view;
    }

    /**
     * Starts location and the three data requests. infoAdv always sends a request, while infoLocal
     * and infoComp check their flags and counters first.
     */
    private void coming() {
        // A new LocationClient is created on each call, including every pull-to-refresh, and
        // mLocClient keeps only the latest one; the one before it is stopped.
        iLocation();
        infoAdv(0);
        infoLocal();
        infoComp();

        // The spinner is switched off as soon as the requests are dispatched, not when they
        // finish. On the first load it is on because initRef turned it on.
        if (mSwipeRefreshView.isRefreshing()) {
            mSwipeRefreshView.setRefreshing(false);
        }
    }

    /**
     * Every clickable header, category, transport and section view sends its clicks to onClick,
     * which picks the action by view id. List rows go to ItemClickEvent.
     */
    private void initViews() {
        llLoc.setOnClickListener(this);
        ivMapSearch.setOnClickListener(this);
        ivClickClassFood.setOnClickListener(this);
        ivClickClassHotel.setOnClickListener(this);
        ivClickClassShopping.setOnClickListener(this);
        ivClickClassPlay.setOnClickListener(this);
        ivClickClassLife.setOnClickListener(this);
        ivClickClassService.setOnClickListener(this);
        ivClickClassGov.setOnClickListener(this);
        ivClickClassMore.setOnClickListener(this);
        llTransBus.setOnClickListener(this);
        llTransShip.setOnClickListener(this);
        rlEmploy.setOnClickListener(this);
        rlHouse.setOnClickListener(this);
        rlSchool.setOnClickListener(this);
        lvCompList.setOnItemClickListener(new ItemClickEvent());
        tvLoadmore.setOnClickListener(this);
    }

    /**
     * Sets the refresher colours, shows the spinner for the first load and wires the refresh and
     * load-more listeners.
     */
    private void initRef() {
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright,
                R.color.colorPrimaryDark, android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark, android.R.color.holo_purple);
        // Passes the value 10 to the refresher, the same number infoComp sends as the page size.
        mSwipeRefreshView.setItemCount(10);
        mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mSwipeRefreshView.setRefreshing(true);
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The flags and counters must be reset before coming(); otherwise infoLocal and
                // infoComp would return at once after a first success or after three failed
                // attempts.
                bLocal = false;
                countLocal = 0;
                bComp = false;
                countComp = 0;
                coming();
            }
        });

        // Registers an empty load-more handler; more merchants are shown through tvLoadmore
        // instead.
        mSwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
    }


    // 设备信息
    private void deviceInfo() {
        // Writes the serial and the "brand_model" name into VProfile; if either lookup throws, the
        // exception is swallowed and the fields keep their old values. log() depends on devName
        // being set.
        try {
            VProfile.devSN = DeviceUtil.getSN(getActivity());
            VProfile.devName = DeviceUtil.getDeviceBrand() + "_" + DeviceUtil.getSystemModel();
            KLog.i("手机SN：" + VProfile.devSN + "，手机名称：" + VProfile.devName);
        } catch (Exception e) {

        }
    }

    /**
     * Writes a fixed version code of 8 and name "1.0.1" into VProfile instead of reading them from
     * the package.
     */
    public void getVersionInfo() {
        // 版本号
        VProfile.APP_VERSION = 8;
        // 版本名称
        VProfile.APP_VERSION_S = "1.0.1";
        KLog.d("VERSION_CODE: " + VProfile.APP_VERSION + ", VERSION_NAME：" + VProfile.APP_VERSION_S);

    }

    /**
     * Builds one marquee entity per headline record in array order. json-lib's getString throws if
     * a key is missing, and infoLocal's inner catch handles that exception by trying again.
     */
    private void initMarquee() {
        List<ComplexItemEntity> datas = new ArrayList<>();
        for (int i = 0; i < infoLocalList.size(); i++) {
            JSONObject json = JSONObject.fromObject(infoLocalList.get(i));
            datas.add(new ComplexItemEntity(json.getString("loc_title"), json.getString("loc_summary"), json.getString("pub_datetime")));
        }

        // The factory turns each entity into a flipping view. Data is set before the factory is
        // attached so the first flip has content.
        MarqueeFactory<View, ComplexItemEntity> complexMF = new ComplexViewMF(getActivity());
        complexMF.setData(datas);
        marqueeView.setAnimInAndOut(R.anim.top_in, R.anim.bottom_out);
        marqueeView.setMarqueeFactory(complexMF);
        // Each headline shows for 3000 ms before the next one slides in from the top.
        marqueeView.setInterval(3000);
        marqueeView.startFlipping();

        complexMF.setOnItemClickListener(new MarqueeFactory.OnItemClickListener<View, ComplexItemEntity>() {
            @Override
            public void onItemClickListener(MarqueeFactory.ViewHolder<View, ComplexItemEntity> holder) {
                // holder.position matches the index in infoLocalList, because datas was built from
                // it in the same order. The record's loc_url and loc_title are opened in the web
                // view.
                JSONObject jo = JSONObject.fromObject(infoLocalList.get(holder.position));
                Intent intent = new Intent(getActivity(), OpenWebActivity.class);
                intent.putExtra("url", jo.getString("loc_url"));
                intent.putExtra("title", jo.getString("loc_title"));
                startActivity(intent);
            }
        });
    }

    /**
     * Cancels any visible toast, then starts the screen chosen by the clicked view's id; each case
     * sets its own target class and extras before starting it.
     */
    @Override
    public void onClick(View v) {
        if (toast != null) {
            toast.cancel();
        }
        Intent intent = new Intent();
        switch (v.getId()) {
            // The "TAG" extra tells SearchActivity which entry point was used: "HOME" here, while
            // the map button sends "MAP" to MapActivity.
            case R.id.ll_loc:
                intent.setClass(getActivity(), SearchActivity.class);
                intent.putExtra("TAG", "HOME");
                startActivity(intent);
                break;
            case R.id.iv_map_search:
                intent.setClass(getActivity(), MapActivity.class);
                intent.putExtra("TAG", "MAP");
                startActivity(intent);
                break;
            case R.id.iv_click_class_food:
                intent.setClass(getActivity(), InfoCompActivity.class);
                intent.putExtra("title", "美食");
                intent.putExtra("ctid", "1");
                startActivity(intent);
                break;
            case R.id.iv_click_class_hotel:
                intent.setClass(getActivity(), InfoCompActivity.class);
                intent.putExtra("title", "住宿");
                intent.putExtra("ctid", "2");
                startActivity(intent);
                break;
            case R.id.iv_click_class_shopping:
                intent.setClass(getActivity(), InfoCompActivity.class);
                intent.putExtra("title", "购物");
                intent.putExtra("ctid", "3");
                startActivity(intent);
                break;
            case R.id.iv_click_class_play:
                intent.setClass(getActivity(), InfoCompActivity.class);
                intent.putExtra("title", "休闲娱乐");
                intent.putExtra("ctid", "4");
                startActivity(intent);
                break;
            case R.id.iv_click_class_life:
                intent.setClass(getActivity(), InfoCompActivity.class);
                intent.putExtra("title", "生活服务");
                intent.putExtra("ctid", "5");
                startActivity(intent);
                break;
            case R.id.iv_click_class_service:
                intent.setClass(getActivity(), InfoCompActivity.class);
                intent.putExtra("title", "公共机构");
                intent.putExtra("ctid", "6");
                startActivity(intent);
                break;
            case R.id.iv_click_class_gov:
                intent.setClass(getActivity(), InfoCompActivity.class);
                intent.putExtra("title", "政府机关");
                intent.putExtra("ctid", "7");
                startActivity(intent);
                break;
            case R.id.iv_click_class_more:
                intent.setClass(getActivity(), CompTypeMoreActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_employ:
                intent.setClass(getActivity(), InfoEmployActivity.class);
                intent.putExtra("from", "Frag");
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_house:
                intent.setClass(getActivity(), InfoHouseActivity.class);
                intent.putExtra("from", "Frag");
                startActivityForResult(intent, 0);
                break;
            // This case opens InfoLifeActivity without a "from" extra, unlike the employ, house
            // and school cases.
            case R.id.rl_life:
                intent.setClass(getActivity(), InfoLifeActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_school:
                intent.setClass(getActivity(), InfoSchoolActivity.class);
                intent.putExtra("from", "Frag");
                startActivityForResult(intent, 0);
                break;
            // Both transport entries open fixed HTML pages by appending a relative path to
            // VProfile.URL_MEDIA.
            case R.id.ll_trans_bus:
                intent.setClass(getActivity(), OpenWebActivity.class);
                intent.putExtra("url", VProfile.URL_MEDIA + "html/bus.html");
                intent.putExtra("title", "六横夏季公交车时刻表");
                startActivity(intent);
                break;
            case R.id.ll_trans_ship:
                intent.setClass(getActivity(), OpenWebActivity.class);
                intent.putExtra("url", VProfile.URL_MEDIA + "html/ship.html");
                intent.putExtra("title", "六横夏季航班时刻表");
                startActivity(intent);
                break;
            case R.id.tv_loadmore:
                intent.setClass(getActivity(), InfoCompActivity.class);
                intent.putExtra("title", "全部");
                intent.putExtra("ctid", "100");
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Each image URL is VProfile.URL_MEDIA plus the record's adv_cover path, so banner index i
     * matches infoAdvList index i. It is called only when the list is not empty.
     */
    private void banners() {
        List<String> listBannerUrl = new ArrayList<>();
        for (int i = 0; i < infoAdvList.size(); i++) {
            JSONObject jo = infoAdvList.getJSONObject(i);
            listBannerUrl.add(VProfile.URL_MEDIA + jo.getString("adv_cover"));
        }
        // Starts auto-rotation with a 3000 ms delay and sends clicks to OnBannerClick on this
        // fragment.
        banner.setImages(listBannerUrl).setImageLoader(new GlideImageLoader()).setDelayTime(3000).setOnBannerListener(this).start();
    }

    @Override
    public void OnBannerClick(int position) {
        // The banner position indexes infoAdvList, in the same order the images were added in
        // banners().
        JSONObject jo = infoAdvList.getJSONObject(position);
        Intent intent = new Intent(getActivity(), OpenWebActivity.class);
        // An empty adv_url means the ad's page is the media-relative adv_html. For example,
        // adv_url "" with adv_html "a.html" opens VProfile.URL_MEDIA + "a.html".
        if (jo.getString("adv_url").equals("")) {
            intent.putExtra("url", VProfile.URL_MEDIA + jo.getString("adv_html"));
        } else {
            intent.putExtra("url", jo.getString("adv_url"));
        }
        intent.putExtra("title", jo.getString("adv_name"));
        startActivity(intent);
    }


    /**
     * Releases the ButterKnife bindings when the view hierarchy is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    //广告信息列表
    private void infoAdv(int pos) {
        // pos chooses the ad slot on the server; coming() always asks for slot 0.
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", VProfile.tk),
                new OkHttpClientManager.Param("pos", "" + pos),
        };
        OkHttpClientManager.postAsyn(VProfile.URL_Api_Adv_Pos, param, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                KLog.e("广告--", "--Error--" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject ret = JSONObject.fromObject(response);
                    KLog.json("广告--", ret.toString());
                    // A status of "200" means success. The banner is rebuilt only when data has at
                    // least one record; other statuses are only logged.
                    if (ret.getString("status").equals("200")) {
                        infoAdvList = ret.getJSONArray("data");
                        if (infoAdvList.size() > 0) {
                            banners();
                        }
                    } else {
                        KLog.i("头条--", "--Fail--" + ret.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    // 当地最新
    private void infoLocal() {
        // Each call counts as one attempt. The check runs after the increment, so a cycle sends at
        // most three requests: calls 1 to 3 go out and call 4 returns.
        if (bLocal) return;
        countLocal++;
        if (countLocal > 3) return;
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", VProfile.tk),
        };
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoLocal_Top5, param, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A transport error is only logged, with no retry, and bLocal stays false until
                // the next refresh.
                KLog.e("头条--", "--Error--" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject ret = JSONObject.fromObject(response);
                    KLog.json("头条--", ret.toString());
                    if (ret.getString("status").equals("200")) {
                        infoLocalList = ret.getJSONArray("data");
                        // bLocal is set only after initMarquee returns; if building the marquee
                        // throws, the request is sent again under the same attempt limit.
                        try {
                            if (infoLocalList.size() > 0) {
                                initMarquee();
                            }
                            bLocal = true;
                        } catch (Exception e) {
                            KLog.e("头条--", "数据异常重新获取" + countLocal);
                            infoLocal();
                        }
                    } else {
                        KLog.i("头条--", "--Fail--" + ret.getString("message"));
                        // A non-200 status is treated as final for this cycle, so no retry is
                        // made.
                        bLocal = true;
                    }
                } catch (Exception e) {
                    // A response that fails to parse as JSON or lacks "status" also causes a
                    // retry, counted against the same limit of three.
                    e.printStackTrace();
                    KLog.e("头条--", "数据异常重新获取" + countLocal);
                    infoLocal();
                }
            }
        });
    }


    // 商户信息
    private void infoComp() {
        // Uses the same guard and three-attempt limit as infoLocal: the flag stops calls after
        // success, and the counter stops them after three attempts.
        if (bComp) return;
        countComp++;
        if (countComp > 3) return;
        // Asks for page "0" with a size of "10" from the random-merchant endpoint.
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", VProfile.tk),
                new OkHttpClientManager.Param("size", "10"),
                new OkHttpClientManager.Param("page", "0"),
        };
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoComp_List_Random, param, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                KLog.e("商户信息--", e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject ret = JSONObject.fromObject(response);
                    if (ret.getString("status").equals("200")) {
                        KLog.json("商户信息--", ret.toString());
                        // The array is kept in infoCompList so ItemClickEvent can look up the
                        // tapped row by position.
                        infoCompList = ret.getJSONArray("data");

                        // 数据不含商户名称时重新获取
                        if (infoCompList.getJSONObject(0).containsKey("comp_name")) {
                            bComp = true;
                            // Only the first record is checked for comp_name. When it is present
                            // the adapter is built and the list is sized to all its children, so
                            // it shows in full inside the outer ScrollView; when it is absent the
                            // request is sent again.
                            adapter = new CompAdapter(getActivity(), infoCompList);
                            lvCompList.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));
                            lvCompList.setDividerHeight(1);
                            lvCompList.setFocusable(false);
                            lvCompList.setAdapter(adapter);
                            UProfile.setListViewHeightBasedOnChildren(lvCompList);
                        } else {
                            infoComp();
                        }
                    } else {
                        // A non-200 status is only logged: bComp stays false and no retry is made,
                        // so the list keeps its previous contents.
                        KLog.e("商户信息--", "--Fail--" + ret.getString("message"));
                    }
                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * Flipping runs only while the fragment is started; onStop stops it again.
     */
    @Override
    public void onStart() {
        super.onStart();
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    //用户检查登录
    private void checkLogin() {
        getUserLogin();
        // With no stored mobile number there is nothing to check, so no request is sent.
        if (mobile.equals("")) return;
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", VProfile.tk),
                new OkHttpClientManager.Param("check", "F"),
                new OkHttpClientManager.Param("mobile", UProfile.toURLEncoded(mobile)),
                new OkHttpClientManager.Param("password", UProfile.toURLEncoded(password)),
        };
        OkHttpClientManager.postAsyn(VProfile.URL_Api_User_Login, param, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                KLog.e("登录--", "--Error--" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject ret = JSONObject.fromObject(response);
                    if (ret.getString("status").equals("200")) {
                        KLog.json("登录--", response);
                        // The user object is the first element of the data array, and its id
                        // becomes VProfile.uid.
                        JSONObject user = ret.getJSONArray("data").getJSONObject(0);
                        VProfile.uid = user.getInt("id");
                        VProfile.avatar = user.getString("avatar");
                        VProfile.username = user.getString("username");
                    } else {
                        KLog.i("登录--", "--Fail--" + ret.getString("message"));
                        // clearLogin wipes the whole default preference store, not only the login
                        // keys.
                        clearLogin();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    //记录访问信息
    private void log() {
        // Sends an access record only when a device name exists; deviceInfo sets it.
        if (VProfile.devName.equals("")) return;
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", VProfile.tk),
                new OkHttpClientManager.Param("uid", "" + uid),
                new OkHttpClientManager.Param("acc_device_name", VProfile.devName),
                new OkHttpClientManager.Param("acc_device_sn", VProfile.devSN),
                new OkHttpClientManager.Param("acc_locale", VProfile.gps_location),
        };
        OkHttpClientManager.postAsyn(VProfile.URL_Api_Log_Access, param, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                KLog.e("访问记录--", "--Error--" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject ret = JSONObject.fromObject(response);
                    KLog.i("访问记录--", ret.getString("message"));
                    // Both branches are empty, so the response only affects the log line above.
                    if (ret.getString("status").equals("200")) {
                    } else {
                    }
                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * Receives fixes from the location client and stores the address and coordinates of the first
     * usable one in VProfile.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // A null fix is skipped and isFirstLoc stays true, so the next fix is used instead.
            if (location == null) return;

            // isFirstLoc is never set back to true, so only one fix per fragment instance is
            // saved; later fixes, including those from clients created on refresh, are ignored.
            if (isFirstLoc) {
                isFirstLoc = false;
                KLog.i("地址：" + location.getCountry() + "," + location.getProvince() + ","
                        + location.getCity() + "," + location.getDistrict() + "," + location.getAddrStr());
                // The address string is filled only because iLocation enables setIsNeedAddress.
                VProfile.gps_location = location.getAddrStr();
                VProfile.lat = location.getLatitude();
                VProfile.lon = location.getLongitude();

                KLog.i("坐标： " + location.getLatitude() + "," + location.getLongitude());

            }


        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    }

    /**
     * The client started by the latest iLocation call; onDestroy stops it.
     */
    LocationClient mLocClient;
    /**
     * One listener instance is shared by every client iLocation creates, so all of them share the
     * isFirstLoc state.
     */
    public MyLocationListener myListener = new MyLocationListener();
    boolean isFirstLoc = true;

    /**
     * Builds and starts a new location client with GPS enabled and address lookup on, using the
     * shared listener.
     */
    private void iLocation() {
        // 定位初始化
        // A refresh makes a new client, so the one before it stops scanning first.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);

        // The coordinate type string is passed as given to the location library.
        option.setCoorType("bd09ll");

        // 定位请求间隔，单位ms
        option.setScanSpan(1000);

        // Without this setting the fixes carry no address, and gps_location would be filled with
        // no address text.
        option.setIsNeedAddress(true);

        // Options must be set before start() so the first scan already uses them.
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * Loads the stored credentials, with "" and -1 as defaults when nothing is stored.
     */
    private void getUserLogin() {
        mobile = SPUtils.getInstance().getString("mobile", "");
        password = SPUtils.getInstance().getString("password", "");
        uid = SPUtils.getInstance().getInt("uid", -1);
    }

    private void clearLogin() {
        SPUtils.getInstance().clear();
    }

    /**
     * Cancels any toast and stops the active location client before the fragment is torn down.
     */
    @Override
    public void onDestroy() {
        if (toast != null) {
            toast.cancel();
        }
        if (mLocClient != null) {
            // Only the most recently created client still runs; the earlier ones were stopped.
            mLocClient.stop();
        }
        super.onDestroy();
    }


    /**
     * Shows msg on the UI thread, so it can be called from a network callback; nothing happens if
     * the fragment is no longer attached to an activity.
     */
    public void toast(final String msg) {
        if (getActivity() != null) {
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The Toast is created once and reused; any exception while creating or
                        // showing it is ignored.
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


    //显示感谢信息
    private void showDialog() {
        // Opens the dialog-styled activity with a fixed thank-you message, using request code 0.
        Intent intent = new Intent(getActivity(), AlertDialogActivity.class);
        intent.putExtra("message", "感谢您对《在六横》的支持！");
        startActivityForResult(intent, 0);
    }

    /**
     * Called when a fragment transaction shows or hides this fragment, for example when switching
     * tabs.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.d("onHideenChanged");
        if(!hidden){
            // scrollTo moves to the top at once and smoothScrollTo stops any fling still running,
            // so the screen reopens at the top.
            sv.scrollTo(0,0);
            sv.smoothScrollTo(0,0);
        }
    }

    /**
     * Opens the detail screen for the tapped merchant row.
     */
    private final class ItemClickEvent implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes infoCompList, the same array given to CompAdapter, so row i is
            // record i; its "id" is sent as the "compid" extra.
            JSONObject jo = infoCompList.getJSONObject(position);
            Intent intent = new Intent(getActivity(), CompItemDetailActivity.class);
            intent.putExtra("compid", jo.getString("id"));
            startActivityForResult(intent, 0);
        }
    }
}
