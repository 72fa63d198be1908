/*
 * Fills the view fields of a CompItemDetailActivity from its layout and later clears them. The
 * two-argument constructor looks up each id under the given source view, checks the view's class
 * and stores it on the target. The one-argument constructor passes the window's decor view as that
 * source. unbind nulls every field it filled and can succeed only once per binding instance,
 * because it also drops the stored target.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.zenraro.app.R;

public class CompItemDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call
   * knows the bindings are already cleared.
   */
  private CompItemDetailActivity target;

  @UiThread
  public CompItemDetailActivity_ViewBinding(CompItemDetailActivity target) {
    // The decor view is the root of the whole window, so the lookups see whatever setContentView
    // placed there. The layout must already be set when this runs, or the required lookups below
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompItemDetailActivity_ViewBinding(CompItemDetailActivity target, View source) {
    // The target is stored before any lookup. If a lookup throws, the object is abandoned and no
    // half-bound state is ever unbound.
    this.target = target;

    // Each required lookup finds the id under source and casts it to the given class. The quoted
    // field name goes into the error raised when the view is absent or of another class, so a
    // layout mismatch fails here at bind time rather than as a null later.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivFav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'ivFav'", ImageView.class);
    target.tvFindError = Utils.findRequiredViewAsType(source, R.id.tv_find_error, "field 'tvFindError'", TextView.class);
    target.tvItemCompName = Utils.findRequiredViewAsType(source, R.id.tv_item_comp_name, "field 'tvItemCompName'", TextView.class);
    // This RatingBar is the third-party widget class imported above, not Android's own, so the
    // layout must declare that class at this id.
    target.ratingbarScore = Utils.findRequiredViewAsType(source, R.id.ratingbar_score, "field 'ratingbarScore'", RatingBar.class);
    target.tvItemCompScoreCount = Utils.findRequiredViewAsType(source, R.id.tv_item_comp_score_count, "field 'tvItemCompScoreCount'", TextView.class);
    target.tvScoreServer = Utils.findRequiredViewAsType(source, R.id.tv_score_server, "field 'tvScoreServer'", TextView.class);
    target.tvScoreEnvir = Utils.findRequiredViewAsType(source, R.id.tv_score_envir, "field 'tvScoreEnvir'", TextView.class);
    target.tvScoreTaste = Utils.findRequiredViewAsType(source, R.id.tv_score_taste, "field 'tvScoreTaste'", TextView.class);
    // rlParent is bound as a LinearLayout, so the view at rl_parent in the layout has to be a
    // LinearLayout for the cast check to pass.
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", LinearLayout.class);
    target.tvCompArea = Utils.findRequiredViewAsType(source, R.id.tv_comp_area, "field 'tvCompArea'", TextView.class);
    target.tvCompTag = Utils.findRequiredViewAsType(source, R.id.tv_comp_tag, "field 'tvCompTag'", TextView.class);
    target.tvCompDetailAddr = Utils.findRequiredViewAsType(source, R.id.tv_comp_detail_addr, "field 'tvCompDetailAddr'", TextView.class);
    target.ivMap = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'ivMap'", ImageView.class);
    target.tvCompDetailMobile = Utils.findRequiredViewAsType(source, R.id.tv_comp_detail_mobile, "field 'tvCompDetailMobile'", TextView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
    target.tvCompDetailInfo = Utils.findRequiredViewAsType(source, R.id.tv_comp_detail_info, "field 'tvCompDetailInfo'", TextView.class);
    target.tvNothing = Utils.findRequiredViewAsType(source, R.id.tv_nothing, "field 'tvNothing'", TextView.class);
    target.lvUserComm = Utils.findRequiredViewAsType(source, R.id.lv_user_comm, "field 'lvUserComm'", ListView.class);
    target.ivSignin = Utils.findRequiredViewAsType(source, R.id.iv_signin, "field 'ivSignin'", ImageView.class);
    target.tvSignin = Utils.findRequiredViewAsType(source, R.id.tv_signin, "field 'tvSignin'", TextView.class);
    target.llSignin = Utils.findRequiredViewAsType(source, R.id.ll_signin, "field 'llSignin'", LinearLayout.class);
    target.ivComm = Utils.findRequiredViewAsType(source, R.id.iv_comm, "field 'ivComm'", ImageView.class);
    target.tvComm = Utils.findRequiredViewAsType(source, R.id.tv_comm, "field 'tvComm'", TextView.class);
    target.llComm = Utils.findRequiredViewAsType(source, R.id.ll_comm, "field 'llComm'", LinearLayout.class);
    target.tvLoadmore = Utils.findRequiredViewAsType(source, R.id.tv_loadmore, "field 'tvLoadmore'", TextView.class);
    target.ivCompCover = Utils.findRequiredViewAsType(source, R.id.iv_comp_cover, "field 'ivCompCover'", ImageView.class);
    target.ivPark = Utils.findRequiredViewAsType(source, R.id.iv_park, "field 'ivPark'", ImageView.class);
    target.tvPark = Utils.findRequiredViewAsType(source, R.id.tv_park, "field 'tvPark'", TextView.class);
    target.ivNet = Utils.findRequiredViewAsType(source, R.id.iv_net, "field 'ivNet'", ImageView.class);
    target.tvNet = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tvNet'", TextView.class);
    target.ivAircon = Utils.findRequiredViewAsType(source, R.id.iv_aircon, "field 'ivAircon'", ImageView.class);
    target.tvAircon = Utils.findRequiredViewAsType(source, R.id.tv_aircon, "field 'tvAircon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and then nulled before any clearing happens, so a repeated
    // call hits the null check and throws instead of clearing twice.
    CompItemDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views. Any code that touches these
    // fields after unbind sees null.
    target.ivBack = null;
    target.llBack = null;
    target.ivShare = null;
    target.ivFav = null;
    target.tvFindError = null;
    target.tvItemCompName = null;
    target.ratingbarScore = null;
    target.tvItemCompScoreCount = null;
    target.tvScoreServer = null;
    target.tvScoreEnvir = null;
    target.tvScoreTaste = null;
    target.rlParent = null;
    target.tvCompArea = null;
    target.tvCompTag = null;
    target.tvCompDetailAddr = null;
    target.ivMap = null;
    target.tvCompDetailMobile = null;
    target.ivCall = null;
    target.tvCompDetailInfo = null;
    target.tvNothing = null;
    target.lvUserComm = null;
    target.ivSignin = null;
    target.tvSignin = null;
    target.llSignin = null;
    target.ivComm = null;
    target.tvComm = null;
    target.llComm = null;
    target.tvLoadmore = null;
    target.ivCompCover = null;
    target.ivPark = null;
    target.tvPark = null;
    target.ivNet = null;
    target.tvNet = null;
    target.ivAircon = null;
    target.tvAircon = null;
  }
}
