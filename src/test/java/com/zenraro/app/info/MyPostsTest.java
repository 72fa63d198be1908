/*
 * Walks the My tab's publish entry from a logged-out start to a new user's job list. The list
 * begins empty with its tip shown; a post is then published through PublishTest's helpers and
 * approved with SearchInfoTest's helper. The list reloaded on return must hold exactly that post.
 */
package com.zenraro.app.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.InfoEmployActivity;
import com.zenraro.app.activity.LoginActivity;
import com.zenraro.app.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** My own posts from the My tab (login first), publishing from that list and seeing the post once reviewed. */
public class MyPostsTest extends AppTest {

    @Before
    public void notificationSound() {
        // Robolectric's MediaPlayer shadow needs media info for a data source, so every source
        // gets 500 ms of length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @Test
    public void listsOnlyMyReviewedPosts() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        await(() -> main.findViewById(R.id.rl_publish) != null);
        click(main, R.id.rl_publish);
        // Without a login, the publish entry only starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        newUser();
        click(main, R.id.rl_publish);
        // After newUser, the same entry opens a dialog whose job choice leads to
        // InfoEmployActivity.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_pub_employ).performClick();
        Activity mine = follow(main);
        assertTrue(mine instanceof InfoEmployActivity);
        await(() -> mine.findViewById(R.id.tv_tip).getVisibility() == View.VISIBLE);
        assertEquals("还没有招聘信息！", text(mine, R.id.tv_tip));

        click(mine, R.id.btn_comment);
        Activity pub = follow(mine);
        type(pub, R.id.et_employ_title, "我的招聘 50%提成");
        type(pub, R.id.et_employ_summary, "面议");
        PublishTest.community(pub);
        type(pub, R.id.et_employ_pay, "5000");
        type(pub, R.id.et_comp_name, "渔具店");
        type(pub, R.id.et_comp_addr, "码头1号");
        type(pub, R.id.et_employ_contact, "钱先生");
        type(pub, R.id.et_employ_phonenumber, "13900000004");
        PublishTest.publish(pub, "招聘");
        // Set-up: the review approves the new post before the list reloads.
        SearchInfoTest.approveNewestJob();
        // Returns from the publisher to the list, which then loads again.
        PublishTest.back(mine, pub);
        ListView list = mine.findViewById(R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Waits for rows, then requires exactly one: the post this user has just published.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Activity post = follow(mine);
        assertEquals("我的招聘 50%提成", text(post, R.id.tv_employ_title));
    }
}
