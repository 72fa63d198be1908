/*
 * ButterKnife binder that finds the six views of InfoSchoolActivity by id, stores them in its
 * fields, and clears them again on unbind. The one-argument constructor binds against the
 * activity's window decor view. It must therefore run after setContentView, as
 * ButterKnife.bind(this) does in onCreate.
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

public class InfoSchoolActivity_ViewBinding implements Unbinder {
  private InfoSchoolActivity target;

  @UiThread
  public InfoSchoolActivity_ViewBinding(InfoSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoSchoolActivity_ViewBinding(InfoSchoolActivity target, View source) {
    this.target = target;

    // Each lookup throws if no view has the id or the view is of another type, and names the field
    // in the message.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.mSwipeRefreshView = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSwipeRefreshView'", SwipeRefreshView.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoSchoolActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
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
