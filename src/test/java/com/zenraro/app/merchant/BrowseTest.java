/*
 * Walks the merchant screens against the test server. The home feed shows a banner, a news marquee
 * and a merchant list, and category lists open from the home and more-categories icons. The search
 * screen offers to add a merchant when nothing is found, and the map pins a merchant picked
 * through search. row and tap read and click list rows by position. companies seeds eleven
 * reviewed merchants under one prefix, so paging can be run to its end and passed to
 * pagesAgainAfterTheEnd and tapFooter.
 */
package com.zenraro.app.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.TextureMapView;
import com.youth.banner.Banner;
import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.CompItemDetailActivity;
import com.zenraro.app.activity.InfoCompActivity;
import com.zenraro.app.activity.InfoCompAddActivity;
import com.zenraro.app.activity.LoginActivity;
import com.zenraro.app.activity.MainActivity;
import com.zenraro.app.activity.MapActivity;
import com.zenraro.app.activity.SearchActivity;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Home feed, categories, search, the map. */
public class BrowseTest extends AppTest {

    static String row(ListView list, int i, int id) {
        // The row's view is built from the adapter, so rows that are not laid out on screen can
        // still be read.
        return text(list.getAdapter().getView(i, null, list), id);
    }

    static void tap(ListView list, int i) {
        // The position doubles as the item id, and no row view is passed.
        list.performItemClick(null, i, i);
    }

    /** Set-up: 11 reviewed merchants in 企业名录; returns the word all their names start with. */
    static String companies() {
        // System.nanoTime makes the prefix differ on each call, so rows added earlier on the same
        // server never match it.
        String word = "企业名录" + System.nanoTime() + "-";
        for (int i = 1; i <= 11; i++) {
            server("infocomptemp/add", "token", VProfile.tk, "user_id", "1", "comp_name", word + i, "comptype_id", "10",
                    "comm_id", "1", "comp_lon", "122.13", "comp_lat", "29.75");
        }
        // Only rows carrying this call's prefix are reviewed; other pending merchants stay as they
        // were.
        for (JSONObject r : serverRows("infocomptemp")) {
            if (r.getString("comp_name").startsWith(word)) {
                server("admin/review", "table", "infocomptemp", "id", r.getString("id"));
            }
        }
        return word;
    }

    @Test
    public void homeShowsBannerNewsAndMerchantsAndSeeAll() {
        MainActivity main = start(MainActivity.class);
        ListView list = main.findViewById(R.id.lv_comp_list);
        ViewPager banner = (ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0);
        android.view.ViewGroup news = main.findViewById(R.id.marqueeView);
        // The list, the banner pages and the marquee lines fill from separate replies, so all
        // three are awaited before any is read.
        await(() -> list.getAdapter() != null && banner.getAdapter() != null && news.getChildCount() == 3);
        assertEquals(2, banner.getAdapter().getCount());
        assertTrue(list.getAdapter().getCount() >= 4);
        tap(list, 0);
        // The tap only starts the detail intent, which is read here without running that screen.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CompItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        click(main, R.id.tv_loadmore);
        InfoCompActivity all = (InfoCompActivity) follow(main);
        ListView allList = all.findViewById(R.id.list);
        await(() -> allList.getAdapter() != null);
        // See-all opens the same list screen as a category, with the header 全部.
        assertEquals("全部", text(all, R.id.tv_header_txt));
        assertTrue(allList.getAdapter().getCount() >= 4);
    }

    @Test
    public void browsesACategoryAndAMoreCategory() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.iv_click_class_food);
        InfoCompActivity food = (InfoCompActivity) follow(main);
        ListView list = food.findViewById(R.id.list);
        await(() -> list.getAdapter() != null);
        assertEquals("美食", text(food, R.id.tv_header_txt));
        // Rows keep the server's order: 渔港海鲜楼 is merchant 1 and 阿婆面馆 merchant 2.
        assertEquals("渔港海鲜楼", row(list, 0, R.id.tv_item_comp_name));
        assertEquals("阿婆面馆", row(list, 1, R.id.tv_item_comp_name));
        tap(list, 1);
        // The tapped row's merchant id reaches the detail screen as the compid extra.
        assertEquals("2", shadowOf(food).getNextStartedActivity().getStringExtra("compid"));
        click(main, R.id.iv_click_class_more);
        Activity more = follow(main);
        click(more, R.id.iv_click_class_community);
        Intent community = shadowOf(more).getNextStartedActivity();
        assertEquals("小区", community.getStringExtra("title"));
        // The more screen's icons pass the list title and the ctid extra on to the list screen.
        assertEquals("9", community.getStringExtra("ctid"));
        // 企业名录 run to its end, then pulled down: it pages on again.
        companies();
        click(more, R.id.iv_click_class_company);
        InfoCompActivity company = (InfoCompActivity) follow(more);
        ListView companies = company.findViewById(R.id.list);
        await(() -> companies.getAdapter() != null);
        SwipeRefreshView srl = company.findViewById(R.id.srl);
        // Here the step that restarts paging after the end is a pull-down refresh.
        pagesAgainAfterTheEnd(srl, companies, () -> refresh(srl));
        tapFooter(company, srl, companies);
        // A pull-down that brings no rows leaves none shown.
        company.getIntent().putExtra("ctid", "0");
        refresh(srl);
        assertEquals(0, rows(companies));
    }

    @Test
    public void searchesAndOffersToAddWhenNothingIsFound() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_loc);
        SearchActivity search = (SearchActivity) follow(main);
        click(search, R.id.tv_search);
        assertEquals("搜索关键字不能为空", awaitToast());
        type(search, R.id.et_loc, "海鲜");
        click(search, R.id.tv_search);
        ListView list = search.findViewById(R.id.list);
        await(() -> list.getAdapter() != null);
        assertEquals("渔港海鲜楼", row(list, 0, R.id.tv_item_comp_name));
        tap(list, 0);
        assertEquals("1", shadowOf(search).getNextStartedActivity().getStringExtra("compid"));
        // Eleven hits run to their end, then the same search again: it pages on again.
        type(search, R.id.et_loc, companies());
        click(search, R.id.tv_search);
        // The first page holds ten data rows.
        await(() -> rows(list) == 10);
        SwipeRefreshView srl = search.findViewById(R.id.srl);
        // Here the step that restarts paging is the same search sent again.
        pagesAgainAfterTheEnd(srl, list, () -> click(search, R.id.tv_search));
        tapFooter(search, srl, list);
        type(search, R.id.et_loc, "火星餐厅");
        click(search, R.id.tv_search);
        // With no hits, the add-merchant row appears and its tip repeats the keyword.
        await(() -> search.findViewById(R.id.ll_comp_add).getVisibility() == View.VISIBLE);
        assertEquals("搜索不到 火星餐厅", text(search, R.id.tv_comp_notip));
        assertEquals(0, list.getAdapter().getCount());
        click(search, R.id.ll_comp_add);
        // Adding a merchant needs a login, so while logged out the tap starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        login();
        click(search, R.id.ll_comp_add);
        Intent add = shadowOf(search).getNextStartedActivity();
        assertEquals(InfoCompAddActivity.class.getName(), add.getComponent().getClassName());
        // When adding starts from search, the mark extra is empty.
        assertEquals("", add.getStringExtra("mark"));
    }

    @Test
    public void mapFollowsMeAndPinsASearchedMerchant() {
        // Location permissions are granted before the map starts, so it can follow the device
        // location without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.iv_map_search);
        MapActivity map = (MapActivity) follow(main);
        BaiduMap baidu = ((TextureMapView) map.findViewById(R.id.vw_map)).getMap();
        // The map status sits in a private field of BaiduMap, and it stays null until the map
        // first centres.
        await(() -> ReflectionHelpers.getField(baidu, "mapStatus") != null);
        MapStatus status = ReflectionHelpers.getField(baidu, "mapStatus");
        // The map centres on 29.9, 122.1 to within 1e-9.
        assertEquals(29.9, status.target.latitude, 1e-9);
        assertEquals(122.1, status.target.longitude, 1e-9);
        click(map, R.id.ll_search);
        Intent toSearch = shadowOf(map).getNextStartedActivity();
        // The search screen is started from the map's own intent, keeping the request for a
        // result.
        SearchActivity search = (SearchActivity) start(SearchActivity.class, toSearch);
        type(search, R.id.et_loc, "民宿");
        click(search, R.id.tv_search);
        ListView list = search.findViewById(R.id.list);
        await(() -> list.getAdapter() != null);
        tap(list, 0);
        // A hit tapped in this search finishes the screen instead of opening the merchant's
        // detail.
        assertTrue(search.isFinishing());
        // The map is handed the search's result intent under code 200.
        shadowOf(map).receiveResult(toSearch, 200, shadowOf(search).getResultIntent());
        assertEquals("海景民宿", text(map, R.id.tv_comp_name));
        assertEquals("东港路88号", text(map, R.id.tv_comp_address));
        status = ReflectionHelpers.getField(baidu, "mapStatus");
        // The map has moved to the picked merchant's latitude, 29.755.
        assertEquals(29.755, status.target.latitude, 1e-9);
    }
}
