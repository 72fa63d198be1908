/*
 * Looks up the six views InfoTaskDetailActivity declares (back row, header, task name, reward,
 * summary and start button), assigns them to its fields and nulls them again in unbind. The
 * activity constructor uses the window's decor view as the search root, so setContentView must
 * already have run.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;

public class InfoTaskDetailActivity_ViewBinding implements Unbinder {
  private InfoTaskDetailActivity target;

  @UiThread
  public InfoTaskDetailActivity_ViewBinding(InfoTaskDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoTaskDetailActivity_ViewBinding(InfoTaskDetailActivity target, View source) {
    this.target = target;

    // A missing id or a wrong widget type fails here, with the field name in the message.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    target.tvTaskValue = Utils.findRequiredViewAsType(source, R.id.tv_task_value, "field 'tvTaskValue'", TextView.class);
    target.tvTaskSummary = Utils.findRequiredViewAsType(source, R.id.tv_task_summary, "field 'tvTaskSummary'", TextView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoTaskDetailActivity target = this.target;
    // target doubles as the bound flag: it is cleared first, so a second unbind throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvHeaderTxt = null;
    target.tvTaskName = null;
    target.tvTaskValue = null;
    target.tvTaskSummary = null;
    target.btnStart = null;
  }
}
