// Stand-in for the Android-PickerView library (3.x API): receives the inflated custom layout;
// written from this app's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
