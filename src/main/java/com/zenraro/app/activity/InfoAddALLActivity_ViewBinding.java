/*
 * Looks up the eleven views InfoAddALLActivity declares with @BindView and stores them in its
 * fields; unbind clears every one of those fields and detaches the binding from its target. The
 * one-argument constructor searches the activity's window decor view, the two-argument one any
 * given view.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;

public class InfoAddALLActivity_ViewBinding implements Unbinder {
  private InfoAddALLActivity target;

  @UiThread
  public InfoAddALLActivity_ViewBinding(InfoAddALLActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoAddALLActivity_ViewBinding(InfoAddALLActivity target, View source) {
    // target is kept so unbind can clear the same fields later.
    this.target = target;

    // Each lookup checks both the id and the class; a missing view or one of another type fails
    // with a message naming the field in quotes.
    target.tvDateDay = Utils.findRequiredViewAsType(source, R.id.tv_date_day, "field 'tvDateDay'", TextView.class);
    target.tvDateWeek = Utils.findRequiredViewAsType(source, R.id.tv_date_week, "field 'tvDateWeek'", TextView.class);
    target.tvDateYearmonth = Utils.findRequiredViewAsType(source, R.id.tv_date_yearmonth, "field 'tvDateYearmonth'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    // ll_close is bound as a RelativeLayout, so the layout must use that type for this id despite
    // the ll prefix.
    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", RelativeLayout.class);
    target.ivClickEmploy = Utils.findRequiredViewAsType(source, R.id.iv_click_employ, "field 'ivClickEmploy'", ImageView.class);
    target.ivClickSchool = Utils.findRequiredViewAsType(source, R.id.iv_click_school, "field 'ivClickSchool'", ImageView.class);
    target.ivClickHouse = Utils.findRequiredViewAsType(source, R.id.iv_click_house, "field 'ivClickHouse'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.llPanel = Utils.findRequiredViewAsType(source, R.id.ll_panel, "field 'llPanel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoAddALLActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateDay = null;
    target.tvDateWeek = null;
    target.tvDateYearmonth = null;
    target.tvCity = null;
    target.tvWeather = null;
    target.llClose = null;
    target.ivClickEmploy = null;
    target.ivClickSchool = null;
    target.ivClickHouse = null;
    target.ivClose = null;
    target.llPanel = null;
  }
}
