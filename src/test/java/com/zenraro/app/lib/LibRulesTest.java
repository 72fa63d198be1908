/*
 * Checks the app's own helpers one by one. These are the distance between two coordinates, the
 * character counter kept by TextWatcher, the load-more trigger of SwipeRefreshView, and the thread
 * and error rules of OkHttpClientManager's asynchronous post. The view tests build their widgets
 * directly on the Robolectric application. The last test posts to the test server through
 * VProfile's URLs and to two addresses that cannot answer.
 */
package com.zenraro.app.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.zenraro.app.AppTest;
import com.zenraro.app.lib.my.TextWatcher;
import com.zenraro.app.profile.TProfile;
import com.zenraro.app.profile.VProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The rules of the app's own helpers that the screens rest on. */
public class LibRulesTest extends AppTest {

    @Test
    public void distanceIsInMetres() {
        // One degree of arc on a sphere of radius 6378137 m is 2πR/360 ≈ 111319.5 m, so the result
        // is in metres, and equal points give exactly 0.
        assertEquals(111319.5, TProfile.getDistanceFromTwoPoints(0, 0, 1, 0), 0.1);
        assertEquals(0, TProfile.getDistanceFromTwoPoints(29.751, 122.132, 29.751, 122.132), 0);
    }

    @Test
    public void counterFollowsTheTextFromItsStartingLength() {
        Context c = RuntimeEnvironment.getApplication();
        TextView counter = new TextView(c);
        EditText edit = new EditText(c);
        // The counter shows the starting length, 3, over the limit of 500 before any text is set.
        edit.addTextChangedListener(new TextWatcher(counter, 500, 3));
        assertEquals("3/500", counter.getText().toString());
        edit.setText("渔港海鲜");
        // Four characters give 4/500: once the text changes, the count is its length and not 3
        // plus it.
        assertEquals("4/500", counter.getText().toString());
    }

    @Test
    public void loadMoreFiresOnceUntilReset() {
        Context c = RuntimeEnvironment.getApplication();
        SwipeRefreshView refresh = new SwipeRefreshView(c);
        ListView list = new ListView(c);
        list.setAdapter(new ArrayAdapter<>(c, android.R.layout.simple_list_item_1, Collections.nCopies(10, "row")));
        refresh.addView(list);
        int[] calls = {0};
        refresh.setOnLoadMoreListener(() -> calls[0]++);
        // Ten rows against an item count of 10 lets load-more fire, while an item count of 20
        // below keeps it quiet.
        refresh.setItemCount(10);
        // At 4000 px tall the list holds all ten rows, so it already sits at its end when the
        // scroll states arrive.
        refresh.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 480, 4000);
        // AbsListView has no getter for its scroll listener, so the listener SwipeRefreshView
        // installed is read from the private field.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        // The fling right after the touch scroll adds nothing: the first call leaves the view
        // loading, and that blocks further calls.
        assertEquals(1, calls[0]);
        // Clearing the loading flag lets the next scroll fire again.
        refresh.setLoading(false);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        assertEquals(2, calls[0]);
        refresh.setLoading(false);
        refresh.setItemCount(20);
        // With 20 expected and only 10 shown, the scroll no longer fires.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        assertEquals(2, calls[0]);
    }

    @Test
    public void callbacksRunOnTheMainThreadAndFailuresReachOnError() {
        List<Object> got = new ArrayList<>();
        OkHttpClientManager.ResultCallback<String> cb = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both callbacks check that they were handed to the main thread and not left on
                // the network thread.
                assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                got.add(e);
            }

            @Override
            public void onResponse(String response) {
                assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                got.add(response);
            }
        };
        OkHttpClientManager.Param[] params = {new OkHttpClientManager.Param("token", VProfile.tk)};
        OkHttpClientManager.postAsyn(VProfile.URL_Api_Adv_Pos, params, cb);
        // await lets the main looper run until the posted callback has stored its result.
        await(() -> got.size() == 1);
        // The advert endpoint's reply reaches onResponse as the raw string, and that string parses
        // as JSON with status 200.
        assertEquals("200", net.sf.json.JSONObject.fromObject(got.get(0)).getString("status"));
        // Nothing listens on port 1 of the loopback address, so the connection fails and onError
        // is called.
        OkHttpClientManager.postAsyn("http://127.0.0.1:1/", params, cb);
        await(() -> got.size() == 2);
        // An empty URL cannot form a request, yet postAsyn returns normally and the failure still
        // reaches onError.
        OkHttpClientManager.postAsyn("", params, cb);
        await(() -> got.size() == 3);
        assertTrue(got.get(1) instanceof Exception && got.get(2) instanceof Exception);
    }
}
