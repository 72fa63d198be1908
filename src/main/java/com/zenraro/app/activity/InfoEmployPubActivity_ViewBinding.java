/*
 * Looks up each widget of the job-posting form in InfoEmployPubActivity's layout and stores it in
 * the activity's matching field, then clears those fields again on unbind. One constructor
 * searches from the window's decor view, and the other searches under any root view, so the views
 * must already be inflated under that root. The only state is the target reference, which unbind
 * also uses to refuse a second call.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;

public class InfoEmployPubActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; once unbind has run it is null, which marks
   * the bindings as cleared.
   */
  private InfoEmployPubActivity target;

  @UiThread
  public InfoEmployPubActivity_ViewBinding(InfoEmployPubActivity target) {
    // Uses the decor view so the lookups cover the whole window; setContentView must already have
    // run, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoEmployPubActivity_ViewBinding(InfoEmployPubActivity target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife throws if the id is not in the layout or the view is
    // not of the given class. The quoted field name goes into that error message. The form inputs
    // are EditTexts, and the rl* fields are RelativeLayouts.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    target.etEmployTitle = Utils.findRequiredViewAsType(source, R.id.et_employ_title, "field 'etEmployTitle'", EditText.class);
    target.etEmploySummary = Utils.findRequiredViewAsType(source, R.id.et_employ_summary, "field 'etEmploySummary'", EditText.class);
    target.tvCommName = Utils.findRequiredViewAsType(source, R.id.tv_comm_name, "field 'tvCommName'", TextView.class);
    target.rlCommName = Utils.findRequiredViewAsType(source, R.id.rl_comm_name, "field 'rlCommName'", RelativeLayout.class);
    target.etEmployPay = Utils.findRequiredViewAsType(source, R.id.et_employ_pay, "field 'etEmployPay'", EditText.class);
    target.rlEmployPay = Utils.findRequiredViewAsType(source, R.id.rl_employ_pay, "field 'rlEmployPay'", RelativeLayout.class);
    target.etCompName = Utils.findRequiredViewAsType(source, R.id.et_comp_name, "field 'etCompName'", EditText.class);
    target.rlCompName = Utils.findRequiredViewAsType(source, R.id.rl_comp_name, "field 'rlCompName'", RelativeLayout.class);
    target.etCompAddr = Utils.findRequiredViewAsType(source, R.id.et_comp_addr, "field 'etCompAddr'", EditText.class);
    target.rlCompAddr = Utils.findRequiredViewAsType(source, R.id.rl_comp_addr, "field 'rlCompAddr'", RelativeLayout.class);
    target.etEmployContact = Utils.findRequiredViewAsType(source, R.id.et_employ_contact, "field 'etEmployContact'", EditText.class);
    target.rlEmployContact = Utils.findRequiredViewAsType(source, R.id.rl_employ_contact, "field 'rlEmployContact'", RelativeLayout.class);
    target.etEmployPhonenumber = Utils.findRequiredViewAsType(source, R.id.et_employ_phonenumber, "field 'etEmployPhonenumber'", EditText.class);
    target.rlEmployPhonenumber = Utils.findRequiredViewAsType(source, R.id.rl_employ_phonenumber, "field 'rlEmployPhonenumber'", RelativeLayout.class);
    target.btnPub = Utils.findRequiredViewAsType(source, R.id.btn_pub, "field 'btnPub'", Button.class);
    target.tvCountNum = Utils.findRequiredViewAsType(source, R.id.tv_count_num, "field 'tvCountNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and nulls the field before clearing the views, so a second
    // unbind call hits the null check and throws rather than running again.
    InfoEmployPubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the layout be freed even if the activity object lives on;
    // the views themselves are not touched, so any listeners set on them stay attached.
    target.llBack = null;
    target.tvHeaderTxt = null;
    target.etEmployTitle = null;
    target.etEmploySummary = null;
    target.tvCommName = null;
    target.rlCommName = null;
    target.etEmployPay = null;
    target.rlEmployPay = null;
    target.etCompName = null;
    target.rlCompName = null;
    target.etCompAddr = null;
    target.rlCompAddr = null;
    target.etEmployContact = null;
    target.rlEmployContact = null;
    target.etEmployPhonenumber = null;
    target.rlEmployPhonenumber = null;
    target.btnPub = null;
    target.tvCountNum = null;
  }
}
