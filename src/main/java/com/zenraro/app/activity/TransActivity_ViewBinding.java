/*
 * Fills TransActivity's two view fields from its layout and clears them again. The one-argument
 * constructor searches the window's decor view, and each lookup fails with an exception when the
 * id is absent or the view has another type. unbind nulls the target first, so a second call
 * throws, and then drops both view references.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;

public class TransActivity_ViewBinding implements Unbinder {
  private TransActivity target;

  @UiThread
  public TransActivity_ViewBinding(TransActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransActivity_ViewBinding(TransActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvHeaderTxt = null;
  }
}
