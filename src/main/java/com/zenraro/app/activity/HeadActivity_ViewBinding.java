/*
 * Connects HeadActivity's three view fields to the views with matching ids, and unbind() clears
 * them.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;

public class HeadActivity_ViewBinding implements Unbinder {
  private HeadActivity target;

  @UiThread
  public HeadActivity_ViewBinding(HeadActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeadActivity_ViewBinding(HeadActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another class; the quoted name
    // labels that error.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.btnTest = Utils.findRequiredViewAsType(source, R.id.btn_test, "field 'btnTest'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadActivity target = this.target;
    // A second unbind() throws here, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.btnLogin = null;
    target.btnTest = null;
  }
}
