/*
 * Fills the back button, header text and five category icon fields of a CompTypeMoreActivity. The
 * two-argument constructor looks up each id under the given source view and checks its class. The
 * one-argument constructor uses the window's decor view as that source, so the layout must already
 * be set. unbind nulls the fields and throws if it is called a second time.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;

public class CompTypeMoreActivity_ViewBinding implements Unbinder {
  private CompTypeMoreActivity target;

  @UiThread
  public CompTypeMoreActivity_ViewBinding(CompTypeMoreActivity target) {
    // The decor view only holds the icons once setContentView has run, which is why binding must
    // follow it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompTypeMoreActivity_ViewBinding(CompTypeMoreActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    // Each icon must be an ImageView at its id, or the bind fails straight away with the quoted
    // field name in the error.
    target.ivClickClassCompany = Utils.findRequiredViewAsType(source, R.id.iv_click_class_company, "field 'ivClickClassCompany'", ImageView.class);
    target.ivClickClassCommunity = Utils.findRequiredViewAsType(source, R.id.iv_click_class_community, "field 'ivClickClassCommunity'", ImageView.class);
    target.ivClickClassShoppingSmall = Utils.findRequiredViewAsType(source, R.id.iv_click_class_shopping_small, "field 'ivClickClassShoppingSmall'", ImageView.class);
    target.ivClickClassOldage = Utils.findRequiredViewAsType(source, R.id.iv_click_class_oldage, "field 'ivClickClassOldage'", ImageView.class);
    target.ivClickClassOther = Utils.findRequiredViewAsType(source, R.id.iv_click_class_other, "field 'ivClickClassOther'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompTypeMoreActivity target = this.target;
    // The null target means an earlier unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, any click wiring that reads them would see null.
    target.llBack = null;
    target.tvHeaderTxt = null;
    target.ivClickClassCompany = null;
    target.ivClickClassCommunity = null;
    target.ivClickClassShoppingSmall = null;
    target.ivClickClassOldage = null;
    target.ivClickClassOther = null;
  }
}
