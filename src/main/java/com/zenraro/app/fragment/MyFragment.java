/*
 * Runs the "my" tab screen. It shows a logged-out header or a logged-in header depending on
 * VProfile.uid, and it routes every tap through one onClick switch that opens other activities,
 * most of them behind a login check. Score counting and daily sign-in are async posts through
 * OkHttpClientManager that update tvScore. Sharing builds a JShare popup whose results reach
 * handlerShare as strings. Cache clearing runs on a worker thread and reports back through
 * handler. onCreateView must bind views before initViews and initData touch them, while
 * onActivityResult and onHiddenChanged re-apply the login state later.
 */
package com.zenraro.app.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenraro.app.R;
import com.zenraro.app.activity.AboutActivity;
import com.zenraro.app.activity.AppReportActivity;
import com.zenraro.app.activity.BBSActivity;
import com.zenraro.app.activity.CooperateActivity;
import com.zenraro.app.activity.FavCompActivity;
import com.zenraro.app.activity.InfoCompAddActivity;
import com.zenraro.app.activity.InfoEmployActivity;
import com.zenraro.app.activity.InfoHouseActivity;
import com.zenraro.app.activity.InfoSchoolActivity;
import com.zenraro.app.activity.LoginActivity;
import com.zenraro.app.activity.MessageNotiActivity;
import com.zenraro.app.activity.MyTaskActivity;
import com.zenraro.app.activity.ScoreRecordListActivity;
import com.zenraro.app.activity.UserActivity;
import com.zenraro.app.activity.UserCompCommentActivity;
import com.zenraro.app.lib.GlideCircleTransform;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.my.CacheDataManager;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import net.sf.json.JSONObject;

/**
 * 首页，“我的”主界面
 */
public class MyFragment extends Fragment implements View.OnClickListener {

    View view;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, after which the bound view
     * fields must not be used.
     */
    Unbinder unbinder;

    //未登录时的布局，头像，登录注册
    @BindView(R.id.ll_user_max)
    LinearLayout llUserMax;
    @BindView(R.id.iv_click_my_headpic_max)
    ImageView ivClickMyHeadpicMax;
    @BindView(R.id.tv_click_logreg)
    TextView tvClickLogreg;
    @BindView(R.id.iv_click_my_info)
    ImageView ivClickMyInfo;

    //登录后的布局，头像用户信息跳转，个人资料跳转
    @BindView(R.id.ll_user_min)
    LinearLayout llUserMin;
    @BindView(R.id.iv_click_my_headpic_min)
    ImageView ivClickMyHeadpicMin;
    @BindView(R.id.iv_click_my_info_2)
    ImageView ivClickMyInfo2;

    /**
     * Filled from VProfile.username, or with the "未设置昵称" fallback when the name is an empty
     * string, both in initData and after a login result.
     */
    @BindView(R.id.tv_username)
    TextView tvUsername;

    @BindView(R.id.iv_fav)
    ImageView ivFav;
    @BindView(R.id.iv_commt)
    ImageView ivCommt;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    /**
     * Shows the string from CacheDataManager.getTotalCacheSize. It is set in initViews and set
     * again by handler once a clear finishes.
     */
    @BindView(R.id.tv_total_cache)
    TextView tvTotalCache;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.rl_message_notice)
    RelativeLayout rlMessageNotice;
    @BindView(R.id.rl_publish)
    RelativeLayout rlPublish;
    @BindView(R.id.rl_comp)
    RelativeLayout rlComp;
    @BindView(R.id.rl_cooperate)
    RelativeLayout rlCooperate;
    @BindView(R.id.rl_task)
    RelativeLayout rlTask;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.rl_suggest)
    RelativeLayout rlSuggest;
    @BindView(R.id.rl_appreport)
    RelativeLayout rlAppreport;

    /**
     * Tapping it calls sign() only while bSign is false. Otherwise a toast says the user already
     * signed in today.
     */
    @BindView(R.id.tv_sign)
    TextView tvSign;
    /**
     * Shows the score plus "积分". It is made visible only in the logged-in paths of initData and
     * onActivityResult, and tapping it opens ScoreRecordListActivity.
     */
    @BindView(R.id.tv_score)
    TextView tvScore;
    /**
     * Scrolled back to the top each time the fragment is shown again, in onHiddenChanged.
     */
    @BindView(R.id.sv)
    ScrollView sv;


    //缓存清理
    private volatile boolean clearIng=false;
    private Toast toast=null;
    //本地APP分享封面图logo的path
    private String ImagePath="";
    //签到
    private boolean bSign=false;
    /**
     * Last count read from the server in countScore. sign() displays score+10 without writing it
     * back, so the next countScore decides the real value.
     */
    private int score=0;

    /**
     * Order matters here: binding must come before initViews and initData, because both
     * dereference the bound fields straight away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_my, container, false);
        unbinder=ButterKnife.bind(this,view);
        initViews();//初始化UI,监听器
        // The permission callback copies the logo on its own thread, so ImagePath stays "" until
        // that copy succeeds, and a share tapped before then sends an empty image path.
        requestPermissions();//动态申请SD卡写权限(需求需要将assets下的logo作为分享的封面图，但分享时需要的是绝对路径，用于写LOGO进SD卡)
        initData();//初始化头像，昵称，积分
        return view;
    }

    /**
     * 动态申请SD卡写权限(需求需要将assets下的logo作为分享的封面图，但分享时需要的是绝对路径，用于写LOGO进SD卡)
     */
    private void requestPermissions(){
        // requestEach emits one Permission per requested name, so accept runs once here, for the
        // single WRITE_EXTERNAL_STORAGE request.
        RxPermissions rxPermissions=new RxPermissions(getActivity());
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if(permission.granted){
                            if(permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){//sd read / write
                                // The asset copy is file I/O, so it runs on a plain thread rather
                                // than inside the subscriber. ImagePath is written from that
                                // thread.
                                new Thread(){
                                    @Override
                                    public void run() {
                                        // copyFileFromAssets returns true only when the "logo"
                                        // assets folder was copied. On false, ImagePath is left
                                        // unchanged.
                                        if(ResourceUtils.copyFileFromAssets("logo",UProfile.CACHE_PATH+"/assets/logo")){//获取分享用的封面图路径绝对路径
                                            ImagePath=UProfile.CACHE_PATH+"/assets/logo/logo_default_64.png";
                                        }
                                        super.run();
                                    }
                                }.start();
                            }
                        }else {

                            boolean shouldShow=permission.shouldShowRequestPermissionRationale;
                        }
                    }
                });
    }

    /**
     * 初始化UI,监听器,事件
     */
    private void initViews() {
        // Every listener is this fragment, so each tap ends up in the single onClick switch keyed
        // by view id.
        ivClickMyHeadpicMax.setOnClickListener(this);
        ivClickMyHeadpicMin.setOnClickListener(this);
        tvClickLogreg.setOnClickListener(this);
        ivClickMyInfo.setOnClickListener(this);
        ivClickMyInfo2.setOnClickListener(this);
        ivFav.setOnClickListener(this);
        ivCommt.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
        rlMessageNotice.setOnClickListener(this);
        rlPublish.setOnClickListener(this);
        rlComp.setOnClickListener(this);
        rlCooperate.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        rlSuggest.setOnClickListener(this);
        rlTask.setOnClickListener(this);
        ivShare.setOnClickListener(this);

        tvScore.setOnClickListener(this);
        rlAppreport.setOnClickListener(this);
        //缓存
        try {
            // A failure while measuring the cache is swallowed here, and the label keeps whatever
            // text the layout gave it.
            tvTotalCache.setText(CacheDataManager.getTotalCacheSize(getActivity()));
        }catch (Exception e){}
        //签到
        tvSign.setOnClickListener(this);
    }

    /**
     * 初始化头像，昵称，积分
     */
    private void initData(){
        // uid == -1 is the logged-out marker checked throughout this class. Any other value is
        // treated as a logged-in user.
        if(VProfile.uid==-1){//没登录
            llUserMin.setVisibility(View.GONE);
            llUserMax.setVisibility(View.VISIBLE);
        }else {
            llUserMin.setVisibility(View.VISIBLE);
            llUserMax.setVisibility(View.GONE);
            // Only the logged-in branch touches tvScore, making it visible and then asking the
            // server for the count.
            tvScore.setVisibility(View.VISIBLE);
            // 刷新积分
            countScore();
        }
        // An empty username shows the fallback text. Any other value is shown as it is.
        tvUsername.setText(VProfile.username.equals("")?"未设置昵称":VProfile.username);
        // The avatar is fetched only when one is set. The URL is URL_MEDIA followed by the avatar
        // path, cropped to a circle, with the gray head icon on error. With an empty avatar the
        // ImageView keeps its current image.
        if(!VProfile.avatar.equals("")){
            Glide.with(getActivity())
                    .load(VProfile.URL_MEDIA+VProfile.avatar)
                    .bitmapTransform(new GlideCircleTransform(getActivity()))
                    .error(R.mipmap.icon_my_head_gray).into(ivClickMyHeadpicMin);
        }
    }


    /**
     * Cancels any pending toast held in the field, then builds one Intent whose target class each
     * case sets before starting it.
     */
    @Override
    public void onClick(View v) {
        //如果有提示信息，立即取消弹出
        if (toast!=null){
            toast.cancel();
        }

        Intent intent =new Intent();
        switch (v.getId()){

            // Login-gated case: a logged-out user gets LoginActivity through
            // startActivityForResult with request code 0, so its result code reaches
            // onActivityResult and switches the header. A logged-in user gets UserActivity, also
            // for result, so a 400 logout result can switch the header back.
            case R.id.iv_click_my_headpic_max:
                //头像，和个人资料跳转,如果没有登录跳转登录界面
                if(VProfile.uid==-1){
                    intent.setClass(getActivity(),LoginActivity.class);//如果未登录，跳转到登录界面
                    startActivityForResult(intent,0);
                }else {
                    intent.setClass(getActivity(),UserActivity.class);
                    startActivityForResult(intent,0);
                }
                break;
            // Same routing as the large avatar, for the avatar inside the logged-in layout.
            case R.id.iv_click_my_headpic_min:
                if(VProfile.uid==-1){
                    intent.setClass(getActivity(),LoginActivity.class);//如果未登录，跳转到登录界面
                    startActivityForResult(intent,0);
                }else {
                    intent.setClass(getActivity(),UserActivity.class);
                    startActivityForResult(intent,0);
                }
                break;
            case R.id.tv_click_logreg:
                //登录注册跳转
                intent.setClass(getActivity(),LoginActivity.class);
                startActivityForResult(intent,0);
                break;
            case R.id.iv_click_my_info:
                //登录跳转
                intent.setClass(getActivity(),LoginActivity.class);
                startActivityForResult(intent,0);

                break;
            // Opens the profile without a login check. This icon belongs to the logged-in layout,
            // which is shown only while uid is set.
            case R.id.iv_click_my_info_2:
                //个人资料跳转
                intent.setClass(getActivity(),UserActivity.class);
                startActivityForResult(intent,0);

                break;

            // When logged in, favourites are opened with startActivity rather than for result, so
            // returning from them does not refresh this screen.
            case R.id.iv_fav:
                //我的收藏,判断登录
                if(VProfile.uid==-1){
                    intent.setClass(getActivity(),LoginActivity.class);
                    startActivityForResult(intent,0);
                }else {
                    intent.setClass(getActivity(), FavCompActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_commt:
                //我的评论,判断登录
                if(VProfile.uid==-1){//判断登录
                    intent.setClass(getActivity(),LoginActivity.class);
                    startActivityForResult(intent,0);
                }else {
                    intent.setClass(getActivity(), UserCompCommentActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_share:
                //分享
                initPopupWindow();
                break;


            // clearIng is volatile because the worker thread resets it while taps read it on the
            // UI thread.
            case R.id.rl_clear_cache:
                if(!clearIng){
                    Toast.makeText(getActivity(),"缓存清理中，请稍后...",Toast.LENGTH_SHORT).show();
                    // Set before the thread starts, so a second tap right after sees it.
                    clearIng=true;
                    // ClearCache also sets the flag when it starts, and it clears the flag in its
                    // finally block when done.
                    new Thread(new ClearCache()).start();
                }else {
                    Toast.makeText(getActivity(),"缓存清理中，请勿重复点击",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_message_notice:
                //消息通知
                intent.setClass(getActivity(),MessageNotiActivity.class);
                startActivity(intent);
                break;
            // Logged-in users get the publish dialog, which offers three categories, instead of a
            // direct activity.
            case R.id.rl_publish:
                //发布
                if(VProfile.uid==-1){
                    intent.setClass(getActivity(),LoginActivity.class);
                    startActivityForResult(intent,0);
                }else {
                    showAlertDialog4Pub();
                }
                break;
            case R.id.rl_comp:
                //AddComp
                if(VProfile.uid==-1){//未登录
                    intent.setClass(getActivity(),LoginActivity.class);
                    startActivityForResult(intent,0);
                }else {
                    // The "mark" extra is passed as an empty string to InfoCompAddActivity.
                    intent.setClass(getActivity(),InfoCompAddActivity.class);
                    intent.putExtra("mark", "");
                    startActivity(intent);
                }

                break;
            case R.id.rl_cooperate:
                intent.setClass(getActivity(),CooperateActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_task:
                //我的任务
                intent.setClass(getActivity(),MyTaskActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_about:
                intent.setClass(getActivity(),AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_suggest:
                //意见建议
                if(VProfile.uid==-1){
                    intent.setClass(getActivity(),LoginActivity.class);
                    startActivityForResult(intent,0);
                }else {
                    intent.setClass(getActivity(),BBSActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_appreport:
                //app报错
                if(VProfile.uid==-1){
                    intent.setClass(getActivity(),LoginActivity.class);
                    startActivityForResult(intent,0);
                }else {
                    intent.setClass(getActivity(),AppReportActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.tv_score:
                //积分 跳转
                intent.setClass(getActivity(),ScoreRecordListActivity.class);
                startActivity(intent);
                break;
            // bSign lives only in memory and is reset to false on the 200 and 400 login results,
            // so it blocks a repeat sign-in only within this fragment instance.
            case R.id.tv_sign:
                //等于false则没有签到，发请求，签到
                if (bSign==false){
                    sign();
                }else{
                    Toast.makeText(getActivity(),"您今天已经签到过了",Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 发布 ，弹出框
     */
    private void showAlertDialog4Pub() {
        //创建对话框
        final AlertDialog dialog =new AlertDialog.Builder(getActivity()).create();
        // This view is handed to setView, but after show() the window's content is replaced by a
        // fresh inflation of the same layout. The lookups below go through dialog.findViewById, so
        // they bind to that replacement.
        View v =LayoutInflater.from(getActivity()).inflate(R.layout.view_user_dialog_publish, null);
        dialog.setView(v);

        // 显示
        dialog.show();

        //弹出框布局
        dialog.getWindow().setContentView(R.layout.view_user_dialog_publish);

        //点击事件
        TextView tvPubEmploy =dialog.findViewById(R.id.tv_pub_employ);
        // These lookups work only because show() and setContentView ran first. Called before
        // show(), they would find no views.
        TextView tvPubSchool =dialog.findViewById(R.id.tv_pub_school);
        TextView tvPubHouse =dialog.findViewById(R.id.tv_pub_house);
        // Each option starts its activity with extra from=User and then dismisses the dialog, so
        // returning lands back on this screen.
        tvPubEmploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(getActivity(),InfoEmployActivity.class);
                intent.putExtra("from", "User");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        tvPubHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(getActivity(),InfoHouseActivity.class);
                intent.putExtra("from", "User");
                startActivity(intent);
                dialog.dismiss();

            }
        });

        tvPubSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(getActivity(),InfoSchoolActivity.class);
                intent.putExtra("from", "User");
                startActivity(intent);
                dialog.dismiss();

            }
        });
    }

    /**
     * Every startActivityForResult here uses request code 0, so only the result code is checked.
     * 200 means login succeeded, 400 means logged out, and 201 means an item was published, with
     * its type name in the "comp_type_name" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-applies the logged-in header that initData would build, then re-counts the score.
        // This avatar load adds a 0.2 thumbnail and a placeholder but has no error image.
        if(resultCode==200){
            //登录成功返回，切换用户登录的UI,头像，昵称，等
            bSign=false;
            llUserMin.setVisibility(View.VISIBLE);
            llUserMax.setVisibility(View.GONE);
            tvScore.setVisibility(View.VISIBLE);
            //获取积分
            countScore();
            tvUsername.setText(VProfile.username.equals("")?"未设置昵称":VProfile.username);
            if(!VProfile.avatar.equals("")){
                Glide.with(getActivity())
                        .load(VProfile.URL_MEDIA+VProfile.avatar)
                        .thumbnail(0.2f)
                        .placeholder(R.mipmap.icon_my_head_gray)
                        .bitmapTransform(new GlideCircleTransform(getActivity()))
                        .into(ivClickMyHeadpicMin) ;
            }
        }else if(resultCode==400){
            //切换到登出的状态UI
            bSign=false;
            // Switches back to the logged-out header. tvScore's visibility is not changed here.
            llUserMin.setVisibility(View.GONE);
            llUserMax.setVisibility(View.VISIBLE);
        }else if(resultCode==201){
            //发布资讯成功
            Toast.makeText(getActivity(), data.getStringExtra("comp_type_name"), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Unbinding after super.onDestroyView drops the references to the destroyed view hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    /**
     * Cancels a toast still held in the field so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //如果有提示信息，立即取消弹出
        if (toast!=null){
            toast.cancel();
        }
    }

    /**
     * Replaced by a new popup on every share tap. The button listeners read this field when
     * clicked, so they always dismiss the current popup.
     */
    private PopupWindow mPopupWindow;
    /**
     * Builds the share menu, dims the activity window to alpha 0.5 and shows the popup at the
     * bottom. Every dismissal path restores alpha 1.0.
     */
    private void initPopupWindow(){
        View popupView= View.inflate(getActivity(),R.layout.popup_menu_share,null);
        //设置分享的类型
        final ShareParams shareParams=new ShareParams();
        shareParams.setShareType(3);
        // imageUrl is the remote logo, used by QQ and SinaWeibo. Url is the download link sent on
        // all four platforms.
        String imageUrl=VProfile.URL_MEDIA+"logo_default.png";
        final String Url=VProfile.URL_MEDIA+"zenraro.apk";
        //微信
        popupView.findViewById(R.id.btn_menu_wx_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also fires the OnDismissListener below, which restores the
                // window alpha before the share request is handed to JShare.
                mPopupWindow.dismiss();
                shareParams.setTitle("在六横APP");
                shareParams.setText("六横本地生活服务APP，六横人都在用的APP！");
                // Sends the local copy of the logo, which is "" if the asset copy has not finished
                // or failed.
                shareParams.setImagePath(ImagePath);
                shareParams.setUrl(Url);
                JShareInterface.share(Wechat.Name,shareParams,mPlatActionListener);
            }
        });
        //微信朋友圈
        popupView.findViewById(R.id.btn_menu_wx_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPopupWindow.dismiss();
                shareParams.setTitle("在六横APP");
                shareParams.setText("六横本地生活服务APP，六横人都在用的APP！");
                shareParams.setImagePath(ImagePath);
                shareParams.setUrl(Url);
                JShareInterface.share(WechatMoments.Name,shareParams,mPlatActionListener);

            }
        });
        //qq
        popupView.findViewById(R.id.btn_menu_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPopupWindow.dismiss();
                shareParams.setTitle("在六横APP");
                shareParams.setText("六横本地生活服务APP，六横人都在用的APP！");
                shareParams.setImagePath(ImagePath);
                shareParams.setUrl(Url);
                // QQ receives both the local image path and the remote imageUrl.
                shareParams.setImageUrl(imageUrl);
                JShareInterface.share(QQ.Name,shareParams,mPlatActionListener);

            }
        });
        //微博
        popupView.findViewById(R.id.btn_menu_sina).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPopupWindow.dismiss();
                shareParams.setTitle("在六横APP");
                shareParams.setText("六横本地生活服务APP，六横人都在用的APP！");
                // SinaWeibo receives no local image path, only the remote imageUrl and the link.
                shareParams.setUrl(Url);
                shareParams.setImageUrl(imageUrl);
                JShareInterface.share(SinaWeibo.Name,shareParams,mPlatActionListener);

            }
        });
        // 取消
        Button cancel=popupView.findViewById(R.id.btn_menu_cancle);
        // Closes the menu and sets the window alpha back to 1.0 directly, in addition to the
        // restore done by the dismiss listener.
        popupView.findViewById(R.id.btn_menu_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                WindowManager.LayoutParams params=getActivity().getWindow().getAttributes();
                params.alpha=1.0f;
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(params);
            }
        });
        // Created after the button listeners are attached, which is fine because those listeners
        // read mPopupWindow only when clicked.
        mPopupWindow=new PopupWindow(getActivity());

        //屏幕背景蒙板
        WindowManager.LayoutParams params=getActivity().getWindow().getAttributes();
        params.alpha=0.5f;	//范围值 0.0f -1.0f,值越小越透明
        // Lowering the activity window's alpha with FLAG_DIM_BEHIND is what dims the screen behind
        // the popup.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(params);

        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置背景，点击外部无效
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable lets the popup take touches and the back key. With outside touches disabled,
        // taps outside do not dismiss it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setContentView(popupView);
        //设置popupwindow动画风格
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        //显示
        mPopupWindow.showAtLocation(cancel, Gravity.BOTTOM, 0, 0);
        // Runs for every dismissal (share button, cancel, back key) and puts the activity window's
        // alpha back to 1.0.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params=getActivity().getWindow().getAttributes();
                params.alpha=1.0f;
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(params);
            }
        });

    }
    /**
     * Callbacks never show UI directly. They post a result string to handlerShare, which shows it
     * on the Looper the Handler was created on.
     */
    private PlatActionListener mPlatActionListener=new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            if (handlerShare!=null){
                // obtainMessage takes a Message from the pool that is already targeted at
                // handlerShare.
                Message msg = handlerShare.obtainMessage();
                msg.obj = "分享成功";
                handlerShare.sendMessage(msg);
            }
        }
        @Override
        public void onError(Platform platform, int i, int errorCode, Throwable throwable) {

            if (handlerShare!=null){
                Message msg = handlerShare.obtainMessage();
                // The failure text joins the throwable's message, or nothing if there is none,
                // with the error code. For example: "分享失败:msg---40009".
                msg.obj = "分享失败:"+ (throwable != null?throwable.getMessage():"") +"---" + errorCode;
                handlerShare.sendMessage(msg);
            }
        }

        // A cancelled share produces no message and no toast.
        @Override
        public void onCancel(Platform platform, int i) {
        }
    };
    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructed the fragment. It toasts and logs whatever string is in msg.obj.
     */
    private Handler handlerShare=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String message=(String)msg.obj;
            Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
            KLog.e(message);
        }
    };

    /**
     *  刷新积分
     */
    private void countScore(){
        // Posts token and user_id asynchronously, and the callback writes the result into score
        // and tvScore.
        OkHttpClientManager.Param tokenParam= new OkHttpClientManager.Param("token", VProfile.tk);
        OkHttpClientManager.Param userIdParam= new OkHttpClientManager.Param("user_id",""+VProfile.uid);
        OkHttpClientManager.postAsyn(VProfile.URL_Api_CountScore,
                new OkHttpClientManager.Param[]{tokenParam,userIdParam},
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, final Exception e) {
                        KLog.e("积分统计--", "--Error--"+e.getMessage());
                    }

                    @Override
                    public void onResponse(final String response) {
                        try {
                            // Only a status string equal to "200" is used. Any other status is
                            // ignored, and a parse or field error is caught and printed.
                            JSONObject json= JSONObject.fromObject(response);
                            KLog.json("积分统计--",json.toString());
                            String status=json.getString("status");
                            if(status.equals("200")){
                                JSONObject data=json.getJSONObject("data");
                                // For example, {"status":"200","data":{"scount":35}} sets score to
                                // 35 and shows "35积分".
                                score =data.getInt("scount");//积分
                                tvScore.setText(score +"积分");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Sign-in posts token, user_id and the "mobile" value stored through SPUtils.
     */
    private void sign(){
        OkHttpClientManager.Param tokenParam= new OkHttpClientManager.Param("token", VProfile.tk);
        OkHttpClientManager.Param userIdParam= new OkHttpClientManager.Param("user_id",""+VProfile.uid);
        OkHttpClientManager.Param mobileParam= new OkHttpClientManager.Param("user_mobile", SPUtils.getInstance().getString("mobile"));
        OkHttpClientManager.postAsyn(VProfile.URL_Api_Sign,
                new OkHttpClientManager.Param[]{tokenParam,userIdParam,mobileParam},
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, final Exception e) {
                        KLog.e("签到--", "--Error--"+e.getMessage());
                    }

                    @Override
                    public void onResponse(final String response) {
                        try {
                            JSONObject json= JSONObject.fromObject(response);
                            KLog.json("签到--",json.toString());
                            String status=json.getString("status");
                            if(status.equals("200")){
                                // Shows score+10 without changing score. With score 35 the label
                                // reads "45积分", and bSign then blocks further sign-in taps.
                                tvScore.setText((score+10)+"积分");
                                Toast.makeText(getActivity(), "签到成功！积分+10", Toast.LENGTH_SHORT).show();
                                bSign=true;
                            }else {
                                // On any status other than "200", the server's "message" field is
                                // shown as the toast text.
                                Toast.makeText(getActivity(), json.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Called when this fragment is shown or hidden. On show it scrolls to the top and re-runs
     * initData, so login changes made elsewhere are reflected.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.d("onHideenChanged");
        if(hidden==false){//不隐藏，也就是显示的时候，刷新
            // scrollTo jumps to the top at once, and smoothScrollTo targets the same position.
            sv.scrollTo(0, 0);
            sv.smoothScrollTo(0, 0);
            initData();
        }
    }

    /**
     * 缓存清理
     */
    class ClearCache implements Runnable {
        /**
         * Clears all cache on this worker thread and then posts what=0 to handler. The finally
         * block resets clearIng whether or not clearing threw.
         */
        @Override
        public void run() {
            try {
                clearIng=true;
                CacheDataManager.clearAllCache(getActivity());
                // handler takes this message on its own Looper, where it toasts "清理完成" and
                // re-reads the cache size.
                handler.sendEmptyMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
            }finally{
                clearIng=false;
            }
        }
    }
    /**
     * Only what == 0 is handled. It resets clearIng, shows the completion toast and refreshes
     * tvTotalCache, catching and printing any size-read failure.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0){
                clearIng=false;
                Toast.makeText(getActivity(), "清理完成",Toast.LENGTH_SHORT).show();
                try {
                    tvTotalCache.setText(CacheDataManager.getTotalCacheSize(getActivity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        };
    };

}
