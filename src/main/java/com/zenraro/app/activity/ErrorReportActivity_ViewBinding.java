/*
 * Looks up each annotated view of ErrorReportActivity in a root view and assigns it to the
 * matching field, and unbind() later nulls the same fields. The one-argument constructor uses the
 * activity's decor view as the root. findRequiredViewAsType throws an exception naming the field
 * when an id is missing or has the wrong view type.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;

public class ErrorReportActivity_ViewBinding implements Unbinder {
  private ErrorReportActivity target;

  @UiThread
  public ErrorReportActivity_ViewBinding(ErrorReportActivity target) {
    // The decor view holds the content layout, so setContentView must already have run for the ids
    // to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorReportActivity_ViewBinding(ErrorReportActivity target, View source) {
    this.target = target;

    // Each lookup must succeed; the string only labels the field in the error message.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.ivCompCover = Utils.findRequiredViewAsType(source, R.id.iv_comp_cover, "field 'ivCompCover'", ImageView.class);
    target.etCompName = Utils.findRequiredViewAsType(source, R.id.et_comp_name, "field 'etCompName'", EditText.class);
    target.rlCompName = Utils.findRequiredViewAsType(source, R.id.rl_comp_name, "field 'rlCompName'", RelativeLayout.class);
    target.etCompAddr = Utils.findRequiredViewAsType(source, R.id.et_comp_addr, "field 'etCompAddr'", EditText.class);
    target.rlCompAddr = Utils.findRequiredViewAsType(source, R.id.rl_comp_addr, "field 'rlCompAddr'", RelativeLayout.class);
    target.tvCommName = Utils.findRequiredViewAsType(source, R.id.tv_comm_name, "field 'tvCommName'", TextView.class);
    target.rlCommName = Utils.findRequiredViewAsType(source, R.id.rl_comm_name, "field 'rlCommName'", RelativeLayout.class);
    target.etCompInfo = Utils.findRequiredViewAsType(source, R.id.et_comp_info, "field 'etCompInfo'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    target.etCompPhonenumber = Utils.findRequiredViewAsType(source, R.id.et_comp_phonenumber, "field 'etCompPhonenumber'", EditText.class);
    target.rlCompPhonenumber = Utils.findRequiredViewAsType(source, R.id.rl_comp_phonenumber, "field 'rlCompPhonenumber'", RelativeLayout.class);
    target.tvCountNum = Utils.findRequiredViewAsType(source, R.id.tv_count_num, "field 'tvCountNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorReportActivity target = this.target;
    // A second unbind throws, because the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all fourteen fields releases the views while the activity object lives on; they must
    // not be used after this.
    target.llBack = null;
    target.ivCompCover = null;
    target.etCompName = null;
    target.rlCompName = null;
    target.etCompAddr = null;
    target.rlCompAddr = null;
    target.tvCommName = null;
    target.rlCommName = null;
    target.etCompInfo = null;
    target.btnSubmit = null;
    target.tvHeaderTxt = null;
    target.etCompPhonenumber = null;
    target.rlCompPhonenumber = null;
    target.tvCountNum = null;
  }
}
