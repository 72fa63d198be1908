/*
 * Collects the fields of a new school-enrolment post and submits them to the server. A tap first
 * hides the keyboard, then opens the community picker or the fee-type dialog, or runs checkData()
 * and then pub(). A successful publish opens a confirmation screen. When that screen returns
 * result code 999, this activity returns 200 to its caller and closes, which InfoSchoolActivity
 * takes as the signal to reload its list.
 */
package com.zenraro.app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.zenraro.app.R;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.my.TextWatcher;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONObject;

/**
 * 信息模块 -  招生发布
 */
public class InfoSchoolPubActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_header_txt)
    TextView tvHeaderTxt;
    @BindView(R.id.et_school_title)
    EditText etSchoolTitle;
    @BindView(R.id.et_school_summary)
    EditText etSchoolSummary;
    @BindView(R.id.tv_count_num)
    TextView tvCountNum;
    @BindView(R.id.rl_comm_name)
    RelativeLayout rlCommName;
    @BindView(R.id.tv_comm_name)
    TextView tvCommName;
    @BindView(R.id.et_school_fee)
    EditText etSchoolFee;
    @BindView(R.id.rl_school_fee)
    RelativeLayout rlSchoolFee;
    @BindView(R.id.tv_school_fee_type)
    TextView tvSchoolFeeType;
    @BindView(R.id.rl_school_fee_type)
    RelativeLayout rlSchoolFeeType;
    @BindView(R.id.et_school_name)
    EditText etSchoolName;
    @BindView(R.id.rl_school_name)
    RelativeLayout rlSchoolName;
    @BindView(R.id.et_school_addr)
    EditText etSchoolAddr;
    @BindView(R.id.rl_school_addr)
    RelativeLayout rlSchoolAddr;
    @BindView(R.id.et_school_contact)
    EditText etSchoolContact;
    @BindView(R.id.rl_school_contact)
    RelativeLayout rlSchoolContact;
    @BindView(R.id.et_school_phonenumber)
    EditText etSchoolPhonenumber;
    @BindView(R.id.rl_school_phonenumber)
    RelativeLayout rlSchoolPhonenumber;
    @BindView(R.id.btn_pub)
    Button btnPub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infoschoolpub);
        ButterKnife.bind(this);

        initViews();
        initData();
    }

    private void initViews() {
        llBack.setOnClickListener(this);
        tvHeaderTxt.setText("发布招生");
        rlCommName.setOnClickListener(this);
        rlSchoolFeeType.setOnClickListener(this);
        btnPub.setOnClickListener(this);

        // The summary text is watched together with tvCountNum and a limit of 500.
        etSchoolSummary.addTextChangedListener(new TextWatcher(tvCountNum, 500));
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every edit field on any tap, so dialogs and other screens
        // open without it covering them.
        UProfile.hideSoftInput(this, etSchoolAddr);
        UProfile.hideSoftInput(this, etSchoolSummary);
        UProfile.hideSoftInput(this, etSchoolFee);
        UProfile.hideSoftInput(this, etSchoolContact);
        UProfile.hideSoftInput(this, etSchoolName);
        UProfile.hideSoftInput(this, etSchoolPhonenumber);
        UProfile.hideSoftInput(this, etSchoolTitle);

        Intent it = new Intent();
        switch (v.getId()) {
            case R.id.ll_back:
                // RESULT_CANCELED means nothing was published, and the list screen does not refresh.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.rl_comm_name:
                it.setClass(this, CommActivity.class);
                // CommActivity answers with result code 201 and a "comm_name" extra, handled in
                // onActivityResult.
                this.startActivityForResult(it, 0);
                break;
            case R.id.rl_school_fee_type:
                showAlertDialog4SchoolFeeType();
                break;
            case R.id.btn_pub:
                // Nothing is sent unless every field passes checkData().
                if (checkData()) pub();
                break;
            default:
                break;
        }
    }

    /**
     * Checks fields in order and stops at the first empty one, showing only its toast. For
     * example, with a title and summary but no community chosen, only "请选择所属社区" shows. The fee
     * type is not checked, so it is sent as whatever tvSchoolFeeType shows.
     */
    private boolean checkData() {
        if (etSchoolTitle.getText().toString().equals("")) {
            toast("标题不能为空");
            return false;
        }
        if (etSchoolSummary.getText().toString().equals("")) {
            toast("详细描述不能为空");
            return false;
        }
        // The community is set by the picker, not by typing, so an empty label means none was
        // chosen yet.
        if (tvCommName.getText().toString().equals("")) {
            toast("请选择所属社区");
            return false;
        }
        if (etSchoolFee.getText().toString().equals("")) {
            toast("请输入学费");
            return false;
        }
        if (etSchoolName.getText().toString().equals("")) {
            toast("请输入学校名称");
            return false;
        }
        if (etSchoolAddr.getText().toString().equals("")) {
            toast("请输入学校地址");
            return false;
        }
        if (etSchoolContact.getText().toString().equals("")) {
            toast("请输入联系人");
            return false;
        }
        if (etSchoolPhonenumber.getText().toString().equals("")) {
            toast("请输入联系电话");
            return false;
        }
        return true;
    }

    private void initData() {
    }

    private void pub() {
        // Free-text fields (title, contact, school name, address, summary) are URL-encoded before
        // sending. Phone, fee, fee type and community are sent as shown. user_mobile is read from
        // stored preferences under "mobile".
        OkHttpClientManager.postAsyn(VProfile.URL_Api_InfoSchool_Pub
                , new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("token", VProfile.tk)
                        , new OkHttpClientManager.Param("user_id", VProfile.uid + "")
                        , new OkHttpClientManager.Param("user_mobile", SPUtils.getInstance().getString("mobile"))
                        , new OkHttpClientManager.Param("school_title", UProfile.toURLEncoded(etSchoolTitle.getText().toString()))
                        , new OkHttpClientManager.Param("school_contact", UProfile.toURLEncoded(etSchoolContact.getText().toString()))
                        , new OkHttpClientManager.Param("school_phonenumber", etSchoolPhonenumber.getText().toString())
                        , new OkHttpClientManager.Param("school_name", UProfile.toURLEncoded(etSchoolName.getText().toString()))
                        , new OkHttpClientManager.Param("school_addr", UProfile.toURLEncoded(etSchoolAddr.getText().toString()))
                        , new OkHttpClientManager.Param("school_fee", etSchoolFee.getText().toString())
                        , new OkHttpClientManager.Param("school_fee_type", tvSchoolFeeType.getText().toString())
                        , new OkHttpClientManager.Param("school_summary", UProfile.toURLEncoded(etSchoolSummary.getText().toString()))
                        , new OkHttpClientManager.Param("comm_name", tvCommName.getText().toString())
                }, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.e("发布招聘--", "--Error--" + e.getMessage());
                        // The form stays filled, so the user can retry by tapping publish again.
                        toast("网络异常，稍后重试！");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = JSONObject.fromObject(response);
                            KLog.json("发布招聘--", json.toString());
                            // Only status "200" shows the confirmation. Any other status shows the
                            // server's message and a reply that is not JSON the network toast,
                            // leaving the form open.
                            if (json.getString("status").equals("200")) {
                                showDialog();
                            } else {
                                toast(json.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast("网络异常，稍后重试！");
                        }
                    }
                });
    }

    /**
     * The confirmation screen's result comes back through onActivityResult, where code 999 closes
     * this form with result 200.
     */
    private void showDialog() {
        Intent it = new Intent(this, AlertDialogActivity.class);
        it.putExtra("message", "您已成功发布了招生信息，需管理员审核通过后才会在应用内展示，请耐心等待。感谢您对《在六横》的支持！");
        this.startActivityForResult(it, 0);
    }

    private void showAlertDialog4SchoolFeeType() {
        // The dialog is shown before its content is replaced with the fee-type layout.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.view_user_dialog_school_fee_type, null);
        dialog.setView(view);
        dialog.show();

        // The three options must be looked up after this call, because it replaces the view set
        // above.
        dialog.getWindow().setContentView(R.layout.view_user_dialog_school_fee_type);

        TextView tvTerm = dialog.findViewById(R.id.tv_term);
        TextView tvLesson = dialog.findViewById(R.id.tv_lesson);
        TextView tvOther = dialog.findViewById(R.id.tv_other);

        // Each option writes its short label into tvSchoolFeeType unless that field holds the
        // option's long label, then dismisses the dialog. pub() sends that text as
        // school_fee_type.
        tvTerm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvSchoolFeeType.getText().toString().equals("按学期收取")) {
                    tvSchoolFeeType.setText("每学期");
                }
                dialog.dismiss();
            }
        });

        tvLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvSchoolFeeType.getText().toString().equals("按课时收取")) {
                    tvSchoolFeeType.setText("每课时");
                }
                dialog.dismiss();
            }
        });

        tvOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvSchoolFeeType.getText().toString().equals("按协议收取(自行约定)")) {
                    tvSchoolFeeType.setText("协议");
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes are matched without looking at the request code, since both child screens
        // are started with request code 0.
        switch (resultCode) {
            case 201:
                // 201 comes from CommActivity with the chosen community name.
                tvCommName.setText(data.getStringExtra("comm_name"));
                break;
            case 999:
                // 999 comes back from the confirmation screen; 200 tells InfoSchoolActivity to
                // reload its list.
                this.setResult(200);
                this.finish();
                break;
            default:
                break;
        }
    }
}
