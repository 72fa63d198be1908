/*
 * Restarts the app through SplashActivity with memory cleared but preferences kept. It checks that
 * stored credentials log in again, that a refused stored password clears the stored login, and
 * that MainActivity keeps one visible tab after recreation and ignores Back.
 */
package com.zenraro.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.blankj.utilcode.util.SPUtils;
import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.MainActivity;
import com.zenraro.app.activity.SplashActivity;
import com.zenraro.app.profile.VProfile;

import java.time.Duration;

import org.junit.Test;

/** The splash re-logs in with the stored mobile and password, then opens MainActivity. */
public class StartTest extends AppTest {

    /** Starts the app afresh (nothing in memory, the preferences kept) and lets the splash run out. */
    static Intent restart() {
        VProfile.uid = -1;
        VProfile.MOBILE = "";
        SplashActivity splash = start(SplashActivity.class);
        // Waits until the splash has either logged in again or removed the stored mobile. It then
        // advances the main looper three seconds so the splash's delayed start of the next
        // activity runs and can be returned.
        await(() -> VProfile.uid != -1 || !SPUtils.getInstance().contains("mobile"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void reLogsInWithTheStoredCredentials() {
        String mobile = newUser();
        int uid = VProfile.uid;
        Intent next = restart();
        assertEquals(uid, VProfile.uid);
        assertEquals(mobile, VProfile.MOBILE);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRefusedPasswordClearsTheStoredLogin() {
        newUser();
        // A plain password where the MD5 is expected is refused by the server; the app must still
        // move on to MainActivity.
        SPUtils.getInstance().put("password", "wrong1");
        Intent next = restart();
        assertEquals(-1, VProfile.uid);
        assertEquals("", SPUtils.getInstance().getString("mobile"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theMainScreenShowsOneTabAfterARotationAndStaysOnBack() {
        MainActivity first = start(MainActivity.class);
        click(first, R.id.ll_my);
        await(() -> true);
        MainActivity main = recreate(first);
        await(() -> true);
        // After recreate, exactly one tab fragment must be visible, so tabs are not shown on top
        // of each other.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).count());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
    }
}
