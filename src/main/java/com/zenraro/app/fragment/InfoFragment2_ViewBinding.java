/*
 * Binds InfoFragment2's nine view fields to views found by id in its inflated layout, and unbind
 * nulls them again. The constructor must run on the layout's root after inflation, and each
 * binding object can be released only once.
 */
package com.zenraro.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;
import com.zenraro.app.lib.SwipeRefreshView;

public class InfoFragment2_ViewBinding implements Unbinder {
  private InfoFragment2 target;

  @UiThread
  public InfoFragment2_ViewBinding(InfoFragment2 target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has another type, and
    // the quoted text names the field in that error. A layout change therefore fails at bind time.
    target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_loc, "field 'tvLoc'", TextView.class);
    target.llLoc = Utils.findRequiredViewAsType(source, R.id.ll_loc, "field 'llLoc'", LinearLayout.class);
    target.ivClickInfoNews = Utils.findRequiredViewAsType(source, R.id.iv_click_info_news, "field 'ivClickInfoNews'", ImageView.class);
    target.ivClickInfoEmploy = Utils.findRequiredViewAsType(source, R.id.iv_click_info_employ, "field 'ivClickInfoEmploy'", ImageView.class);
    target.ivClickInfoSchool = Utils.findRequiredViewAsType(source, R.id.iv_click_info_school, "field 'ivClickInfoSchool'", ImageView.class);
    target.ivClickInfoHouse = Utils.findRequiredViewAsType(source, R.id.iv_click_info_house, "field 'ivClickInfoHouse'", ImageView.class);
    target.lvInfoList = Utils.findRequiredViewAsType(source, R.id.lv_info_list, "field 'lvInfoList'", ListView.class);
    // The refresh view is bound from R.id.srl, not from an id matching the field name.
    target.mSwipeRefreshView = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSwipeRefreshView'", SwipeRefreshView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoFragment2 target = this.target;
    // Clearing target first makes a second unbind throw here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoc = null;
    target.llLoc = null;
    target.ivClickInfoNews = null;
    target.ivClickInfoEmploy = null;
    target.ivClickInfoSchool = null;
    target.ivClickInfoHouse = null;
    target.lvInfoList = null;
    target.mSwipeRefreshView = null;
    target.sv = null;
  }
}
