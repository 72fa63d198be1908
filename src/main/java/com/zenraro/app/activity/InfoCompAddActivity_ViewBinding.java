/*
 * Binds eighteen views from InfoCompAddActivity's layout to that activity's fields, and clears
 * those fields again in unbind. The one-argument constructor searches from the window's decor view
 * and passes it to the two-argument constructor. That constructor looks up each id, casts the view
 * to the field's type and assigns it. Binding has to come first, and unbind may run only once: it
 * drops the stored target and nulls every bound field, and a second call throws
 * IllegalStateException.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;

public class InfoCompAddActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. A null here marks the bindings as already cleared, and
   * unbind checks for that.
   */
  private InfoCompAddActivity target;

  @UiThread
  public InfoCompAddActivity_ViewBinding(InfoCompAddActivity target) {
    // The decor view is the root of the whole window, so any id in the content layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoCompAddActivity_ViewBinding(InfoCompAddActivity target, View source) {
    // Stored before the lookups so that unbind can reach the same activity later.
    this.target = target;

    // findRequiredViewAsType throws when the id is not in the layout or the view has another type.
    // The quoted field name is there so that error message names the field.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
    target.tvGpsLocation = Utils.findRequiredViewAsType(source, R.id.tv_gps_location, "field 'tvGpsLocation'", TextView.class);
    target.ivCompCover = Utils.findRequiredViewAsType(source, R.id.iv_comp_cover, "field 'ivCompCover'", ImageView.class);
    target.etCompName = Utils.findRequiredViewAsType(source, R.id.et_comp_name, "field 'etCompName'", EditText.class);
    target.rlCompName = Utils.findRequiredViewAsType(source, R.id.rl_comp_name, "field 'rlCompName'", RelativeLayout.class);
    target.etCompAddr = Utils.findRequiredViewAsType(source, R.id.et_comp_addr, "field 'etCompAddr'", EditText.class);
    target.rlCompAddr = Utils.findRequiredViewAsType(source, R.id.rl_comp_addr, "field 'rlCompAddr'", RelativeLayout.class);
    target.tvCompType = Utils.findRequiredViewAsType(source, R.id.tv_comp_type, "field 'tvCompType'", TextView.class);
    target.rlCompType = Utils.findRequiredViewAsType(source, R.id.rl_comp_type, "field 'rlCompType'", RelativeLayout.class);
    target.tvCommName = Utils.findRequiredViewAsType(source, R.id.tv_comm_name, "field 'tvCommName'", TextView.class);
    target.rlCommName = Utils.findRequiredViewAsType(source, R.id.rl_comm_name, "field 'rlCommName'", RelativeLayout.class);
    target.etCompPhonenumber = Utils.findRequiredViewAsType(source, R.id.et_comp_phonenumber, "field 'etCompPhonenumber'", EditText.class);
    target.rlCompPhonenumber = Utils.findRequiredViewAsType(source, R.id.rl_comp_phonenumber, "field 'rlCompPhonenumber'", RelativeLayout.class);
    target.etCompInfo = Utils.findRequiredViewAsType(source, R.id.et_comp_info, "field 'etCompInfo'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.tvCountNum = Utils.findRequiredViewAsType(source, R.id.tv_count_num, "field 'tvCountNum'", TextView.class);
    target.tvCheckCompname = Utils.findRequiredViewAsType(source, R.id.tv_check_compname, "field 'tvCheckCompname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoCompAddActivity target = this.target;
    // A second unbind, or an unbind after a failed clear, reaches here with a null target and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding no longer points at the activity, whatever
    // happens after.
    this.target = null;

    // Setting each field to null drops the activity's references to the views.
    target.llBack = null;
    target.tvHeaderTxt = null;
    target.tvGpsLocation = null;
    target.ivCompCover = null;
    target.etCompName = null;
    target.rlCompName = null;
    target.etCompAddr = null;
    target.rlCompAddr = null;
    target.tvCompType = null;
    target.rlCompType = null;
    target.tvCommName = null;
    target.rlCommName = null;
    target.etCompPhonenumber = null;
    target.rlCompPhonenumber = null;
    target.etCompInfo = null;
    target.btnSubmit = null;
    target.tvCountNum = null;
    target.tvCheckCompname = null;
  }
}
