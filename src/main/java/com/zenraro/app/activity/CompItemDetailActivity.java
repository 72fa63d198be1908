/*
 * Shows one merchant's detail page for the id passed in the "compid" extra, filling it from
 * network responses. onCreate binds the views, then starts the detail request and the
 * favourite-status request without waiting on either. The detail callback fills the name,
 * contacts, facilities and cover, and starts the comment request itself. Clicks lead to login,
 * map, error-report, comment, more-comments and photo screens, or offer the stored numbers to
 * dial. resultCode starts as RESULT_CANCELED, becomes 201 after a successful favourite request,
 * and is handed back when the back icon or back key leaves the screen.
 */
package com.zenraro.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenraro.app.R;
import com.zenraro.app.adapter.CompCommentAdapter;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.OkHttpClientManager.Param;
import com.zenraro.app.lib.OkHttpClientManager.ResultCallback;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import io.reactivex.functions.Consumer;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * Serves as the click listener for every view that initViews registers, dispatching on view id in
 * onClick.
 */
public class CompItemDetailActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.iv_comp_cover)
	ImageView ivCompCover;
	@BindView(R.id.iv_fav)
	ImageView ivFav;
	@BindView(R.id.iv_share)
	ImageView ivShare;
	@BindView(R.id.ll_back)
	LinearLayout llBack;
	@BindView(R.id.tv_find_error)
	TextView tvFindError;
	@BindView(R.id.tv_item_comp_name)
	TextView tvItemCompName;
	@BindView(R.id.tv_item_comp_score_count)
	TextView tvItemCompScoreCount;
	@BindView(R.id.tv_score_taste)
	TextView tvScoreTaste;
	@BindView(R.id.tv_score_envir)
	TextView tvScoreEnvir;
	@BindView(R.id.tv_score_server)
	TextView tvScoreServer;
	@BindView(R.id.tv_comp_area)
	TextView tvCompArea;
	@BindView(R.id.tv_comp_tag)
	TextView tvCompTag;
	@BindView(R.id.iv_call)
	ImageView ivCall;
	@BindView(R.id.tv_comp_detail_mobile)
	TextView tvCompDetailMobile;
	@BindView(R.id.iv_map)
	ImageView ivMap;
	@BindView(R.id.tv_comp_detail_addr)
	TextView tvCompDetailAddr;
	@BindView(R.id.tv_comp_detail_info)
	TextView tvCompDetailInfo;
	@BindView(R.id.tv_park)
	TextView tvPark;
	@BindView(R.id.iv_park)
	ImageView ivPark;
	@BindView(R.id.tv_net)
	TextView tvNet;
	@BindView(R.id.iv_net)
	ImageView ivNet;
	@BindView(R.id.tv_aircon)
	TextView tvAircon;
	@BindView(R.id.iv_aircon)
	ImageView ivAircon;
	@BindView(R.id.tv_loadmore)
	TextView tvLoadmore;
	@BindView(R.id.lv_user_comm)
	ListView lvUserComm;
	@BindView(R.id.tv_nothing)
	TextView tvNothing;
	@BindView(R.id.tv_signin)
	TextView tvSignin;
	@BindView(R.id.iv_signin)
	ImageView ivSignin;
	@BindView(R.id.ll_signin)
	LinearLayout llSignin;
	@BindView(R.id.tv_comm)
	TextView tvComm;
	@BindView(R.id.iv_comm)
	ImageView ivComm;
	@BindView(R.id.ll_comm)
	LinearLayout llComm;
	@BindView(R.id.rl_parent)
	LinearLayout rlParent;
	@BindView(R.id.ratingbar_score)
	RatingBar ratingbarScore;
	
	/**
	 * Read once in onCreate and sent as "id" or "comp_id" in each of the four requests, and passed
	 * on to the child screens.
	 */
	private String compid;
	/**
	 * Replaced, together with adapter, on every successful comment load; a reload builds a new
	 * adapter rather than updating the old one.
	 */
	private JSONArray data;
	private CompCommentAdapter adapter;
	/**
	 * Stays 0 until comp() reads "comm_id", so an error report opened before the detail arrives
	 * sends 0.
	 */
	private int commid;

	/**
	 * Path relative to VProfile.URL_MEDIA; comp() also builds url from it, and the error report
	 * receives it as is.
	 */
	private String compCoverPhoto = "";
	
	/**
	 * Replaced by "comp_type_name" in comp(); until then it matches no type name, so the comment
	 * icon opens UserComment4OtherActivity.
	 */
	private String comp_type = "8";
	/**
	 * Returned by the back icon and the back key; set to 201 only after favSave gets a 200 status.
	 */
	private int resultCode = RESULT_CANCELED;
	private boolean fav = false;
	/**
	 * Both coordinates stay 0.0 until the detail response sets them, and that is what the map
	 * receives before then.
	 */
	private double comp_lon;
	private double comp_lat;
	// Empty until the detail response fills them, so a call tap before it offers nothing to dial.
	private String show_phone = "";
	private String show_phone_short = "";
	/**
	 * Rebuilt on each callDialog run; its order matches the which index the dialog listener
	 * switches on.
	 */
	private String[] phones;

	/**
	 * Asks for CALL_PHONE. The call dialog opens from the click alone, so no result opens it.
	 */
	private void requestPermissions() {
		RxPermissions rxPermissions = new RxPermissions(this);
		rxPermissions.requestEach(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Permission>() {
			@Override
			public void accept(Permission permission) throws Exception {
				if (permission.granted) {

				} else if (permission.shouldShowRequestPermissionRationale) {

				} else {

				}
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ButterKnife.bind needs the inflated layout, and initViews needs the bound fields, so
		// these three calls keep this order.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compitemdetail);
		ButterKnife.bind(this);

		initViews();
		
		// Read before the requests below, which all send compid.
		compid = getIntent().getStringExtra("compid");
		// The comment callback reads comp_type and the taste label's visibility, both set by the
		// detail response, so the comments are loaded from comp() once the detail has set them.
		infoCompById();
		// Sent whether or not a user is logged in; with no login the uid goes out as "-1".
		favStatus();
	}
	
	private void initViews(){
		ivBack.setOnClickListener(this);
		ivShare.setOnClickListener(this);
		ivFav.setOnClickListener(this);
		tvFindError.setOnClickListener(this);
		ivMap.setOnClickListener(this);
		ivCall.setOnClickListener(this);
		ivComm.setOnClickListener(this);
		
		// Kept hidden until comp() sees the food type; loadComment checks this visibility to
		// choose between a three-score and a two-score average.
		tvScoreTaste.setVisibility(View.INVISIBLE);
		
		tvLoadmore.setOnClickListener(this);
		
		ivCompCover.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_back:		
			// The result is set before finish so the caller receives it.
			setResult(resultCode);
			finish();

			break;
		case R.id.iv_fav://商户收藏
			// A uid of -1 stands for no login; the login screen is started with request code 0 so
			// its result comes back through onActivityResult.
			if(VProfile.uid == -1){//未登录
				intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, 0);
			}else{//已登录
				favSave();
			}
			break;
		case R.id.iv_map://地图
			intent = new Intent();
			intent.setClass(this, MapActivity.class);
			intent.putExtra("lat", comp_lat);
			intent.putExtra("lon", comp_lon);
			intent.putExtra("comp_name", tvItemCompName.getText().toString());
			intent.putExtra("comp_address", tvCompDetailAddr.getText().toString());
			intent.putExtra("TAG", "LOC");
			startActivity(intent);
			break;
		case R.id.tv_find_error://挑错
			if(VProfile.uid == -1){//未登录
				intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, 0);
			}else{//已登录
				intent = new Intent();
				intent.setClass(this, ErrorReportActivity.class);
				// These extras come from the displayed TextViews, so before the detail response
				// they carry the layout's own text.
				intent.putExtra("comp_name", tvItemCompName.getText().toString());
				intent.putExtra("comp_address", tvCompDetailAddr.getText().toString());
				intent.putExtra("comp_phonenumber", tvCompDetailMobile.getText().toString());
				intent.putExtra("compid", compid);
				intent.putExtra("comm", tvCompArea.getText().toString());
				intent.putExtra("commid", commid);
				intent.putExtra("comp_info", tvCompDetailInfo.getText().toString());
				intent.putExtra("comp_cover_photo", compCoverPhoto);
				startActivity(intent);
			}
			break;
		case R.id.iv_call://电话
			// On M and later, the permission is asked for; the dialog opens from here only.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
				requestPermissions();
			}
			// The dialog opens only when at least one number is non-empty; with both empty the tap
			// does nothing beyond the permission request.
			if(!show_phone.equals("")||!show_phone_short.equals("")) {
				callDialog();
			}
			break;
		case R.id.iv_comm://评论
			if(VProfile.uid == -1){//未登录
				intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, 0);
			}else{//已登录
				
				// Exact string match against the type name from the detail response; any other
				// type uses the second comment screen.
				if(comp_type.equals("美食")){
					intent = new Intent();
					intent.setClass(this, UserCommentActivity.class);
					intent.putExtra("comp_name", tvItemCompName.getText().toString());
					intent.putExtra("compid", compid);				
					startActivityForResult(intent, 0);
					
				}else{
					intent = new Intent();
					intent.setClass(this, UserComment4OtherActivity.class);
					intent.putExtra("comp_name", tvItemCompName.getText().toString());
					intent.putExtra("compid", compid);				
					startActivityForResult(intent, 0);
				}
				
			}
			break;
		case R.id.tv_loadmore://更多评论
			intent = new Intent();
			intent.setClass(this, CompCommentActivity.class);
			intent.putExtra("comptype", comp_type);
			intent.putExtra("compid", compid);
			
			startActivity(intent);
			break;
		case R.id.iv_comp_cover:
			intent = new Intent();
			intent.setClass(this, InfoShowPhotoActivity.class);
			// url is null until comp() has run.
			intent.putExtra("url", url);
			startActivity(intent);
		default:
			break;
		}
	}

	private String url;

	/**
	 * Builds one item per non-empty number, the short number tagged with a suffix. Example:
	 * show_phone "123", short "45" gives items "123" and "45" plus suffix; index 0 dials 123 and
	 * index 1 dials 45. With only "45", the single item shows the suffix, but phone holds the bare
	 * "45" for dialing.
	 */
	private void callDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("打电话给...");
		String phone;
		if(show_phone_short.equals("")){
			phone = show_phone;
			phones = new String[]{show_phone};
		}else {
			if(show_phone.equals("")){
				phone = show_phone_short;
				phones = new String[]{show_phone_short+"(六横网)"};
			}else {
				phone = show_phone;
				phones = new String[]{show_phone,show_phone_short+"(六横网)"};
			}
		}
		// Index 1 exists only when both numbers are present, so case 1 fires only then.
		builder.setItems(this.phones, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
						Intent intent = new Intent();
						// ACTION_DIAL opens the dialer with the number filled in; the user still
						// places the call.
						intent.setAction(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:"+phone));
						startActivity(intent);
						break;
					case 1:
						Intent intent0 = new Intent();
						intent0.setAction(Intent.ACTION_DIAL);
						intent0.setData(Uri.parse("tel:"+show_phone_short));
						startActivity(intent0);
						break;
					default:
						break;
				}
			}
		});
		builder.show();
	}
	
	private void infoCompById(){
		
		// Sends the session token and merchant id; on status 200 the first element of "data" goes
		// to comp(), otherwise the server's message is toasted.
		OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoComp_Detail, 
				new Param[]{
					new Param("token", VProfile.tk),					
					new Param("id", compid),
					}, 
					new ResultCallback<String>(){

						@Override
						public void onError(Request request, Exception e) {
							KLog.e("商户详情--","--Error--"+e.getMessage());
							toast("网络异常，稍后重试！");
						}

						@Override
						public void onResponse(String response) {
							try {
								JSONObject json = JSONObject.fromObject(response);
								KLog.json("商户详情--", json.toString());
								if (json.getString("status").equals("200")) {
									JSONObject jsonObject = json.getJSONArray("data").getJSONObject(0);
									
									comp(jsonObject);
									
								}else{
									KLog.i("商户详情--", "--Fail--"+json.getString("message"));
									toast(json.getString("message"));
								}
								
							} catch (Exception e) {
								// Any parse failure, including one thrown partway through comp(),
								// ends here, leaving the remaining views at their layout values.
								e.printStackTrace();
							}
						}
			
		});	
	}
	
	/**
	 * json-lib getters throw when a key is missing, so a missing field stops this method at that
	 * line.
	 */
	private void comp(JSONObject jsonObject) {
		tvItemCompName.setText(jsonObject.getString("comp_name"));
		comp_type = jsonObject.getString("comp_type_name");
		if(comp_type.equals("美食")) tvScoreTaste.setVisibility(View.VISIBLE);
		// Called right after comp_type and the taste label are set, and before any later field can
		// throw, so comments still load if the rest of the detail fails.
		loadComment();
		tvCompArea.setText(jsonObject.getString("comm_name"));
		commid = jsonObject.getInt("comm_id");
		tvCompTag.setText(jsonObject.getString("comp_tag"));
		tvCompDetailAddr.setText(jsonObject.getString("comp_address"));
		show_phone = jsonObject.getString("comp_phonenumber");
		show_phone_short = jsonObject.getString("comp_short_phonenumber");
		// Example: "123" and "" shows "123"; "" and "45" shows "45" plus suffix; "123" and "45"
		// shows "123,45" plus suffix. If both are empty the layout text stays.
		if(  !show_phone.equals("") || !show_phone_short.equals("")){
			if(show_phone.equals("")){
				tvCompDetailMobile.setText(show_phone_short+"(六横网)");
			}else {
				if(show_phone_short.equals("")){
					tvCompDetailMobile.setText(show_phone);
				}else{
					tvCompDetailMobile.setText(show_phone+","+show_phone_short+"(六横网)");
				}
			}
		}
		// An empty "comp_info" keeps the layout's default text.
		if(!jsonObject.getString("comp_info").equals(""))
			tvCompDetailInfo.setText(jsonObject.getString("comp_info"));
		
		comp_lon = jsonObject.getDouble("comp_lon");
		comp_lat = jsonObject.getDouble("comp_lat");
		compCoverPhoto = jsonObject.getString("comp_cover_photo");
		// Kept for the cover tap, which opens the full photo.
		url = VProfile.URL_MEDIA+compCoverPhoto;
		
		// Shows a one-tenth size thumbnail first; if the load fails, a cover drawable chosen by
		// "comptype_id" takes its place.
		Glide.with(this)
			.load(VProfile.URL_MEDIA+compCoverPhoto)
			.thumbnail(0.1f)
			.error(UProfile.comp_cover_ids[jsonObject.getInt("comptype_id")])
			.into(ivCompCover);
		
		// For each facility flag, 0 gives grey text and the "no" icon; any other value gives red
		// text and the "yes" icon.
		tvPark.setTextColor(Color.parseColor(jsonObject.getInt("comp_park")==0? "#bfbfbf" : "#d81e06"));
		ivPark.setBackgroundResource(jsonObject.getInt("comp_park")==0? R.mipmap.icon_comp_park_no : R.mipmap.icon_comp_park_yes);
		tvNet.setTextColor(Color.parseColor(jsonObject.getInt("comp_network")==0? "#bfbfbf" : "#d81e06"));
		ivNet.setBackgroundResource(jsonObject.getInt("comp_network")==0? R.mipmap.icon_comp_net_no : R.mipmap.icon_comp_net_yes);
		tvAircon.setTextColor(Color.parseColor(jsonObject.getInt("comp_aircon")==0? "#bfbfbf" : "#d81e06"));
		ivAircon.setBackgroundResource(jsonObject.getInt("comp_aircon")==0? R.mipmap.icon_comp_aircon_no : R.mipmap.icon_comp_aircon_yes);
	}
	
	private void loadComment() {

		// Requests page 0 with size 5, the short list shown on this screen; tv_loadmore opens the
		// full list.
		OkHttpClientManager.postAsyn(VProfile.URL_Api_UserComment_CID, 
				new Param[] { new Param("token", VProfile.tk),
						new Param("page", "0"), 
						new Param("size", "5"),
						new Param("comp_id", compid)
						
				}, new ResultCallback<String>() {

					@Override
					public void onError(Request request, Exception e) {
						KLog.e("评论--","--Error--"+e.getMessage());
						toast("网络异常，稍后重试！");
					}

					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = JSONObject.fromObject(response);
							KLog.json("评论--", jsonObject.toString());
							// Only status 200 hides the empty-state text; any other status leaves
							// the previous list and scores untouched.
							if(jsonObject.getString("status").equals("200")){
								tvNothing.setVisibility(View.GONE);
								data = jsonObject.getJSONArray("data");
								adapter = new CompCommentAdapter(CompItemDetailActivity.this, data,comp_type);
								lvUserComm.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));//设置分割线颜色
								lvUserComm.setDividerHeight(1);
								lvUserComm.setFocusable(false);//屏蔽告诉滚动组建（scrollView、ListView等），使其正常显示
								lvUserComm.setAdapter(adapter);
								UProfile.setListViewHeightBasedOnChildren(lvUserComm);
								
								
								// Counts the rows in this response, not a server total.
								tvItemCompScoreCount.setText(data.size()+"条");
								JSONObject exdata = jsonObject.getJSONObject("exdata");
								float rating=0;
								if(tvScoreTaste.getVisibility() == View.VISIBLE){
									// Example: taste "4.0", service "3.0", environment "5.0" gives
									// (4+3+5)/3 = 4.0; a non-food merchant with service 3 and
									// environment 5 gets (3+5)/2 = 4.0. A non-numeric score throws
									// and is dropped by the empty catch.
									rating = (Float.parseFloat(exdata.getString("avg_score_taste"))+Float.parseFloat(exdata.getString("avg_score_server"))+Float.parseFloat(exdata.getString("avg_score_envir")))/3;
									ratingbarScore.setStar(rating);
									tvScoreTaste.setText("口味"+exdata.getString("avg_score_taste"));
								}else{
									rating = (Float.parseFloat(exdata.getString("avg_score_server"))+Float.parseFloat(exdata.getString("avg_score_envir")))/2;
									ratingbarScore.setStar(rating);
								}
								
								// The labels show the server's strings as received, not the parsed
								// floats.
								tvScoreServer.setText("服务"+exdata.getString("avg_score_server"));
								tvScoreEnvir.setText("环境"+exdata.getString("avg_score_envir"));
								
							}
						} catch (Exception e) {
							
						}

					}
		});
	}
	
	/**
	 * Called only with a logged-in uid. The server's "data" decides the icon: 1 shows it as a
	 * favourite, any other value as not. A 200 status sets resultCode to 201 whichever way it
	 * went.
	 */
	private void favSave(){
		OkHttpClientManager.postAsyn(VProfile.URL_Api_UserFav_Add, 
				new Param[] { new Param("token", VProfile.tk),
						new Param("user_id", VProfile.uid+""), 
						new Param("comp_id", compid)
						
				}, new ResultCallback<String>() {

					@Override
					public void onError(Request request, Exception e) {
						KLog.e("收藏--","--Error--"+e.getMessage());
						toast("网络异常，稍后重试！");
					}

					@Override
					public void onResponse(String response) {
						try {
							JSONObject json = JSONObject.fromObject(response);
							KLog.json("收藏--", json.toString());
							if (json.getString("status").equals("200")) {
								
								if(json.getInt("data") == 1){
									fav = true;
									ivFav.setImageResource(R.mipmap.icon_fav_pressed);
								}else{
									fav = false;
									ivFav.setImageResource(R.mipmap.icon_fav_normal);
								}
								
								resultCode = 201;
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
		});
	}
	
	/**
	 * Treats status 200 alone as "is a favourite"; any other status shows the normal icon. A
	 * network error leaves the current icon.
	 */
	private void favStatus(){
		OkHttpClientManager.postAsyn(VProfile.URL_Api_UserFav_UID_CID, 
				new Param[] { new Param("token", VProfile.tk),
						new Param("user_id", VProfile.uid+""), 
						new Param("comp_id", compid)
						
				}, new ResultCallback<String>() {

					@Override
					public void onError(Request request, Exception e) {
						KLog.e("收藏--","--Error--"+e.getMessage());
						toast("网络异常，稍后重试！");
					}

					@Override
					public void onResponse(String response) {
						try {
							JSONObject json = JSONObject.fromObject(response);
							KLog.json("收藏--", json.toString());
							if (json.getString("status").equals("200")) {
								fav = true;
								ivFav.setImageResource(R.mipmap.icon_fav_pressed);
							}else{
								fav = false;
								ivFav.setImageResource(R.mipmap.icon_fav_normal);
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Login and both comment screens are started with request code 0. Only a result code of
		// 200 reloads the comments and, for the user now logged in, the favourite state.
		if(resultCode == 200){
			loadComment();
			favStatus();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result is set before super handles the key, so it is in place when the activity
		// finishes.
		if(keyCode == KeyEvent.KEYCODE_BACK)setResult(resultCode);
		
		return super.onKeyDown(keyCode, event);
	}
}
