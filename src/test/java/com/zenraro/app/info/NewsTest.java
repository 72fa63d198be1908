/*
 * Opens news in OpenWebActivity from the Home marquee and from the Info tab's first page. It
 * checks that page's pull-to-refresh and footer, its rebuild after the tab fragment is detached
 * and attached, and its tip when the list URL answers with another status. page and tab find a
 * pager page's fragment by the tag FragmentPagerAdapter gives it, and page waits until that page's
 * list has rows.
 */
package com.zenraro.app.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.gongwen.marqueen.MarqueeView;
import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.MainActivity;
import com.zenraro.app.activity.OpenWebActivity;
import com.zenraro.app.fragment.InfoFragment;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.VProfile;

import org.junit.Test;

/** Local news from the Info tab's first page and from the Home marquee open in the web viewer. */
public class NewsTest extends AppTest {

    /** The list of the Info tab page with the given index (as swiped to), once its rows have loaded. */
    static ListView page(MainActivity main, int idx) {
        click(main, R.id.ll_info);
        await(() -> main.findViewById(R.id.vp) != null);
        ViewPager vp = main.findViewById(R.id.vp);
        vp.setCurrentItem(idx);
        // A one-slot array carries the list out of the lambda, which can only capture effectively
        // final locals.
        ListView[] list = new ListView[1];
        await(() -> {
            Fragment f = tab(main, idx);
            // The fragment, its view or its list may not exist yet; the await keeps polling until
            // all of them do and the adapter has rows.
            list[0] = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.list);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0;
        });
        return list[0];
    }

    @Test
    public void newsPageAndMarqueeOpenTheArticle() {
        MainActivity main = start(MainActivity.class);
        MarqueeView marquee = main.findViewById(R.id.marqueeView);
        await(() -> marquee.getChildCount() > 0);
        marquee.getChildAt(0).performClick();
        Activity web = follow(main);
        assertTrue(web instanceof OpenWebActivity);
        assertEquals("海鲜美食节本周末举行", text(web, R.id.tv_header_txt));

        ListView news = page(main, 0);
        news.performItemClick(news.getChildAt(0), 0, 0);
        web = follow(main);
        assertEquals(web.getIntent().getStringExtra("title"), text(web, R.id.tv_header_txt));
        assertTrue(web.getIntent().getStringExtra("url").endsWith("/media/news/3.html"));
    }

    /** The Info tab's page fragment with the given index, once made. */
    static Fragment tab(MainActivity main, int idx) {
        for (Fragment info : main.getSupportFragmentManager().getFragments()) {
            if (info instanceof InfoFragment) {
                // Pager fragments carry the tag android:switcher:<pager id>:<position>, so index 0
                // with pager id vp finds the first page. The result is null if no InfoFragment is
                // attached yet or the page has not been made.
                return info.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + idx);
            }
        }
        return null;
    }

    @Test
    public void newsPageReloadsEndsAndComesBackWithTheTab() throws Exception {
        MainActivity main = start(MainActivity.class);
        ListView news = page(main, 0);
        SwipeRefreshView srl = (SwipeRefreshView) news.getParent();
        // Pulling clears the list at once, so it reads 0 before the three rows arrive again.
        pull(srl);
        assertEquals(0, news.getCount());
        await(() -> news.getCount() == 3);
        tapFooter(main, srl, news);

        // The tab's view made again (detached and attached) shows its four pages and their rows.
        Fragment info = tab(main, 0).getParentFragment();
        FragmentManager fm = main.getSupportFragmentManager();
        fm.beginTransaction().detach(info).commitNow();
        fm.beginTransaction().attach(info).commitNow();
        // After attach the fragment has a new view, so the pager is read from that view and not
        // from the old one.
        ViewPager vp = info.getView().findViewById(R.id.vp);
        assertEquals(4, vp.getAdapter().getCount());
        await(() -> true);
        assertEquals(3, ((ListView) tab(main, 0).getView().findViewById(R.id.list)).getCount());
        // The first page's view must sit inside the new pager and not stay with the old one.
        assertTrue(vp.indexOfChild(tab(main, 0).getView()) >= 0);
    }

    @Test
    public void aNewsPageAnsweredWithAnotherStatusSaysSo() {
        answeredBy("URL_Api_InfoLocal_List", VProfile.URL_Home + "none", () -> { // status 404
            MainActivity main = start(MainActivity.class);
            click(main, R.id.ll_info);
            await(() -> tab(main, 0) != null && tab(main, 0).getView() != null);
            // The page's tip view must become visible when the answer is not a normal list.
            assertEquals(View.VISIBLE, tab(main, 0).getView().findViewById(R.id.tv_tip).getVisibility());
        });
    }
}
