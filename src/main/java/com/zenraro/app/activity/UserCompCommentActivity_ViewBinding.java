/*
 * Binds and releases the five views of UserCompCommentActivity. The constructor finds each id
 * under the source view, which defaults to the window's decor view. It fails with a message naming
 * the field if a view is missing or of the wrong type. unbind nulls the fields once and throws if
 * called again.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;
import com.zenraro.app.lib.SwipeRefreshView;

public class UserCompCommentActivity_ViewBinding implements Unbinder {
  private UserCompCommentActivity target;

  @UiThread
  public UserCompCommentActivity_ViewBinding(UserCompCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCompCommentActivity_ViewBinding(UserCompCommentActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    // The srl id must resolve to the project's SwipeRefreshView, not a plain SwipeRefreshLayout,
    // or the type check fails.
    target.mSwipeRefreshView = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSwipeRefreshView'", SwipeRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCompCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvHeaderTxt = null;
    target.tvTip = null;
    target.list = null;
    target.mSwipeRefreshView = null;
  }
}
