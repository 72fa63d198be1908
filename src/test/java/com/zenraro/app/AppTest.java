/*
 * Base class for Robolectric tests that drive the app's screens against StubServer on loopback. A
 * static initializer starts the server and sets the app's base URL. A @Before step clears saved
 * preferences and VProfile's user fields; an @After step waits for quiet and then closes every
 * screen the test opened. The helpers share two pieces of state: the list of started controllers,
 * used by start, follow, recreate and cleanup, and a read index into the toasts shown. awaitToast
 * advances that index and click moves it to the end. All waiting goes through await.
 */
package com.zenraro.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;
import com.zenraro.app.activity.LoginActivity;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.VProfile;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import net.sf.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * Base of the app's tests: the stand-in server runs on loopback and the app points at it (before
 * VProfile loads); each test starts logged out. Helpers drive screens as a user does; the screens
 * a test starts or follows are destroyed when it ends, once their requests have answered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The seed's registered user. */
    public static final String MOBILE = "13800138000";
    public static final String PASSWORD = "123456";

    static {
        // Runs once when the class loads, before any test method; the number that start(0) returns
        // becomes the port of the base URL.
        System.setProperty("zenraro.url", "http://127.0.0.1:" + StubServer.start(0) + "/");
    }

    @Before
    public void loggedOut() {
        // Clears the default preference store and resets VProfile's user fields; uid -1 is the
        // logged-out value that login's final check tests against.
        SPUtils.getInstance().clear();
        VProfile.uid = -1;
        VProfile.MOBILE = "";
        VProfile.username = "";
        VProfile.avatar = "";
        // The toast read index starts again at zero for each test.
        toastsRead = 0;
    }

    /**
     * Static and shared by every helper; destroyScreens empties it after each test.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Ends the test's screens as Android would, newest first, after their requests have answered. */
    @After
    public void destroyScreens() {
        try {
            // An always-true condition only waits for no request in flight and an idle looper; the
            // screens are still closed in finally if that wait times out.
            await(() -> true);
        } finally {
            // Closed newest first, so a screen is closed before the screen that started it.
            for (int i = screens.size() - 1; i >= 0; i--) {
                screens.get(i).close();
            }
            screens.clear();
        }
    }

    /** No request is in flight and the main looper has run every answer. */
    static boolean quiet() {
        // Reads OkHttpClientManager's private static client by reflection, so the field name here
        // must match it.
        Dispatcher http = ReflectionHelpers.<OkHttpClient>getStaticField(OkHttpClientManager.class, "mClient").getDispatcher();
        // Both counts zero is not enough on its own: a finished request may have posted its answer
        // to the looper without that answer having run yet.
        return http.getRunningCallCount() + http.getQueuedCallCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /**
     * Runs the main looper until no request is in flight and the condition holds (requests answer
     * on other threads), so no answer still on its way can change what the test then reads.
     */
    public static void await(Callable<Boolean> condition) {
        // A 15-second limit in wall-clock time, because requests run on real threads outside the
        // looper.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                // idle runs every task posted so far, including answers that OkHttpClientManager
                // posted from its worker threads.
                shadowOf(Looper.getMainLooper()).idle();
                if (quiet() && condition.call()) {
                    return;
                }
                // The failure message includes the text of the latest toast shown.
                assertTrue("timed out waiting (last toast: " + ShadowToast.getTextOfLatestToast() + ")", System.currentTimeMillis() < end);
                // A short sleep gives the HTTP threads time to progress between checks.
                Thread.sleep(20);
            }
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Toasts of this test read so far; a click counts the ones shown before it as read. */
    private static int toastsRead;

    private static List<Toast> toasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
    }

    /** Reads the next toast after those read and returns its text. */
    private static String readToast() {
        // Reads the shadow's private text field and advances the index; with no toast at that
        // index this throws, so callers wait first.
        return ReflectionHelpers.getField(shadowOf(toasts().get(toastsRead++)), "text");
    }

    /** Waits for the next toast shown, in order, after those read, and returns its text. */
    public static String awaitToast() {
        await(() -> toasts().size() > toastsRead);
        return readToast();
    }

    /** Waits until a toast after those read shows the given text, and reads up to it. */
    public static void awaitToast(String text) {
        await(() -> {
            // Toasts that do not match are read and dropped along the way, so the matching toast
            // and every toast before it count as read; if none matches yet, await tries again
            // after more appear.
            while (toastsRead < toasts().size()) {
                if (text.equals(readToast())) {
                    return true;
                }
            }
            return false;
        });
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Setting the class here makes the controller build the requested activity even when the
        // caller's intent names something else.
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent);
        // Recorded before setup, so a screen whose setup throws is still closed after the test.
        screens.add(screen);
        // setup takes the activity through create, start, postCreate, resume and visible before it
        // is returned.
        return screen.setup().get();
    }

    /** Recreates a screen this test started, as Android does after a rotation, and returns the new one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T screen) {
        for (ActivityController<?> c : screens) {
            if (c.get() == screen) {
                // The same controller stays in the list, so cleanup closes the recreated activity.
                return (T) c.recreate().get();
            }
        }
        throw new AssertionError("not started by this test");
    }

    /** Starts the activity that the given one started last. */
    public static Activity follow(Activity from) {
        // getNextStartedActivity removes the intent from the queue, so a second follow gets the
        // next started activity or fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return start(cls, next);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    public static void click(Activity a, int id) {
        // Marks every toast shown so far as read, so awaitToast returns only toasts shown after
        // this click.
        toastsRead = toasts().size();
        a.findViewById(id).performClick();
    }

    /** Logs in through LoginActivity as the user does, and waits until the app holds the user. */
    public static void login(String mobile, String password) {
        login(start(LoginActivity.class), mobile, password);
    }

    /** Logs in on the login screen that this screen started last, and hands its result back. */
    public static void loginFrom(Activity from, String mobile, String password) {
        // peek leaves the intent queued, so follow can still take it; the peeked intent is kept
        // because receiveResult needs it.
        Intent toLogin = shadowOf(from).peekNextStartedActivityForResult().intent;
        LoginActivity login = (LoginActivity) follow(from);
        login(login, mobile, password);
        // Hands the login screen's result code back to the starting screen, with no data, as its
        // activity result.
        shadowOf(from).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
    }

    private static void login(LoginActivity login, String mobile, String password) {
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        await(() -> login.isFinishing());
        // After the login screen has finished, a uid other than -1 shows the app now holds a user.
        assertTrue(VProfile.uid != -1);
    }

    public static void login() {
        login(MOBILE, PASSWORD);
    }

    /** Pulls up at the list's end for more, as SwipeRefreshView reports it, and waits for the answer. */
    public static void loadMore(SwipeRefreshView srl) {
        // Calls the stored listener directly, skipping SwipeRefreshView's bottom, page-size and
        // isLoading checks.
        ReflectionHelpers.<SwipeRefreshView.OnLoadMoreListener>getField(srl, "mListener").onLoadMore();
        await(() -> true);
    }

    /** Pulls the list down, as SwipeRefreshLayout reports it, and waits for the answer. */
    public static void refresh(SwipeRefreshLayout srl) {
        pull(srl);
        await(() -> true);
    }

    /** Pulls the list down, as SwipeRefreshLayout reports it, and does not wait for the answer. */
    public static void pull(SwipeRefreshLayout srl) {
        try {
            // The listener field is private in SwipeRefreshLayout, so it is read by reflection and
            // its name must match the support library's field.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The rows a list shows, its header and footer views aside. */
    public static int rows(ListView list) {
        // For example, 10 items plus one end footer give getCount 11 and 10 rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Loads more until the list shows its end footer, reloads it from the first page, and checks
     * that load-more then brings the next page of 10 again.
     */
    public static void pagesAgainAfterTheEnd(SwipeRefreshView srl, ListView list, Runnable reload) {
        toTheEnd(srl, list);
        reload.run();
        // The reload must bring back exactly the first page of 10 rows.
        await(() -> rows(list) == 10);
        loadMore(srl);
        // More than 10 rows shows that load-more works again after the end was reached and the
        // list was reloaded.
        assertTrue(rows(list) > 10);
    }

    /**
     * Runs the steps while one of VProfile's endpoints (named by its field) answers with a page that
     * is not JSON, as a server's error page would, then points it back.
     */
    public static void notJson(String endpoint, Runnable steps) {
        // Points the endpoint at a static HTML page under URL_MEDIA, so the app receives an answer
        // whose body is not JSON.
        answeredBy(endpoint, VProfile.URL_MEDIA + "html/bus.html", steps);
    }

    /** Runs the steps while one of VProfile's endpoints (named by its field) is another address, then points it back. */
    public static void answeredBy(String endpoint, String address, Runnable steps) {
        // Reads and writes the static field by name; finally restores it even when the steps fail,
        // so later tests see the original address.
        String url = ReflectionHelpers.getStaticField(VProfile.class, endpoint);
        ReflectionHelpers.setStaticField(VProfile.class, endpoint, address);
        try {
            steps.run();
        } finally {
            ReflectionHelpers.setStaticField(VProfile.class, endpoint, url);
        }
    }

    /** Loads more until the list shows its end footer. */
    public static void toTheEnd(SwipeRefreshView srl, ListView list) {
        // At most 10 loads: a list that never shows its end footer fails the test instead of
        // looping forever.
        for (int i = 0; list.getFooterViewsCount() == 0; i++) {
            assertTrue("no end footer", i < 10);
            loadMore(srl);
        }
    }

    /** Loads more until the end footer shows and taps it: it opens nothing. */
    public static void tapFooter(Activity a, SwipeRefreshView srl, ListView list) {
        toTheEnd(srl, list);
        // Position rows(list) is the footer's index only when the list has no header views.
        list.performItemClick(null, rows(list), 0);
        assertTrue(shadowOf(a).getNextStartedActivity() == null);
    }

    private static final AtomicInteger users = new AtomicInteger();

    /** Registers a new user on the server (set-up, not what the test checks) and logs in as it in the app. */
    public static String newUser() {
        String mobile = register();
        login(mobile, PASSWORD);
        return mobile;
    }

    /** Registers a new user on the server (set-up) and returns its mobile. */
    public static String register() {
        // Builds an 11-digit mobile from "1390" followed by seven digits taken from the time in
        // microseconds plus a counter, so a value of 12345 gives 13900012345; the counter keeps
        // two calls in the same microsecond apart.
        String mobile = String.format("1390%07d", (System.nanoTime() / 1000 + users.incrementAndGet()) % 10000000);
        // Fails the test unless the server's status field reads "200".
        assertTrue(server("infouser/add", "token", VProfile.tk, "mobile", mobile, "password", PASSWORD).getString("status").equals("200"));
        return mobile;
    }

    /** The stand-in server's rows of a table, as it holds them (set-up and checks). */
    public static List<JSONObject> serverRows(String table) {
        // Calls StubServer's static rows method by reflection and returns its list as it is.
        return ReflectionHelpers.callStaticMethod(StubServer.class, "rows", ReflectionHelpers.ClassParameter.from(String.class, table));
    }

    /** Posts a form straight to the stand-in server (set-up and checks) and returns its JSON answer. */
    public static JSONObject server(String path, String... keysAndValues) {
        try {
            StringBuilder form = new StringBuilder();
            // Arguments come as key and value pairs; an odd count throws and is wrapped in a
            // RuntimeException. Values are URL-encoded as UTF-8, while keys are sent as given.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(VProfile.URL_Home + path).openConnection();
            // Turning on output makes HttpURLConnection send a POST; an error status of 400 or
            // above makes getInputStream throw.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                // The whole answer is parsed as one JSON object, so a body that is an array or not
                // JSON at all throws.
                return JSONObject.fromObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
