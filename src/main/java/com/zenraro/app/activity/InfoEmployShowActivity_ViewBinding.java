/*
 * Binds the twelve display widgets of InfoEmployShowActivity's layout to the activity's fields and
 * nulls them again on unbind. The one-argument constructor searches the whole window from its
 * decor view, and the two-argument one searches under any given root. The stored target is the
 * only state, and it also serves as the flag that the bindings are live.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;

public class InfoEmployShowActivity_ViewBinding implements Unbinder {
  private InfoEmployShowActivity target;

  @UiThread
  public InfoEmployShowActivity_ViewBinding(InfoEmployShowActivity target) {
    // The content view must already be set, since every lookup below is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoEmployShowActivity_ViewBinding(InfoEmployShowActivity target, View source) {
    this.target = target;

    // Unlike the posting form, these are plain TextViews; only ivCall is an ImageView. A missing
    // id or a mismatched type makes Butter Knife throw right here, naming the quoted field.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    target.tvEmployTitle = Utils.findRequiredViewAsType(source, R.id.tv_employ_title, "field 'tvEmployTitle'", TextView.class);
    target.tvEmploySummary = Utils.findRequiredViewAsType(source, R.id.tv_employ_summary, "field 'tvEmploySummary'", TextView.class);
    target.tvCommName = Utils.findRequiredViewAsType(source, R.id.tv_comm_name, "field 'tvCommName'", TextView.class);
    target.tvEmployPay = Utils.findRequiredViewAsType(source, R.id.tv_employ_pay, "field 'tvEmployPay'", TextView.class);
    target.tvCompName = Utils.findRequiredViewAsType(source, R.id.tv_comp_name, "field 'tvCompName'", TextView.class);
    target.tvCompAddr = Utils.findRequiredViewAsType(source, R.id.tv_comp_addr, "field 'tvCompAddr'", TextView.class);
    target.tvEmployContact = Utils.findRequiredViewAsType(source, R.id.tv_employ_contact, "field 'tvEmployContact'", TextView.class);
    target.tvEmployPhonenumber = Utils.findRequiredViewAsType(source, R.id.tv_employ_phonenumber, "field 'tvEmployPhonenumber'", TextView.class);
    target.tvPubDatetime = Utils.findRequiredViewAsType(source, R.id.tv_pub_datetime, "field 'tvPubDatetime'", TextView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling this.target before the field loop means a repeated unbind throws
    // IllegalStateException instead of clearing twice.
    InfoEmployShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvHeaderTxt = null;
    target.tvEmployTitle = null;
    target.tvEmploySummary = null;
    target.tvCommName = null;
    target.tvEmployPay = null;
    target.tvCompName = null;
    target.tvCompAddr = null;
    target.tvEmployContact = null;
    target.tvEmployPhonenumber = null;
    target.tvPubDatetime = null;
    target.ivCall = null;
  }
}
