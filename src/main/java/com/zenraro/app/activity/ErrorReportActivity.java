/*
 * Lets a user submit a correction to a merchant's record. The screen is pre-filled from the
 * launching Intent; the user edits the text fields, picks a business area through CommActivity and
 * may replace the cover photo, and the form is then posted to the server. A new photo goes from
 * the gallery or camera to the system crop activity, then to a reduced-quality copy that is
 * uploaded, and the server's returned path replaces comp_cover_photo_path, which report() later
 * sends. The shared field uri carries the image location between these steps, and onActivityResult
 * routes each step by its request code.
 */
package com.zenraro.app.activity;

import android.Manifest;
import android.app.Activity;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenraro.app.R;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.my.TextWatcher;
import com.zenraro.app.photo.util.PictureCutUtil;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.UUID;

import net.sf.json.JSONObject;

/**
 * Implements OnClickListener itself, so the back row, cover image, business-area row and submit
 * button all dispatch into the single onClick switch.
 */
public class ErrorReportActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_comp_cover)
    ImageView ivCompCover;
    @BindView(R.id.et_comp_name)
    EditText etCompName;
    @BindView(R.id.rl_comp_name)
    RelativeLayout rlCompName;
    @BindView(R.id.et_comp_addr)
    EditText etCompAddr;
    @BindView(R.id.rl_comp_addr)
    RelativeLayout rlCompAddr;
    @BindView(R.id.tv_comm_name)
    TextView tvCommName;
    @BindView(R.id.rl_comm_name)
    RelativeLayout rlCommName;
    @BindView(R.id.et_comp_info)
    EditText etCompInfo;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.et_comp_phonenumber)
    EditText etCompPhonenumber;
    @BindView(R.id.rl_comp_phonenumber)
    RelativeLayout rlCompPhonenumber;
    @BindView(R.id.tv_count_num)
    TextView tvCountNum;

    /**
     * Server-relative path of the cover photo: it is prefixed with VProfile.URL_MEDIA for display
     * and sent unchanged in the report. initData overwrites the empty start value with the intent
     * extra, which may be null.
     */
    private String comp_cover_photo_path = "";
    /**
     * Business-area id, -1 when none was passed or chosen; it is sent as a string, so an unset
     * value goes out as "-1".
     */
    private int commid = -1;
    /**
     * Set true while a photo upload is in flight and cleared in both upload callbacks.
     */
    private boolean bUpLoadPhoto = false;
    private PopupWindow mPopupWindow;
    /**
     * Becomes true only once CAMERA is reported granted; the camera menu item checks it before
     * launching the capture activity and asks for permissions again otherwise.
     */
    private boolean cameraOnline = false;
    private boolean fistShow = true;
    /**
     * Capture file in the external storage root; the capture intent and the camera result branch
     * must build the same File so the crop step finds the picture.
     */
    private final String PHOTO_FILE_NAME = "p.png";
    private Bitmap bitMapFront;
    private File[] files;
    /**
     * Request codes separating the three photo steps in onActivityResult; the business-area picker
     * and the dialog use request code 0 and are routed by result code instead.
     */
    private final int PHOTO_REQUEST_GALLERY = 300;// 从相册中选择
    private final int PHOTO_REQUEST_CAMERA = 301;// 从相机中选择
    private final int PHOTO_REQUEST_CUT = 302;// 结果
    /**
     * Image location passed from step to step: first the picked or captured image, then the crop
     * output file once crop() runs, which the PHOTO_REQUEST_CUT branch decodes.
     */
    private Uri uri;

    private String compid;//传过来的商户ID

    /**
     * Asks for location, storage and camera permissions; requestEach emits one Permission per
     * name, and only a granted CAMERA result changes state. Denials are ignored, so cameraOnline
     * stays false and the next camera tap asks again.
     */
    private void requestPermissions() {
        final RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)// 摄像头
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            if (permission.name.equals(Manifest.permission.CAMERA)) {
                                KLog.e("同意照相权限");
                                cameraOnline = true;
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_errorreport);
        // Binding must come before initViews because it fills the @BindView fields; initData runs
        // after initViews, so the description it sets passes through the watcher attached there.
        ButterKnife.bind(this);
        initViews();
        requestPermissions();
        initData();
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("商户纠错");
        ivCompCover.setOnClickListener(this);
        rlCommName.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // The watcher gets tvCountNum, a limit of 500 and the current length, which is 0 here
        // because initData has not filled the field yet.
        etCompInfo.addTextChangedListener(new TextWatcher(tvCountNum, 500, etCompInfo.getText().toString().length()));
    }

    private void initData() {
        Intent intent = getIntent();
        // Each extra is optional: a missing string arrives as null and a missing commid falls back
        // to -1.
        compid = intent.getStringExtra("compid");
        commid = intent.getIntExtra("commid",-1);
        etCompName.setText(intent.getStringExtra("comp_name"));
        etCompAddr.setText(intent.getStringExtra("comp_address"));
        etCompInfo.setText(intent.getStringExtra("comp_info"));
        tvCommName.setText(intent.getStringExtra("comm"));
        etCompPhonenumber.setText(intent.getStringExtra("comp_phonenumber"));
        comp_cover_photo_path = intent.getStringExtra("comp_cover_photo");
        // Loads the existing cover from the media host; if the path is missing or the load fails,
        // the default cover drawable is shown.
        Glide.with(this)
                .load(VProfile.URL_MEDIA + comp_cover_photo_path)
                .error(R.mipmap.icon_comp_cover_0)
                .into(ivCompCover);
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard for all four input fields before any action, so it does not cover the
        // popup or the next screen.
        UProfile.hideSoftInput(ErrorReportActivity.this, etCompAddr);
        UProfile.hideSoftInput(ErrorReportActivity.this, etCompInfo);
        UProfile.hideSoftInput(ErrorReportActivity.this, etCompName);
        UProfile.hideSoftInput(ErrorReportActivity.this, etCompPhonenumber);

        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.ll_back:
                // Result code 200 tells the caller the user left; the hardware back key sets the
                // same code in onKeyDown.
                setResult(200);
                finish();
                break;
            case R.id.iv_comp_cover://添加商户图片
                initPopupWindow();
                break;
            case R.id.rl_comm_name://选择商圈
                intent.setClass(this, CommActivity.class);
                // CommActivity answers with result code 201, which onActivityResult handles
                // whatever the request code.
                startActivityForResult(intent, 0);
                break;
            case R.id.btn_submit://提交纠错
                // checkData shows its own toast on failure, so nothing more is done here.
                if (checkData()) {
                    report();
                }
                break;
        }
    }

    private void initPopupWindow() {
        // Each tap on the cover builds a new popup and replaces mPopupWindow; the listeners'
        // dismiss calls act on the latest one.
        View view = View.inflate(getApplication(), R.layout.popup_menu_photo, null);
        // Tapping the popup's background area dismisses it.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.btn_menu_gellary).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 从相册中选择
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                mPopupWindow.dismiss();
            }
        });

        view.findViewById(R.id.btn_menu_camera).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 从相机选择
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without external storage no EXTRA_OUTPUT is set, and the camera result branch
                // then shows a toast instead of cropping.
                if (UProfile.hasSDCard()) {
                    if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
                    }else {
                        File tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                        if (tempFile != null) {
                            Uri uri = FileProvider.getUriForFile(ErrorReportActivity.this, "com.zenraro.app.provider", tempFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        }
                    }
                }
                // The menu is dismissed either way; when the permission is missing, the user must
                // tap the camera item again after granting it.
                if(cameraOnline){
                    startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
                }else{
                    requestPermissions();
                }
                mPopupWindow.dismiss();
            }
        });
        // The cancel button also serves as the anchor for showAtLocation, which uses it only to
        // reach the window token.
        Button cancel = view.findViewById(R.id.btn_menu_cancle);
        view.findViewById(R.id.btn_menu_cancle).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(this);
        // Dims the activity window while the popup is open; the dismiss listener below restores
        // full opacity.
        backgroundAlpha(0.5f);

        mPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 设置背景透明
        // Focusable together with a non-null background lets outside touches and the back key
        // dismiss the popup.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setContentView(view);
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        mPopupWindow.showAtLocation(cancel, Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Sets the activity window's alpha and toggles FLAG_DIM_BEHIND: exactly 1 clears the dimming,
     * any other value such as 0.5 turns it on.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routed first by request code for the three photo steps, then by result code alone for
        // the business-area picker (201) and any screen returning 999.
        if (requestCode == PHOTO_REQUEST_GALLERY && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The picked content Uri becomes the crop input.
                uri = data.getData();
                crop(1);
            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA
                && resultCode == Activity.RESULT_OK) {
            File f;
            // Rebuilds the file the capture intent wrote to, with the same Uri kind chosen by SDK
            // level, so crop() gets a readable input.
            if (UProfile.hasSDCard()) {
                if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                    f = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);// 保存在系统文件中
                    uri = Uri.fromFile(f);
                }else {
                    f = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);// 保存在系统文件中
                    uri = FileProvider.getUriForFile(ErrorReportActivity.this, "com.zenraro.app.provider",f );
                    KLog.e("URI:--"+uri);
                }
                crop(0);
            } else {
                toast("未找到存储卡，无法存储照片");
            }
        } else if (requestCode == PHOTO_REQUEST_CUT
                && resultCode == Activity.RESULT_OK) {
            KLog.e("最终的URI路径："+uri);
            // Returns without action when no crop output location is known.
            if (uri == null) {
                return;
            }
            PictureCutUtil pictureCutUtil = new PictureCutUtil(this);
            try {
                // Decodes the cropped image, has PictureCutUtil save a reduced-quality copy named
                // "check" plus a dash-free random UUID, then uploads that file; read or write
                // failures are only printed.
                bitMapFront = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                String photoPath = pictureCutUtil.cutPictureQuality(bitMapFront, VProfile.PACKAGE,
                        "check" + UUID.randomUUID().toString().replace("-", ""));
                uploadPhoto(photoPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if (resultCode == 201)//选择商圈回调
        {
            // Result 201 replaces both the area id and the displayed name; a missing id falls back
            // to -1.
            commid = data.getIntExtra("comm_id", -1);
            String commName = data.getStringExtra("comm_name");
            tvCommName.setText(commName);
        }else if (resultCode == 999)
        {
            // Any started activity returning 999 closes this screen too.
            finish();
        }
    }

    /**
     * Opens the system crop activity on uri with read and write access granted, asking for an 800
     * by 800 PNG written to a fixed temp.png under the package's photo directory instead of being
     * returned in the Intent.
     */
    private void crop(int flag) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intent.setDataAndType(uri, "image/*");
        // 开启裁剪：打开的Intent所显示的View可裁剪
        intent.putExtra("crop", "true");
        // 裁剪宽高比例
        intent.putExtra("aspectX", 9998);
        intent.putExtra("aspectY", 9999);
        // 裁剪输出大小
        intent.putExtra("outputX", 800);//与下面参数大小相同
        intent.putExtra("outputY", 800);
        intent.putExtra("outputFormat", "PNG");
        intent.putExtra("noFaceDetection", true);
        // 是否需要返回
        intent.putExtra("return-data", false);
        // 图片输出地址
        String fileDir =  Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+VProfile.PACKAGE+File.separator+"photo";
        KLog.e("IMAGE_FILE_LOCATION -- " + fileDir);

        // Creates the photo directory on first use so the crop activity can write into it.
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File f = new File(fileDir+File.separator+"temp.png");
        // Removes an earlier temp.png so the result cannot be mistaken for an older crop.
        if(f.exists())
        {
            f.delete();
            if(!f.exists())
                KLog.e("文件删除成功");
        }

        // uri now points at the crop output, which the PHOTO_REQUEST_CUT branch reads.
        uri = Uri.parse("file://"+fileDir+File.separator+"temp.png");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * Posts the file as multipart field mFile with uid and token. On status "200" the returned
     * data string becomes the new cover path and the image view reloads from the media host; any
     * other status or a parse error keeps the old path.
     */
    private void uploadPhoto(String photoPath) {
        bUpLoadPhoto = true;
        File file = new File(photoPath);
        OkHttpClientManager.getUploadDelegate().postAsyn(VProfile.URL_Api_Comp_Photo, "mFile", file, new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("uid", VProfile.uid + ""),
                new OkHttpClientManager.Param("token", VProfile.tk),
        }, "", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                KLog.e("图片上传--", "--Error--" + e.getMessage());
                toast("网络异常，稍后重试");
                bUpLoadPhoto = false;
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jss = JSONObject.fromObject(response);
                    KLog.json("图片上传--", jss.toString());
                    String status = jss.getString("status");
                    if (status.equals("200")) {
                        comp_cover_photo_path = jss.getString("data");
                        Glide.with(ErrorReportActivity.this)
                                .load(VProfile.URL_MEDIA + comp_cover_photo_path)
                                .into(ivCompCover);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared after the try block, so a failed parse still ends the upload state.
                bUpLoadPhoto = false;
            }
        });

    }

    /**
     * Checks in order a logged-in user (uid not -1), a non-empty name and a non-empty address; the
     * first failure shows its toast and stops. Phone, description and business area may be blank.
     */
    private boolean checkData() {
        if (VProfile.uid == -1) {
            toast("用户状态异常，请重新登录");
            return false;
        } else if (etCompName.getText().toString().equals("")) {
            toast("商户名称不能为空");
            return false;
        } else if (etCompAddr.getText().toString().equals("")) {
            toast("商户地址不能为空");
            return false;
        }
        return true;
    }


    /**
     * Sends every form field with the user's token, id and the mobile number kept in SPUtils
     * storage; compid and commid are concatenated into strings, so a missing compid is sent as
     * "null" and no area as "-1".
     */
    private void report() {
        OkHttpClientManager.postAsyn(VProfile.URL_Api_Comp_Error_Report, new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token",
                        VProfile.tk),

                new OkHttpClientManager.Param("user_id",
                        VProfile.uid + ""),

                new OkHttpClientManager.Param("user_mobile",
                        SPUtils.getInstance().getString("mobile")),

                new OkHttpClientManager.Param("comp_id",
                        "" + compid),

                new OkHttpClientManager.Param("comp_name",
                        etCompName.getText().toString()),

                new OkHttpClientManager.Param("comp_phonenumber",
                        etCompPhonenumber.getText().toString()),

                new OkHttpClientManager.Param("comp_address",
                        etCompAddr.getText().toString()),

                new OkHttpClientManager.Param("comp_cover_photo",
                        comp_cover_photo_path),

                new OkHttpClientManager.Param("comp_info",
                        etCompInfo.getText().toString()),

                new OkHttpClientManager.Param("comm_id",
                        commid + ""),

                new OkHttpClientManager.Param("comm_name",
                        tvCommName.getText().toString()),
        }, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {

                KLog.e("上传错误报告--", "--Error--" + e.getMessage());
                toast("网络异常，稍后重试");

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jss = JSONObject.fromObject(response);
                    KLog.json("上传错误报告--", jss.toString());
                    String status = jss.getString("status");
                    // Only status "200" opens the confirmation screen; other statuses are logged
                    // but not shown to the user.
                    if (status.equals("200")) {
                        showDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showDialog() {
        // The confirmation is its own activity, started for result with request code 0, so its
        // result code reaches onActivityResult.
        Intent intent = new Intent(this, AlertDialogActivity.class);
        intent.putExtra("message", "您提交的信息已发送给管理员，我们会尽快处理，感谢您对《在六横》的支持！");

        startActivityForResult(intent, 0);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets result 200 like the on-screen back row, then the default handling
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(200);
        }
        return super.onKeyDown(keyCode, event);
    }

}
