/*
 * Drives merchant comments against the test server. comment opens the rating screen from a
 * merchant's detail page, checks the empty-text toast, sets the stars and sends the text. It then
 * answers the confirmation dialog and fetches the user's newest comment to see what the server
 * stored. The tests rate a food merchant, whose screen has a taste bar, and another merchant,
 * whose screen has none. They also page through a merchant's approved comments and the user's own
 * list, and check the send button after a reply that is not JSON.
 */
package com.zenraro.app.merchant;

import static com.zenraro.app.merchant.BrowseTest.tap;
import static com.zenraro.app.merchant.DetailTest.detail;
import static com.zenraro.app.merchant.DetailTest.stars;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.AlertDialogActivity;
import com.zenraro.app.activity.CompItemDetailActivity;
import com.zenraro.app.activity.MainActivity;
import com.zenraro.app.activity.UserComment4OtherActivity;
import com.zenraro.app.activity.UserCommentActivity;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.VProfile;

import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

/** Rate and comment, all comments of a merchant and my comments. */
public class CommentTest extends AppTest {

    /**
     * Star n is the bar's child at index n - 1, so clicking it sets a rating of n.
     */
    static void rate(Activity a, int bar, int stars) {
        ((ViewGroup) a.findViewById(bar)).getChildAt(stars - 1).performClick();
    }

    /** Rates and comments on the merchant; returns the comment as the server stored it. */
    static JSONObject comment(String compid, Class<?> screen, String text) {
        CompItemDetailActivity d = detail(compid);
        click(d, R.id.iv_comm);
        Activity c = follow(d);
        // Merchant 1 opens UserCommentActivity and merchant 3 UserComment4OtherActivity; the
        // caller names the screen it expects.
        assertEquals(screen, c.getClass());
        click(c, R.id.btn_comment);
        assertEquals("评论内容不能为空！", awaitToast());
        // Only UserCommentActivity has a taste bar to click.
        if (c instanceof UserCommentActivity) {
            rate(c, R.id.ratingbar_taste, 5);
        }
        rate(c, R.id.ratingbar_server, 4);
        rate(c, R.id.ratingbar_envir, 2);
        // Four service stars are shown as 很好.
        assertEquals("很好", text(c, R.id.tv_grade_server));
        type(c, R.id.et_comment, text);
        click(c, R.id.btn_comment);
        await(() -> shadowOf(c).peekNextStartedActivity() != null);
        Intent dialog = shadowOf(c).getNextStartedActivity();
        assertEquals(AlertDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // Handing back the dialog's result, here with code 999, makes the comment screen finish.
        shadowOf(c).receiveResult(dialog, 999, null);
        assertTrue(c.isFinishing());
        // The user's newest comment comes first in the reply for page 0, size 10.
        JSONObject mine = server("usercomment/findbyuid", "token", VProfile.tk, "uid", "" + VProfile.uid,
                "page", "0", "size", "10").getJSONArray("data").getJSONObject(0);
        assertEquals(text, mine.getString("commt_content"));
        // A new comment is stored with status 0 until it is reviewed.
        assertEquals("0", mine.getString("status"));
        return mine;
    }

    @Test
    public void ratesAFoodMerchantAndAnotherForReview() {
        newUser();
        JSONObject food = comment("1", UserCommentActivity.class, "鱼很新鲜");
        assertEquals(5, food.getInt("commt_score_taste"));
        assertEquals(4, food.getInt("commt_score_server"));
        assertEquals(2, food.getInt("commt_score_envir"));
        JSONObject other = comment("3", UserComment4OtherActivity.class, "早餐不错");
        // The screen without a taste bar stores the taste score as 0.
        assertEquals(0, other.getInt("commt_score_taste"));
        assertEquals(4, other.getInt("commt_score_server"));
    }

    @Test
    public void loadsMoreCommentsAndListsMine() {
        newUser();
        // Eleven comments are added straight through the server, one more than a page of ten.
        for (int i = 0; i < 11; i++) {
            server("usercomment/add", "token", VProfile.tk, "user_id", "" + VProfile.uid, "comp_id", "2",
                    "commt_score_taste", "5", "commt_score_server", "4", "commt_score_envir", "4", "commt_content", "面" + i);
        }
        // Size 20 fetches all eleven comments in one reply.
        JSONArray mine = server("usercomment/findbyuid", "token", VProfile.tk, "uid", "" + VProfile.uid,
                "page", "0", "size", "20").getJSONArray("data");
        for (int i = 0; i < mine.size(); i++) {
            // Review value 1 approves each comment, so it appears on the merchant's list.
            server("admin/review", "table", "usercomment", "id", mine.getJSONObject(i).getString("id"), "value", "1");
        }
        CompItemDetailActivity d = detail("2");
        click(d, R.id.tv_loadmore);
        Activity all = follow(d);
        ListView list = all.findViewById(R.id.list);
        await(() -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getCount());
        // Food: taste 5, service 4, environment 4 average 4.33, shown as four and a half stars.
        assertEquals(4.5f, stars(list.getAdapter().getView(0, null, list).findViewById(R.id.ratingbar_score)), 0);
        SwipeRefreshView srl = all.findViewById(R.id.srl);
        // One load-more brings the eleventh comment.
        loadMore(srl);
        assertEquals(11, list.getAdapter().getCount());
        // Run to its end, then pulled down: it pages on again.
        pagesAgainAfterTheEnd(srl, list, () -> refresh(srl));
        tapFooter(all, srl, list);

        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        // The comment icon exists only once the My tab's view is in place, so it is awaited before
        // the click.
        await(() -> main.findViewById(R.id.iv_commt) != null);
        click(main, R.id.iv_commt);
        Activity my = follow(main);
        ListView myList = my.findViewById(R.id.list);
        await(() -> myList.getAdapter() != null);
        View row = myList.getAdapter().getView(0, null, myList);
        // Each row shows its merchant's name, and every comment was made on merchant 2.
        assertEquals("阿婆面馆", text(row, R.id.tv_compname));
        tap(myList, 0);
        assertEquals("2", shadowOf(my).getNextStartedActivity().getStringExtra("compid"));
        SwipeRefreshView mySrl = my.findViewById(R.id.srl);
        tapFooter(my, mySrl, myList);
        // Another user, pulled down: none of the first user's rows stay.
        newUser();
        refresh(mySrl);
        assertEquals(0, rows(myList));
    }

    @Test
    public void aReplyThatIsNotJsonLetsTheCommentBeSentAgain() {
        // Both comment screens are started directly for merchant 1 and checked the same way.
        for (Class<? extends Activity> screen : List.of(UserCommentActivity.class, UserComment4OtherActivity.class)) {
            Activity c = start(screen, new Intent().putExtra("compid", "1"));
            type(c, R.id.et_comment, "好");
            notJson("URL_Api_UserComment_Add", () -> {
                click(c, R.id.btn_comment);
                awaitToast("网络异常，稍后重试！");
            });
            // After the failed send the button is enabled again, so the same comment can be sent
            // once more.
            assertTrue(c.findViewById(R.id.btn_comment).isEnabled());
        }
    }
}
