/*
 * Checks that the bus and ferry timetable buttons and the first Home banner page each open the web
 * viewer with the expected title and URL, and that two refreshes leave one location listener
 * getting fixes.
 */
package com.zenraro.app.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.MainActivity;
import com.zenraro.app.fragment.HomeFragment;
import com.zenraro.app.profile.VProfile;

import com.baidu.location.BDLocation;

import java.time.Duration;

import org.junit.Test;

/** Bus and ferry timetables, the Home ad banner: each opens its page in the web viewer. */
public class HomeLinksTest extends AppTest {

    /**
     * The screen main starts must show the title in its header and have loaded the URL in its
     * WebView.
     */
    static void assertOpens(MainActivity main, String url, String title) {
        Activity web = follow(main);
        assertEquals(title, text(web, R.id.tv_header_txt));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wv)).getLastLoadedUrl());
    }

    @Test
    public void timetablesOpenTheirPages() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_trans_bus);
        assertOpens(main, VProfile.URL_MEDIA + "html/bus.html", "六横夏季公交车时刻表");
        click(main, R.id.ll_trans_ship);
        assertOpens(main, VProfile.URL_MEDIA + "html/ship.html", "六横夏季航班时刻表");
    }

    @Test
    public void bannerOpensTheAdPage() {
        MainActivity main = start(MainActivity.class);
        // The banner's first child is its pager; the wait holds until it has pages before the
        // first is tapped.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        await(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        assertOpens(main, VProfile.URL_MEDIA + "html/adv1.html", "便民服务上线");
    }

    @Test
    public void refreshesLeaveOneLocationClientScanning() {
        MainActivity main = start(MainActivity.class);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.id_content);
        int[] fixes = {0};
        // Replaces the fragment's listener with one that only counts fixes; an int array so the
        // anonymous class can change it.
        home.myListener = home.new MyLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                fixes[0]++;
            }
        };
        SwipeRefreshLayout srl = home.getView().findViewById(R.id.srl);
        refresh(srl);
        refresh(srl);
        // Reset after both refreshes so only fixes in the next second count; one means a single
        // client still scans.
        fixes[0] = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, fixes[0]);
    }
}
