/*
 * Looks up each view of the school posting screen in a given root and stores it in the matching
 * field of InfoSchoolPubActivity, then clears those fields again on unbind. Construction fills all
 * twenty fields in one pass and unbind nulls the same twenty, so both lists must be changed
 * together when a view is added to or removed from the layout. The fields are written directly, so
 * they cannot be private in the activity.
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

public class InfoSchoolPubActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private InfoSchoolPubActivity target;

  @UiThread
  public InfoSchoolPubActivity_ViewBinding(InfoSchoolPubActivity target) {
    // Searching from the decor view covers the whole window, so this form only works after
    // setContentView has put the layout in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoSchoolPubActivity_ViewBinding(InfoSchoolPubActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field through its quoted description,
    // if the id is missing from the layout or the view is not of the given class. A layout change
    // therefore fails at bind time rather than as a later null.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    target.etSchoolTitle = Utils.findRequiredViewAsType(source, R.id.et_school_title, "field 'etSchoolTitle'", EditText.class);
    target.etSchoolSummary = Utils.findRequiredViewAsType(source, R.id.et_school_summary, "field 'etSchoolSummary'", EditText.class);
    target.tvCommName = Utils.findRequiredViewAsType(source, R.id.tv_comm_name, "field 'tvCommName'", TextView.class);
    target.rlCommName = Utils.findRequiredViewAsType(source, R.id.rl_comm_name, "field 'rlCommName'", RelativeLayout.class);
    target.tvSchoolFeeType = Utils.findRequiredViewAsType(source, R.id.tv_school_fee_type, "field 'tvSchoolFeeType'", TextView.class);
    target.rlSchoolFeeType = Utils.findRequiredViewAsType(source, R.id.rl_school_fee_type, "field 'rlSchoolFeeType'", RelativeLayout.class);
    target.etSchoolFee = Utils.findRequiredViewAsType(source, R.id.et_school_fee, "field 'etSchoolFee'", EditText.class);
    target.rlSchoolFee = Utils.findRequiredViewAsType(source, R.id.rl_school_fee, "field 'rlSchoolFee'", RelativeLayout.class);
    target.etSchoolName = Utils.findRequiredViewAsType(source, R.id.et_school_name, "field 'etSchoolName'", EditText.class);
    target.rlSchoolName = Utils.findRequiredViewAsType(source, R.id.rl_school_name, "field 'rlSchoolName'", RelativeLayout.class);
    target.etSchoolAddr = Utils.findRequiredViewAsType(source, R.id.et_school_addr, "field 'etSchoolAddr'", EditText.class);
    target.rlSchoolAddr = Utils.findRequiredViewAsType(source, R.id.rl_school_addr, "field 'rlSchoolAddr'", RelativeLayout.class);
    target.etSchoolContact = Utils.findRequiredViewAsType(source, R.id.et_school_contact, "field 'etSchoolContact'", EditText.class);
    target.rlSchoolContact = Utils.findRequiredViewAsType(source, R.id.rl_school_contact, "field 'rlSchoolContact'", RelativeLayout.class);
    target.etSchoolPhonenumber = Utils.findRequiredViewAsType(source, R.id.et_school_phonenumber, "field 'etSchoolPhonenumber'", EditText.class);
    target.rlSchoolPhonenumber = Utils.findRequiredViewAsType(source, R.id.rl_school_phonenumber, "field 'rlSchoolPhonenumber'", RelativeLayout.class);
    target.btnPub = Utils.findRequiredViewAsType(source, R.id.btn_pub, "field 'btnPub'", Button.class);
    target.tvCountNum = Utils.findRequiredViewAsType(source, R.id.tv_count_num, "field 'tvCountNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before the views are cleared, so a repeated call
    // fails at once with the exception below instead of touching the activity again.
    InfoSchoolPubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the activity no longer holds the old view tree after it
    // is unbound.
    target.llBack = null;
    target.tvHeaderTxt = null;
    target.etSchoolTitle = null;
    target.etSchoolSummary = null;
    target.tvCommName = null;
    target.rlCommName = null;
    target.tvSchoolFeeType = null;
    target.rlSchoolFeeType = null;
    target.etSchoolFee = null;
    target.rlSchoolFee = null;
    target.etSchoolName = null;
    target.rlSchoolName = null;
    target.etSchoolAddr = null;
    target.rlSchoolAddr = null;
    target.etSchoolContact = null;
    target.rlSchoolContact = null;
    target.etSchoolPhonenumber = null;
    target.rlSchoolPhonenumber = null;
    target.btnPub = null;
    target.tvCountNum = null;
  }
}
