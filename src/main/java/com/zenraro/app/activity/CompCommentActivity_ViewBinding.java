/*
 * Looks up the five views a CompCommentActivity needs (back row, header title, empty tip, list and
 * the SwipeRefreshView) by id under a root view and stores them in its fields; unbind sets them
 * back to null. ButterKnife's required lookup throws if an id is missing or its view has another
 * type, naming the field in the message.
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
import com.zenraro.app.lib.SwipeRefreshView;

public class CompCommentActivity_ViewBinding implements Unbinder {
  private CompCommentActivity target;

  @UiThread
  public CompCommentActivity_ViewBinding(CompCommentActivity target) {
    // The decor view is the search root here, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompCommentActivity_ViewBinding(CompCommentActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    // The view under R.id.srl must be the app's SwipeRefreshView class, not a plain
    // SwipeRefreshLayout, or the typed lookup throws.
    target.mSwipeRefreshView = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSwipeRefreshView'", SwipeRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompCommentActivity target = this.target;
    // Clearing the target before the fields makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvHeaderTxt = null;
    target.tvTip = null;
    target.list = null;
    target.mSwipeRefreshView = null;
  }
}
