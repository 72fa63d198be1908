/*
 * Opens screens and fragments that no other screen starts, giving each the extras it reads, and
 * checks that they stay open, survive being made again, show the network toast for unreadable
 * replies and reload lists. Fragments are hosted in a bare FragmentActivity; server answers are
 * swapped per call with answeredBy and notJson. The goods paging test grows the server's infogoods
 * table and adds an OkHttp interceptor to count requests, and undoes both in finally.
 */
package com.zenraro.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import android.widget.ListView;

import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.CompType2Activity;
import com.zenraro.app.activity.GoodsDetailActivity;
import com.zenraro.app.activity.HomeTown1Activity;
import com.zenraro.app.activity.HomeTown2Activity;
import com.zenraro.app.activity.InfoHouseShowPhotoActivity;
import com.zenraro.app.activity.InfoLifeActivity;
import com.zenraro.app.activity.InfoLocalActivity;
import com.zenraro.app.activity.Main4Activity;
import com.zenraro.app.activity.TransActivity;
import com.zenraro.app.fragment.ClassFragment;
import com.zenraro.app.fragment.InfoFragment2;
import com.zenraro.app.fragment.MallFragment;
import com.zenraro.app.fragment.SimpleCardFragment;
import com.zenraro.app.fragment.TabFragment;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.info.BrowseTest;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.VProfile;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.sf.json.JSONArray;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The screens nothing starts or hosts open, with the extras their code reads, and take their answers. */
public class UnstartedScreensTest extends AppTest {

    /**
     * A screen that finished itself while starting fails here, named by its class.
     */
    static void opens(Activity a) {
        assertFalse(a.getClass().getSimpleName(), a.isFinishing());
    }

    /**
     * commitNow adds the fragment at once, so its view exists when this returns; a null view fails
     * with the fragment's class name.
     */
    static void hosts(Fragment f) {
        FragmentActivity host = start(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertNotNull(f.getClass().getSimpleName(), f.getView());
    }

    @Test
    public void eachOpensWithItsExtras() {
        // Cycles the tabs and ends on the class tab, then waits for ClassFragment and its district
        // view.
        Main4Activity main4 = start(Main4Activity.class);
        click(main4, R.id.ll_class);
        click(main4, R.id.ll_info);
        click(main4, R.id.ll_my);
        click(main4, R.id.ll_class);
        await(() -> main4.getSupportFragmentManager().findFragmentById(R.id.id_content) instanceof ClassFragment
                && main4.findViewById(R.id.ll_district_name) != null);
        opens(start(CompType2Activity.class, new Intent().putExtra("coid", "1")));
        opens(start(HomeTown1Activity.class));
        opens(start(HomeTown2Activity.class, new Intent().putExtra("cmid", "1")));
        opens(start(InfoHouseShowPhotoActivity.class, new Intent().putExtra("url", VProfile.URL_MEDIA + "house/1.png")));
        opens(start(InfoLifeActivity.class));
        opens(start(InfoLocalActivity.class));
        opens(start(TransActivity.class));
        // The first goods record of page 0 from the server, passed as JSON text in the data extra.
        String goods = server("infogoods/show", "token", VProfile.tk, "page", "0", "size", "10")
                .getJSONArray("data").getJSONObject(0).toString();
        opens(start(GoodsDetailActivity.class, new Intent().putExtra("data", goods)));
        hosts(new InfoFragment2());
        hosts(new MallFragment());
        hosts(SimpleCardFragment.getInstance("新闻", 0));
    }

    @Test
    public void pagesMadeAgainKeepTheirTitleAndFeed() {
        // Each page is made again with its activity; the restored one must still show the title
        // joined with the index, here 招聘 and 1.
        for (Fragment page : List.of(SimpleCardFragment.getInstance("招聘", 1), TabFragment.getInstance("招聘", 1))) {
            hosts(page);
            FragmentActivity again = recreate(page.getActivity());
            Fragment restored = again.getSupportFragmentManager().findFragmentById(android.R.id.content);
            assertEquals("招聘1", text(restored.getView(), R.id.card_title_tv));
        }
    }

    @Test
    public void pickersShowTheNetworkToastForAReplyTheyCannotRead() {
        // JSON whose data is no list; then a page that is no JSON.
        answeredBy("URL_Api_CompTypes2", VProfile.URL_Home + "weather/show", () -> {
            // CompType2Activity's toast ends with -1 and the other two screens' toasts end
            // differently, so each is matched in full.
            start(CompType2Activity.class, new Intent().putExtra("coid", "1"));
            awaitToast("网络异常，稍后重试！-1");
        });
        notJson("URL_Api_Comms2", () -> {
            start(HomeTown2Activity.class, new Intent().putExtra("cmid", "1"));
            awaitToast("网络异常，稍后重试！");
        });
        notJson("URL_Api_Comms", () -> {
            start(HomeTown1Activity.class);
            awaitToast("网络异常，稍后重试");
        });
    }

    /**
     * A pull-down empties the list it shows at once; its answer comes after the view is gone
     * (the fragment detached); the view made again loads its rows.
     */
    public static void reloadsAfterTheViewIsGone(Fragment f, int listId) {
        AdapterView<?> list = f.getView().findViewById(listId);
        await(() -> list.getCount() > 0);
        pull(f.getView().findViewById(R.id.srl));
        assertEquals(0, list.getCount());
        FragmentManager fm = f.getFragmentManager();
        fm.beginTransaction().detach(f).commitNow();
        // Runs with the fragment detached so the pull's answer lands when no view exists.
        await(() -> true);
        fm.beginTransaction().attach(f).commitNow();
        // Attaching makes a new view, so the list is looked up again rather than reusing the old
        // one.
        AdapterView<?> again = f.getView().findViewById(listId);
        await(() -> again.getCount() > 0);
    }

    @Test
    public void goodsAndCardListsReloadAndGoodsPageToTheirEnd() throws Exception {
        MallFragment mall = new MallFragment();
        hosts(mall);
        reloadsAfterTheViewIsGone(mall, R.id.gv_list);
        SimpleCardFragment card = SimpleCardFragment.getInstance("新闻", 0);
        hosts(card);
        reloadsAfterTheViewIsGone(card, R.id.list);

        // 12 goods (set-up on the server): a page of 10, then 2, then the end, after which
        // load-more asks nothing more.
        JSONArray goods = ReflectionHelpers.<Map<String, JSONArray>>getStaticField(StubServer.class, "DB").get("infogoods");
        // Table size before padding, kept so finally can trim the table back to it.
        int seeded = goods.size();
        OkHttpClient http = ReflectionHelpers.getStaticField(OkHttpClientManager.class, "mClient");
        AtomicInteger asked = new AtomicInteger();
        Interceptor count = chain -> {
            asked.incrementAndGet();
            return chain.proceed(chain.request());
        };
        try {
            // Pads with copies of the first record up to 12, e.g. 5 seeded gives 7 copies.
            for (int i = seeded; i < 12; i++) {
                goods.add(goods.getJSONObject(0));
            }
            MallFragment more = new MallFragment();
            hosts(more);
            GridView grid = more.getView().findViewById(R.id.gv_list);
            SwipeRefreshView srl = more.getView().findViewById(R.id.srl);
            // Pages hold 10: the first page gives 10, the next gives the last 2.
            await(() -> grid.getCount() == 10);
            loadMore(srl);
            assertEquals(12, grid.getCount());
            loadMore(srl);
            // Counting starts only after the second load-more, which reached the end; the third
            // must send no request and add no row.
            http.interceptors().add(count);
            loadMore(srl);
            assertEquals(0, asked.get());
            assertEquals(12, grid.getCount());
        } finally {
            // The interceptor is removed from the shared client and the table trimmed, so later
            // tests see the server and client as before.
            http.interceptors().remove(count);
            while (goods.size() > seeded) {
                goods.remove(goods.size() - 1);
            }
        }
    }

    /** Local news runs to its end and refreshes empty; the life list (no address here) shows what a list URL brings. */
    @Test
    public void localNewsAndLifeLists() {
        BrowseTest.footerThenEmpty(InfoLocalActivity.class, new Intent(), "URL_Api_InfoLocal_List");
        // Life list requests go to the local news list URL while the block runs, which gives 3
        // rows.
        answeredBy("URL_Api_InfoLife_List", VProfile.URL_Api_InfoLocal_List, () -> {
            Activity a = start(InfoLifeActivity.class);
            ListView list = a.findViewById(R.id.list);
            await(() -> rows(list) == 3);
            // Pointed at another list URL after the first load; the refresh must then leave the
            // list empty.
            VProfile.URL_Api_InfoLife_List = VProfile.URL_Home + "userfav/findbyuid";
            refresh((SwipeRefreshView) a.findViewById(R.id.srl));
            assertEquals(0, rows(list));
        });
    }
}
