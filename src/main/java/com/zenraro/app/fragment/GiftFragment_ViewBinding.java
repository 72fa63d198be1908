/*
 * Fills GiftFragment's bound view fields from its inflated layout and resets them on unbind. The
 * constructor looks up each id under source and casts it, failing if one is missing; unbind may
 * run only once, throws on a second call, and leaves each field null.
 */
package com.zenraro.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;
import com.zenraro.app.lib.SwipeRefreshView;

public class GiftFragment_ViewBinding implements Unbinder {
  private GiftFragment target;

  @UiThread
  public GiftFragment_ViewBinding(GiftFragment target, View source) {
    this.target = target;

    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    target.gvList = Utils.findRequiredViewAsType(source, R.id.gv_list, "field 'gvList'", GridView.class);
    // The view under id srl must be a SwipeRefreshView, since the cast targets that class and not
    // the platform SwipeRefreshLayout.
    target.mSwipeRefreshView = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSwipeRefreshView'", SwipeRefreshView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvHaveScore = Utils.findRequiredViewAsType(source, R.id.tv_have_score, "field 'tvHaveScore'", TextView.class);
    target.tvNeedMorescore = Utils.findRequiredViewAsType(source, R.id.tv_need_morescore, "field 'tvNeedMorescore'", TextView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These null fields are what GiftFragment's request callbacks detect through their
    // mSwipeRefreshView check once the view is destroyed.
    target.tvHeaderTxt = null;
    target.gvList = null;
    target.mSwipeRefreshView = null;
    target.sv = null;
    target.tvTip = null;
    target.tvHaveScore = null;
    target.tvNeedMorescore = null;
    target.tvRecord = null;
  }
}
