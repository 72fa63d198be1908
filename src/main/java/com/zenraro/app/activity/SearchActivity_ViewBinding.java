/*
 * Connects SearchActivity's view fields to the views of its layout, and later disconnects them.
 * The one-argument constructor searches the window's decor view, so it finds the views only after
 * setContentView has run. The two-argument constructor looks up each id under the given root and
 * assigns the result to the matching field. unbind sets every field back to null and clears the
 * target, so a second unbind throws.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;
import com.zenraro.app.lib.SwipeRefreshView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view is of another type. The quoted
    // text names the field in that error.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.etLoc = Utils.findRequiredViewAsType(source, R.id.et_loc, "field 'etLoc'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.mSwipeRefreshView = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSwipeRefreshView'", SwipeRefreshView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvCompNotip = Utils.findRequiredViewAsType(source, R.id.tv_comp_notip, "field 'tvCompNotip'", TextView.class);
    target.tvCompAdd = Utils.findRequiredViewAsType(source, R.id.tv_comp_add, "field 'tvCompAdd'", TextView.class);
    target.llCompAdd = Utils.findRequiredViewAsType(source, R.id.ll_comp_add, "field 'llCompAdd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled is what makes a repeated call fail the check
    // above.
    this.target = null;

    target.llBack = null;
    target.etLoc = null;
    target.tvSearch = null;
    target.list = null;
    target.mSwipeRefreshView = null;
    target.ivBack = null;
    target.tvCompNotip = null;
    target.tvCompAdd = null;
    target.llCompAdd = null;
  }
}
