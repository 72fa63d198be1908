/*
 * Tests the points mall: the gift grid and its paging, a gift's detail and exchange, the exchange
 * records, and a reload after the tab is gone. giftTab starts a main screen on the Gift tab and
 * waits for an exact points text and a first page of ten. tapGift returns the intent that opens a
 * gift's detail, and drag scrolls the grid with a touch gesture. Points are set on the server
 * before the tab opens, through sign (10 points) or PointsTest.creditTasks, because giftTab waits
 * for the exact value.
 */
package com.zenraro.app.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.GiftExchangeListActivity;
import com.zenraro.app.activity.MainActivity;
import com.zenraro.app.profile.VProfile;
import com.zenraro.app.settings.UnstartedScreensTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The gift grid, gift detail and exchange, exchange records. */
public class GiftTest extends AppTest {

    /** Drags a finger over the view from one height to another (fractions of it), as a user scrolls. */
    static void drag(Activity a, View v, float fromFraction, float toFraction) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // Coordinates are in window space: x is the view's middle, and from and to are fractions
        // of its height, so 0.9f to 0.1f moves the finger upward and scrolls the content down.
        float x = xy[0] + v.getWidth() / 2f, from = xy[1] + v.getHeight() * fromFraction, to = xy[1] + v.getHeight() * toFraction;
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        // Ten moves 20 ms apart, with the main looper idled after each so the view handles them in
        // order; the up event at 220 ms ends the gesture.
        for (int i = 1; i <= 10; i++) {
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scrollsTheGridToTheSecondPage() {
        MainActivity main = giftTab("0");
        GridView grid = main.findViewById(R.id.gv_list);
        drag(main, grid, 0.9f, 0.1f);
        // Dragging to the end of the first ten cells loads more, for 12 in all.
        await(() -> grid.getCount() == 12);
        // Scrolling back up moves the grid, it does not reload the first page.
        int first = grid.getFirstVisiblePosition();
        drag(main, grid, 0.1f, 0.9f);
        assertTrue(grid.getFirstVisiblePosition() < first);
        assertEquals(12, grid.getCount());
    }

    /** Opens the Gift tab of a new main screen once it shows these points and the first page. */
    static MainActivity giftTab(String points) {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_gift);
        // Waits for the grid to exist with ten cells and for the points text to match, for example
        // "0" for a new user.
        await(() -> main.findViewById(R.id.gv_list) != null && ((GridView) main.findViewById(R.id.gv_list)).getCount() == 10
                && text(main, R.id.tv_have_score).equals(points));
        return main;
    }

    /** Taps the gift at this grid position; returns the intent that opens its detail screen. */
    static Intent tapGift(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.gv_list);
        // performItemClick needs a view, so one is built from the adapter for that position, and
        // the position also serves as the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // Peeking leaves the intent queued, so follow can still open the detail.
        return shadowOf(main).peekNextStartedActivity();
    }

    /**
     * Signs in through the server directly, which gives the user the 10 points the tests expect.
     */
    static void sign() {
        server("infoscore/sign", "token", VProfile.tk, "user_id", VProfile.uid + "", "user_mobile", VProfile.MOBILE);
    }

    @Test
    public void exchangesAGiftForPoints() {
        newUser();
        sign();
        MainActivity main = giftTab("10");
        // Position 9 is 钥匙扣, which costs 10, the same as the points from sign.
        Intent toDetail = tapGift(main, 9);
        Activity detail = follow(main);
        assertEquals("钥匙扣", text(detail, R.id.tv_gift_name));
        assertTrue(detail.findViewById(R.id.btn_exchange).isEnabled());
        // The stock is read from text such as "N 件" so it can be compared after the exchange.
        int stock = Integer.parseInt(text(detail, R.id.tv_num).replace(" 件", ""));
        click(detail, R.id.btn_exchange);
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent toDialog = shadowOf(detail).peekNextStartedActivity();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0)); // the device's notification sound
        Activity dialog = follow(detail);
        assertTrue(text(dialog, R.id.tv_message).contains("本次兑换预扣除积分 10 分"));
        click(dialog, R.id.tv_tip_ok);
        // The dialog's result goes back to the detail, which finishes; the detail's result then
        // goes to main, which reloads the points and the grid.
        shadowOf(detail).receiveResult(toDialog, shadowOf(dialog).getResultCode(), null);
        assertTrue(detail.isFinishing());
        shadowOf(main).receiveResult(toDetail, shadowOf(detail).getResultCode(), null);
        // The server took the points and one from the stock; the tab and the grid show what is left.
        GridView grid = main.findViewById(R.id.gv_list);
        // 10 points minus the gift's 10 leaves 0, and the grid still has ten cells.
        await(() -> text(main, R.id.tv_have_score).equals("0") && grid.getAdapter().getCount() == 10);
        tapGift(main, 9);
        // The stock is now one less than before.
        assertEquals((stock - 1) + " 件", text(follow(main), R.id.tv_num));
    }

    @Test
    public void offersNoExchangeWithTooFewPointsOrNoStock() {
        newUser();
        MainActivity main = giftTab("0");
        tapGift(main, 9);
        Activity detail = follow(main);
        // With 0 points the button says there are not enough points and is disabled.
        assertEquals("积分不够，不可兑换", text(detail, R.id.btn_exchange));
        assertFalse(detail.findViewById(R.id.btn_exchange).isEnabled());
        // Enough points (tasks done and credited) for the umbrella, which is out of stock.
        PointsTest.creditTasks(8);
        // Eight credited tasks at 20 points each give 160.
        MainActivity rich = giftTab("160");
        // Position 3 is the umbrella, which has no stock, so it cannot be exchanged even with
        // enough points.
        tapGift(rich, 3);
        Activity umbrella = follow(rich);
        assertEquals("礼品被抢光了，下次再来吧", text(umbrella, R.id.btn_exchange));
        assertFalse(umbrella.findViewById(R.id.btn_exchange).isEnabled());
    }

    @Test
    public void listsMyExchanges() {
        newUser();
        sign();
        // Places an exchange order for gift 10, quantity 1, on the server, which spends the 10
        // points from sign, so the tab then shows 0.
        server("infoorderex/add", "token", VProfile.tk, "c_user_id", VProfile.uid + "", "c_user_mobile", VProfile.MOBILE,
                "giftid", "10", "onum", "1");
        MainActivity main = giftTab("0");
        click(main, R.id.tv_record);
        Activity records = follow(main);
        assertEquals(GiftExchangeListActivity.class, records.getClass());
        ListView list = records.findViewById(R.id.list);
        await(() -> list.getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("钥匙扣", text(row, R.id.tv_item_name));
        // A new order is shown as 审核中, and its value column shows the 10 points spent.
        assertEquals("审核中", text(row, R.id.tv_item_status));
        assertEquals("10", text(row, R.id.tv_item_value));
    }

    @Test
    public void aReloadShowsNoOldGiftAndMayAnswerAfterTheTabIsGone() throws Exception {
        MainActivity main = giftTab("0");
        // Passes the Gift tab's fragment and its grid id to the shared reload check.
        UnstartedScreensTest.reloadsAfterTheViewIsGone(main.getSupportFragmentManager().findFragmentById(R.id.id_content), R.id.gv_list);
    }
}
