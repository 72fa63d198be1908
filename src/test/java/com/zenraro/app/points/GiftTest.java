package com.zenraro.app.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.MainActivity;

import org.junit.Test;

/** D4 the gift grid, D5 gift detail and exchange, D6 exchange records. */
public class GiftTest extends AppTest {

    /** Drags a finger over the view from one height to another (fractions of it), as a user scrolls. */
    static void drag(Activity a, View v, float fromFraction, float toFraction) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        float x = xy[0] + v.getWidth() / 2f, from = xy[1] + v.getHeight() * fromFraction, to = xy[1] + v.getHeight() * toFraction;
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scrollsTheGridToTheSecondPage() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_gift);
        await(() -> main.findViewById(R.id.gv_list) != null);
        GridView grid = main.findViewById(R.id.gv_list);
        await(() -> grid.getCount() == 10);
        drag(main, grid, 0.9f, 0.1f);
        await(() -> grid.getCount() == 12);
        // Scrolling back up moves the grid, it does not reload the first page.
        int first = grid.getFirstVisiblePosition();
        drag(main, grid, 0.1f, 0.9f);
        assertTrue(grid.getFirstVisiblePosition() < first);
        assertEquals(12, grid.getCount());
    }
}
