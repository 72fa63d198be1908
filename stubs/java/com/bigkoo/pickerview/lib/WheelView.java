// Stand-in for the Android-PickerView library (3.x API): a wheel that draws the current item with
// its neighbours and steps through the items by dragging or by a tap above/below the centre.
// Written from this app's callers.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int SHOWN = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> items = new ArrayList<>();
    private int current;
    private String label = "";
    private boolean centerLabel = true;
    private int dividerColor = 0xFFD5D5D5;
    private float itemHeight;
    private float lastY;
    private boolean moved;
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18);
    }

    public void setItems(List<?> list) {
        items.clear();
        if (list != null) {
            for (Object o : list) {
                items.add(String.valueOf(o));
            }
        }
        current = clamp(current);
        invalidate();
    }

    public int getItemsCount() {
        return items.size();
    }

    public void setCurrentItem(int index) {
        current = clamp(index);
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public void setCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    /** Size in sp. */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        itemHeight = paint.getTextSize() * 2;
        requestLayout();
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    /**
     * Each change reaches the listener at once, so dragging across three items gives three calls
     * in a row; the library's wheel reports the chosen item only after its scroll animation has
     * settled.
     */
    private void step(int delta) {
        int next = clamp(current + delta);
        if (next != current) {
            current = next;
            invalidate();
            if (listener != null) {
                listener.onItemSelected(current);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (paint.getTextSize() * 4), widthMeasureSpec),
                resolveSize((int) (itemHeight * SHOWN), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, cy - itemHeight / 2, getWidth(), cy - itemHeight / 2, paint);
        canvas.drawLine(0, cy + itemHeight / 2, getWidth(), cy + itemHeight / 2, paint);
        float baseline = (paint.descent() + paint.ascent()) / 2;
        for (int k = -SHOWN / 2; k <= SHOWN / 2; k++) {
            int i = current + k;
            if (i < 0 || i >= items.size()) {
                continue;
            }
            String text = items.get(i) + (k == 0 || !centerLabel ? label : "");
            paint.setColor(k == 0 ? 0xFF2A2A2A : 0xFFA8A8A8);
            canvas.drawText(text, cx, cy + k * itemHeight - baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int steps = (int) ((lastY - event.getY()) / itemHeight);
                if (steps != 0) {
                    lastY -= steps * itemHeight;
                    moved = true;
                    step(steps);
                }
                break;
            // Lifting the finger ends the movement here, with no fling or settling animation; the
            // library's wheel keeps scrolling with inertia and then snaps to an item.
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    float dy = event.getY() - getHeight() / 2f;
                    if (Math.abs(dy) > itemHeight / 2) {
                        step(dy > 0 ? 1 : -1);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
