/*
 * Seeds reviewed job posts on the server, then searches them from the Info tab's search screen. It
 * checks the empty-keyword toast and the no-hit tip. It pages through the hits five rows at a time
 * with a pull-up and opens a row. Searching again must start paging from the first page. jobPosts
 * and approveNewestJob prepare the rows through server calls before any screen starts, and pullUp
 * stands in for the user's drag.
 */
package com.zenraro.app.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.MainActivity;
import com.zenraro.app.fragment.InfoFragment;
import com.zenraro.app.profile.VProfile;

import org.junit.Test;

/** Search posts from the Info tab, with the empty-keyword check, no hits and load-more. */
public class SearchInfoTest extends AppTest {

    /**
     * Set-up: the review approves the newest job post and returns its id: the first id found from
     * 64 down (the table holds far fewer rows).
     */
    static int approveNewestJob() {
        int id = 64;
        // Each pass sends a review for id and moves one lower while the answer's status is 100.
        // The first id answering anything else is returned; if ids 64 to 41 answer 100 and id 40
        // does not, the result is 40.
        while (server("admin/review", "table", "infoemploy", "id", "" + id).getString("status").equals("100")) {
            id--;
        }
        return id;
    }

    /** Set-up: n reviewed job posts titled word1..wordN. */
    static void jobPosts(String word, int n) {
        for (int i = 1; i <= n; i++) {
            server("infoemploy/add", "token", VProfile.tk, "user_id", "2", "employ_title", word + i,
                    "employ_summary", "s", "employ_pay", "1", "comm_name", "东港社区");
        }
        // The posts are added in order, so the newest id belongs to word + n.
        int id = approveNewestJob();
        // i runs from 1 to n - 1 and reviews the ids just below the newest, taking the posts' ids
        // as consecutive. With n = 11 and newest id 40, ids 39 down to 30 are reviewed, so all
        // eleven are approved.
        for (int i = 1; i < n; i++) {
            server("admin/review", "table", "infoemploy", "id", "" + (id - i));
        }
    }

    /** Drags the list, scrolled to its end, upwards as a user pulls for more. */
    static void pullUp(ListView list) {
        // Selecting the last row scrolls the list to its end, and idling the main looper lays that
        // out before the drag.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // The drag starts 5 px above the list's bottom and moves 200 px up within 20 ms. All three
        // events share the down time t, so they form one gesture.
        int x = list.getWidth() / 2, y = list.getHeight() - 5;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    @Test
    public void searchesLoadsMoreAndOpensTheRowShown() {
        // Eleven hits make three pages of 5, 5 and 1 rows.
        jobPosts("搜索测试", 11);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_info);
        shadowOf(Looper.getMainLooper()).idle();
        // The search entry tv_loc lives in InfoFragment's view, so it is found through that
        // fragment.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InfoFragment) {
                f.getView().findViewById(R.id.tv_loc).performClick();
            }
        }
        Activity search = follow(main);
        click(search, R.id.tv_search);
        assertEquals("搜索关键字不能为空", awaitToast());
        type(search, R.id.et_loc, "没有这个词");
        click(search, R.id.tv_search);
        // A keyword with no hits shows the tip view instead of rows.
        await(() -> search.findViewById(R.id.tv_tip).getVisibility() == View.VISIBLE);

        type(search, R.id.et_loc, "搜索测试");
        click(search, R.id.tv_search);
        ListView list = search.findViewById(R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        pullUp(list);
        await(() -> list.getAdapter().getCount() == 10);
        pullUp(list);
        await(() -> list.getAdapter().getCount() == 11);
        // Position 10 is the last row loaded. As the oldest of the posts it is titled 搜索测试1.
        list.performItemClick(null, 10, 10);
        Activity post = follow(search);
        assertEquals("搜索测试1", text(post, R.id.tv_employ_title));

        // Past the end, then the same search again: it pages from the start once more.
        pullUp(list);
        // A pull past the last page adds a footer rather than rows.
        await(() -> list.getFooterViewsCount() == 1);
        // rows counts only the data rows, so this position is the footer, and tapping it starts no
        // screen.
        list.performItemClick(null, rows(list), 0);
        assertNull(shadowOf(search).getNextStartedActivity());
        // Searching again resets paging, so the list drops back to five rows and the next pull-up
        // loads again.
        click(search, R.id.tv_search);
        await(() -> list.getAdapter().getCount() == 5);
        pullUp(list);
        await(() -> list.getAdapter().getCount() == 10);
    }
}
