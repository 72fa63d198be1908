// Stand-in for the Android-PickerView library (3.x API): up to three independent option wheels
// (options1-3 inside "optionspicker" in the caller's layout); returnData() reports the selected
// indices. Written from this app's callers.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.List;

public class OptionsPickerView extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private final int[] selected;
    private final WheelView[] wheels = new WheelView[3];

    private OptionsPickerView(Builder b) {
        super(b.context, b.layoutRes, b.isDialog, b.cancelable);
        listener = b.listener;
        selected = b.selected;
        for (int i = 0; i < 3; i++) {
            wheels[i] = wheel("options" + (i + 1));
            wheels[i].setLabel(b.labels[i]);
            wheels[i].setTextSize(b.textSize);
        }
        if (b.customListener != null) {
            b.customListener.customLayout(root);
        }
    }

    /** Independent lists; a null list hides its wheel. The Builder's selection applies. */
    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        List<?>[] lists = {options1, options2, options3};
        for (int i = 0; i < 3; i++) {
            wheels[i].setItems(lists[i]);
            wheels[i].setCurrentItem(selected[i]);
            wheels[i].setVisibility(lists[i] == null ? View.GONE : View.VISIBLE);
        }
    }

    /** Reports the selected indices to the listener. */
    public void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(),
                    wheels[2].getCurrentItem(), null);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private boolean isDialog;
        private boolean cancelable = true;
        private String[] labels = {"", "", ""};
        private int textSize = 18;
        private int[] selected = {0, 0, 0};

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            labels = new String[]{label1, label2, label3};
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setContentTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            selected = new int[]{option1, option2, option3};
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
