/*
 * Drives the merchant screens end to end under Robolectric: a user adds a new merchant through the
 * add form, and a user reports an error on an existing one. Both flows use choose, which opens a
 * picker activity for a result, taps a row and passes the picker's result back to the form through
 * receiveResult. coverPhoto plays the gallery and crop screens in the same way. Each test calls
 * newUser before its screens start, and the merchant names already on the server decide which
 * toast the name check shows.
 */
package com.zenraro.app.merchant;

import static com.zenraro.app.merchant.BrowseTest.tap;
import static com.zenraro.app.merchant.DetailTest.detail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.AlertDialogActivity;
import com.zenraro.app.activity.CompItemDetailActivity;
import com.zenraro.app.activity.ErrorReportActivity;
import com.zenraro.app.activity.InfoCompAddActivity;
import com.zenraro.app.activity.MainActivity;
import com.zenraro.app.activity.MapActivity;
import com.zenraro.app.profile.VProfile;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Add a merchant for review, report a merchant's error. */
public class CompAddTest extends AppTest {

    /** Picks a list row on the screen the activity started for a result, and hands its result back. */
    static void choose(Activity from, int id, int row) {
        click(from, id);
        // The intent is kept so it can be answered later with receiveResult; peeking leaves it
        // queued, so follow can still open the picker.
        Intent started = shadowOf(from).peekNextStartedActivity();
        Activity picker = follow(from);
        ListView list = picker.findViewById(R.id.list);
        // The rows load asynchronously, and tapping before the adapter is set would find no row.
        await(() -> list.getAdapter() != null);
        tap(list, row);
        // Hands the picker's own result code and data to the form's onActivityResult, which fills
        // in the chosen field.
        shadowOf(from).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Picks a photo from the gallery through the cover's menu and crops it, as the system screens would. */
    static void coverPhoto(Activity a) throws Exception {
        click(a, R.id.iv_comp_cover);
        // The cover opens a popup menu, and its gallery button starts the pick intent.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_menu_gellary).performClick();
        // getNextStartedActivity removes each intent from the queue, so the next call sees the
        // crop request that the form starts after the pick result.
        Intent pick = shadowOf(a).getNextStartedActivity();
        // Any content URI answers the gallery pick; the form then starts the crop action, which is
        // checked on the next lines.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result is read from the file named by EXTRA_OUTPUT, so a 20x20 PNG is written
        // there before RESULT_OK is sent.
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream f = new FileOutputStream(out)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        // Waits for the activity's bUpLoadPhoto field, read by reflection, to turn false before
        // the caller goes on to submit.
        await(() -> !(Boolean) ReflectionHelpers.getField(a, "bUpLoadPhoto"));
    }

    @Test
    public void addsAMerchantForReview() throws Exception {
        // Granted up front for the map screen that is opened later for the location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        newUser();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        await(() -> main.findViewById(R.id.rl_comp) != null);
        click(main, R.id.rl_comp);
        InfoCompAddActivity add = (InfoCompAddActivity) follow(main);
        // A name that already exists on the server is refused first, which shows that the check
        // goes to the server.
        type(add, R.id.et_comp_name, "渔港海鲜楼");
        click(add, R.id.tv_check_compname);
        awaitToast("商户名称已经存在");
        // nanoTime makes the name unique across runs, so the check passes and the lookup by name
        // at the end finds this merchant.
        String name = "新开小馆" + System.nanoTime();
        type(add, R.id.et_comp_name, name);
        click(add, R.id.tv_check_compname);
        awaitToast("商户名称可以使用");
        type(add, R.id.et_comp_addr, "东港路1号");
        type(add, R.id.et_comp_info, "家常菜");
        type(add, R.id.et_comp_phonenumber, "0580-6080009");
        // Submitting before a community is chosen is refused with a toast, and nothing is sent.
        click(add, R.id.btn_submit);
        awaitToast("请选择商户所属社区");

        // Row 1 of the community picker is expected to be 西岙社区.
        choose(add, R.id.rl_comm_name, 1);
        assertEquals("西岙社区", text(add, R.id.tv_comm_name));
        // A type list that is not JSON shows the network toast.
        notJson("URL_Api_CompTypes", () -> {
            click(add, R.id.rl_comp_type);
            follow(add);
            awaitToast("网络异常，稍后重试！");
        });
        // Row 0 of the type list is 美食.
        choose(add, R.id.rl_comp_type, 0);
        assertEquals("美食", text(add, R.id.tv_comp_type));
        coverPhoto(add);

        // The map screen opens with TAG set to ADD; the camera is moved to 29.76, 122.13, and the
        // new-position button stores that target in VProfile.lat.
        click(add, R.id.tv_gps_location);
        MapActivity map = (MapActivity) follow(add);
        assertEquals("ADD", map.getIntent().getStringExtra("TAG"));
        ((TextureMapView) map.findViewById(R.id.vw_map)).getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(29.76, 122.13)).build()));
        click(map, R.id.btn_new_pos);
        awaitToast("新的位置已更新");
        assertEquals(29.76, VProfile.lat, 1e-9);

        // With every field filled in, submitting starts AlertDialogActivity; answering it with
        // code 999 makes the form finish with result 200.
        click(add, R.id.btn_submit);
        await(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent dialog = shadowOf(add).getNextStartedActivity();
        assertEquals(AlertDialogActivity.class.getName(), dialog.getComponent().getClassName());
        shadowOf(add).receiveResult(dialog, 999, null);
        assertEquals(200, shadowOf(add).getResultCode());
        // Looks up the new name on the server; the status comes back as the string "200", not a
        // number.
        assertEquals("200", server("infocomp/findbycompname", "token", VProfile.tk, "comp_name", name).getString("status"));
    }

    @Test
    public void reportsAMerchantError() {
        newUser();
        // Merchant 1's detail fills the report form with its name and community, as the next two
        // asserts show.
        CompItemDetailActivity d = detail("1");
        click(d, R.id.tv_find_error);
        ErrorReportActivity report = (ErrorReportActivity) follow(d);
        assertEquals("渔港海鲜楼", text(report, R.id.et_comp_name));
        assertEquals("东港社区", text(report, R.id.tv_comm_name));
        // An empty address is refused with a toast before anything is sent.
        type(report, R.id.et_comp_addr, "");
        click(report, R.id.btn_submit);
        awaitToast("商户地址不能为空");
        type(report, R.id.et_comp_addr, "东港路14号");
        // Row 2 of the community picker replaces the prefilled community.
        choose(report, R.id.rl_comm_name, 2);
        assertEquals("南山村", text(report, R.id.tv_comm_name));
        click(report, R.id.btn_submit);
        await(() -> shadowOf(report).peekNextStartedActivity() != null);
        Intent dialog = shadowOf(report).getNextStartedActivity();
        assertEquals(AlertDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // Answering the confirm dialog with 999 makes the report screen finish.
        shadowOf(report).receiveResult(dialog, 999, null);
        assertTrue(report.isFinishing());
    }
}
