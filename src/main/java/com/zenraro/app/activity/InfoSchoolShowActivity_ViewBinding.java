/*
 * Finds every view of the school detail screen in a given root, stores each in the matching field
 * of InfoSchoolShowActivity, and nulls them all again on unbind. The twenty assignments in the
 * constructor and the twenty in unbind cover the same fields and must be kept in step with the
 * layout and with the activity's @BindView fields. Because the fields are assigned directly, the
 * activity must keep them non-private.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;

public class InfoSchoolShowActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private InfoSchoolShowActivity target;

  @UiThread
  public InfoSchoolShowActivity_ViewBinding(InfoSchoolShowActivity target) {
    // The decor view is the window's root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoSchoolShowActivity_ViewBinding(InfoSchoolShowActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this throw IllegalStateException, with the
    // quoted field description in the message, before the activity fills any text.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    target.tvSchoolTitle = Utils.findRequiredViewAsType(source, R.id.tv_school_title, "field 'tvSchoolTitle'", TextView.class);
    target.tvPubDatetime = Utils.findRequiredViewAsType(source, R.id.tv_pub_datetime, "field 'tvPubDatetime'", TextView.class);
    target.tvSchoolSummary = Utils.findRequiredViewAsType(source, R.id.tv_school_summary, "field 'tvSchoolSummary'", TextView.class);
    target.tvCommName = Utils.findRequiredViewAsType(source, R.id.tv_comm_name, "field 'tvCommName'", TextView.class);
    target.rlCommName = Utils.findRequiredViewAsType(source, R.id.rl_comm_name, "field 'rlCommName'", RelativeLayout.class);
    target.tvSchoolFeeType = Utils.findRequiredViewAsType(source, R.id.tv_school_fee_type, "field 'tvSchoolFeeType'", TextView.class);
    target.rlSchoolFeeType = Utils.findRequiredViewAsType(source, R.id.rl_school_fee_type, "field 'rlSchoolFeeType'", RelativeLayout.class);
    target.tvSchoolFee = Utils.findRequiredViewAsType(source, R.id.tv_school_fee, "field 'tvSchoolFee'", TextView.class);
    target.rlSchoolFee = Utils.findRequiredViewAsType(source, R.id.rl_school_fee, "field 'rlSchoolFee'", RelativeLayout.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.rlSchoolName = Utils.findRequiredViewAsType(source, R.id.rl_school_name, "field 'rlSchoolName'", RelativeLayout.class);
    target.tvSchoolAddr = Utils.findRequiredViewAsType(source, R.id.tv_school_addr, "field 'tvSchoolAddr'", TextView.class);
    target.rlSchoolAddr = Utils.findRequiredViewAsType(source, R.id.rl_school_addr, "field 'rlSchoolAddr'", RelativeLayout.class);
    target.tvSchoolContact = Utils.findRequiredViewAsType(source, R.id.tv_school_contact, "field 'tvSchoolContact'", TextView.class);
    target.rlSchoolContact = Utils.findRequiredViewAsType(source, R.id.rl_school_contact, "field 'rlSchoolContact'", RelativeLayout.class);
    target.tvSchoolPhonenumber = Utils.findRequiredViewAsType(source, R.id.tv_school_phonenumber, "field 'tvSchoolPhonenumber'", TextView.class);
    target.rlSchoolPhonenumber = Utils.findRequiredViewAsType(source, R.id.rl_school_phonenumber, "field 'rlSchoolPhonenumber'", RelativeLayout.class);
    // The call icon is bound like the rest, and the activity's click switch matches it by
    // R.id.iv_call.
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before clearing the fields makes a second unbind throw rather than run twice.
    InfoSchoolShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's hold on the views once binding ends.
    target.llBack = null;
    target.tvHeaderTxt = null;
    target.tvSchoolTitle = null;
    target.tvPubDatetime = null;
    target.tvSchoolSummary = null;
    target.tvCommName = null;
    target.rlCommName = null;
    target.tvSchoolFeeType = null;
    target.rlSchoolFeeType = null;
    target.tvSchoolFee = null;
    target.rlSchoolFee = null;
    target.tvSchoolName = null;
    target.rlSchoolName = null;
    target.tvSchoolAddr = null;
    target.rlSchoolAddr = null;
    target.tvSchoolContact = null;
    target.rlSchoolContact = null;
    target.tvSchoolPhonenumber = null;
    target.rlSchoolPhonenumber = null;
    target.ivCall = null;
  }
}
