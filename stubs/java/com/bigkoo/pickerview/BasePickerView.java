// Stand-in for the Android-PickerView library (3.x API): inflates the caller's layout, finds the
// wheels by id name, and shows it as a Dialog or at the bottom of the activity's content.
// Written from this app's callers.
package com.bigkoo.pickerview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.lib.WheelView;

public abstract class BasePickerView {

    protected final Context context;
    protected final View root;
    private final boolean isDialog;
    private final boolean cancelable;
    private Dialog dialog;

    protected BasePickerView(Context context, int layoutRes, boolean isDialog, boolean cancelable) {
        this.context = context;
        this.isDialog = isDialog;
        this.cancelable = cancelable;
        root = LayoutInflater.from(context).inflate(layoutRes, null);
    }

    /** The app's layout defines the wheel ids; this library has no R of its own. */
    protected WheelView wheel(String idName) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return (WheelView) root.findViewById(id);
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        if (isDialog) {
            if (dialog == null) {
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(root);
                dialog.setCanceledOnTouchOutside(cancelable);
            }
            dialog.show();
        } else {
            ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            content.addView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : root.getParent() != null;
    }
}
