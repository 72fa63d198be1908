/*
 * Links UserActivity's seventeen view fields to views in its layout and releases them later.
 * Building it from the activity alone uses the window's decor view as the search root. Every field
 * is required, so a missing id or a view of the wrong class stops binding with an exception.
 * unbind can run only once, because it clears its target reference before nulling the fields.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;

public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(UserActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // The two avatar image views, ivUserAvatar and ivUserAvatarD, are bound separately.
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.ivUserAvatarD = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar_d, "field 'ivUserAvatarD'", ImageView.class);
    // Most profile entries come in pairs, a TextView for the shown value and a RelativeLayout for
    // its row: name, sex, birthday, live city, mobile and email.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.rlUserName = Utils.findRequiredViewAsType(source, R.id.rl_user_name, "field 'rlUserName'", RelativeLayout.class);
    target.tvUserSex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'tvUserSex'", TextView.class);
    target.rlUserSex = Utils.findRequiredViewAsType(source, R.id.rl_user_sex, "field 'rlUserSex'", RelativeLayout.class);
    target.tvUserBirthday = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'tvUserBirthday'", TextView.class);
    target.rlUserBirthday = Utils.findRequiredViewAsType(source, R.id.rl_user_birthday, "field 'rlUserBirthday'", RelativeLayout.class);
    target.tvUserLivecity = Utils.findRequiredViewAsType(source, R.id.tv_user_livecity, "field 'tvUserLivecity'", TextView.class);
    target.rlUserLivecity = Utils.findRequiredViewAsType(source, R.id.rl_user_livecity, "field 'rlUserLivecity'", RelativeLayout.class);
    target.tvUserMobile = Utils.findRequiredViewAsType(source, R.id.tv_user_mobile, "field 'tvUserMobile'", TextView.class);
    target.rlUserMobile = Utils.findRequiredViewAsType(source, R.id.rl_user_mobile, "field 'rlUserMobile'", RelativeLayout.class);
    target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.tv_user_email, "field 'tvUserEmail'", TextView.class);
    target.rlUserEmail = Utils.findRequiredViewAsType(source, R.id.rl_user_email, "field 'rlUserEmail'", RelativeLayout.class);
    // The password row has only its layout bound, with no value TextView beside it.
    target.rlUserPassword = Utils.findRequiredViewAsType(source, R.id.rl_user_password, "field 'rlUserPassword'", RelativeLayout.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActivity target = this.target;
    // Checking and clearing target first makes a repeated unbind fail loudly instead of silently
    // nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to these views.
    target.llBack = null;
    target.ivUserAvatar = null;
    target.ivUserAvatarD = null;
    target.tvUserName = null;
    target.rlUserName = null;
    target.tvUserSex = null;
    target.rlUserSex = null;
    target.tvUserBirthday = null;
    target.rlUserBirthday = null;
    target.tvUserLivecity = null;
    target.rlUserLivecity = null;
    target.tvUserMobile = null;
    target.rlUserMobile = null;
    target.tvUserEmail = null;
    target.rlUserEmail = null;
    target.rlUserPassword = null;
    target.btnExit = null;
  }
}
