/*
 * Puts the notification settings screen's views into fields of a MessageNotiActivity and clears
 * them again. The constructor finds each view by id under a root view and assigns it. unbind sets
 * the same fields back to null. This must run after the layout is set, and unbind works only once.
 */
package com.zenraro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraro.app.R;

public class MessageNotiActivity_ViewBinding implements Unbinder {
    private MessageNotiActivity target;

    @UiThread
    public MessageNotiActivity_ViewBinding(MessageNotiActivity target) {
        // With no root given, the search starts at the window's decor view, so the content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageNotiActivity_ViewBinding(MessageNotiActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type throws with the field's name rather than leaving
        // the field null.
        target.llBack = Utils.findRequiredViewAsType(source,  R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.tvHeaderTxt = Utils.findRequiredViewAsType(source,  R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
        target.tvNotiStatus = Utils.findRequiredViewAsType(source,   R.id.tv_noti_status, "field 'tvNotiStatus'", TextView.class);
        target.ivRingTip = Utils.findRequiredViewAsType(source,   R.id.iv_ring_tip, "field 'ivRingTip'", ToggleButton.class);
        target.ivVibrateTip = Utils.findRequiredViewAsType(source,     R.id.iv_vibrate_tip, "field 'ivVibrateTip'", ToggleButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageNotiActivity target = this.target;
        // The target was cleared by the first unbind, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.tvHeaderTxt = null;
        target.tvNotiStatus = null;
        target.ivRingTip = null;
        target.ivVibrateTip = null;
    }
}
