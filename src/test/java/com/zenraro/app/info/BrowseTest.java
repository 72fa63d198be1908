/*
 * Opens post details from the Info tab's enrolment page and from the rental list, and checks the
 * rental detail's call and photo actions. footerThenEmpty is shared by the job, rental and
 * enrolment lists: it pages each to its footer and then refreshes against an answer with no rows.
 * A rental fetched from the server is also opened with its photo list replaced, first by an empty
 * one and then by five entries.
 */
package com.zenraro.app.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.InfoEmployActivity;
import com.zenraro.app.activity.InfoHouseActivity;
import com.zenraro.app.activity.InfoHouseShowActivity;
import com.zenraro.app.activity.InfoSchoolActivity;
import com.zenraro.app.activity.InfoShowPhotoActivity;
import com.zenraro.app.activity.MainActivity;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

/** Enrolment posts from the Info tab, rental posts from their list, their details and a photo full screen. */
public class BrowseTest extends AppTest {

    @Test
    public void enrolmentPageAndRentalListOpenTheirDetails() {
        MainActivity main = start(MainActivity.class);
        // Page index 2 of the Info tab holds the enrolment list; its first row opens details
        // showing the fee and the fee period.
        ListView schools = NewsTest.page(main, 2);
        schools.performItemClick(null, 0, 0);
        Activity school = follow(main);
        assertEquals("少儿美术班招生", text(school, R.id.tv_school_title));
        assertEquals("800 元", text(school, R.id.tv_school_fee));
        assertEquals("每学期", text(school, R.id.tv_school_fee_type));

        Activity houses = start(InfoHouseActivity.class, new Intent().putExtra("from", "Frag"));
        ListView list = houses.findViewById(R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity house = follow(houses);
        assertEquals("东港两室一厅出租", text(house, R.id.tv_house_title));
        assertEquals("1200 元/月", text(house, R.id.tv_house_rental));
        assertEquals("75 平方", text(house, R.id.tv_house_area));
        click(house, R.id.iv_call);
        // Tapping the call icon starts an intent whose data is a tel: Uri of the post's number.
        assertEquals("tel:13900139005", shadowOf(house).getNextStartedActivity().getDataString());
        click(house, R.id.siv_2);
        Activity photo = follow(house);
        assertTrue(photo instanceof InfoShowPhotoActivity);
        // The second thumbnail opens the second photo full screen, and tapping the photo there
        // closes it.
        assertEquals(VProfile.URL_MEDIA + "house/1b.png", photo.getIntent().getStringExtra("url"));
        click(photo, R.id.siv_1);
        assertTrue(photo.isFinishing());
    }

    /**
     * Pages a post list to its end footer and taps it (nothing opens), then refreshes to an empty
     * first page from the list URL in the named VProfile field: no old row stays.
     */
    public static void footerThenEmpty(Class<? extends Activity> cls, Intent intent, String urlField) {
        Activity a = start(cls, intent);
        ListView list = a.findViewById(R.id.list);
        SwipeRefreshView srl = a.findViewById(R.id.srl);
        await(() -> rows(list) > 0);
        tapFooter(a, srl, list);
        // For the refresh only, the named list URL is pointed at the userfav/findbyuid address,
        // whose answer gives no rows. The list must then be empty rather than keep the rows loaded
        // before.
        answeredBy(urlField, VProfile.URL_Home + "userfav/findbyuid", () -> refresh(srl));
        assertEquals(0, rows(list));
    }

    @Test
    public void postListsEndAndRefreshEmpty() {
        Intent frag = new Intent().putExtra("from", "Frag");
        footerThenEmpty(InfoEmployActivity.class, frag, "URL_Api_InfoEmploy_List");
        footerThenEmpty(InfoHouseActivity.class, frag, "URL_Api_InfoHouse_List");
        footerThenEmpty(InfoSchoolActivity.class, frag, "URL_Api_InfoSchool_List");
    }

    @Test
    public void aRentalWithNoneOrFivePhotosOpens() {
        // Takes the first post from the rental listing (user_id -1, page 0, size 1) as a real
        // record to alter. house_photos holds a JSON array as a string.
        JSONObject post = server("infohouse/show", "token", VProfile.tk, "user_id", "-1", "page", "0", "size", "1")
                .getJSONArray("data").getJSONObject(0);
        post.put("house_photos", "[]");
        // No photo: it opens. Five: the fourth thumbnail shows the fourth.
        start(InfoHouseShowActivity.class, new Intent().putExtra("data", post.toString()));
        JSONArray five = new JSONArray();
        // Builds entries house/1.png to house/5.png, so thumbnail 4 must open house/4.png.
        for (int i = 1; i <= 5; i++) {
            five.add(new JSONObject().element("sd_filename", "house/" + i + ".png"));
        }
        post.put("house_photos", five.toString());
        Activity house = start(InfoHouseShowActivity.class, new Intent().putExtra("data", post.toString()));
        click(house, R.id.siv_4);
        assertEquals(VProfile.URL_MEDIA + "house/4.png", shadowOf(house).getNextStartedActivity().getStringExtra("url"));
    }
}
