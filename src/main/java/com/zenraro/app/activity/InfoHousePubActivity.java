/*
 * Publishes a rental listing. The user fills text fields, picks rental way, decoration and layout
 * from dialogs, chooses a community in another screen and attaches photos, and then the form is
 * posted. Each photo goes through the gallery or camera, then the system crop, then recompression,
 * then an upload. The upload returns a file name, which is stored in pArray, the list that also
 * backs the photo grid. The uri field carries the image between onActivityResult stages.
 * bUpLoadPhoto blocks grid edits while an upload is running.
 */
package com.zenraro.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.blankj.utilcode.util.SPUtils;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenraro.app.R;
import com.zenraro.app.adapter.HousePhotoAdapter;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.OkHttpClientManager.Param;
import com.zenraro.app.lib.my.OnHousePhotoListener;
import com.zenraro.app.lib.my.TextWatcher;
import com.zenraro.app.photo.util.PictureCutUtil;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * The back header, the pickers and the publish button share one onClick switch; grid taps and
 * photo deletes go through the inner listener classes at the end.
 */
public class InfoHousePubActivity extends BaseActivity implements OnClickListener {

	@BindView(R.id.ll_back)
	LinearLayout llBack;

	@BindView(R.id.tv_header_txt)
	TextView tvHeaderTxt;

	@BindView(R.id.gv_list)
	GridView gvList;

	@BindView(R.id.tv_count_num)
	TextView tvCountNum;

	@BindView(R.id.tv_comm_name)
	TextView tvCommName;

	@BindView(R.id.tv_house_way)
	TextView tvHouseWay;

	@BindView(R.id.tv_house_decorate)
	TextView tvHouseDecorate;

	@BindView(R.id.tv_house_type)
	TextView tvHouseType;

	@BindView(R.id.et_house_title)
	EditText etHouseTitle;

	@BindView(R.id.et_house_rental)
	EditText etHouseRental;

	@BindView(R.id.et_house_name)
	EditText etHouseName;

	@BindView(R.id.et_house_address)
	EditText etHouseAddress;

	@BindView(R.id.et_house_contact)
	EditText etHouseContact;

	@BindView(R.id.et_house_phonenumber)
	EditText etHousePhonenumber;

	@BindView(R.id.et_house_summary)
	EditText etHouseSummary;

	@BindView(R.id.et_house_area)
	EditText etHouseArea;

	@BindView(R.id.rl_comm_name)
	RelativeLayout rlCommName;

	@BindView(R.id.rl_house_way)
	RelativeLayout rlHouseWay;

	@BindView(R.id.rl_house_decorate)
	RelativeLayout rlHouseDecorate;

	@BindView(R.id.rl_house_type)
	RelativeLayout rlHouseType;

	@BindView(R.id.rl_house_area)
	RelativeLayout rlHouseArea;

	@BindView(R.id.rl_house_name)
	RelativeLayout rlHouseName;

	@BindView(R.id.rl_house_address)
	RelativeLayout rlHouseAddress;

	@BindView(R.id.rl_house_contact)
	RelativeLayout rlHouseContact;

	@BindView(R.id.rl_house_phonenumber)
	RelativeLayout rlHousePhonenumber;

	@BindView(R.id.rl_house_rental)
	RelativeLayout rlHouseRental;

	@BindView(R.id.btn_pub)
	Button btnPub;

	/**
	 * Created once in initData over pArray, so every change to pArray must be followed by
	 * notifyDataSetChanged and a grid height recalculation.
	 */
	private HousePhotoAdapter adapter;

	/** -----------------------选择户型------------------------------- **/
	private ArrayList<String> level1 = null;
	/**
	 * These are the three picker columns, refilled by initLevels on every open: level1 holds "1"
	 * to "5", and level2 and level3 hold "0" to "3".
	 */
	private ArrayList<String> level2 = null;
	private ArrayList<String> level3 = null;

	/**
	 * Rebuilt by selectLevel on every tap of the layout row, and referenced from its own finish
	 * and cancel buttons.
	 */
	private OptionsPickerView pvCustomOptions;

	
	/** --------------------选择图片(相册，相机)----------------------------- **/
	
	private PopupWindow mPopupWindow;

	/**
	 * Holds the image location between steps: first the gallery or camera result, then the
	 * temp.png file URI set by crop(), which the crop result branch reads.
	 */
	private Uri uri;

	private Bitmap bitMapFront;
	
	/**
	 * pArray is the grid model of {sd_filename} objects: uploaded names, normally followed by an
	 * entry with an empty name that acts as the add slot. photoArray is only created in initData.
	 */
	private JSONArray pArray ,photoArray;
	
	private File[] files;

	/**
	 * True from the start of an upload until its callback returns; the grid click and delete
	 * handlers refuse to act while it is set.
	 */
	private boolean bUpLoadPhoto = false;
	
	/**
	 * The grid position that the next successful upload overwrites; set on a grid tap and on
	 * delete.
	 */
	private int photoIndex = 0;
	
	/**
	 * Set only when the camera permission is granted; the camera button checks it before launching
	 * capture.
	 */
	private boolean cameraOnline = false;
	
	private boolean fistShow = true;

	/**
	 * Asks for location, storage and camera in one prompt. requestEach reports each permission
	 * separately, and only a camera grant is recorded. A refusal that still allows a rationale is
	 * ignored, while a permanent refusal shows a toast pointing to settings.
	 */
	private void requestPermissions() {
		RxPermissions rxPermissions = new RxPermissions(this);
		rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
			@Override
			public void accept(Permission permission) throws Exception {
				if (permission.granted) {
					if (permission.name.equals(Manifest.permission.CAMERA)) {
						cameraOnline = true;
					}
				} else if (permission.shouldShowRequestPermissionRationale) {
					// 用户已经拒绝授权，但是没有选择“不再提醒”选项
				} else {
					toast("权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infohousepub);
		ButterKnife.bind(this);

		// Views are wired before initData, which binds the adapter to the grid bound here.
		initViews();

		requestPermissions();

		initData();
	}
	
	private void initViews() {
		llBack.setOnClickListener(this);
		tvHeaderTxt.setText("发布出租");

		// Tapping any grid cell, whether a photo or the add slot, opens the photo source menu
		// through ItemClickEvent.
		gvList.setOnItemClickListener(new ItemClickEvent());
		
		rlHouseDecorate.setOnClickListener(this);
		rlHouseWay.setOnClickListener(this);
		rlCommName.setOnClickListener(this);
		rlHouseType.setOnClickListener(this);
		btnPub.setOnClickListener(this);
		
		etHouseSummary.addTextChangedListener(new TextWatcher(tvCountNum, 500));
	}
	
	private void initData()
	{
		// The null checks make a repeated call leave existing photos and the adapter untouched.
		if (pArray == null) {
			pArray = new JSONArray();
			
			// The initial add slot is an empty-name entry; checkData reads an empty first name as
			// no photo uploaded.
			JSONObject obj0 = new JSONObject();
			obj0.put("sd_filename", "");
			pArray.add(obj0);
			
			if (adapter == null) {
				adapter = new HousePhotoAdapter(this, pArray);
				gvList.setAdapter(adapter);
			    adapter.onHousePhoto(new onHousePhotoEvent());
				
			    // The grid height is recomputed from its children here and after every later
			    // change to pArray.
			    UProfile.setGridViewHeightBasedOnChildren(gvList);
			}
			
		}
		
		if(photoArray == null)
		{
			photoArray = new JSONArray();
		}
	}
	
	@Override
	public void onClick(View view) {
		// All eight edit fields drop the soft keyboard before any branch runs, so dialogs, pickers
		// and toasts appear over an uncovered form.
		UProfile.hideSoftInput(InfoHousePubActivity.this, etHouseSummary);
		UProfile.hideSoftInput(InfoHousePubActivity.this, etHouseTitle);
		UProfile.hideSoftInput(InfoHousePubActivity.this, etHouseArea);
		UProfile.hideSoftInput(InfoHousePubActivity.this, etHouseContact);
		UProfile.hideSoftInput(InfoHousePubActivity.this, etHousePhonenumber);
		UProfile.hideSoftInput(InfoHousePubActivity.this, etHouseRental);
		UProfile.hideSoftInput(InfoHousePubActivity.this, etHouseName);
		UProfile.hideSoftInput(InfoHousePubActivity.this, etHouseAddress);

		// Only the community branch uses this intent. Request code 0 is also used for the success
		// notice, so onActivityResult tells them apart by result code.
		Intent mIntent = new Intent();
		switch (view.getId()) {
		case R.id.ll_back:
			setResult(RESULT_CANCELED);
			finish();
			break;

		case R.id.rl_comm_name:
			mIntent.setClass(InfoHousePubActivity.this, CommActivity.class);
			startActivityForResult(mIntent, 0);
			break;

		case R.id.rl_house_way:
			showAlertDialog4HouseWay();
			break;

		case R.id.rl_house_decorate:
			showAlertDialog4HouseDecorate();
			break;

		case R.id.rl_house_type:
			selectLevel();
			// selectLevel must run first because it creates pvCustomOptions; without it the first
			// tap would call show on a null picker.
			pvCustomOptions.show();
			break;

		case R.id.btn_pub:
			// checkData stops at the first empty required field and shows that field's toast, so
			// pub runs only after every check passes.
			if (checkData()) {
				pub();
			}
			break;

		default:
			break;
		}
	}
	
	private void initPopupWindow()
	{
		// A fresh popup is inflated on each grid tap; the dimming applied below is undone by the
		// dismiss listener.
		View view = View.inflate(getApplication(), R.layout.popup_menu_photo, null);
		// Tapping the popup's own background, outside its buttons, closes it without a choice.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 取消拍照
				mPopupWindow.dismiss();
			}
		});

		view.findViewById(R.id.btn_menu_gellary).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 相册选择图片
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
				mPopupWindow.dismiss();
			}
		});

		view.findViewById(R.id.btn_menu_camera).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 拍照
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Without external storage no output extra is set, but capture still starts; the
				// camera result branch then shows the no-card toast.
				if (UProfile.hasSDCard()) { 
					// Below Android N a plain file URI is handed to the camera. From N on, a
					// content URI from the app's FileProvider is used instead, because file URIs
					// passed to other apps are rejected there.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
					} else {
						File file =  new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
						if (file != null) {
							Uri contentUri = FileProvider.getUriForFile(InfoHousePubActivity.this, "com.zenraro.app.provider", file);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
						}
					}
				}	
				
				// Without a camera grant the permission prompt is shown again and no capture
				// starts; the user has to tap the camera button once more after granting.
				if (cameraOnline) {
					startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
				}else {
					requestPermissions();
				}
				mPopupWindow.dismiss();
			}
		});

		Button cancelButton = view.findViewById(R.id.btn_menu_cancle);
		view.findViewById(R.id.btn_menu_cancle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 取消拍照
				mPopupWindow.dismiss();
			}
		});

		mPopupWindow = new PopupWindow(this);

		// Dims the activity window to half alpha while the popup is open.
		backgroundAlpha(0.5f);
		mPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
		mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setContentView(view);

		// 设置动画
		mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);

		// cancelButton only supplies the window token; Gravity.BOTTOM places the popup at the
		// bottom of the screen.
		mPopupWindow.showAtLocation(cancelButton, Gravity.BOTTOM, 0, 0);

		// This runs for every dismissal, from any button or an outside touch, so the window alpha
		// always returns to 1.
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}

	/**
	 * Sets the whole window's alpha. FLAG_DIM_BEHIND is added for any value other than exactly
	 * 1.0f and cleared at 1.0f, so callers must pass 1f to restore the window.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		if (bgAlpha == 1.0f) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		getWindow().setAttributes(lp);
	}

	/** 使用照相机拍照获取图片 */
	private final String PHOTO_FILE_NAME = "p.png";

	/**
	 * Request codes for the three photo steps; they differ from 0, which CommActivity and the
	 * success notice use.
	 */
	private final int PHOTO_REQUEST_GALLERY = 300;

	private final int PHOTO_REQUEST_CAMERA = 301;

	private final int PHOTO_REQUEST_CUT = 302;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks, captures and crops are not RESULT_OK, so they fall through to the
		// switch below, whose default does nothing.
		if (requestCode == PHOTO_REQUEST_GALLERY && resultCode == RESULT_OK) {

			// The picked gallery URI goes straight to crop; a null intent skips the crop.
			if (data != null) {
				uri = data.getData();
				crop(1);
			}
		} else if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == RESULT_OK) {
			// The camera wrote p.png to the external storage root, so the URI is rebuilt from that
			// path the same way the capture intent built it: a file URI or a FileProvider URI,
			// depending on API level.
			if (UProfile.hasSDCard()) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
					uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME));
				} else {
					uri = FileProvider.getUriForFile(InfoHousePubActivity.this, "com.zenraro.app.provider", new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME));
					KLog.e("URI:--" + uri);
				}
				crop(0);
			} else {
				toast("未找到存储卡，无法存储照片！");
			}
		} else if (requestCode == PHOTO_REQUEST_CUT && resultCode == RESULT_OK) {
			KLog.e("最终的URI路径：" + uri);
			if (uri == null) {
				return;
			}
			
			// After a crop, uri points to temp.png. The bitmap is decoded and recompressed by
			// cutPictureQuality into a file named "check" plus a dash-free UUID, and that path is
			// uploaded. A decode failure is only logged, so no upload starts and bUpLoadPhoto
			// stays false.
			PictureCutUtil ptUtilFront = new PictureCutUtil(this);
			try {
				bitMapFront = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
				String path = ptUtilFront.cutPictureQuality(bitMapFront, VProfile.PACKAGE, "check" + UUID.randomUUID().toString().replace("-", ""));
				
				uploadPhoto(path);
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else {
			// Results outside the photo flow are dispatched by result code, because the community
			// screen and the success notice share request code 0.
			switch (resultCode) {
			// Result 201 carries the chosen community in the comm_name extra.
			case 201:
				tvCommName.setText(data.getStringExtra("comm_name"));
				break;

			// Result 999 from the success notice closes this screen and hands 200 to its caller.
			case 999:
				setResult(200);
				finish();
				break;

			default:
				break;
			}
		}

	}

	/**
	 * 调用系统裁剪功能，可以自定义图片的宽高比例
	 */
	private void crop(int width) {
		int aspectX = 9998;
		int aspectY = 9999;
		int outputSize = 800;
		// Starts the system crop on the current uri with PHOTO_REQUEST_CUT; the cropped image
		// comes back as a file, not inside the result intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		// The read and write grants let the crop app open content URIs such as the FileProvider
		// one from the camera path.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputSize);
		intent.putExtra("outputY", outputSize);
		intent.putExtra("outputFormat", "PNG");
		intent.putExtra("noFaceDetection", true);
		// With return-data false the bitmap is not placed in the result; the crop writes to the
		// EXTRA_OUTPUT file, which the PHOTO_REQUEST_CUT branch then reads.
		intent.putExtra("return-data", false);
		String IMAGE_FILE_LOCATION = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + VProfile.PACKAGE + File.separator + "photo";// temp file
		KLog.e("IMAGE_FILE_LOCATION -- " + IMAGE_FILE_LOCATION);
		File file = new File(IMAGE_FILE_LOCATION);
		if (!file.exists()) {
			file.mkdirs();// 创建文件夹
		}
		File tempFile = new File(IMAGE_FILE_LOCATION + File.separator + "temp.png");
		// A temp.png left from an earlier crop is removed first, so the result branch does not
		// decode an old image.
		if (tempFile.exists()) {
			tempFile.delete();
			if (!tempFile.exists()) {
				KLog.e("文件删除成功！");
			}
		}
		
		
		// uri is replaced before the crop runs, so the PHOTO_REQUEST_CUT branch reads this output
		// file rather than the source image.
		uri = Uri.parse("file://" + IMAGE_FILE_LOCATION + File.separator + "temp.png");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}
	
	private void uploadPhoto(String path)
	{
		// Set before the request and cleared on error and on every reply.
		// While it is set, adding, replacing and deleting photos are refused.
		bUpLoadPhoto = true;
		
		File file = new File(path);
		
		OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
				new OkHttpClientManager.Param("uid", "" + VProfile.uid),
				new OkHttpClientManager.Param("token", VProfile.tk),
		};
		
		
		// Posts the file as multipart field mFile, along with uid and token. On status "200", the
		// data field holds the name the server stored.
		OkHttpClientManager.getUploadDelegate().postAsyn(VProfile.URL_Api_Pub_Photo, "mFile", file, params, "", new OkHttpClientManager.ResultCallback<String>() {
			
			@Override
			public void onError(Request request, Exception e) {
				KLog.e("图片上传--", "--Error--" + e.getMessage());
				toast("网络异常，稍后重试！");
				bUpLoadPhoto = false;
			}

			@Override
			public void onResponse(String response) {
				
				try {
					JSONObject json = JSONObject.fromObject(response);
					KLog.json("图片上传--", json.toString());
							
					if (json.getString("status").equals("200")) {
						
							bUpLoadPhoto = false;
							
							String pName = json.getString("data");
							
							JSONObject obj = new JSONObject();
							obj.put("sd_filename", pName);
							
							// The returned name overwrites the entry at photoIndex, which is
							// either the tapped add slot or the photo being replaced. Starting
							// from [""], tapping 0 and uploading "a" gives ["a"], and the check
							// below then makes it ["a", ""].
							pArray.set(photoIndex, obj);
							
							// A new empty slot is appended while fewer than four entries exist.
							// With four entries no slot is added: uploading "d" into
							// ["a","b","c",""] gives ["a","b","c","d"].
							if (pArray.size() < 4) {
								
								JSONObject obj0 = new JSONObject();
								obj0.put("sd_filename", "");
								pArray.add(obj0);
							}
							
							adapter.notifyDataSetChanged();
							
							UProfile.setGridViewHeightBasedOnChildren(gvList);
					} else {
						// Any status other than "200" only clears the flag; the grid stays as it
						// was and no message is shown.
						bUpLoadPhoto = false;
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					bUpLoadPhoto = false;
				}
				
				
			}
		});
		
		
	}
	
	private void showAlertDialog4HouseDecorate() {

		// Each option rewrites the decoration label only when it differs, and always closes the
		// dialog. The options are looked up on the dialog because setContentView on its window
		// replaces the inflated view.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();

		View view = LayoutInflater.from(this).inflate(R.layout.view_user_dialog_house_decorate, null);

		dialog.setView(view);
		dialog.show();
		dialog.getWindow().setContentView(R.layout.view_user_dialog_house_decorate);

		TextView tvNono = dialog.findViewById(R.id.tv_nono);
		TextView tvNormal = dialog.findViewById(R.id.tv_normal);
		TextView tvBetter = dialog.findViewById(R.id.tv_better);
		TextView tvBest = dialog.findViewById(R.id.tv_best);

		tvNono.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!tvHouseDecorate.getText().toString().equals("毛坯")) {
					tvHouseDecorate.setText("毛坯");
				}

				dialog.dismiss();
			}
		});

		tvNormal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!tvHouseDecorate.getText().toString().equals("简单装修")) {
					tvHouseDecorate.setText("简单装修");
				}

				dialog.dismiss();
			}
		});

		tvBetter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!tvHouseDecorate.getText().toString().equals("精装修")) {
					tvHouseDecorate.setText("精装修");
				}

				dialog.dismiss();
			}
		});

		tvBest.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!tvHouseDecorate.getText().toString().equals("豪华装修")) {
					tvHouseDecorate.setText("豪华装修");
				}

				dialog.dismiss();
			}
		});

	}

	/**
	 * Follows the decoration dialog's pattern, with two rental-way options written into
	 * tvHouseWay.
	 */
	private void showAlertDialog4HouseWay() {

		final AlertDialog dialog = new AlertDialog.Builder(this).create();

		View view = LayoutInflater.from(this).inflate(R.layout.view_user_dialog_house_way, null);

		dialog.setView(view);
		dialog.show();
		dialog.getWindow().setContentView(R.layout.view_user_dialog_house_way);

		TextView tvFull = dialog.findViewById(R.id.tv_full);
		TextView tvShare = dialog.findViewById(R.id.tv_share);

		tvFull.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!tvHouseWay.getText().toString().equals("整租")) {
					tvHouseWay.setText("整租");
				}

				dialog.dismiss();
			}
		});

		tvShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!tvHouseWay.getText().toString().equals("合租")) {
					tvHouseWay.setText("合租");
				}

				dialog.dismiss();
			}
		});

	}

	/**
	 * The checks run in form order and return at the first failure, so the user sees one toast at
	 * a time. Area, layout, decoration and rental way are not checked.
	 */
	private boolean checkData()
	{
		if (etHouseTitle.getText().toString().equals("")) {
			toast("标题不能为空");
			return false;
		}
		
		if (etHouseSummary.getText().toString().equals("")) {
			toast("详细描述不能为空");
			return false;
		}
		
		if (tvCommName.getText().toString().equals("")) {
			toast("请选择所属社区");
			return false;
		}
		
		if (etHouseRental.getText().toString().equals("")) {
			toast("请输入租金");
			return false;
		}
		
		if (etHouseName.getText().toString().equals("")) {
			toast("请输入小区/建筑物名称");
			return false;
		}
		
		if (etHouseAddress.getText().toString().equals("")) {
			toast("请输入小区/建筑物地址");
			return false;
		}
		
		if (etHouseContact.getText().toString().equals("")) {
			toast("请输入联系人");
			return false;
		}
		
		if (etHousePhonenumber.getText().toString().equals("")) {
			toast("请输入联系电话");
			return false;
		}
		
		// The first entry decides the photo check: an empty name there counts as no photo
		// uploaded.
		if (pArray.getJSONObject(0).getString("sd_filename").equals("")) {
			toast("请上传至少一张实拍图片");
			return false;
		}
		
		return true;
	}

	private void pub()
	{
		String houseCover = pArray.getJSONObject(0).getString("sd_filename");
		
		// The cover is read first, from index 0. Then the trailing placeholder is dropped from a
		// copy, so house_photos carries only uploaded names and the grid keeps its add slot if the
		// publish fails.
		JSONArray photos = JSONArray.fromObject(pArray);
		if (photos.getJSONObject(photos.size() - 1).getString("sd_filename").equals("")) {
			photos.remove(photos.size() - 1);
		}
		
		
		for (int i = 0; i < pArray.size(); i++) {
		}
		
        // Title, contact, building name, address and summary are passed through
        // UProfile.toURLEncoded; phone, rental, area and the picker labels are sent as shown. The
        // cover name is also the first element of house_photos.
        Param[] params = { new Param("token", VProfile.tk),
        		new Param("user_id", "" + VProfile.uid),
        		new Param("user_mobile", SPUtils.getInstance().getString("mobile")),
        		new Param("house_title", UProfile.toURLEncoded(etHouseTitle.getText().toString())),
        		new Param("house_contact", UProfile.toURLEncoded(etHouseContact.getText().toString())),
        		new Param("house_phonenumber", etHousePhonenumber.getText().toString()),
        		new Param("house_name", UProfile.toURLEncoded(etHouseName.getText().toString())),
        		new Param("house_addr", UProfile.toURLEncoded(etHouseAddress.getText().toString())),
        		new Param("house_rental", etHouseRental.getText().toString()),
        		new Param("house_summary", UProfile.toURLEncoded(etHouseSummary.getText().toString())),
        		new Param("house_cover_photo", houseCover),
        		new Param("house_photos", photos.toString()),
        		new Param("house_type", tvHouseType.getText().toString()),
        		new Param("house_area", etHouseArea.getText().toString()),
        		new Param("house_decorate", tvHouseDecorate.getText().toString()),
        		new Param("house_way", tvHouseWay.getText().toString()),
        		new Param("comm_name", tvCommName.getText().toString())

        };
        
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoHouse_Pub, params, new OkHttpClientManager.ResultCallback<String>() {

            // A network error only shows a toast, leaving the form filled so the user can publish
            // again.
            @Override
            public void onError(Request request, Exception e) {
                KLog.e("发布招租--", "--Error--" + e.getMessage());
                toast("网络异常，稍后重试");
            }

            @Override
            public void onResponse(String response) {
            	
            	try {
					JSONObject json = JSONObject.fromObject(response);
					KLog.json("发布招租--", json.toString());
					// Only status "200" shows the notice. Other statuses show the server's
					// message and parse errors the network toast, leaving the screen open.
					if (json.getString("status").equals("200")) {
						
						showDialog();
					} else {
						toast(json.getString("message"));
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					toast("网络异常，稍后重试");
				}
            }
        });
		
	}
	
	/**
	 * Opens the notice screen with request code 0; its result 999 is what closes this activity in
	 * onActivityResult.
	 */
	private void showDialog()
	{
		Intent intent = new Intent(this,AlertDialogActivity.class);
		intent.putExtra("message",
				"您已成功发布了招租信息，需管理员审核通过后才会在应用内展示，请耐心等待。感谢您对《在六横》的支持！");
		startActivityForResult(intent, 0);
	}
	
	private void selectLevel() {
		initLevels();// 初始化
		// The select listener joins the chosen values with their suffixes. The preset positions
		// (2, 1, 1) pick "3", "1" and "1", which writes "3室1厅1卫".
		pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				// 返回的分别是三个级别的选中位置

				String str = level1.get(options1) + "室" + level2.get(option2) + "厅" + level3.get(options3) + "卫";

				tvHouseType.setText(str);
			}
		}).setLayoutRes(R.layout.pickerview_custom_options_level, new CustomListener() {

			@Override
			public void customLayout(View v) {
				final TextView tvFinish = v.findViewById(R.id.tv_finish);
				TextView tvCancel = v.findViewById(R.id.tv_cancel);
				tvFinish.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// returnData hands the current wheel positions to the select listener
						// before the picker closes; cancel closes it without touching tvHouseType.
						pvCustomOptions.returnData();
						pvCustomOptions.dismiss();
					}
				});

				tvCancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						pvCustomOptions.dismiss();
					}
				});
			}
		}).isDialog(true).setLabels("室   ", "厅   ", "卫   ").setOutSideCancelable(false).setContentTextSize(18).setSelectOptions(2, 1, 1).build();
		// Three independent columns, fed from the lists that initLevels has just filled.
		pvCustomOptions.setNPicker(level1, level2, level3);
	}

	private void initLevels() {
		level1 = new ArrayList<String>();
		for (int i = 1; i <= 5; i++) {
			level1.add(i + "");
		}
		level2 = new ArrayList<String>();
		for (int j = 0; j <= 3; j++) {
			level2.add(j + "");
		}
		level3 = new ArrayList<String>();
		for (int j = 0; j <= 3; j++) {
			level3.add(j + "");
		}
	}

	/**
	 * Opens the photo menu for the tapped cell, whether the add slot or an existing photo; the
	 * next upload then overwrites the entry at photoIndex.
	 */
	private final class ItemClickEvent implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
			KLog.e("添加/修改图片");
			
			if (bUpLoadPhoto) {
				toast("图片上传中,请稍后...");
				return;
			}
			
			photoIndex = position;
			
			// Five entries are refused with a toast. With four entries the menu still opens, and
			// the upload replaces the tapped entry.
			if (pArray.size() == 5) {
				toast("最多只能上传4张图片");
			}else {
				
				initPopupWindow();
			}
		}
	}

	/**
	 * Removes the chosen entry, restores an add slot when needed, then refreshes the grid.
	 */
	private final class onHousePhotoEvent implements OnHousePhotoListener {
		@Override
		public void onHousePhotoDelete(int pSelected) {
			KLog.e("你操作了删除图片 -  " + pArray.size());
			if (bUpLoadPhoto) {
				toast("图片上传中，请稍后！");
				return;
			}

        	photoIndex = pSelected;
        	
        	// remove shifts every later entry down by one.
        	pArray.remove(pSelected);
			
			// An emptied array gets its add slot back. With three entries left, a non-empty index
			// 2 means there were four photos and no slot, so one is appended. Deleting "b" from
			// ["a","b","c","d"] gives ["a","c","d",""], while deleting "a" from ["a","b","c",""]
			// leaves ["b","c",""].
			if (pArray.size() == 0) {
				JSONObject obj = new JSONObject();
				obj.put("sd_filename", "");
				
				pArray.add(obj);
			}else if(pArray.size() == 3){
				if (!pArray.getJSONObject(2).getString("sd_filename").equals("")) 
				{
					JSONObject obj = new JSONObject();
					obj.put("sd_filename", "");
					
					pArray.add(obj);
				}
			}
			
			adapter.notifyDataSetChanged();
			
			UProfile.setGridViewHeightBasedOnChildren(gvList);
		}
	}
}
