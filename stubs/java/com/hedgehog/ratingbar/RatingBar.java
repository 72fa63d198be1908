// Stand-in for the hedgehog RatingBar library: a row of star ImageViews showing full, half and
// empty stars; when clickable, a click on star k sets k stars and calls onRatingChange(k).
// Its attrs (starEmpty, starFill, starHalf, starImageWidth/Height/Padding, starCount, clickable)
// are the app's res-auto attrs, looked up by name. Written from this app's callers.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    private int starEmpty;
    private int starFill;
    private int starHalf;
    private OnRatingChangeListener listener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        TypedValue v;
        starEmpty = (v = attr(attrs, "starEmpty")) != null ? v.resourceId : 0;
        starFill = (v = attr(attrs, "starFill")) != null ? v.resourceId : 0;
        starHalf = (v = attr(attrs, "starHalf")) != null ? v.resourceId : 0;
        int width = (int) dimension(attrs, "starImageWidth", 24 * density);
        int height = (int) dimension(attrs, "starImageHeight", 24 * density);
        int padding = (int) dimension(attrs, "starImagePadding", 0);
        int count = (v = attr(attrs, "starCount")) != null ? v.data : 5;
        boolean clickable = (v = attr(attrs, "clickable")) == null || v.data != 0;
        for (int i = 0; i < count; i++) {
            ImageView star = new ImageView(context);
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams lp = new LayoutParams(width, height);
            lp.rightMargin = i < count - 1 ? padding : 0;
            addView(star, lp);
            if (clickable) {
                final int stars = i + 1;
                star.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setStar(stars);
                        if (listener != null) {
                            listener.onRatingChange(stars);
                        }
                    }
                });
            }
        }
        setStar(0);
    }

    /** Whole stars are filled; a remaining fraction shows the half star (if one is set). */
    public void setStar(float starCount) {
        int full = (int) starCount;
        boolean half = starCount - full > 0;
        for (int i = 0; i < getChildCount(); i++) {
            int res = i < full ? starFill : (i == full && half && starHalf != 0 ? starHalf : starEmpty);
            ImageView star = (ImageView) getChildAt(i);
            if (res != 0) {
                star.setImageResource(res);
            } else {
                star.setImageDrawable(null);
            }
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private float dimension(AttributeSet attrs, String name, float def) {
        TypedValue v = attr(attrs, name);
        return v != null ? v.getDimension(getResources().getDisplayMetrics()) : def;
    }

    /** Reads one of the app's res-auto attrs by name (this library has no R of its own). */
    private TypedValue attr(AttributeSet attrs, String name) {
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        if (attrs == null || id == 0) {
            return null;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{id});
        TypedValue v = new TypedValue();
        boolean found = a.getValue(0, v);
        a.recycle();
        return found ? v : null;
    }
}
