/*
 * Connects the view fields of an InfoHousePubActivity to the views of its layout and later
 * releases them. A constructor looks up each view by resource id under a root view, checks its
 * type and stores it in the matching activity field. unbind drops the activity reference and sets
 * each of those fields back to null. The two calls form a pair: binding needs the activity's
 * content view to exist already, and a binding can be unbound only once, because a second call
 * throws.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;

public class InfoHousePubActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set by the constructor and nulled by unbind, so
   * null here means the bindings were already released.
   */
  private InfoHousePubActivity target;

  @UiThread
  public InfoHousePubActivity_ViewBinding(InfoHousePubActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found. This works only after setContentView has installed the layout; before that, the first
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoHousePubActivity_ViewBinding(InfoHousePubActivity target, View source) {
    // Stored before any lookup so that unbind can reach the same activity later.
    this.target = target;

    // Each lookup throws IllegalStateException if the id is not found under source, or if the view
    // found is not of the given class. The quoted description names the field in the error. A
    // layout that drops or retypes any of these views therefore fails here at bind time, not later
    // with a NullPointerException.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    target.etHouseTitle = Utils.findRequiredViewAsType(source, R.id.et_house_title, "field 'etHouseTitle'", EditText.class);
    target.etHouseSummary = Utils.findRequiredViewAsType(source, R.id.et_house_summary, "field 'etHouseSummary'", EditText.class);
    target.gvList = Utils.findRequiredViewAsType(source, R.id.gv_list, "field 'gvList'", GridView.class);
    target.tvCommName = Utils.findRequiredViewAsType(source, R.id.tv_comm_name, "field 'tvCommName'", TextView.class);
    target.rlCommName = Utils.findRequiredViewAsType(source, R.id.rl_comm_name, "field 'rlCommName'", RelativeLayout.class);
    target.etHouseRental = Utils.findRequiredViewAsType(source, R.id.et_house_rental, "field 'etHouseRental'", EditText.class);
    target.rlHouseRental = Utils.findRequiredViewAsType(source, R.id.rl_house_rental, "field 'rlHouseRental'", RelativeLayout.class);
    target.tvHouseType = Utils.findRequiredViewAsType(source, R.id.tv_house_type, "field 'tvHouseType'", TextView.class);
    target.rlHouseType = Utils.findRequiredViewAsType(source, R.id.rl_house_type, "field 'rlHouseType'", RelativeLayout.class);
    target.etHouseArea = Utils.findRequiredViewAsType(source, R.id.et_house_area, "field 'etHouseArea'", EditText.class);
    target.rlHouseArea = Utils.findRequiredViewAsType(source, R.id.rl_house_area, "field 'rlHouseArea'", RelativeLayout.class);
    target.tvHouseDecorate = Utils.findRequiredViewAsType(source, R.id.tv_house_decorate, "field 'tvHouseDecorate'", TextView.class);
    target.rlHouseDecorate = Utils.findRequiredViewAsType(source, R.id.rl_house_decorate, "field 'rlHouseDecorate'", RelativeLayout.class);
    target.tvHouseWay = Utils.findRequiredViewAsType(source, R.id.tv_house_way, "field 'tvHouseWay'", TextView.class);
    target.rlHouseWay = Utils.findRequiredViewAsType(source, R.id.rl_house_way, "field 'rlHouseWay'", RelativeLayout.class);
    target.etHouseContact = Utils.findRequiredViewAsType(source, R.id.et_house_contact, "field 'etHouseContact'", EditText.class);
    target.rlHouseContact = Utils.findRequiredViewAsType(source, R.id.rl_house_contact, "field 'rlHouseContact'", RelativeLayout.class);
    target.etHousePhonenumber = Utils.findRequiredViewAsType(source, R.id.et_house_phonenumber, "field 'etHousePhonenumber'", EditText.class);
    target.rlHousePhonenumber = Utils.findRequiredViewAsType(source, R.id.rl_house_phonenumber, "field 'rlHousePhonenumber'", RelativeLayout.class);
    target.btnPub = Utils.findRequiredViewAsType(source, R.id.btn_pub, "field 'btnPub'", Button.class);
    target.etHouseName = Utils.findRequiredViewAsType(source, R.id.et_house_name, "field 'etHouseName'", EditText.class);
    target.rlHouseName = Utils.findRequiredViewAsType(source, R.id.rl_house_name, "field 'rlHouseName'", RelativeLayout.class);
    target.etHouseAddress = Utils.findRequiredViewAsType(source, R.id.et_house_address, "field 'etHouseAddress'", EditText.class);
    target.rlHouseAddress = Utils.findRequiredViewAsType(source, R.id.rl_house_address, "field 'rlHouseAddress'", RelativeLayout.class);
    target.tvCountNum = Utils.findRequiredViewAsType(source, R.id.tv_count_num, "field 'tvCountNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoHousePubActivity target = this.target;
    // A second call finds target null and throws, so each binding can be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above rejects any later call.
    this.target = null;

    // Every field set in the constructor is nulled here. A field added there must be added here
    // too, or its view reference stays behind.
    target.llBack = null;
    target.tvHeaderTxt = null;
    target.etHouseTitle = null;
    target.etHouseSummary = null;
    target.gvList = null;
    target.tvCommName = null;
    target.rlCommName = null;
    target.etHouseRental = null;
    target.rlHouseRental = null;
    target.tvHouseType = null;
    target.rlHouseType = null;
    target.etHouseArea = null;
    target.rlHouseArea = null;
    target.tvHouseDecorate = null;
    target.rlHouseDecorate = null;
    target.tvHouseWay = null;
    target.rlHouseWay = null;
    target.etHouseContact = null;
    target.rlHouseContact = null;
    target.etHousePhonenumber = null;
    target.rlHousePhonenumber = null;
    target.btnPub = null;
    target.etHouseName = null;
    target.rlHouseName = null;
    target.etHouseAddress = null;
    target.rlHouseAddress = null;
    target.tvCountNum = null;
  }
}
