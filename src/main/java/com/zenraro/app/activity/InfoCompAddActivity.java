/*
 * Lets a signed-in user register a new merchant. A form collects the name, address, description,
 * phone, community, type and a cover photo, then posts them to the server. The cover photo comes
 * from the gallery or the camera and goes through the system crop activity into a temp file.
 * PictureCutUtil then processes it and it is uploaded, and the path the server returns is what the
 * final submit sends. Community and type are picked in separate activities whose results arrive in
 * onActivityResult by result code. When the screen is opened with a non-empty mark JSON, a
 * successful add also reports that task's id to the task-update API.
 */
package com.zenraro.app.activity;

import android.Manifest;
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
import android.view.View;
import android.view.ViewGroup;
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
import com.zenraro.app.lib.OkHttpClientManager.Param;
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
 * Serves as the single click listener for every view wired in initViews; onClick dispatches on the
 * view id.
 */
public class InfoCompAddActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.tv_check_compname)
    TextView tvCheckCompname;
    @BindView(R.id.iv_comp_cover)
    ImageView ivCompCover;
    @BindView(R.id.et_comp_name)
    EditText etCompName;
    @BindView(R.id.et_comp_addr)
    EditText etCompAddr;
    @BindView(R.id.et_comp_info)
    EditText etCompInfo;
    @BindView(R.id.tv_count_num)
    TextView tvCountNum;
    @BindView(R.id.et_comp_phonenumber)
    EditText etCompPhonenumber;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.rl_comm_name)
    RelativeLayout rlCommName;
    @BindView(R.id.rl_comp_type)
    RelativeLayout rlCompType;
    @BindView(R.id.tv_comm_name)
    TextView tvCommName;
    @BindView(R.id.tv_comp_type)
    TextView tvCompType;
    @BindView(R.id.rl_comp_name)
    RelativeLayout rlCompName;
    @BindView(R.id.rl_comp_addr)
    RelativeLayout rlCompAddr;
    @BindView(R.id.rl_comp_phonenumber)
    RelativeLayout rlCompPhonenumber;
    @BindView(R.id.tv_gps_location)
    TextView tvGpsLocation;
    /**
     * -1 means nothing has been chosen yet; checkData refuses to submit until result codes 201 and
     * 202 replace these values.
     */
    private int comm_id = -1, comptype_id = -1;
    /**
     * Stays empty until an upload returns status 200, and then holds the server's data value
     * rather than a local file path.
     */
    private String comp_cover_photo_path = "";//商户封面图片路径
    private PopupWindow mPopupWindow;
    private Bitmap bitMapFront;
    /**
     * Shared by the gallery, camera, crop and result steps. crop overwrites it with its own output
     * location, so the PHOTO_REQUEST_CUT branch decodes the cropped image and not the picked one.
     */
    private Uri uri;
    /**
     * Set only when a CAMERA grant is reported; the camera menu button checks it before launching
     * the capture intent.
     */
    private boolean cameraOnline = false;
    private boolean bUpLoadPhoto = false;
    private boolean fistShow = true;
    private int taskdo_id;
    /**
     * Raw JSON from the mark extra. When it is non-empty it is sent as comp_mark, and its id field
     * is kept in taskdo_id for update().
     */
    private String mark = "";

    // 拍照文件名
    private final String PHOTO_FILE_NAME = "p.png";

    // 请求码--系统相册
    private final int PHOTO_REQUEST_GALLERY = 300;
    // 请求码--拍照
    private final int PHOTO_REQUEST_CAMERA = 301;
    // 请求码--裁剪
    private final int PHOTO_REQUEST_CUT = 302;

    //申请权限
    private void requestPermissions() {
        // requestEach emits one Permission per requested name, so accept below runs once for each
        // of the three permissions.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .requestEach(
                        //定位
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // Only the camera grant is recorded; location and storage results change
                        // no state here.
                        if (permission.granted) {
                            // 用户已经同意该权限
                            if (permission.name.equals(Manifest.permission.CAMERA)) {
                                KLog.e("同意照相权限");
                                cameraOnline = true;
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infocompadd);
        // Binding must happen before initViews and initData, because the annotated view fields are
        // null until then.
        ButterKnife.bind(this);
        initViews();
        requestPermissions();
        initData();
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("添加商户");
        btnSubmit.setOnClickListener(this);
        rlCommName.setOnClickListener(this);
        rlCompType.setOnClickListener(this);
        ivCompCover.setOnClickListener(this);

        etCompInfo.addTextChangedListener(new TextWatcher(tvCountNum, 500));
        tvCheckCompname.setOnClickListener(this);
        tvGpsLocation.setOnClickListener(this);
    }

    private void initData() {
        // Leaves the layout's own text in place when no location has been stored yet.
        if (!VProfile.gps_location.equals("")) {
            tvGpsLocation.setText(VProfile.gps_location);
        }
        // The extra is read as-is; an empty string means the screen is not tied to a task, so
        // taskdo_id stays 0 and update() is never reached.
        mark = getIntent().getStringExtra("mark");
        if (!mark.equals("")) {
            taskdo_id = JSONObject.fromObject(mark).getInt("id");
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for all four inputs first, whichever view was tapped.
        UProfile.hideSoftInput(this, etCompAddr);
        UProfile.hideSoftInput(this, etCompInfo);
        UProfile.hideSoftInput(this, etCompName);
        UProfile.hideSoftInput(this, etCompPhonenumber);
        // One intent is built up front but is only filled and used by the picker and map branches.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_submit:
                if (checkData()) {
                    add();
                }
                break;
            case R.id.ll_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.iv_comp_cover:
                initPopupWindow();
                break;
            case R.id.rl_comm_name:
                intent.setClass(InfoCompAddActivity.this, CommActivity.class);
                // Both pickers use request code 0; onActivityResult tells their answers apart by
                // result code, 201 for community and 202 for type.
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_comp_type:
                intent.setClass(InfoCompAddActivity.this, CompType1Activity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_check_compname:
                checkCompName();
                break;
            case R.id.tv_gps_location:
                intent.setClass(InfoCompAddActivity.this, MapActivity.class);//重用mapActivity;
                intent.putExtra("lat", VProfile.lat);
                intent.putExtra("lon", VProfile.lon);
                // Empty fields are replaced by placeholder text, so a blank name reaches the map
                // as 未输入商户名 instead of an empty string.
                intent.putExtra("comp_name", etCompName.getText().toString().equals("") ? "未输入商户名" : etCompName.getText().toString());
                intent.putExtra("comp_address", etCompAddr.getText().toString().equals("") ? "未输入商户地址" : etCompAddr.getText().toString());
                intent.putExtra("TAG", "ADD");
                startActivity(intent);
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast shows. With a
     * blank name and no photo, only the name message appears.
     */
    private boolean checkData() {
        if (VProfile.uid == -1) {
            toast("用户状态异常，请重新登录");
            return false;
        }
        if (etCompName.getText().toString().equals("")) {
            toast("商户名称不能为空");
            return false;
        }
        if (etCompAddr.getText().toString().equals("")) {
            toast("商户地址不能为空");
            return false;
        }
        if (etCompInfo.getText().toString().equals("")) {
            toast("商户描述不能为空");
            return false;
        }
        if (etCompPhonenumber.getText().toString().equals("")) {
            toast("商户联系电话不能为空");
            return false;
        }
        if (comm_id == -1) {
            toast("请选择商户所属社区");
            return false;
        }
        if (comptype_id == -1) {
            toast("请选择商户类型");
            return false;
        }
        // An empty path means no upload has succeeded yet, which keeps the photo requirement
        // enforced through the server response.
        if (comp_cover_photo_path.equals("")) {
            toast("请添加商户门面照片");
            return false;
        }
        return true;
    }

    /**
     * 上传图片
     *
     * @param path
     */
    private void uploadPhoto(String path) {
        // Raised before the request; the branches below lower it on error, on a parse failure, or
        // on status 200.
        bUpLoadPhoto = true;
        final File file = new File(path);
        // Multipart upload that sends the file under the field mFile together with uid and token.
        OkHttpClientManager.getUploadDelegate().postAsyn(
                //接口地址
                VProfile.URL_Api_Comp_Photo,
                //上传字段名
                "mFile",
                //上传文件
                file,
                //其他参数
                new Param[]{
                        //用户UID,
                        new Param("uid", "" + VProfile.uid),
                        //用户令牌
                        new Param("token", VProfile.tk)
                },
                "",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.e("图片上传--", "--Error--" + e.getMessage());
                        toast("网络异常，稍后重试");
                        bUpLoadPhoto = false;
                    }

                    @Override
                    public void onResponse(String response) {
                        //上传成功后处理结果
                        try {
                            JSONObject jsonObject = JSONObject.fromObject(response);
                            KLog.json("图片上传--", jsonObject.toString());
                            // Only status 200 stores the server's data value; any other status
                            // leaves comp_cover_photo_path unchanged, so submit stays blocked.
                            if (jsonObject.getString("status").equals("200")) {
                                bUpLoadPhoto = false;
                                comp_cover_photo_path = jsonObject.getString("data");
                                // The preview shows the local processed file, not the uploaded
                                // copy.
                                Glide.with(InfoCompAddActivity.this)
                                        .load(file)
                                        .into(ivCompCover);

                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                            bUpLoadPhoto = false;
                        }
                    }
                });
    }


    /**
     * 检查商户名称是否可用
     */
    private void checkCompName() {
        // The request is skipped for a blank name, with the same message that checkData uses.
        if (etCompName.getText().toString().equals("")) {
            toast("商户名称不能为空");
            return;
        }
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoComp_Search_CompName, new Param[]{
                        //token
                        new Param("token", VProfile.tk),
                        //商户名称
                        new Param("comp_name", etCompName.getText().toString())
                },
                //返回结果
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.e("校验商户名称--", "--Error--" + e.getMessage());
                        toast("网络异常，稍后重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        //处理返回结果
                        try {
                            JSONObject jsonObject = JSONObject.fromObject(response);
                            KLog.json("校验商户名称--", jsonObject.toString());
                            // Status 200 means the name is already taken and 100 means it is free;
                            // any other status or a parse error gives the generic failure toast.
                            if (jsonObject.getString("status").equals("200")) {
                                toast("商户名称已经存在");
                            } else if (jsonObject.getString("status").equals("100")) {
                                toast("商户名称可以使用");
                            } else {
                                toast("检验失败，稍后重试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast("检验失败，稍后重试");
                        }
                    }
                });
    }

    private void add() {
        // Location comes from VProfile.lat and VProfile.lon, and gps_address is whatever the
        // location view shows at submit time, which may still be its layout text.
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoComp_Add, new Param[]{
                        //token
                        new Param("token", VProfile.tk),
                        //用户ID
                        new Param("user_id", "" + VProfile.uid),
                        //用户手机号
                        new Param("user_mobile", SPUtils.getInstance().getString("mobile")),
                        //商户名称
                        new Param("comp_name", etCompName.getText().toString()),
                        //商户联系电话
                        new Param("comp_phonenumber", etCompPhonenumber.getText().toString()),
                        //商户地址
                        new Param("comp_address", etCompAddr.getText().toString()),
                        //商户门面照
                        new Param("comp_cover_photo", comp_cover_photo_path),
                        //商户备注信息
                        new Param("comp_info", etCompInfo.getText().toString()),
                        //商户类型ID
                        new Param("comptype_id", "" + comptype_id),
                        //所属社区ID
                        new Param("comm_id", "" + comm_id),
                        //经度
                        new Param("comp_lon", "" + VProfile.lon),
                        //纬度
                        new Param("comp_lat", "" + VProfile.lat),
                        //定位地址
                        new Param("gps_address", tvGpsLocation.getText().toString()),
                        //备注
                        new Param("comp_mark", mark),
                },
                //返回结果
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.e("添加商户--", "--Error--" + e.getMessage());
                        toast("网络异常，稍后重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        //处理返回结果
                        try {

                            JSONObject jsonObject = JSONObject.fromObject(response);
                            KLog.json("添加商户--", jsonObject.toString());
                            // Any status other than 200 is silently ignored, with no toast, so the
                            // form simply stays open.
                            if (jsonObject.getString("status").equals("200")) {
                                // update() is fire-and-forget: the dialog is shown at once and
                                // does not wait for the task update to finish.
                                if (!mark.equals("")) {
                                    update();
                                }
                                showDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void showDialog() {
        // Started with request code 0; a result code of 999 from any activity makes
        // onActivityResult finish this screen with result 200.
        Intent intent = new Intent(InfoCompAddActivity.this, AlertDialogActivity.class);
        intent.putExtra("message", "您提交的信息已转入后台审核，审核通过后前台可查询，感谢您对《在六横》的支持！");
        startActivityForResult(intent, 0);
    }

    /**
     * 展示商户封面图片弹出对话框
     */
    private void initPopupWindow() {
        // The popup is rebuilt and mPopupWindow is replaced each time the cover image is tapped.
        View contentView = View.inflate(getApplication(), R.layout.popup_menu_photo, null);
        Button btn_menu_cancle = contentView.findViewById(R.id.btn_menu_cancle);
        // A tap on the popup's own background dismisses it as well as the cancel button.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();

            }
        });
        // 从相册中寻找
        contentView.findViewById(R.id.btn_menu_gellary).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);

                mPopupWindow.dismiss();
            }
        });

        // 点击拍照
        contentView.findViewById(R.id.btn_menu_camera).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 调用系统的拍照功能
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 指定调用相机拍照后照片的存储路径

                if (UProfile.hasSDCard()) {
                    // Below Android N a plain file URI is passed to the camera; from N on, the
                    // same file is exposed through the FileProvider authority instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
                    } else {
                        File file = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                        if (file != null)
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(InfoCompAddActivity.this, "com.zenraro.app.provider", file));
                    }
                }
                // Without a camera grant, permissions are requested again rather than opening the
                // camera, so the user has to tap the button once more after granting.
                if (cameraOnline) {
                    startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
                } else {
                    requestPermissions();
                }
                mPopupWindow.dismiss();
            }
        });

        // 取消
        btn_menu_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow = new PopupWindow(InfoCompAddActivity.this);
        // The window is dimmed to half alpha before the popup shows; the dismiss listener restores
        // it to 1, so every way of closing the popup undoes the dimming.
        backgroundAlpha(0.5f); //设置屏幕透明度
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);// 获取焦点
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setContentView(contentView);// 设置PopupWindow的View

        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);// 设置动画
        mPopupWindow.showAtLocation(btn_menu_cancle, Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    // 设置屏幕透明度 1为不透明，0为全透明

    public void backgroundAlpha(float bgAlpha) {
        // Sets the whole activity window's alpha. An exact 1 clears the dim-behind flag and any
        // other value sets it, so callers pass 1f to restore.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            // 不是透明状态
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            // 透明状态
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery pick returns its content URI in data, which becomes the crop source.
        if (requestCode == PHOTO_REQUEST_GALLERY && resultCode == RESULT_OK) {//系统相册
            if (data != null) {
                //得到图片的全路径
                uri = data.getData();
                //得到一个直接可用的Uri
                crop(1);
            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == RESULT_OK) {//系统相机，拍摄完成
            if (UProfile.hasSDCard()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    // The camera returns no URI when an output path was given, so the same p.png
                    // location is rebuilt here in the same SDK-dependent form as at capture time.
                    uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME));
                } else {
                    uri = FileProvider.getUriForFile(InfoCompAddActivity.this, "com.zenraro.app.provider", new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME));
                    KLog.e("URI:--" + uri);
                }
                //进行裁剪，然后在裁剪回调里处理
                crop(0);
            } else {
                toast("未找到存储卡，无法存储照片！");
            }
        } else if (requestCode == PHOTO_REQUEST_CUT && resultCode == RESULT_OK) {
            KLog.e("最终的URI路径：" + uri);
            // uri holds the crop output location that crop() assigned, so this guards only the
            // case where it was never set.
            if (uri == null) {
                return;
            }
            PictureCutUtil pictureCutUtil = new PictureCutUtil(this);
            try {
                bitMapFront = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                // The processed copy is named check plus a random UUID with its dashes removed,
                // giving check followed by 32 hex digits, and the path it returns is uploaded.
                uploadPhoto(pictureCutUtil.cutPictureQuality(bitMapFront, VProfile.PACKAGE, "check" + UUID.randomUUID().toString().replace("-", "")));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (resultCode == 201) {
            comm_id = data.getIntExtra("comm_id",-1);
            tvCommName.setText(data.getStringExtra("comm_name"));
        } else if (resultCode == 202) {
            // Type picker result, handled the same way with a -1 fallback.
            comptype_id = data.getIntExtra("comptype_id",-1);
            tvCompType.setText(data.getStringExtra("comptype_name"));
        }else if(resultCode == 999){
            setResult(200);
            finish();
        }
    }

    /**
     * The flag argument is not read; both gallery and camera paths crop whatever uri currently
     * holds.
     */
    private void crop(int flag) {
        // 裁剪照片
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The source must be attached before uri is reassigned below, because after that line uri
        // points at the output file.
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 9998);
        intent.putExtra("aspectY", 9999);
        // Asks the crop activity for an 800 by 800 PNG written to a file, with no bitmap returned
        // in the intent.
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        intent.putExtra("outputFormat", "PNG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        //剪切图片保存的地址
        String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + VProfile.PACKAGE + File.separator + "photo";
        KLog.e("IMAGE_FILE_LOCATION -- " + fileDir);
        File tempdir = new File(fileDir);
        if (!tempdir.exists()) {
            // Creates the photo folder under the package directory on external storage if it is
            // missing, so the crop output has somewhere to go.
            tempdir.mkdirs();
        }
        File imageFile = new File(fileDir + File.separator + "temp.png");
        {
            //删除已存在的临时文件
            if (imageFile.exists()) {
                imageFile.delete();
                if (!imageFile.exists()) {
                    KLog.e("文件删除成功！");
                }
            }
        }
        // uri now names the crop output; the PHOTO_REQUEST_CUT branch of onActivityResult relies
        // on this value.
        uri = Uri.parse("file://" + fileDir + File.separator + "temp.png");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * Reports the task from the mark extra with tdstep 1, using the id parsed in initData.
     */
    private void update() {
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoTaskDo_Update, new Param[]{
                        //token
                        new Param("token", VProfile.tk),
                        //添加任务id，更新为完成
                        new Param("id", "" + taskdo_id),
                        //完成状态
                        new Param("tdstep", "1"),
                },
                //返回结果
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.e("更新任务进度--", "--Error--" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        //处理返回结果
                        try {
                            JSONObject jsonObject = JSONObject.fromObject(response);
                            KLog.json("更新任务进度--", jsonObject.toString());
                            // The outcome does not change any state or UI; errors are only logged.
                            if (jsonObject.getString("status").equals("200")) {
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
