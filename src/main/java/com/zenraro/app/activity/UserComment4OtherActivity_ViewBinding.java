/*
 * Assigns the nine annotated view fields of UserComment4OtherActivity from its layout and later
 * clears them. The single-argument constructor uses the window's decor view as the root. Each
 * lookup is required, so an absent id or a view of another class raises an exception during
 * binding. unbind is one-shot: it nulls its target before touching the fields, so a second call
 * throws.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.zenraro.app.R;

public class UserComment4OtherActivity_ViewBinding implements Unbinder {
  private UserComment4OtherActivity target;

  @UiThread
  public UserComment4OtherActivity_ViewBinding(UserComment4OtherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserComment4OtherActivity_ViewBinding(UserComment4OtherActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", Button.class);
    // The two rating bars are bound as the library RatingBar class, not the platform one, so the
    // layout must declare that type or the typed lookup fails.
    target.ratingbarServer = Utils.findRequiredViewAsType(source, R.id.ratingbar_server, "field 'ratingbarServer'", RatingBar.class);
    target.tvGradeServer = Utils.findRequiredViewAsType(source, R.id.tv_grade_server, "field 'tvGradeServer'", TextView.class);
    target.ratingbarEnvir = Utils.findRequiredViewAsType(source, R.id.ratingbar_envir, "field 'ratingbarEnvir'", RatingBar.class);
    target.tvGradeEnvir = Utils.findRequiredViewAsType(source, R.id.tv_grade_envir, "field 'tvGradeEnvir'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvCountNum = Utils.findRequiredViewAsType(source, R.id.tv_count_num, "field 'tvCountNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserComment4OtherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing every field, the rating bars and the comment box included, keeps the activity from
    // holding these views after unbind.
    target.llBack = null;
    target.tvHeaderTxt = null;
    target.btnComment = null;
    target.ratingbarServer = null;
    target.tvGradeServer = null;
    target.ratingbarEnvir = null;
    target.tvGradeEnvir = null;
    target.etComment = null;
    target.tvCountNum = null;
  }
}
