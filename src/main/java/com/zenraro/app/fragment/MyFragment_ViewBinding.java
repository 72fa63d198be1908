/*
 * Fills 24 view fields of MyFragment from its inflated layout, and clears them again. The
 * constructor finds each view by id in source and casts it to the type of the matching field.
 * unbind sets the same 24 fields to null in the same order and drops the target, so that view
 * fields are not left pointing at a destroyed layout.
 */
package com.zenraro.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;

/**
 * Holds the fragment only between construction and unbind. The target field is what marks whether
 * the bindings are still live.
 */
public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    // The target is stored first so unbind can later find the fields that were filled here.
    this.target = target;

    // Each lookup needs its id in the layout with a matching view type. Otherwise binding fails
    // right here, before the fragment touches any field. The quoted name is only used in that
    // failure message.
    target.ivClickMyHeadpicMax = Utils.findRequiredViewAsType(source, R.id.iv_click_my_headpic_max, "field 'ivClickMyHeadpicMax'", ImageView.class);
    target.tvClickLogreg = Utils.findRequiredViewAsType(source, R.id.tv_click_logreg, "field 'tvClickLogreg'", TextView.class);
    target.ivClickMyInfo = Utils.findRequiredViewAsType(source, R.id.iv_click_my_info, "field 'ivClickMyInfo'", ImageView.class);
    target.llUserMax = Utils.findRequiredViewAsType(source, R.id.ll_user_max, "field 'llUserMax'", LinearLayout.class);
    target.ivClickMyHeadpicMin = Utils.findRequiredViewAsType(source, R.id.iv_click_my_headpic_min, "field 'ivClickMyHeadpicMin'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.ivClickMyInfo2 = Utils.findRequiredViewAsType(source, R.id.iv_click_my_info_2, "field 'ivClickMyInfo2'", ImageView.class);
    target.llUserMin = Utils.findRequiredViewAsType(source, R.id.ll_user_min, "field 'llUserMin'", LinearLayout.class);
    target.rlSuggest = Utils.findRequiredViewAsType(source, R.id.rl_suggest, "field 'rlSuggest'", RelativeLayout.class);
    target.rlPublish = Utils.findRequiredViewAsType(source, R.id.rl_publish, "field 'rlPublish'", RelativeLayout.class);
    target.rlComp = Utils.findRequiredViewAsType(source, R.id.rl_comp, "field 'rlComp'", RelativeLayout.class);
    target.rlCooperate = Utils.findRequiredViewAsType(source, R.id.rl_cooperate, "field 'rlCooperate'", RelativeLayout.class);
    target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    target.ivFav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'ivFav'", ImageView.class);
    target.ivCommt = Utils.findRequiredViewAsType(source, R.id.iv_commt, "field 'ivCommt'", ImageView.class);
    target.rlMessageNotice = Utils.findRequiredViewAsType(source, R.id.rl_message_notice, "field 'rlMessageNotice'", RelativeLayout.class);
    target.tvTotalCache = Utils.findRequiredViewAsType(source, R.id.tv_total_cache, "field 'tvTotalCache'", TextView.class);
    target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    // This id is also named sv in MallFragment's layout. Each binding searches only its own source
    // view, so the two do not clash.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.rlAppreport = Utils.findRequiredViewAsType(source, R.id.rl_appreport, "field 'rlAppreport'", RelativeLayout.class);
    target.rlTask = Utils.findRequiredViewAsType(source, R.id.rl_task, "field 'rlTask'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the fields can still be
    // nulled below.
    MyFragment target = this.target;
    // Guards against a second unbind. By then this.target is already null and there is nothing
    // left to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here. A field added to one list must also be
    // added to the other.
    target.ivClickMyHeadpicMax = null;
    target.tvClickLogreg = null;
    target.ivClickMyInfo = null;
    target.llUserMax = null;
    target.ivClickMyHeadpicMin = null;
    target.tvUsername = null;
    target.ivClickMyInfo2 = null;
    target.llUserMin = null;
    target.rlSuggest = null;
    target.rlPublish = null;
    target.rlComp = null;
    target.rlCooperate = null;
    target.rlAbout = null;
    target.ivFav = null;
    target.ivCommt = null;
    target.rlMessageNotice = null;
    target.tvTotalCache = null;
    target.rlClearCache = null;
    target.ivShare = null;
    target.tvScore = null;
    target.sv = null;
    target.tvSign = null;
    target.rlAppreport = null;
    target.rlTask = null;
  }
}
