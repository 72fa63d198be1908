/*
 * Assigns MyTaskDetailActivity's seven view fields (back row, header, task name, reward,
 * date-time, status and do button) from a view tree and clears them on unbind. The single-argument
 * constructor searches the activity's decor view, so it works only after setContentView.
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

public class MyTaskDetailActivity_ViewBinding implements Unbinder {
  private MyTaskDetailActivity target;

  @UiThread
  public MyTaskDetailActivity_ViewBinding(MyTaskDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTaskDetailActivity_ViewBinding(MyTaskDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the id is absent or the widget's class
    // differs. Renaming an id in the layout therefore breaks binding here rather than later.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    target.tvTaskValue = Utils.findRequiredViewAsType(source, R.id.tv_task_value, "field 'tvTaskValue'", TextView.class);
    target.tvTaskDatetime = Utils.findRequiredViewAsType(source, R.id.tv_task_datetime, "field 'tvTaskDatetime'", TextView.class);
    target.tvTaskStatus = Utils.findRequiredViewAsType(source, R.id.tv_task_status, "field 'tvTaskStatus'", TextView.class);
    target.btnDo = Utils.findRequiredViewAsType(source, R.id.btn_do, "field 'btnDo'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTaskDetailActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvHeaderTxt = null;
    target.tvTaskName = null;
    target.tvTaskValue = null;
    target.tvTaskDatetime = null;
    target.tvTaskStatus = null;
    target.btnDo = null;
  }
}
