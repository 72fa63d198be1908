/*
 * Fills the back button, header text and list fields of a CompType1Activity from a source view, or
 * from the window's decor view when none is given. unbind nulls them again and throws if it is
 * called a second time.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;

public class CompType1Activity_ViewBinding implements Unbinder {
  private CompType1Activity target;

  @UiThread
  public CompType1Activity_ViewBinding(CompType1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompType1Activity_ViewBinding(CompType1Activity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    // The required lookup fails at bind time if R.id.list is missing or is not a ListView.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompType1Activity target = this.target;
    // The null target means an earlier unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvHeaderTxt = null;
    target.list = null;
  }
}
