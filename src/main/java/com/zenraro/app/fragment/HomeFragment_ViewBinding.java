/*
 * Binds the home screen fragment's view fields to views in its inflated layout, and later clears
 * them. The constructor looks up each view by resource id in the given root and stores it straight
 * into the fragment's package-private fields. It must therefore run after the layout is inflated
 * and before any of those fields are read. unbind drops the fragment reference and nulls every
 * field the constructor set, and it may be called only once per binding object.
 */
package com.zenraro.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gongwen.marqueen.MarqueeView;
import com.youth.banner.Banner;
import com.zenraro.app.R;
import com.zenraro.app.lib.SwipeRefreshView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind. Being null is what marks the binding as already
   * released.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with that id, or if the view is of another
    // class. The quoted text names the field in that error, so a field missing from the layout
    // fails here at bind time rather than as a later NullPointerException.
    target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_loc, "field 'tvLoc'", TextView.class);
    target.llLoc = Utils.findRequiredViewAsType(source, R.id.ll_loc, "field 'llLoc'", LinearLayout.class);
    target.ivMapSearch = Utils.findRequiredViewAsType(source, R.id.iv_map_search, "field 'ivMapSearch'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ivClickClassFood = Utils.findRequiredViewAsType(source, R.id.iv_click_class_food, "field 'ivClickClassFood'", ImageView.class);
    target.ivClickClassHotel = Utils.findRequiredViewAsType(source, R.id.iv_click_class_hotel, "field 'ivClickClassHotel'", ImageView.class);
    target.ivClickClassShopping = Utils.findRequiredViewAsType(source, R.id.iv_click_class_shopping, "field 'ivClickClassShopping'", ImageView.class);
    target.ivClickClassPlay = Utils.findRequiredViewAsType(source, R.id.iv_click_class_play, "field 'ivClickClassPlay'", ImageView.class);
    target.ivClickClassLife = Utils.findRequiredViewAsType(source, R.id.iv_click_class_life, "field 'ivClickClassLife'", ImageView.class);
    target.ivClickClassService = Utils.findRequiredViewAsType(source, R.id.iv_click_class_service, "field 'ivClickClassService'", ImageView.class);
    target.ivClickClassGov = Utils.findRequiredViewAsType(source, R.id.iv_click_class_gov, "field 'ivClickClassGov'", ImageView.class);
    target.ivClickClassMore = Utils.findRequiredViewAsType(source, R.id.iv_click_class_more, "field 'ivClickClassMore'", ImageView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.rlEmploy = Utils.findRequiredViewAsType(source, R.id.rl_employ, "field 'rlEmploy'", RelativeLayout.class);
    target.lvCompList = Utils.findRequiredViewAsType(source, R.id.lv_comp_list, "field 'lvCompList'", ListView.class);
    target.tvLoadmore = Utils.findRequiredViewAsType(source, R.id.tv_loadmore, "field 'tvLoadmore'", TextView.class);
    // The field and the id differ in name here: mSwipeRefreshView is taken from R.id.srl.
    target.mSwipeRefreshView = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSwipeRefreshView'", SwipeRefreshView.class);
    target.rlHouse = Utils.findRequiredViewAsType(source, R.id.rl_house, "field 'rlHouse'", RelativeLayout.class);
    target.rlSchool = Utils.findRequiredViewAsType(source, R.id.rl_school, "field 'rlSchool'", RelativeLayout.class);
    target.llTransBus = Utils.findRequiredViewAsType(source, R.id.ll_trans_bus, "field 'llTransBus'", LinearLayout.class);
    target.llTransShip = Utils.findRequiredViewAsType(source, R.id.ll_trans_ship, "field 'llTransShip'", LinearLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are cleared, the fragment no longer refers to the torn-down views, and code that
    // reads them after this point sees null.
    target.tvLoc = null;
    target.llLoc = null;
    target.ivMapSearch = null;
    target.banner = null;
    target.ivClickClassFood = null;
    target.ivClickClassHotel = null;
    target.ivClickClassShopping = null;
    target.ivClickClassPlay = null;
    target.ivClickClassLife = null;
    target.ivClickClassService = null;
    target.ivClickClassGov = null;
    target.ivClickClassMore = null;
    target.marqueeView = null;
    target.rlEmploy = null;
    target.lvCompList = null;
    target.tvLoadmore = null;
    target.mSwipeRefreshView = null;
    target.rlHouse = null;
    target.rlSchool = null;
    target.llTransBus = null;
    target.llTransShip = null;
    target.sv = null;
  }
}
