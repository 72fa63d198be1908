/*
 * Fills the view fields that InfoHouseShowActivity declares with @BindView, and empties them again
 * later. The constructor resolves each resource id under a root view, checks the view's type and
 * assigns it to the matching activity field. unbind forgets the activity and nulls every field the
 * constructor set. Binding must run after the activity's layout is in place, and a binding can be
 * unbound only once, since a repeat call is rejected.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;

import me.panpf.sketch.SketchImageView;

public class InfoHouseShowActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private InfoHouseShowActivity target;

  @UiThread
  public InfoHouseShowActivity_ViewBinding(InfoHouseShowActivity target) {
    // Searches from the decor view, the top of the activity's window, so every view of the
    // installed content view is in reach. If this runs before setContentView, the lookups fail
    // because the ids are not yet present.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoHouseShowActivity_ViewBinding(InfoHouseShowActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view is not of the given class, and the quoted text names the field in the message.
    // Every field here is therefore required, and a layout change that drops one fails at bind
    // time.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    target.tvHouseTitle = Utils.findRequiredViewAsType(source, R.id.tv_house_title, "field 'tvHouseTitle'", TextView.class);
    target.tvPubDatetime = Utils.findRequiredViewAsType(source, R.id.tv_pub_datetime, "field 'tvPubDatetime'", TextView.class);
    target.tvHouseSummary = Utils.findRequiredViewAsType(source, R.id.tv_house_summary, "field 'tvHouseSummary'", TextView.class);
    target.tvCommName = Utils.findRequiredViewAsType(source, R.id.tv_comm_name, "field 'tvCommName'", TextView.class);
    target.rlCommName = Utils.findRequiredViewAsType(source, R.id.rl_comm_name, "field 'rlCommName'", RelativeLayout.class);
    target.tvHouseRental = Utils.findRequiredViewAsType(source, R.id.tv_house_rental, "field 'tvHouseRental'", TextView.class);
    target.rlHouseRental = Utils.findRequiredViewAsType(source, R.id.rl_house_rental, "field 'rlHouseRental'", RelativeLayout.class);
    target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tvHouseName'", TextView.class);
    target.rlHouseName = Utils.findRequiredViewAsType(source, R.id.rl_house_name, "field 'rlHouseName'", RelativeLayout.class);
    target.tvHouseAddress = Utils.findRequiredViewAsType(source, R.id.tv_house_address, "field 'tvHouseAddress'", TextView.class);
    target.rlHouseAddress = Utils.findRequiredViewAsType(source, R.id.rl_house_address, "field 'rlHouseAddress'", RelativeLayout.class);
    target.tvHouseType = Utils.findRequiredViewAsType(source, R.id.tv_house_type, "field 'tvHouseType'", TextView.class);
    target.rlHouseType = Utils.findRequiredViewAsType(source, R.id.rl_house_type, "field 'rlHouseType'", RelativeLayout.class);
    target.tvHouseArea = Utils.findRequiredViewAsType(source, R.id.tv_house_area, "field 'tvHouseArea'", TextView.class);
    target.rlHouseArea = Utils.findRequiredViewAsType(source, R.id.rl_house_area, "field 'rlHouseArea'", RelativeLayout.class);
    target.tvHouseDecorate = Utils.findRequiredViewAsType(source, R.id.tv_house_decorate, "field 'tvHouseDecorate'", TextView.class);
    target.rlHouseDecorate = Utils.findRequiredViewAsType(source, R.id.rl_house_decorate, "field 'rlHouseDecorate'", RelativeLayout.class);
    target.tvHouseWay = Utils.findRequiredViewAsType(source, R.id.tv_house_way, "field 'tvHouseWay'", TextView.class);
    target.rlHouseWay = Utils.findRequiredViewAsType(source, R.id.rl_house_way, "field 'rlHouseWay'", RelativeLayout.class);
    target.tvHouseContact = Utils.findRequiredViewAsType(source, R.id.tv_house_contact, "field 'tvHouseContact'", TextView.class);
    target.rlHouseContact = Utils.findRequiredViewAsType(source, R.id.rl_house_contact, "field 'rlHouseContact'", RelativeLayout.class);
    target.tvHousePhonenumber = Utils.findRequiredViewAsType(source, R.id.tv_house_phonenumber, "field 'tvHousePhonenumber'", TextView.class);
    // The activity's click handler matches this view by its iv_call id to start dialing, and the
    // field's declared type requires an ImageView.
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
    target.rlHousePhonenumber = Utils.findRequiredViewAsType(source, R.id.rl_house_phonenumber, "field 'rlHousePhonenumber'", RelativeLayout.class);
    // The four thumbnails must be SketchImageView instances because the activity calls
    // displayImage on them.
    target.siv1 = Utils.findRequiredViewAsType(source, R.id.siv_1, "field 'siv1'", SketchImageView.class);
    target.siv2 = Utils.findRequiredViewAsType(source, R.id.siv_2, "field 'siv2'", SketchImageView.class);
    target.siv3 = Utils.findRequiredViewAsType(source, R.id.siv_3, "field 'siv3'", SketchImageView.class);
    target.siv4 = Utils.findRequiredViewAsType(source, R.id.siv_4, "field 'siv4'", SketchImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoHouseShowActivity target = this.target;
    // Repeat calls end here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that any later call is refused by the check above.
    this.target = null;

    // This list mirrors the constructor field for field; keeping both in step avoids leaving a
    // stale view reference behind.
    target.llBack = null;
    target.tvHeaderTxt = null;
    target.tvHouseTitle = null;
    target.tvPubDatetime = null;
    target.tvHouseSummary = null;
    target.tvCommName = null;
    target.rlCommName = null;
    target.tvHouseRental = null;
    target.rlHouseRental = null;
    target.tvHouseName = null;
    target.rlHouseName = null;
    target.tvHouseAddress = null;
    target.rlHouseAddress = null;
    target.tvHouseType = null;
    target.rlHouseType = null;
    target.tvHouseArea = null;
    target.rlHouseArea = null;
    target.tvHouseDecorate = null;
    target.rlHouseDecorate = null;
    target.tvHouseWay = null;
    target.rlHouseWay = null;
    target.tvHouseContact = null;
    target.rlHouseContact = null;
    target.tvHousePhonenumber = null;
    target.ivCall = null;
    target.rlHousePhonenumber = null;
    target.siv1 = null;
    target.siv2 = null;
    target.siv3 = null;
    target.siv4 = null;
  }
}
