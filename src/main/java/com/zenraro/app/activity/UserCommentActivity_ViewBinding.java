/*
 * Binds the views of UserCommentActivity to its fields and clears them again. The constructors
 * look up each id under the source view. unbind nulls the same twelve fields so the activity no
 * longer holds its views, and it may run only once.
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

public class UserCommentActivity_ViewBinding implements Unbinder {
  private UserCommentActivity target;

  @UiThread
  public UserCommentActivity_ViewBinding(UserCommentActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCommentActivity_ViewBinding(UserCommentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view is of another type. A layout change therefore shows up at binding time rather than as a
    // later null.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", Button.class);
    target.ratingbarTaste = Utils.findRequiredViewAsType(source, R.id.ratingbar_taste, "field 'ratingbarTaste'", RatingBar.class);
    target.tvGradeTaste = Utils.findRequiredViewAsType(source, R.id.tv_grade_taste, "field 'tvGradeTaste'", TextView.class);
    target.llTaste = Utils.findRequiredViewAsType(source, R.id.ll_taste, "field 'llTaste'", LinearLayout.class);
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
    UserCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the null check above and
    // throws.
    this.target = null;

    target.llBack = null;
    target.tvHeaderTxt = null;
    target.btnComment = null;
    target.ratingbarTaste = null;
    target.tvGradeTaste = null;
    target.llTaste = null;
    target.ratingbarServer = null;
    target.tvGradeServer = null;
    target.ratingbarEnvir = null;
    target.tvGradeEnvir = null;
    target.etComment = null;
    target.tvCountNum = null;
  }
}
