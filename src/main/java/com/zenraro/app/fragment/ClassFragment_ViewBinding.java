/*
 * Wires the views of ClassFragment's layout into that fragment's fields and later clears them
 * again. The constructor looks up each view by resource id under the given root view and assigns
 * it straight into the fragment's fields. These are a few location and header widgets, then one
 * ImageView per category entry, grouped by the name prefixes food, hotel, shopping, play, life and
 * service. unbind must follow the constructor and may run only once; it drops the stored fragment
 * and sets each field it filled back to null.
 */
package com.zenraro.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;

/**
 * Implements ButterKnife's Unbinder; the holder of this object calls unbind when the fragment's
 * view hierarchy goes away, and that call is the only place here where the fields filled below are
 * reset.
 */
public class ClassFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; it stays non-null from construction until the first unbind, and
   * unbind uses its null state to detect a second call.
   */
  private ClassFragment target;

  /**
   * Runs on the UI thread, as view lookups must. source is the root the ids are searched under, so
   * each id below has to exist somewhere beneath it; the fragment's fields are written directly
   * from this class, so they cannot be private.
   */
  @UiThread
  public ClassFragment_ViewBinding(ClassFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view with the id and casts it to the given class. If the id
    // is missing under source it throws, and the quoted field text names the field in that error,
    // so a layout lacking any of these ids fails at bind time rather than later with a null field.
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_loc, "field 'tvLoc'", TextView.class);
    target.llLoc = Utils.findRequiredViewAsType(source, R.id.ll_loc, "field 'llLoc'", LinearLayout.class);
    target.ivMapSearch = Utils.findRequiredViewAsType(source, R.id.iv_map_search, "field 'ivMapSearch'", ImageView.class);
    target.llDistrictName = Utils.findRequiredViewAsType(source, R.id.ll_district_name, "field 'llDistrictName'", LinearLayout.class);
    // From here on each field is an ImageView, in category-group order; adding a category means
    // adding its lookup here and a matching null assignment in unbind.
    target.ivClickClassFoodChina = Utils.findRequiredViewAsType(source, R.id.iv_click_class_food_china, "field 'ivClickClassFoodChina'", ImageView.class);
    target.ivClickClassFoodWest = Utils.findRequiredViewAsType(source, R.id.iv_click_class_food_west, "field 'ivClickClassFoodWest'", ImageView.class);
    target.ivClickClassFoodFast = Utils.findRequiredViewAsType(source, R.id.iv_click_class_food_fast, "field 'ivClickClassFoodFast'", ImageView.class);
    target.ivClickClassFoodSnake = Utils.findRequiredViewAsType(source, R.id.iv_click_class_food_snake, "field 'ivClickClassFoodSnake'", ImageView.class);
    target.ivClickClassFoodCafe = Utils.findRequiredViewAsType(source, R.id.iv_click_class_food_cafe, "field 'ivClickClassFoodCafe'", ImageView.class);
    target.ivClickClassHotelMax = Utils.findRequiredViewAsType(source, R.id.iv_click_class_hotel_max, "field 'ivClickClassHotelMax'", ImageView.class);
    target.ivClickClassHotelMid = Utils.findRequiredViewAsType(source, R.id.iv_click_class_hotel_mid, "field 'ivClickClassHotelMid'", ImageView.class);
    target.ivClickClassHotelMin = Utils.findRequiredViewAsType(source, R.id.iv_click_class_hotel_min, "field 'ivClickClassHotelMin'", ImageView.class);
    target.ivClickClassShoppingMall = Utils.findRequiredViewAsType(source, R.id.iv_click_class_shopping_mall, "field 'ivClickClassShoppingMall'", ImageView.class);
    target.ivClickClassShoppingSupermarket = Utils.findRequiredViewAsType(source, R.id.iv_click_class_shopping_supermarket, "field 'ivClickClassShoppingSupermarket'", ImageView.class);
    target.ivClickClassShoppingMarket = Utils.findRequiredViewAsType(source, R.id.iv_click_class_shopping_market, "field 'ivClickClassShoppingMarket'", ImageView.class);
    target.ivClickClassShoppingStore = Utils.findRequiredViewAsType(source, R.id.iv_click_class_shopping_store, "field 'ivClickClassShoppingStore'", ImageView.class);
    target.ivClickClassShoppingStoreSmall = Utils.findRequiredViewAsType(source, R.id.iv_click_class_shopping_store_small, "field 'ivClickClassShoppingStoreSmall'", ImageView.class);
    target.ivClickClassPlayKtv = Utils.findRequiredViewAsType(source, R.id.iv_click_class_play_ktv, "field 'ivClickClassPlayKtv'", ImageView.class);
    target.ivClickClassPlayMovie = Utils.findRequiredViewAsType(source, R.id.iv_click_class_play_movie, "field 'ivClickClassPlayMovie'", ImageView.class);
    target.ivClickClassPlayBar = Utils.findRequiredViewAsType(source, R.id.iv_click_class_play_bar, "field 'ivClickClassPlayBar'", ImageView.class);
    target.ivClickClassPlayDance = Utils.findRequiredViewAsType(source, R.id.iv_click_class_play_dance, "field 'ivClickClassPlayDance'", ImageView.class);
    target.ivClickClassPlayFarm = Utils.findRequiredViewAsType(source, R.id.iv_click_class_play_farm, "field 'ivClickClassPlayFarm'", ImageView.class);
    target.ivClickClassLifeHair = Utils.findRequiredViewAsType(source, R.id.iv_click_class_life_hair, "field 'ivClickClassLifeHair'", ImageView.class);
    target.ivClickClassLifeCar = Utils.findRequiredViewAsType(source, R.id.iv_click_class_life_car, "field 'ivClickClassLifeCar'", ImageView.class);
    target.ivClickClassLifeElec = Utils.findRequiredViewAsType(source, R.id.iv_click_class_life_elec, "field 'ivClickClassLifeElec'", ImageView.class);
    target.ivClickClassLifeHouse = Utils.findRequiredViewAsType(source, R.id.iv_click_class_life_house, "field 'ivClickClassLifeHouse'", ImageView.class);
    target.ivClickClassLifeMarry = Utils.findRequiredViewAsType(source, R.id.iv_click_class_life_marry, "field 'ivClickClassLifeMarry'", ImageView.class);
    target.ivClickClassServiceBank = Utils.findRequiredViewAsType(source, R.id.iv_click_class_service_bank, "field 'ivClickClassServiceBank'", ImageView.class);
    target.ivClickClassServiceTele = Utils.findRequiredViewAsType(source, R.id.iv_click_class_service_tele, "field 'ivClickClassServiceTele'", ImageView.class);
    target.ivClickClassServiceSchool = Utils.findRequiredViewAsType(source, R.id.iv_click_class_service_school, "field 'ivClickClassServiceSchool'", ImageView.class);
    target.ivClickClassServiceTrans = Utils.findRequiredViewAsType(source, R.id.iv_click_class_service_trans, "field 'ivClickClassServiceTrans'", ImageView.class);
    target.ivClickClassServiceHost = Utils.findRequiredViewAsType(source, R.id.iv_click_class_service_host, "field 'ivClickClassServiceHost'", ImageView.class);
    target.ivClickClassServiceGov = Utils.findRequiredViewAsType(source, R.id.iv_click_class_service_gov, "field 'ivClickClassServiceGov'", ImageView.class);
    target.ivClickClassServiceComm = Utils.findRequiredViewAsType(source, R.id.iv_click_class_service_comm, "field 'ivClickClassServiceComm'", ImageView.class);
    target.ivClickClassServiceOther = Utils.findRequiredViewAsType(source, R.id.iv_click_class_service_other, "field 'ivClickClassServiceOther'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local and nulling the field before clearing means a second call hits
    // the null check and throws IllegalStateException instead of silently doing nothing.
    ClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset here, in the same order, so the fragment keeps no
    // references to views of a destroyed layout and must treat these fields as possibly null after
    // unbind.
    target.llAdd = null;
    target.tvLoc = null;
    target.llLoc = null;
    target.ivMapSearch = null;
    target.llDistrictName = null;
    target.ivClickClassFoodChina = null;
    target.ivClickClassFoodWest = null;
    target.ivClickClassFoodFast = null;
    target.ivClickClassFoodSnake = null;
    target.ivClickClassFoodCafe = null;
    target.ivClickClassHotelMax = null;
    target.ivClickClassHotelMid = null;
    target.ivClickClassHotelMin = null;
    target.ivClickClassShoppingMall = null;
    target.ivClickClassShoppingSupermarket = null;
    target.ivClickClassShoppingMarket = null;
    target.ivClickClassShoppingStore = null;
    target.ivClickClassShoppingStoreSmall = null;
    target.ivClickClassPlayKtv = null;
    target.ivClickClassPlayMovie = null;
    target.ivClickClassPlayBar = null;
    target.ivClickClassPlayDance = null;
    target.ivClickClassPlayFarm = null;
    target.ivClickClassLifeHair = null;
    target.ivClickClassLifeCar = null;
    target.ivClickClassLifeElec = null;
    target.ivClickClassLifeHouse = null;
    target.ivClickClassLifeMarry = null;
    target.ivClickClassServiceBank = null;
    target.ivClickClassServiceTele = null;
    target.ivClickClassServiceSchool = null;
    target.ivClickClassServiceTrans = null;
    target.ivClickClassServiceHost = null;
    target.ivClickClassServiceGov = null;
    target.ivClickClassServiceComm = null;
    target.ivClickClassServiceOther = null;
  }
}
