/*
 * Fills InfoTaskActivity's back row, header title, list, swipe-refresh view, tip text and my-task
 * button from a view tree, and clears them again later. The one-argument constructor searches the
 * activity's decor view. unbind must come after binding and only once, because it empties target
 * and throws on a second call.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;
import com.zenraro.app.lib.SwipeRefreshView;

public class InfoTaskActivity_ViewBinding implements Unbinder {
  private InfoTaskActivity target;

  @UiThread
  public InfoTaskActivity_ViewBinding(InfoTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoTaskActivity_ViewBinding(InfoTaskActivity target, View source) {
    this.target = target;

    // Every lookup is required: Utils.findRequiredViewAsType fails with the quoted field name when
    // the id is absent or the view is of another type. A layout change therefore shows up as a
    // named error at bind time.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.mSwipeRefreshView = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSwipeRefreshView'", SwipeRefreshView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.btnMytask = Utils.findRequiredViewAsType(source, R.id.btn_mytask, "field 'btnMytask'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvHeaderTxt = null;
    target.list = null;
    target.mSwipeRefreshView = null;
    target.tvTip = null;
    target.btnMytask = null;
  }
}
