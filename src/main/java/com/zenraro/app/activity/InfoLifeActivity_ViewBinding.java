/*
 * Connects the five view fields of InfoLifeActivity to the views in its layout, and clears them
 * again later. The one-argument constructor searches the window's decor view. The two-argument
 * constructor searches under the given root and throws at once when an id is missing or has
 * another type. unbind() sets the fields to null and can succeed only once.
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

public class InfoLifeActivity_ViewBinding implements Unbinder {
  private InfoLifeActivity target;

  @UiThread
  public InfoLifeActivity_ViewBinding(InfoLifeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoLifeActivity_ViewBinding(InfoLifeActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the error thrown when the view cannot be found or
    // cast.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.mSwipeRefreshView = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSwipeRefreshView'", SwipeRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoLifeActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvHeaderTxt = null;
    target.tvTip = null;
    target.list = null;
    target.mSwipeRefreshView = null;
  }
}
