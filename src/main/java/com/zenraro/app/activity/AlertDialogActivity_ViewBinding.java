/*
 * Binds the message and OK text views of the notice screen by id and clears them on unbind; a
 * missing or mistyped view fails during binding.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;

public class AlertDialogActivity_ViewBinding implements Unbinder {
  private AlertDialogActivity target;

  @UiThread
  public AlertDialogActivity_ViewBinding(AlertDialogActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertDialogActivity_ViewBinding(AlertDialogActivity target, View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvTipOk = Utils.findRequiredViewAsType(source, R.id.tv_tip_ok, "field 'tvTipOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertDialogActivity target = this.target;
    // Unbinding twice throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.tvTipOk = null;
  }
}
