/*
 * Opens the guide from MainActivity's add button and checks its date fields against today and its
 * weather text. It then checks that a publish icon starts LoginActivity while logged out and opens
 * the publish screen once logged in.
 */
package com.zenraro.app.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.InfoAddALLActivity;
import com.zenraro.app.activity.InfoHousePubActivity;
import com.zenraro.app.activity.LoginActivity;
import com.zenraro.app.activity.MainActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

/** The "+" guide shows the date and the weather; its publish icons ask for a login first. */
public class GuideTest extends AppTest {

    @Test
    public void showsDateAndWeatherAndOpensPublishingAfterLogin() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.iv_add);
        Activity guide = follow(main);
        assertTrue(guide instanceof InfoAddALLActivity);
        LocalDate today = LocalDate.now();
        // getDayOfWeek runs from 1 for Monday to 7 for Sunday, so subtracting 1 indexes the seven
        // characters; Sunday gives index 6, the last one.
        assertEquals("星期" + "一二三四五六日".charAt(today.getDayOfWeek().getValue() - 1), text(guide, R.id.tv_date_week));
        assertEquals(today.format(DateTimeFormatter.ofPattern("dd")), text(guide, R.id.tv_date_day));
        assertEquals(today.format(DateTimeFormatter.ofPattern("MM/yyyy")), text(guide, R.id.tv_date_yearmonth));
        await(() -> text(guide, R.id.tv_weather).equals("晴 25 °C"));

        click(guide, R.id.iv_click_employ);
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // While logged out, the guide stays open behind the login screen. After login it opens the
        // rental publisher and finishes.
        assertFalse(guide.isFinishing());
        login();
        click(guide, R.id.iv_click_house);
        assertTrue(follow(guide) instanceof InfoHousePubActivity);
        assertTrue(guide.isFinishing());
    }
}
