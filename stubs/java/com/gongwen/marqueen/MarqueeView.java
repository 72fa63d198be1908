// Stand-in for the MarqueeView library: a ViewFlipper that flips the factory's item views at the
// interval with the given in/out animations. Written from this app's callers.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimInAndOut(int animIn, int animOut) {
        setInAnimation(getContext(), animIn);
        setOutAnimation(getContext(), animOut);
    }

    public void setMarqueeFactory(MarqueeFactory<? extends View, ?> factory) {
        removeAllViews();
        for (View view : factory.getMarqueeViews()) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
    }

    public void setInterval(int interval) {
        setFlipInterval(interval);
    }
}
