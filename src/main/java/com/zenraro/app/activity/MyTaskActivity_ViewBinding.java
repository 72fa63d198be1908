/*
 * Puts the task list screen's views, including its custom refresh layout, into fields of a
 * MyTaskActivity and clears them again. The constructor finds each view by id under a root view
 * and assigns it. unbind sets those fields back to null. The layout must be set first, and unbind
 * works only once.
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

public class MyTaskActivity_ViewBinding implements Unbinder {
    private MyTaskActivity target;

    @UiThread
    public MyTaskActivity_ViewBinding(MyTaskActivity target) {
        // With no root given, the decor view is searched, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyTaskActivity_ViewBinding(MyTaskActivity target, View source) {
        this.target = target;

        // Each lookup throws with the field's name if the id is absent or the view has another
        // type.
        target.llBack = Utils.findRequiredViewAsType(source,   R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.tvHeaderTxt = Utils.findRequiredViewAsType(source,   R.id.tv_header_txt, "field 'tvHeaderTxt'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source,   R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.list = Utils.findRequiredViewAsType(source,   R.id.list, "field 'list'", ListView.class);
        target.mSwipeRefreshView = Utils.findRequiredViewAsType(source,   R.id.srl, "field 'mSwipeRefreshView'", SwipeRefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyTaskActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.tvHeaderTxt = null;
        target.tvTip = null;
        target.list = null;
        target.mSwipeRefreshView = null;
    }
}
