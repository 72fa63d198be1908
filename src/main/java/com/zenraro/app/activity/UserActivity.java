/*
 * Shows and edits the signed-in user's profile. On creation it binds views, asks for storage and
 * camera permissions, shows the cached avatar, then fetches the profile and fills the text rows.
 * Tapping a row opens a dialog or picker, and a confirmed value goes through edit(), which posts
 * one column name and value and updates the matching row only when the server answers status 200.
 * An avatar change runs as a chain of activity results (gallery or camera, then the system crop
 * screen, then compression and upload), and the field uri carries the image location between
 * steps. Leaving sets result 200; logging out clears stored data and push tags and sets 400.
 */
package com.zenraro.app.activity;

import android.Manifest;
import android.app.Activity;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenraro.app.R;
import com.zenraro.app.lib.GlideCircleTransform;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.photo.util.PictureCutUtil;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.sf.json.JSONObject;

/**
 * Implements OnClickListener so that one onClick switch handles the back area, logout, both avatar
 * views and every row, all registered in initViews().
 */
public class UserActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.btn_exit)
    Button btnExit;
    @BindView(R.id.rl_user_name)
    RelativeLayout rlUserName;
    @BindView(R.id.rl_user_sex)
    RelativeLayout rlUserSex;
    @BindView(R.id.rl_user_birthday)
    RelativeLayout rlUserBirthday;
    @BindView(R.id.rl_user_livecity)
    RelativeLayout rlUserLivecity;
    @BindView(R.id.rl_user_mobile)
    RelativeLayout rlUserMobile;
    @BindView(R.id.rl_user_email)
    RelativeLayout rlUserEmail;
    @BindView(R.id.rl_user_password)
    RelativeLayout rlUserPassword;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_sex)
    TextView tvUserSex;
    @BindView(R.id.tv_user_birthday)
    TextView tvUserBirthday;
    @BindView(R.id.tv_user_livecity)
    TextView tvUserLivecity;
    @BindView(R.id.tv_user_mobile)
    TextView tvUserMobile;
    @BindView(R.id.tv_user_email)
    TextView tvUserEmail;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.iv_user_avatar_d)
    ImageView ivUserAvatarD;
    /**
     * Rebuilt by showAlertDialog4DateTime() on every birthday tap. The finish and cancel buttons
     * in its custom layout reach the picker through this field, so it must be assigned before
     * those buttons can be pressed.
     */
    private TimePickerView pvCustomTime;

    private boolean bUpLoadPhoto = false; // 正在上传头像
    /**
     * Set only when the camera permission is reported granted, and never cleared here; the camera
     * menu item launches the camera only while it is true.
     */
    private boolean cameraOnline = false; // 是否已获得相机权限
    /**
     * The camera writes its full-size picture under this name in the external storage root, and
     * the camera result handler rebuilds the same path to find it.
     */
    private final String PHOTO_FILE_NAME = "head.png";
    /**
     * The three request codes let onActivityResult tell gallery, camera and crop results apart;
     * they differ from the 0 used when opening the password screen.
     */
    private final int PHOTO_REQUEST_GALLERY = 300; //从相册上传
    private final int PHOTO_REQUEST_CAMERA = 301; //从照相机上传
    private final int PHOTO_REQUEST_CUT = 302; //图片截取
    private Bitmap bitMapFront;
    /**
     * Image location passed between steps: set to the picked or captured image before crop(), then
     * replaced inside crop() by the crop output file, which the crop result reads back. A result
     * arriving out of that order reads whichever value was stored last.
     */
    private Uri uri;

    private PopupWindow mPopupWindow;
    private Calendar calendar;
    private int year;
    private int month;
    private int day;

    /**
     * 权限请求
     */
    private void requestPermissions() {
        // requestEach emits one Permission per requested name, so accept runs separately for
        // storage and for camera; only a camera grant changes state, and a storage grant is not
        // recorded anywhere.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        )
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            if (permission.name.equals(Manifest.permission.CAMERA)) {// 照相权限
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
        setContentView(R.layout.activity_user);

        ButterKnife.bind(this);

        // ButterKnife must bind the fields before initViews() attaches listeners to them, which is
        // why bind comes first.
        initViews();
        // 请求权限
        requestPermissions();
        // 初始化数据
        initData();

    }

    private void initViews() {
        llBack.setOnClickListener(this);
        ivUserAvatar.setOnClickListener(this);
        ivUserAvatarD.setOnClickListener(this);
        rlUserName.setOnClickListener(this);
        rlUserSex.setOnClickListener(this);
        rlUserBirthday.setOnClickListener(this);
        rlUserLivecity.setOnClickListener(this);
        rlUserMobile.setOnClickListener(this);
        rlUserEmail.setOnClickListener(this);
        rlUserPassword.setOnClickListener(this);

        btnExit.setOnClickListener(this);
    }

    /**
     * Draws the avatar from the path already held in VProfile so something shows at once;
     * userInfo() then replaces the text rows and reloads the avatar when the server responds.
     */
    private void initData() {

        // 加载头像
        Glide.with(this)
                .load(VProfile.URL_MEDIA + VProfile.avatar)
                .bitmapTransform(new GlideCircleTransform(this)) // 圆形处理
                .error(R.mipmap.icon_my_head_gray)
                .into(ivUserAvatar);

        userInfo();
    }

    /**
     * 获取用户信息
     */
    private void userInfo() {
        // Posts the token and user id; on a 200 status every text row is filled from the data
        // object and the user name is also cached in VProfile.username.
        OkHttpClientManager.postAsyn(VProfile.URL_Api_User_Info,
                new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("token", VProfile.tk),
                        new OkHttpClientManager.Param("id", "" + VProfile.uid)
                },
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.e("用户信息--", "--Error--" + e.getMessage());
                        toast("网络异常，稍后重试！");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = JSONObject.fromObject(response);
                            KLog.json("用户信息--", json.toString());

                            // On any other status the server's message is toasted and the rows
                            // keep their previous text.
                            if (json.getString("status").equals("200")) {
                                JSONObject userData = json.getJSONObject("data");

                                tvUserName.setText(userData.getString("username"));
                                VProfile.username = userData.getString("username");
                                tvUserSex.setText(userData.getString("sex"));
                                tvUserBirthday.setText(userData.getString("birthday"));
                                tvUserLivecity.setText( userData.getString("livecity"));
                                tvUserMobile.setText(userData.getString("mobile"));
                                tvUserEmail.setText(userData.getString("email"));
                                // An empty avatar value keeps the path already held, so the reload
                                // below shows the same image as before.
                                if (!userData.getString("avatar").equals("")) {
                                    VProfile.avatar = userData.getString("avatar");
                                }

                                // 加载头像
                                Glide.with(UserActivity.this)
                                        .load(VProfile.URL_MEDIA + VProfile.avatar)
                                        .bitmapTransform(new GlideCircleTransform(UserActivity.this)) // 圆形处理
                                        .error(R.mipmap.icon_my_head_gray)
                                        .into(ivUserAvatar);


                            } else {
                                toast(json.getString("message"));
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Result 200 means the user left normally; the hardware back key sets the same
                // code in onKeyDown, while logout sets 400, so the caller can tell the two apart.
                setResult(200);
                finish();
                break;
            case R.id.btn_exit:
                // 清空登录
                VProfile.uid = -1;
                clearLogin();

                setResult(400);
                finish();
                break;
            // Both avatar views open the same photo source menu.
            case R.id.iv_user_avatar_d:
                initPopupWindow();// 上传头像
                break;
            case R.id.iv_user_avatar:
                initPopupWindow();// 上传头像
                break;
            case R.id.rl_user_name:
                showAlertDialogNormal("昵称", tvUserName.getText().toString());
                break;
            case R.id.rl_user_sex:
                showAlertDialog4Sex();
                break;
            case R.id.rl_user_birthday:
                // The picker is built fresh on each tap so its initial date follows the current
                // birthday text, and only then shown.
                showAlertDialog4DateTime();
                pvCustomTime.show();
                break;
            case R.id.rl_user_livecity:
                showAlertDialogNormal("常居地", tvUserLivecity.getText().toString());
                break;
            case R.id.rl_user_mobile:

                break;
            case R.id.rl_user_email:
                showAlertDialogNormal("电子邮箱", tvUserEmail.getText().toString());
                break;
            case R.id.rl_user_password:
                // Request code 0 matches none of the photo branches in onActivityResult; a result
                // from this screen reaches only the last branch, and only if its result code is
                // 200.
                startActivityForResult(new Intent(UserActivity.this, EditPasswordActivity.class), 0);
                break;
        }
    }

    /**
     * 用户信息更新
     */
    private void edit(String colname, String colval) {
        // Sends a single column change. colname is the server column and also picks the row
        // updated on success: for example edit("sex", value) followed by status 200 sets
        // tvUserSex, while a column with no branch below, such as hometown, is saved without
        // changing any row.
        OkHttpClientManager.postAsyn(VProfile.URL_Api_User_Edit,
                new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("token", VProfile.tk),
                        new OkHttpClientManager.Param("uid", "" + VProfile.uid),
                        new OkHttpClientManager.Param("colname", colname),
                        new OkHttpClientManager.Param("colval", colval)
                },
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.e("保存用户信息--", "--Error--" + e.getMessage());
                        toast("网络异常，稍后重试！");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = JSONObject.fromObject(response);
                            KLog.json("保存用户信息--"+response);

                            if (json.getString("status").equals("200")) {
                                toast("修改成功");

                                // Rows change only after the server accepts the value, so a failed
                                // save leaves the old text on screen.
                                if (colname.equals("username")) {
                                    tvUserName.setText(colval);
                                    VProfile.username = colval;
                                } else if (colname.equals("sex")) {
                                    tvUserSex.setText(colval);
                                } else if (colname.equals("birthday")) {
                                    tvUserBirthday.setText(colval);
                                } else if (colname.equals("livecity")) {
                                    tvUserLivecity.setText(colval);
                                } else if (colname.equals("email")) {
                                    tvUserEmail.setText(colval);
                                }
                            } else {
                                toast("修改失败，请稍后重试");
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 修改性别
     */
    private void showAlertDialog4Sex() {
        // Shows a two-choice dialog; choosing the value already shown only closes it, so no
        // request is sent when nothing changes.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(LayoutInflater.from(this).inflate(R.layout.view_user_dialog_sex, null));
        dialog.show();

        // The custom layout is installed on the dialog's window after show(), and the two option
        // views are looked up only after this call so they come from the layout now in place.
        dialog.getWindow().setContentView(R.layout.view_user_dialog_sex);
        TextView tvSexMan = dialog.findViewById(R.id.tv_sex_man);
        TextView tvSexWoman = dialog.findViewById(R.id.tv_sex_woman);

        tvSexMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvUserSex.getText().toString().equals("男")) {
                    edit("sex", "男");
                }
                dialog.dismiss();
            }
        });

        tvSexWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvUserSex.getText().toString().equals("女")) {
                    edit("sex", "女");
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 日期时间选择弹窗
     */
    private void showAlertDialog4DateTime() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        // 初始化
        if (!tvUserBirthday.getText().toString().equals("")) {
            // The text must be year, month and day separated by hyphens. Calendar months count
            // from zero, so 1990-05-12 becomes set(1990, 4, 12); empty text leaves the picker on
            // today's date.
            String itemData = tvUserBirthday.getText().toString();
            String[] itemDataArr = itemData.split("-");
            selectedDate.set(Integer.parseInt(itemDataArr[0]), Integer.parseInt(itemDataArr[1])-1, Integer.parseInt(itemDataArr[2]));
        }
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 1, 1);
        //时间选择器
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // getTime produces the same yyyy-MM-dd form the row shows, so confirming the date
                // already saved sends no request.
                String inputData = getTime(date);
                if (!tvUserBirthday.getText().toString().equals(inputData)) {
                    edit("birthday", inputData);
                }

            }
        })
                .setContentSize(20)
                .isDialog(true)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.view_user_dialog_datetimepicker, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);


                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData() passes the wheels' current date to onTimeSelect
                                // above; dismiss() then closes the picker after the value has been
                                // delivered.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY) // 设置分割线的颜色
                .build();
    }

    /**
     * @描述 日期转换为yyyy-MM-dd --时间格式
     */
    private String getTime(Date date) {
        // A new formatter on each call, using the default locale and time zone, so a date at local
        // midnight on 12 May 1990 comes out as 1990-05-12.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 修改昵称、常居地或电子邮箱
     */
    private void showAlertDialogNormal(final String col, String val) {
        // col is the Chinese label used both in the title and to choose the validator and server
        // column: the nickname label maps to username, the residence label to livecity and the
        // email label to email. Touching outside is disabled, so the dialog closes only through
        // its two buttons.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(LayoutInflater.from(this).inflate(R.layout.view_user_dialog_username, null));
        dialog.show();

        dialog.getWindow().setContentView(R.layout.view_user_dialog_username);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvDialogTitle = dialog.findViewById(R.id.tv_dialog_title);
        tvDialogTitle.setText("修改" + col);
        Button btnConfirm = dialog.findViewById(R.id.btn_confirm);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        final EditText etContent = dialog.findViewById(R.id.et_username);
        // An empty current value leaves the field blank with its hint, rather than setting empty
        // text.
        if (!val.equals("")) {
            etContent.setText(val);
        }

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checked stays false unless the input passes the validator for its label; in
                // every other case, including a label with no branch, the dialog stays open and
                // the error is shown on the field.
                boolean checked = false;
                String inputData = etContent.getText().toString();

                if (UProfile.isNullEmptyBlank(inputData)) {
                    etContent.setError("输入内容不能为空");
                } else {
                    if (col.equals("昵称")) { // 待检测填写的内容
                        if (UProfile.username(inputData)) {
                            checked = true;
                            // An unchanged value still closes the dialog but sends no request.
                            if (!inputData.equals(val)) {
                                edit("username", inputData);
                            }
                        } else {
                            etContent.setError("用户名只能是中文、英文、数字和下划线组合");
                        }
                    }else if (col.equals("常居地")) {
                        if (UProfile.livecity(inputData)) {
                            checked = true;
                            if (!inputData.equals(val)) {
                                edit("livecity", inputData);
                            }
                        } else {
                            etContent.setError("常居地只能是中文");
                        }
                    } else if (col.equals("电子邮箱")) {
                        if (UProfile.email(inputData)) {
                            checked = true;
                            if (!inputData.equals(val)) {
                                edit("email", inputData);
                            }
                        } else {
                            etContent.setError("电子邮箱不合法");
                        }
                    }

                    if (checked) {
                        // The soft keyboard is hidden before dismissing so it does not stay open
                        // over the screen.
                        UProfile.hideSoftInput(UserActivity.this, etContent);
                        dialog.dismiss();
                    }
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UProfile.hideSoftInput(UserActivity.this, etContent);
                dialog.dismiss();
            }
        });
    }

    /**
     * 初始化上传头像弹窗
     */
    private void initPopupWindow() {
        // A new popup is built on each avatar tap; tapping the content area outside its buttons
        // closes it.
        View contentView = View.inflate(getApplication(), R.layout.popup_menu_photo, null);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        View btnGallery = contentView.findViewById(R.id.btn_menu_gellary);

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开手机照片
                Intent picture = new Intent(Intent.ACTION_PICK);
                // ACTION_PICK with an image type lets the user choose from any gallery app; the
                // chosen image's Uri returns as the result data.
                picture.setType("image/*");

                startActivityForResult(picture, PHOTO_REQUEST_GALLERY);
                mPopupWindow.dismiss();
            }
        });

        View btnCamera = contentView.findViewById(R.id.btn_menu_camera);

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //构造一个意图，准备启动一个能拍照的程序
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // The output location is set only when external storage is present; without it the
                // result handler reports that there is no storage card and skips cropping.
                if (UProfile.hasSDCard()) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {// Android 7.0 以下
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
                    } else {
                        File file = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                        if (file != null){
                            // This local uri shadows the field, so the field is not set here; the
                            // camera result handler rebuilds the same Uri itself.
                            Uri uri = FileProvider.getUriForFile(UserActivity.this, "com.zenraro.app.provider", file);

                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        }
                    }


                }
                // Without a recorded camera grant, the permission request is made again and
                // nothing is launched; the user has to tap the camera item again after granting.
                if (cameraOnline) {
                    startActivityForResult(openCameraIntent, PHOTO_REQUEST_CAMERA);
                } else {
                    requestPermissions();// 检查照相权限
                }
                mPopupWindow.dismiss();
            }
        });

        Button btnCancel = contentView.findViewById(R.id.btn_menu_cancle);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });


        // 新建PopupWindow对象
        mPopupWindow = new PopupWindow(this);

        // The activity window is dimmed before the popup shows, and the dismiss listener below
        // restores full opacity, so each way of closing the popup undims the screen.
        backgroundAlpha(0.5f);

        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A focusable popup takes key presses and touches, so the back key closes the popup before
        // it reaches the activity.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        // 给popupwindows设置视图
        mPopupWindow.setContentView(contentView);
        // 设置弹出效果
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // Gravity.BOTTOM with zero offsets places the full-width popup along the bottom edge of
        // the screen.
        mPopupWindow.showAtLocation(btnCancel, Gravity.BOTTOM, 0, 0);

        // 当popup关闭时恢复背景不透明
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
    }

    /**
     * 改变背景的透明度
     */
    public void backgroundAlpha(float alpha) {
        // An alpha of 0.5 halves the opacity of the whole activity window and sets
        // FLAG_DIM_BEHIND; an alpha of 1.0 restores it and removes the flag. setAttributes must
        // follow for the new alpha to apply.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        // 当不透明度为1时，取消FLAG，否则弹出PopupWindow时，整个界面都变暗了
        if (alpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery result: the picked image Uri goes straight into crop(); a null intent skips
        // cropping.
        if (requestCode == PHOTO_REQUEST_GALLERY && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                uri = data.getData();
                // 裁剪图片
                crop();
            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            // Camera result: the picture sits at the fixed file chosen when the camera was
            // launched, so its Uri is rebuilt with the same Android version rule.
            if (UProfile.hasSDCard()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {// Android 7.0 以下
                    uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME));
                } else {
                    uri = FileProvider.getUriForFile(UserActivity.this, "com.zenraro.app.provider", new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME));
                    KLog.e("URI:--" + uri);
                }
                // 裁剪图片
                crop();
            } else {
                toast("未找到存储卡，无法存储照片！");
            }
        } else if (requestCode == PHOTO_REQUEST_CUT && resultCode == Activity.RESULT_OK) {
            // uri now holds the crop output file set in crop(), not the source image.
            KLog.e("最终的URI路径：" + uri);
            if (uri == null) {
                return;
            }
            // The cropped bitmap is read back and passed to PictureCutUtil with the package name
            // and a file name of check plus a 32-character hex UUID, and the path it returns is
            // uploaded.
            PictureCutUtil pictureCutUtil = new PictureCutUtil(UserActivity.this);
            try {
                // 读取uri所在的图片
                bitMapFront = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                /**
                 * 可以将拍摄的照片保存在指定的路径
                 * */
                String pathFront = pictureCutUtil.cutPictureQuality(bitMapFront, VProfile.PACKAGE,
                        "check"
                                + UUID.randomUUID().toString().replace("-", ""));

                uploadPhoto(pathFront);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (resultCode == 200){
            // A result not matched above but carrying code 200 is read as a chosen hometown: its
            // comm_name extra is saved under the hometown column, which edit() stores without
            // updating any row.
            edit("hometown", data.getStringExtra("comm_name"));
        }
    }

    private void uploadPhoto(String uploadfile) {
        // Raised while the upload runs and lowered in both callbacks, after an error or after any
        // response.
        bUpLoadPhoto = true;

        final File file = new File(uploadfile);

        // Multipart upload that sends the image under the form field mFile, together with uid and
        // token.
        OkHttpClientManager.getUploadDelegate().postAsyn(
                VProfile.URL_Api_Avatar, "mFile", file,
                new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("uid", "" + VProfile.uid),
                        new OkHttpClientManager.Param("token", VProfile.tk)
                }, "",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.e("图片上传--", "--Error--" + e.getMessage());
                        toast("网络异常，稍后重试！");

                        bUpLoadPhoto = false;
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject responseJson = JSONObject.fromObject(response);
                            // Here status is read as an int. On success, data holds the new server
                            // path, which is stored in VProfile.avatar, while the view shows the
                            // local file just uploaded so it needs no download; any other status
                            // shows nothing.
                            if (responseJson.getInt("status") == 200) {
                                KLog.json("头像上传--", response);
                                toast("头像上传成功");
                                VProfile.avatar = responseJson.getString("data");
                                // 加载头像
                                Glide.with(UserActivity.this)
                                        .load(file)
                                        .bitmapTransform(new GlideCircleTransform(UserActivity.this)) // 圆形处理
                                        .error(R.mipmap.icon_my_head_gray)
                                        .into(ivUserAvatar);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        bUpLoadPhoto = false;
                    }
                });
    }

    /**
     * 调用系统的裁剪功能
     */
    private void crop() {
        // Asks the system crop activity for a 1:1 crop scaled to a 350 by 350 PNG; return-data
        // false makes it write the result to EXTRA_OUTPUT instead of returning a bitmap in the
        // intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");// 设置要裁剪的图片
        // The grants let the crop app open the content Uri that the camera path produces on
        // Android 7.0 and later.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 临时读写权限
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intent.putExtra("crop", "true");// 裁剪
        intent.putExtra("aspectX", 1);// 宽高比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 350);// 裁剪图片的大小
        intent.putExtra("outputY", 350);
        intent.putExtra("outputFormat", "PNG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);

        String IMAGE_FILE_LOCATION = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + VProfile.PACKAGE
                + File.separator + "photo";//temp file
        KLog.e("IMAGE_FILE_LOCATION -- " + IMAGE_FILE_LOCATION);

        // The output folder under external storage is created if it is missing, so the crop app
        // can write into it.
        File file = new File(IMAGE_FILE_LOCATION);
        if (!file.exists()) {
            file.mkdirs();
        }

        // A leftover temp.png is removed so that the file read after cropping comes from this
        // crop.
        File tempFile = new File(IMAGE_FILE_LOCATION + File.separator + "temp.png");
        if (tempFile.exists()) {
            tempFile.delete();
            if (!tempFile.exists()) {
                KLog.e("文件删除成功！");
            }
        }

        // uri is switched here from the source image to the output file; the crop result handler
        // depends on this overwrite.
        uri = Uri.parse("file://" + IMAGE_FILE_LOCATION + File.separator + "temp.png");

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);//裁剪结果的输出位置
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 退出用户登录
     */
    private void clearLogin(){
        // 清空本地保存的数据
        SPUtils.getInstance().clear();

        // 清除推送TAG
        Set<String> set = new HashSet<>();
        set.add("");// 设置空标签即清除以前的标签
        // No callback is passed, so success or failure of the tag change is not reported here.
        JPushInterface.setTags(UserActivity.this, set, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key sets a result, and it is set before the superclass handles the key and
        // finishes, so the caller receives 200, as with the header's back area.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(200);
        }

        return super.onKeyDown(keyCode, event);
    }
}
