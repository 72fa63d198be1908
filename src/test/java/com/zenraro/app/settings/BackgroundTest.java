/*
 * Checks what MainActivity does in the background at start: push tags, an access-log row after the
 * phone-state grant, and a location fix that gives home rows a distance. The tests read and reset
 * shared static state: the tags JPushInterface keeps and the fix in VProfile.
 */
package com.zenraro.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.MainActivity;
import com.zenraro.app.profile.VProfile;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cn.jpush.android.api.JPushInterface;

/** Push tags, the access log after the phone-state grant, the location fix feeding distances. */
public class BackgroundTest extends AppTest {

    /**
     * Reads by reflection the set JPushInterface kept from its last setTags call; after a reset to
     * null it stays null until setTags runs again.
     */
    static Set<String> tags() {
        return ReflectionHelpers.getStaticField(JPushInterface.class, "tags");
    }

    @Test
    public void pushTagsAreTheMobileAtStartAndLogin() {
        ReflectionHelpers.setStaticField(JPushInterface.class, "tags", null);
        start(MainActivity.class);
        // With no login, the start sets no tags.
        assertNull(tags());
        login();
        assertEquals(Collections.singleton(MOBILE), tags());
        // Cleared again so the second start, with the login kept, has to set the tags by itself.
        ReflectionHelpers.setStaticField(JPushInterface.class, "tags", null);
        start(MainActivity.class);
        assertEquals(Collections.singleton(MOBILE), tags());
    }

    @Test
    public void accessIsLoggedAfterThePhoneStateGrant() {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Counted before the start so the wait ends only on the row this start adds, and lastRow
        // then reads that row.
        int before = SettingsTest.rowCount("logaccess");
        start(MainActivity.class);
        await(() -> SettingsTest.rowCount("logaccess") > before);
        JSONObject row = SettingsTest.lastRow("logaccess");
        assertEquals(VProfile.uid + "", row.getString("uid"));
        assertEquals(MOBILE, row.getString("user_mobile"));
        assertEquals(VProfile.devName, row.getString("acc_device_name"));
        assertEquals(VProfile.devSN, row.getString("acc_device_sn"));
    }

    @Test
    public void locationFixGivesHomeRowsTheirDistance() {
        System.setProperty("zenraro.lat", "29.751");
        System.setProperty("zenraro.lon", "122.132");
        // Zeroed so the wait ends only once this start's fix has arrived; the fix comes from the
        // two properties, which are cleared in finally so later tests get none.
        VProfile.lat = 0;
        VProfile.lon = 0;
        try {
            MainActivity main = start(MainActivity.class);
            ListView list = main.findViewById(R.id.lv_comp_list);
            await(() -> VProfile.lat > 0 && list.getAdapter() != null);
            assertEquals(122.132, VProfile.lon, 0);
            // The random rows: a seed merchant at the fix shows 0m, one 1.7 km off shows km; all show one.
            ListAdapter adapter = list.getAdapter();
            Map<String, String> expected = new HashMap<>();
            expected.put("渔港海鲜楼", "0m");
            expected.put("便民超市", "1.7km");
            for (int i = 0; i < adapter.getCount(); i++) {
                android.view.View row = adapter.getView(i, null, list);
                String away = text(row, R.id.tv_item_away_from_me);
                // Names not in the map default to their own distance, so for them only the
                // non-empty check below applies.
                assertEquals(expected.getOrDefault(text(row, R.id.tv_item_comp_name), away), away);
                assertFalse(away.isEmpty());
            }
        } finally {
            System.clearProperty("zenraro.lat");
            System.clearProperty("zenraro.lon");
        }
    }
}
