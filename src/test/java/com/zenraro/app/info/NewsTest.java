package com.zenraro.app.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.gongwen.marqueen.MarqueeView;
import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.MainActivity;
import com.zenraro.app.activity.OpenWebActivity;

import org.junit.Test;

/** C1: local news from the Info tab's first page and from the Home marquee open in the web viewer. */
public class NewsTest extends AppTest {

    /** The list of the Info tab page with the given index (as swiped to), once its rows have loaded. */
    static ListView page(MainActivity main, int idx) {
        click(main, R.id.ll_info);
        await(() -> main.findViewById(R.id.vp) != null);
        ViewPager vp = main.findViewById(R.id.vp);
        vp.setCurrentItem(idx);
        ListView[] list = new ListView[1];
        await(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + vp.getId() + ":" + idx);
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
}
