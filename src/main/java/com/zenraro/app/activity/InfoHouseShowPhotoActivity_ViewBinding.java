/*
 * Binds the single siv1 image view of an InfoHouseShowPhotoActivity and releases it again. The
 * one-argument constructor searches the window's decor view, so the content view must be set
 * first. The lookup throws if siv_1 is missing or is not a SketchImageView, and unbind throws if
 * it is called a second time.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;

import me.panpf.sketch.SketchImageView;

public class InfoHouseShowPhotoActivity_ViewBinding implements Unbinder {
  private InfoHouseShowPhotoActivity target;

  @UiThread
  public InfoHouseShowPhotoActivity_ViewBinding(InfoHouseShowPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoHouseShowPhotoActivity_ViewBinding(InfoHouseShowPhotoActivity target, View source) {
    this.target = target;

    target.siv1 = Utils.findRequiredViewAsType(source, R.id.siv_1, "field 'siv1'", SketchImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoHouseShowPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.siv1 = null;
  }
}
