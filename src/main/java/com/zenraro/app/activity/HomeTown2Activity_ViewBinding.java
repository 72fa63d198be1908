/*
 * Fills HomeTown2Activity's back button, header text and list fields from a view tree, and unbind
 * sets them back to null.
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

public class HomeTown2Activity_ViewBinding implements Unbinder {
  private HomeTown2Activity target;

  @UiThread
  public HomeTown2Activity_ViewBinding(HomeTown2Activity target) {
    // With no view given, looks up the views in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeTown2Activity_ViewBinding(HomeTown2Activity target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the id is missing or the view has
    // another type.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTown2Activity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvHeaderTxt = null;
    target.list = null;
  }
}
