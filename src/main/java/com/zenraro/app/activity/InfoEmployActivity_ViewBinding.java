/*
 * Binds six views of InfoEmployActivity's layout to that activity's fields, including the list,
 * the refresh control and the publish button. The constructors resolve each id under the given
 * root, or under the window's decor view by default, and assign the cast view. unbind nulls the
 * same six fields. It must follow binding, and calling it a second time throws
 * IllegalStateException.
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

public class InfoEmployActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is caught.
   */
  private InfoEmployActivity target;

  @UiThread
  public InfoEmployActivity_ViewBinding(InfoEmployActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoEmployActivity_ViewBinding(InfoEmployActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    // The field is declared with the app's own SwipeRefreshView type, so the view at R.id.srl must
    // be that class.
    target.mSwipeRefreshView = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSwipeRefreshView'", SwipeRefreshView.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoEmployActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvHeaderTxt = null;
    target.tvTip = null;
    target.list = null;
    target.mSwipeRefreshView = null;
    target.btnComment = null;
  }
}
