/*
 * Connects HomeTown1Activity's three view fields to the views with matching ids, and unbind()
 * clears them.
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

public class HomeTown1Activity_ViewBinding implements Unbinder {
  private HomeTown1Activity target;

  @UiThread
  public HomeTown1Activity_ViewBinding(HomeTown1Activity target) {
    // The window's decor view is the root, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeTown1Activity_ViewBinding(HomeTown1Activity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, and the error names
    // the quoted field.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTown1Activity target = this.target;
    // target is cleared first, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvHeaderTxt = null;
    target.list = null;
  }
}
