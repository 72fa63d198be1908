/*
 * Looks up the five views a BBSActivity uses (back row, header title, count label, message field
 * and submit button) by id under a root view and assigns them to its fields; unbind nulls them.
 * ButterKnife's required lookup throws if an id is absent from the layout or its view has the
 * wrong type.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;

public class BBSActivity_ViewBinding implements Unbinder {
  private BBSActivity target;

  @UiThread
  public BBSActivity_ViewBinding(BBSActivity target) {
    // The decor view is used as the search root, so this constructor must run after
    // setContentView, as ButterKnife.bind does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BBSActivity_ViewBinding(BBSActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    target.tvCountNum = Utils.findRequiredViewAsType(source, R.id.tv_count_num, "field 'tvCountNum'", TextView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BBSActivity target = this.target;
    // Dropping the target first makes unbind single-use; a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvHeaderTxt = null;
    target.tvCountNum = null;
    target.etMessage = null;
    target.btnSubmit = null;
  }
}
