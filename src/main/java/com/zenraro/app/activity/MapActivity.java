/*
 * Shows a map whose mode comes from the intent extra "TAG". Loading starts only after location
 * permission: initFromIntent reads a point plus a company name and address, starts the location
 * client and, in "LOC" or "ADD" mode, draws a marker with an info window. In "ADD" mode the marker
 * follows the map centre after each pan, and btn_new_pos copies that point into VProfile. The
 * location listener feeds device fixes to the location layer and centres the camera once, on the
 * first fix. A search result with code 200 replaces the point. Lifecycle calls are forwarded to
 * the map view.
 */
package com.zenraro.app.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenraro.app.R;
import com.zenraro.app.profile.VProfile;

import io.reactivex.functions.Consumer;

import net.sf.json.JSONObject;

public class MapActivity extends BaseActivity implements View.OnClickListener {
    private static final int accuracyCircleFillColor = 0xAAFFFF88;
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.vw_map)
    TextureMapView vwMap;
    @BindView(R.id.btn_new_pos)
    Button btnNewPos;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_center)
    ImageView ivCenter;
    @BindView(R.id.ll_loc)
    LinearLayout llLoc;
    /**
     * Mode string read from the intent in initFromIntent. Until then it is null, and
     * MyLocationListener also reads it.
     */
    private String TAG;
    LocationClient mLocClient;
    public MyLocationListener myListener = new MyLocationListener();
    boolean isFirstLoc = true;// 是否首次定位
    BitmapDescriptor mCurrentMarker;
    TextureMapView mMapView;
    /**
     * Latest fix from the location client, or null until the first one arrives. handLocation reads
     * it.
     */
    private BDLocation ilocation;
    private LocationClientOption.LocationMode mCurrentMode;
    BaiduMap mBaiduMap;
    /**
     * One icon descriptor is shared by every marker that initLoc adds.
     */
    BitmapDescriptor bd = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_gcoding32);
    /**
     * Point shown by the marker. It starts from the intent extras (0 when absent), follows the map
     * centre in "ADD" mode, is replaced by a search result, and is copied to VProfile by
     * btn_new_pos.
     */
    private double ilon, ilat;
    private String comp_name;
    private String comp_address;
    private TextView tv_comp_name;
    private TextView tv_comp_address;
    /**
     * Holds the most recently added marker; each initLoc call overwrites it.
     */
    private Marker mMarker;

    //地图定位时请求权限
    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Each permission is emitted separately, and only a granted fine-location permission calls
        // initFromIntent. If only coarse location is granted, no map data is loaded.
        rxPermissions
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            if (permission.name.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                KLog.e("定位获取时刷新数据");
                                initFromIntent();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {

                        } else {

                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // initViews must follow bind, and it must run before requestPermissions because initFromIntent
        // uses mBaiduMap and the bound views.
        ButterKnife.bind(this);
        initViews();
        requestPermissions();
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        // Missing lat or lon extras default to 0.
        ilat = intent.getDoubleExtra("lat", 0);
        ilon = intent.getDoubleExtra("lon", 0);
        TAG = intent.getStringExtra("TAG");
        comp_name = intent.getStringExtra("comp_name");
        comp_address = intent.getStringExtra("comp_address");
        // The location client starts before the mode branches, so a fix can arrive once TAG is
        // set.
        initBMap();
        if (TAG.equals("LOC")) {
            llSearch.setVisibility(View.INVISIBLE);
            initLoc();
        } else if (TAG.equals("ADD")) {
            // "ADD" hides search like "LOC" does, but shows the confirm button, tip and centre
            // crosshair. It then registers the pan listener that moves the marker.
            llSearch.setVisibility(View.INVISIBLE);
            btnNewPos.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.VISIBLE);
            ivCenter.setVisibility(View.VISIBLE);
            initLoc();
            //更新经纬度信息
            updatePosition();
        }
    }

    private void initBMap() {
        mLocClient = new LocationClient(this);
        // The listener is registered before start, so the first fix reaches it.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll coordinates match what the map and LatLng use here. The scan span asks for a fix
        // every 1000 ms.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);

        mLocClient.setLocOption(option);
        mLocClient.start();

    }

    private void initLoc() {
        // Adds a marker at (ilat, ilon) with zIndex 5 and a grow animation, then an info window
        // with the company name and address at the same point with a y offset of -100. Each call
        // adds another marker, so the pan listener clears the map before calling it.
        LatLng point = new LatLng(ilat, ilon);
        //在地图上添加Marker，并显示
        MarkerOptions ooA;
        ooA = new MarkerOptions().position(point).icon(bd)
                .zIndex(5);
        ooA.animateType(MarkerOptions.MarkerAnimateType.grow);
        mMarker = (Marker) mBaiduMap.addOverlay(ooA);
        //infowindow布局
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.infowindow_comp_tip, null);
        tv_comp_name = view.findViewById(R.id.tv_comp_name);
        tv_comp_address = view.findViewById(R.id.tv_comp_address);

        tv_comp_name.setText(comp_name);

        tv_comp_address.setText(comp_address);
        //创建InfoWindow
        InfoWindow mInfoWindow = new InfoWindow(view, point, -100);
        //显示infowindow
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    private void initViews() {
        // mMapView is looked up separately from the bound vwMap, and it is the field that the
        // lifecycle methods and the listener's null check use.
        mMapView = findViewById(R.id.vw_map);
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        llBack.setOnClickListener(this);
        llLoc.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        btnNewPos.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_new_pos:
                // Stores the marker's current point, which in "ADD" mode is the map centre after
                // the last pan.
                VProfile.lon = ilon;
                VProfile.lat = ilat;
                toast("新的位置已更新");
                break;
            case R.id.ll_search:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("TAG", "MAP");
                // Request code 0; onActivityResult acts on result code 200.
                startActivityForResult(intent, 0);
                break;
            case R.id.ll_loc:
                handLocation();

                break;
        }
    }

    /**
     * requestLocation's answer arrives later through the listener, so the camera move and the
     * VProfile update below use the previous fix, if one exists.
     */
    public void handLocation() {
        // 定位尚未启动时不处理
        if (mLocClient == null) {
            return;
        }
        mLocClient.requestLocation();
        // 尚未收到定位结果时不移动地图
        if (ilocation == null) {
            return;
        }

        LatLng cenpt = new LatLng(
                ilocation.getLatitude(),
                ilocation.getLongitude());

        MapStatus.Builder builder = new MapStatus.Builder();
        // Zoom 18 is used for every camera move in this class.
        builder.target(cenpt).zoom(18.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        VProfile.lat = ilocation.getLatitude();
        VProfile.lon = ilocation.getLongitude();
    }

    /*
    地图移动时动态获取经纬度地址
    */
    public void updatePosition() {
        //获取中心点经纬度
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            // 地图状态变化中

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The map centre after each pan becomes the new point. clear wipes the overlays,
                // and initLoc redraws the marker and info window there, leaving one marker in
                // view.
                LatLng cenpt = mapStatus.target;
                ilat = cenpt.latitude;
                ilon = cenpt.longitude;
                mBaiduMap.clear();
                initLoc();
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }
        });
    }

    @Override
    protected void onPause() {
        // The map view is forwarded the pause and resume lifecycle calls before the activity
        // handles them itself.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        // 关闭定位图层
        if (mLocClient != null)
            mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Nulling mMapView makes the listener drop any fix that arrives after destruction.
        mMapView = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press finishes the activity; repeats and every other key return
        // false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            finish();

            return true;

        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen returns a JSON string in "data" with comp_lat, comp_lon, comp_name and
        // comp_address. The marker is redrawn and the camera moves to it at zoom 18.
        if (resultCode == 200) {
            String obj = data.getStringExtra("data");
            JSONObject json = JSONObject.fromObject(obj);
            ilat = json.getDouble("comp_lat");
            ilon = json.getDouble("comp_lon");
            comp_name = json.getString("comp_name");
            comp_address = json.getString("comp_address");
            initLoc();
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new LatLng(ilat, ilon)).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // Every fix updates ilocation and the location layer, with the fix's radius as
            // accuracy and a fixed direction of 100.
            ilocation = location;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);

            // Only the first fix moves the camera; later fixes only update the blue-dot layer.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                // TAG is set here, because the client only starts from initFromIntent after TAG is read.
                // In "LOC" and "ADD" mode the camera centres on the passed-in point instead of the
                // device.
                if (TAG.equals("LOC") || TAG.equals("ADD")) {
                    ll = new LatLng(ilat, ilon);
                }
                // Logs the device fix even when the camera goes to the passed-in point instead.
                KLog.i("LatLng：" + location.getLatitude() + "-" + location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }


        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

}
