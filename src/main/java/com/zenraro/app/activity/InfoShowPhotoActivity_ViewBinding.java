/*
 * Binds the single zoomable image view of the photo viewer from a given root and clears it on
 * unbind. The one-argument form searches the activity's decor view, so the layout must be set
 * first.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;

import me.panpf.sketch.SketchImageView;

public class InfoShowPhotoActivity_ViewBinding implements Unbinder {
  private InfoShowPhotoActivity target;

  @UiThread
  public InfoShowPhotoActivity_ViewBinding(InfoShowPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoShowPhotoActivity_ViewBinding(InfoShowPhotoActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if siv_1 is absent or is not a SketchImageView.
    target.siv1 = Utils.findRequiredViewAsType(source, R.id.siv_1, "field 'siv1'", SketchImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoShowPhotoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.siv1 = null;
  }
}
