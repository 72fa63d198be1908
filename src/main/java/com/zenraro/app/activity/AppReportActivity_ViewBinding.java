/*
 * Looks up seven views of an AppReportActivity by id under a root view and stores them in the
 * activity's fields, then nulls those fields again on unbind. Each lookup uses ButterKnife's
 * required-view helper, which throws if the id is missing or the view has a different type, and
 * the description string names the field in that error. unbind may run only once per binding
 * object.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;

public class AppReportActivity_ViewBinding implements Unbinder {
  private AppReportActivity target;

  @UiThread
  public AppReportActivity_ViewBinding(AppReportActivity target) {
    // With no root given, the activity window's decor view is searched, so the content view must
    // already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppReportActivity_ViewBinding(AppReportActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    target.tvCountNum = Utils.findRequiredViewAsType(source, R.id.tv_count_num, "field 'tvCountNum'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.tvReportType = Utils.findRequiredViewAsType(source, R.id.tv_report_type, "field 'tvReportType'", TextView.class);
    target.rlReportType = Utils.findRequiredViewAsType(source, R.id.rl_report_type, "field 'rlReportType'", RelativeLayout.class);
    target.etReportSummary = Utils.findRequiredViewAsType(source, R.id.et_report_summary, "field 'etReportSummary'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppReportActivity target = this.target;
    // The target reference is cleared before the fields, so a second unbind call finds null here
    // and throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvHeaderTxt = null;
    target.tvCountNum = null;
    target.btnSubmit = null;
    target.tvReportType = null;
    target.rlReportType = null;
    target.etReportSummary = null;
  }
}
