/*
 * Tests points: the daily sign-in from the My tab, the points shown on the My and Gift tabs, and
 * the points history with paging and refresh. myTab starts a main screen on the My tab and waits
 * for an exact points text such as "10积分". creditTasks adds points on the server through tasks
 * that are started and then reviewed by the admin endpoint, and GiftTest uses it too. Points are
 * always set on the server before a screen opens, so the awaited text fixes the expected value.
 */
package com.zenraro.app.points;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.MainActivity;
import com.zenraro.app.activity.ScoreRecordListActivity;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.VProfile;

import org.junit.Test;

/** Daily sign-in, points on the My and Gift tabs, points history. */
public class PointsTest extends AppTest {

    /** Opens the My tab of a new main screen and waits for the points it shows. */
    static MainActivity myTab(String points) {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        // The view is checked for null first, because the My tab's views exist only after the tab
        // is shown.
        await(() -> main.findViewById(R.id.tv_score) != null && text(main, R.id.tv_score).equals(points));
        return main;
    }

    @Test
    public void signsInOnceADay() {
        newUser();
        MainActivity main = myTab("0积分");
        click(main, R.id.tv_sign);
        awaitToast("签到成功！积分+10");
        assertEquals("10积分", text(main, R.id.tv_score));
        // The same screen remembers today's sign-in and answers with its own toast, which differs
        // from the server's refusal below.
        click(main, R.id.tv_sign);
        awaitToast("您今天已经签到过了");
        // A new session does not know; the server refuses the second sign-in of the day.
        MainActivity again = myTab("10积分");
        click(again, R.id.tv_sign);
        awaitToast("今天已经签到过了");
        assertEquals("10积分", text(again, R.id.tv_score));
        // The first user logs out and another logs in on the same My tab: this one's sign-in counts.
        click(main, R.id.iv_click_my_headpic_min);
        // peekNextStartedActivityForResult gives the request intent, so the user screen's result
        // can be passed back to the tab.
        Intent toUser = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity user = follow(main);
        // Exiting on the user screen logs out, and its result tells the My tab.
        click(user, R.id.btn_exit);
        shadowOf(main).receiveResult(toUser, shadowOf(user).getResultCode(), null);
        click(main, R.id.iv_click_my_headpic_max);
        // register() makes a second account, so the sign-in on the same tab succeeds for that
        // account.
        loginFrom(main, register(), PASSWORD);
        click(main, R.id.tv_sign);
        awaitToast("签到成功！积分+10");
    }

    /** Set-up: n tasks started and credited (20 points and a history row each). */
    static void creditTasks(int n) {
        for (int i = 0; i < n; i++) {
            String id = server("infotaskdo/add", "token", VProfile.tk, "user_id", VProfile.uid + "", "task_id", "1")
                    .getJSONObject("data").getString("id");
            // The id comes from the add reply's data; the review with value 9 credits the task, so
            // n = 8 gives 160 points.
            server("admin/review", "table", "infotaskdo", "id", id, "value", "9");
        }
    }

    @Test
    public void showsMyPointsOnTheMyAndGiftTabs() {
        newUser();
        server("infoscore/sign", "token", VProfile.tk, "user_id", VProfile.uid + "", "user_mobile", VProfile.MOBILE);
        MainActivity main = myTab("10积分");
        click(main, R.id.ll_gift);
        // The Gift tab shows the same 10 without the 积分 suffix.
        await(() -> main.findViewById(R.id.tv_have_score) != null && text(main, R.id.tv_have_score).equals("10"));
    }

    @Test
    public void listsThePointsHistory() {
        newUser();
        server("infoscore/sign", "token", VProfile.tk, "user_id", VProfile.uid + "", "user_mobile", VProfile.MOBILE);
        MainActivity main = myTab("10积分");
        click(main, R.id.tv_score);
        Activity history = follow(main);
        assertEquals(ScoreRecordListActivity.class, history.getClass());
        ListView list = history.findViewById(R.id.list);
        await(() -> list.getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("签到", text(row, R.id.tv_item_name));
        assertEquals("+10", text(row, R.id.tv_item_value));
        // Eleven rows run to their end, then pulled down: the history pages on again.
        creditTasks(10);
        SwipeRefreshView srl = history.findViewById(R.id.srl);
        // The refresh reloads from the first page, so the rows added by creditTasks appear.
        refresh(srl);
        pagesAgainAfterTheEnd(srl, list, () -> refresh(srl));
        tapFooter(history, srl, list);
    }
}
