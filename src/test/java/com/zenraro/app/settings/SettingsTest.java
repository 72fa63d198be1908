/*
 * Drives the My tab's screens through MainActivity and checks what each shows, keeps or sends:
 * share errors, cache clearing, notification settings handed to JPushInterface, the version check,
 * feedback and app reports posted to the server, and the cooperation text. Helpers open the tab,
 * read what the server received by table, and read the push builder's defaults by reflection. Some
 * tests change shared static state, such as VProfile.APP_VERSION, and put it back in finally.
 */
package com.zenraro.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.blankj.utilcode.util.SPUtils;
import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.AlertDialogActivity;
import com.zenraro.app.activity.MainActivity;
import com.zenraro.app.profile.VProfile;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

/** The My tab's share, cache, notification, about, feedback, report and cooperation screens. */
public class SettingsTest extends AppTest {

    /** The main screen on its My tab. */
    static MainActivity myTab() {
        // The wait holds until the about row exists, so the tab's rows can be clicked as soon as
        // this returns.
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        await(() -> main.findViewById(R.id.rl_about) != null);
        return main;
    }

    /** The stand-in server's newest row of a table (what the app sent). */
    static JSONObject lastRow(String table) {
        List<JSONObject> rows = serverRows(table);
        // An empty table makes get(-1) throw IndexOutOfBoundsException.
        return rows.get(rows.size() - 1);
    }

    /**
     * Taken before an action and awaited to grow, so lastRow then reads the row that action added.
     */
    static int rowCount(String table) {
        return serverRows(table).size();
    }

    @Test
    public void shareFailsWithoutAClient() {
        MainActivity main = myTab();
        click(main, R.id.iv_share);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_menu_wx_friend).performClick();
        // The JShare stub fails every share with code 40009 on its own thread; the toast shows its
        // message and code after the failure prefix, and the popup closes.
        assertEquals("分享失败:no Wechat client is installed---40009", awaitToast());
        assertFalse(popup.isShowing());
    }

    @Test
    public void clearsTheCacheAndShowsTheNewSize() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "x"))) {
            // 300 KB in the cache dir so the size shown before clearing is not 0.0KB.
            out.write(new byte[300 * 1024]);
        }
        MainActivity main = myTab();
        assertNotEquals("0.0KB", text(main, R.id.tv_total_cache));
        click(main, R.id.rl_clear_cache);
        assertEquals("缓存清理中，请稍后...", awaitToast());
        awaitToast("清理完成");
        // Read only after the done toast, once clearing has ended.
        assertEquals("0.0KB", text(main, R.id.tv_total_cache));
    }

    @Test
    public void notificationPreferencesAreKeptAndHandedToPush() {
        MainActivity main = myTab();
        click(main, R.id.rl_message_notice);
        Activity noti = follow(main);
        click(noti, R.id.iv_ring_tip);
        assertTrue(SPUtils.getInstance().getBoolean("tip_ring"));
        // DEFAULT_LIGHTS is in every value; ring adds DEFAULT_SOUND and vibrate adds
        // DEFAULT_VIBRATE, so ring on gives sound plus lights and, after ring off, vibrate plus
        // lights.
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS, pushDefaults());
        click(noti, R.id.iv_vibrate_tip);
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS, pushDefaults());
        click(noti, R.id.iv_ring_tip);
        assertFalse(SPUtils.getInstance().getBoolean("tip_ring"));
        // A fresh start of the same screen must read the kept preferences back into its toggles.
        Activity again = start(noti.getClass());
        assertTrue(((ToggleButton) again.findViewById(R.id.iv_vibrate_tip)).isChecked());
        assertFalse(((ToggleButton) again.findViewById(R.id.iv_ring_tip)).isChecked());
        assertEquals(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS, pushDefaults());
    }

    static int pushDefaults() {
        // The builder the app last passed to setDefaultPushNotificationBuilder, read from the
        // stub's static field.
        BasicPushNotificationBuilder b = ReflectionHelpers.getStaticField(JPushInterface.class, "defaultBuilder");
        return b.notificationDefaults;
    }

    @Test
    public void aboutOffersTheNewerVersionOrSaysLatest() {
        MainActivity main = myTab();
        click(main, R.id.rl_about);
        Activity about = follow(main);
        assertTrue(text(about, R.id.tv_app_version).endsWith("软件版本号：1.0.1"));
        click(about, R.id.btn_update);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("APP升级了!", shadowOf(dialog).getTitle().toString());
        assertEquals("修复已知问题，优化体验。", shadowOf(dialog).getMessage().toString());
        // With APP_VERSION at 8 the update button brings the upgrade dialog and at 9 the
        // up-to-date toast; finally puts 8 back since other tests read the same static field.
        try {
            VProfile.APP_VERSION = 9;
            click(about, R.id.btn_update);
            awaitToast("当前版本已经是最新了");
        } finally {
            VProfile.APP_VERSION = 8;
        }
    }

    @Test
    public void feedbackIsSentAndEmptyRefused() {
        login();
        MainActivity main = myTab();
        click(main, R.id.rl_suggest);
        Activity bbs = follow(main);
        click(bbs, R.id.btn_submit);
        assertEquals("留言内容不能为空", awaitToast());
        type(bbs, R.id.et_message, "公交时刻表请更新");
        // The counter shows the typed length out of 100; the message has eight characters.
        assertEquals("8/100", text(bbs, R.id.tv_count_num));
        // The server's reply to this call is no JSON while the block runs, so the submit fails and
        // the button must be enabled again for a retry.
        notJson("URL_Api_BBS", () -> {
            click(bbs, R.id.btn_submit);
            awaitToast("留言提交失败，请稍后重试");
        });
        assertTrue(bbs.findViewById(R.id.btn_submit).isEnabled());
        click(bbs, R.id.btn_submit);
        Intent[] next = new Intent[1];
        // The assignment inside the wait keeps the started intent, since getNextStartedActivity
        // takes it off the queue.
        await(() -> (next[0] = shadowOf(bbs).getNextStartedActivity()) != null);
        assertEquals(AlertDialogActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getStringExtra("message").startsWith("您的留言已发送给管理员"));
        assertEquals("公交时刻表请更新", lastRow("bbs").getString("message"));
    }

    @Test
    public void appReportNeedsATypeFromTheDialog() {
        login();
        MainActivity main = myTab();
        click(main, R.id.rl_appreport);
        Activity report = follow(main);
        type(report, R.id.et_report_summary, "打开地图闪退");
        // Submitting with a summary but no type is refused first.
        click(report, R.id.btn_submit);
        assertEquals("请选择错误类型", awaitToast());
        click(report, R.id.rl_report_type);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The second item of the type dialog is 界面适配, which the screen then shows.
        dialog.findViewById(R.id.tv_item_2).performClick();
        assertEquals("界面适配", text(report, R.id.tv_report_type));
        notJson("URL_Api_AppReport", () -> {
            click(report, R.id.btn_submit);
            awaitToast("报告提交失败，请稍后重试");
        });
        assertTrue(report.findViewById(R.id.btn_submit).isEnabled());
        click(report, R.id.btn_submit);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(report).getNextStartedActivity()) != null);
        assertTrue(next[0].getStringExtra("message").startsWith("您的报告已发送给管理员"));
        assertEquals("界面适配", lastRow("appreport").getString("report_type"));
    }

    @Test
    public void cooperationTextIsShown() {
        MainActivity main = myTab();
        click(main, R.id.rl_cooperate);
        Activity cooperate = follow(main);
        assertEquals("广告业务合作请加微信：example_partner", text(cooperate, R.id.tv_content));
    }

    @Test
    public void aSecondQuickTapStartsNoSecondClearing() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "many");
        dir.mkdirs();
        // 2000 files keep clearing busy long enough for the second tap to land while it runs.
        for (int i = 0; i < 2000; i++) {
            new File(dir, "f" + i).createNewFile();
        }
        MainActivity main = myTab();
        click(main, R.id.rl_clear_cache);
        click(main, R.id.rl_clear_cache);
        assertEquals("缓存清理中，请勿重复点击", awaitToast());
        awaitToast("清理完成");
    }
}
