// Stand-in for the FlycoTabLayout library: tab click callbacks; written from this app's callers.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
