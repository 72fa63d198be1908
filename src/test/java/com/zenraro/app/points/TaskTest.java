/*
 * Tests tasks: starting one from the Gift tab's task list, and carrying out an add-a-merchant task
 * from My tasks through the merchant form until it is under review. tapRow returns the intent that
 * a list row starts, and choose takes row 0 of a picker and returns its result to the form.
 * doesAnAddAMerchantTask passes results back by hand, innermost screen first: dialog to form, form
 * to task detail, then detail to My tasks. Each screen reacts to the result of the screen it
 * started.
 */
package com.zenraro.app.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.InfoTaskActivity;
import com.zenraro.app.activity.InfoTaskDetailActivity;
import com.zenraro.app.activity.MainActivity;
import com.zenraro.app.activity.MyTaskActivity;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.VProfile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The task list, task detail and starting a task; my tasks, their detail and doing an add-a-merchant task. */
public class TaskTest extends AppTest {

    /** Taps the row at this position of the list on the screen; returns the intent it starts. */
    static Intent tapRow(Activity a, int position) {
        ListView list = a.findViewById(R.id.list);
        // An item view is built from the adapter so performItemClick has a view, and peeking
        // leaves the intent queued for follow.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(a).peekNextStartedActivity();
    }

    @Test
    public void startsATaskFromTheGiftTab() {
        newUser();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_gift);
        await(() -> main.findViewById(R.id.tv_need_morescore) != null);
        click(main, R.id.tv_need_morescore);
        Activity tasks = follow(main);
        assertEquals(InfoTaskActivity.class, tasks.getClass());
        ListView list = tasks.findViewById(R.id.list);
        // The list has three tasks, and row 1 is the add-a-food-merchant task worth 10 points.
        await(() -> list.getCount() == 3);
        tapRow(tasks, 1);
        Activity detail = follow(tasks);
        assertEquals(InfoTaskDetailActivity.class, detail.getClass());
        assertEquals("添加一家美食商户", text(detail, R.id.tv_task_name));
        assertEquals("奖励积分：10", text(detail, R.id.tv_task_value));
        click(detail, R.id.btn_start);
        awaitToast("任务已开始，可在我的任务中查看");
        // Once the task has started, the detail screen closes.
        assertTrue(detail.isFinishing());
        // Starting the same task again: the server refuses, the button comes back.
        tapRow(tasks, 1);
        Activity again = follow(tasks);
        click(again, R.id.btn_start);
        awaitToast("任务已经开始");
        // After the refusal the button shows its start text again and can be tapped.
        assertEquals("开始任务", text(again, R.id.btn_start));
        assertTrue(again.findViewById(R.id.btn_start).isEnabled());
    }

    /** Taps the view that opens a list screen, picks its first row and brings its answer back. */
    static void choose(Activity form, int id) {
        click(form, id);
        Intent request = shadowOf(form).peekNextStartedActivity();
        Activity chooser = follow(form);
        ListView list = chooser.findViewById(R.id.list);
        // Waits for rows rather than for an adapter, then takes row 0, whatever it holds.
        await(() -> list.getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(form).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    @Test
    public void doesAnAddAMerchantTask() throws Exception {
        newUser();
        // Creates a started task with task_id 1 on the server, so My tasks shows one row that is
        // in progress.
        server("infotaskdo/add", "token", VProfile.tk, "user_id", VProfile.uid + "", "task_id", "1");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        await(() -> main.findViewById(R.id.rl_task) != null);
        click(main, R.id.rl_task);
        Activity mine = follow(main);
        assertEquals(MyTaskActivity.class, mine.getClass());
        ListView list = mine.findViewById(R.id.list);
        await(() -> list.getCount() == 1);
        Intent toDetail = tapRow(mine, 0);
        Activity detail = follow(mine);
        assertEquals("添加一个商户", text(detail, R.id.tv_task_name));
        assertEquals("进行中", text(detail, R.id.tv_task_status));

        // btn_do opens the merchant form for the task; toForm is kept so the form's result can be
        // returned to the detail.
        click(detail, R.id.btn_do);
        Intent toForm = shadowOf(detail).peekNextStartedActivity();
        Activity form = follow(detail);
        type(form, R.id.et_comp_name, "任务海鲜排档");
        type(form, R.id.et_comp_addr, "六横镇码头路1号");
        type(form, R.id.et_comp_info, "新鲜海鲜");
        type(form, R.id.et_comp_phonenumber, "0580-6000001");
        choose(form, R.id.rl_comm_name);
        choose(form, R.id.rl_comp_type);
        // Cover photo: from the gallery, through the cropper, uploaded.
        click(form, R.id.iv_comp_cover);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_menu_gellary).performClick();
        Intent gallery = shadowOf(form).getNextStartedActivity();
        // The picked image is a real 8x8 PNG in the cache directory, returned to the form as a
        // file URI.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(form).getNextStartedActivity();
        // Plays the cropper by copying the picked image to the crop's EXTRA_OUTPUT path.
        Files.copy(picked.toPath(), new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, null);
        // The upload counts as done once a log appears under the tag 图片上传--.
        await(() -> !ShadowLog.getLogsForTag("图片上传--").isEmpty());
        click(form, R.id.btn_submit);
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent toDialog = shadowOf(form).peekNextStartedActivity();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0)); // the device's notification sound
        Activity dialog = follow(form);
        click(dialog, R.id.tv_tip_ok);
        // The task's step update was sent with the merchant; let it land before going back.
        await(() -> !ShadowLog.getLogsForTag("更新任务进度--").isEmpty());
        // Results go back innermost first; the form and then the detail finish, and My tasks
        // reloads its row as 审核中.
        shadowOf(form).receiveResult(toDialog, shadowOf(dialog).getResultCode(), null);
        shadowOf(detail).receiveResult(toForm, shadowOf(form).getResultCode(), null);
        assertTrue(detail.isFinishing());
        shadowOf(mine).receiveResult(toDetail, shadowOf(detail).getResultCode(), null);
        await(() -> text(list.getAdapter().getView(0, null, list), R.id.tv_item_status).equals("审核中"));
        // Under review: the detail offers nothing more to do.
        tapRow(mine, 0);
        Activity reviewed = follow(mine);
        assertEquals("审核中", text(reviewed, R.id.tv_task_status));
        // Under review, the do button is hidden.
        assertEquals(View.GONE, reviewed.findViewById(R.id.btn_do).getVisibility());
        // Past the end, the end footer opens nothing; a refresh that finds no tasks (moved away
        // on the server) shows none.
        SwipeRefreshView srl = mine.findViewById(R.id.srl);
        tapFooter(mine, srl, list);
        // Every task row of this user is moved to user 0 on the server, so the refresh below finds
        // none.
        serverRows("infotaskdo").stream().filter(task -> task.getInt("user_id") == VProfile.uid).forEach(task -> task.put("user_id", 0));
        refresh(srl);
        assertEquals(0, rows(list));
    }
}
