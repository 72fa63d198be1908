/*
 * Puts the map screen's views into fields of a MapActivity and clears them again. The constructor
 * looks up each view by id under a root view and assigns it to the matching field. unbind sets
 * those same fields back to null. The layout must be set before binding, and unbind can run only
 * once per binding.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.zenraro.app.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // With no root given, views are searched under the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(MapActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type; a
    // field is never left null here.
    target.vwMap = Utils.findRequiredViewAsType(source, R.id.vw_map, "field 'vwMap'", TextureMapView.class);
    target.llBack = Utils.findRequiredViewAsType(source,  R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source,   R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.llLoc = Utils.findRequiredViewAsType(source,  R.id.ll_loc, "field 'llLoc'", LinearLayout.class);
    target.btnNewPos = Utils.findRequiredViewAsType(source, R.id.btn_new_pos, "field 'btnNewPos'", Button.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ivCenter = Utils.findRequiredViewAsType(source,R.id.iv_center, "field 'ivCenter'", ImageView.class) ;
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    // The target is cleared below, so a second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vwMap = null;
    target.llBack = null;
    target.llSearch = null;
    target.llLoc = null;
    target.btnNewPos = null;
    target.tvTip = null;
    target.ivCenter = null;
  }
}
