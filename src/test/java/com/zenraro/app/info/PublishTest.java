/*
 * Drives the job, enrolment and rental publish forms through Robolectric. Each test opens a form
 * from the guide screen with form, fills it, and sees one check fail by toast. The static helpers
 * then carry it to the end in a fixed order. community picks a community through a child screen
 * and hands its result back with back. refused points the publish URL first at a page that is not
 * JSON and then at an endpoint the server lacks, leaving the form open. publish sends the post,
 * confirms the review notice and checks the result code.
 */
package com.zenraro.app.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bigkoo.pickerview.lib.WheelView;
import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.AlertDialogActivity;
import com.zenraro.app.activity.InfoAddALLActivity;
import com.zenraro.app.profile.VProfile;

import java.io.FileOutputStream;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Publish a job, an enrolment and a rental post from the "+" guide, each with a missing field first. */
public class PublishTest extends AppTest {

    /** The device's notification sound, which the review notice plays (Robolectric has none). */
    @Before
    public void notificationSound() {
        // Every media source reports a 500 ms duration and no preparation delay, so the notice
        // sound can be prepared and played instead of failing on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void back(Activity parent, Activity child) {
        // Only a finished child has a result to hand back, so the check fails here when the child
        // screen is still open.
        assertTrue(child.isFinishing());
        // receiveResult matches the child's starting intent against the parent's started requests,
        // then calls the parent's onActivityResult with the child's result code and data.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Logs in as a new user and opens the publish form behind the guide's icon. */
    static Activity form(int icon) {
        // The login comes first, so the guide screen and the form are started under that user.
        newUser();
        Activity guide = start(InfoAddALLActivity.class);
        click(guide, icon);
        // follow returns the screen that the icon's click started, which is the publish form.
        return follow(guide);
    }

    /** Picks the first community in the community list. */
    static void community(Activity pub) {
        click(pub, R.id.rl_comm_name);
        Activity comm = follow(pub);
        ListView list = comm.findViewById(R.id.list);
        // The community list fills from the server asynchronously, and an item click made before
        // any row exists would select nothing.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        // The form reads the chosen community from this result, so its name shows on the form only
        // after the hand-back.
        back(pub, comm);
    }

    /** Publishes, confirms the review notice and checks the form closes with 200 for its list. */
    static void publish(Activity pub, String kind) {
        click(pub, R.id.btn_pub);
        // The post is sent asynchronously, so the notice screen starts only once the reply
        // arrives. Peeking leaves the intent in place for follow to take.
        await(() -> shadowOf(pub).peekNextStartedActivity() != null);
        Activity notice = follow(pub);
        assertTrue(notice instanceof AlertDialogActivity);
        // Only the start of the message is compared, with the post kind, such as 招聘, spliced in.
        assertTrue(text(notice, R.id.tv_message).startsWith("您已成功发布了" + kind + "信息，需管理员审核"));
        click(notice, R.id.tv_tip_ok);
        // The form finishes only after the notice's result reaches it, which the next two checks
        // rely on.
        back(pub, notice);
        assertTrue(pub.isFinishing());
        assertEquals(200, shadowOf(pub).getResultCode());
    }

    /**
     * Publishing answered by a page that is not JSON shows the network toast, and answered by a
     * refusal the server's message (the publish URL in the named VProfile field points at each).
     */
    static void refused(Activity pub, String urlField, String networkToast) {
        // The block runs while the named URL field points at a page that is not JSON, so the reply
        // cannot be parsed and the network toast appears.
        notJson(urlField, () -> {
            click(pub, R.id.btn_pub);
            assertEquals(networkToast, awaitToast());
        });
        // URL_Home + "no" is an endpoint the server does not have, so it refuses. The toast
        // repeats the server's message word for word, and the form stays open for publish.
        answeredBy(urlField, VProfile.URL_Home + "no", () -> {
            click(pub, R.id.btn_pub);
            assertEquals("没有这个接口: no", awaitToast());
        });
    }

    /** Adds a photo: the grid's add slot opens the menu, the gallery, then the crop screen writes its output. */
    static void addPhoto(Activity pub, int slot) throws Exception {
        ((GridView) pub.findViewById(R.id.gv_list)).performItemClick(null, slot, slot);
        // The add slot shows a popup menu rather than starting a screen, so the menu is read from
        // the application's latest popup.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.btn_menu_gellary).performClick();
        Intent pick = shadowOf(pub).getNextStartedActivity();
        // The gallery's pick comes back as a content URI, and receiving it makes the form start
        // the crop screen taken next.
        shadowOf(pub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(pub).getNextStartedActivity();
        // No crop screen really runs, so the test writes a 40 by 30 PNG itself to the output file
        // that the crop intent names.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream f = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        // RESULT_OK with no data tells the form that the crop is done; the image is in the file
        // named as output.
        shadowOf(pub).receiveResult(crop, Activity.RESULT_OK, null);
        await(() -> true);
    }

    @Test
    public void publishesAJobPost() {
        Activity pub = form(R.id.iv_click_employ);
        type(pub, R.id.et_employ_title, "招聘 配送员&司机");
        type(pub, R.id.et_employ_summary, "送货上门");
        type(pub, R.id.et_employ_pay, "4000");
        type(pub, R.id.et_comp_name, "快递站");
        type(pub, R.id.et_comp_addr, "大岙路1号");
        type(pub, R.id.et_employ_contact, "周先生");
        type(pub, R.id.et_employ_phonenumber, "13900000001");
        // Every text field except the community is filled, so the community check is the one that
        // fails.
        click(pub, R.id.btn_pub);
        assertEquals("请选择所属社区", awaitToast());
        community(pub);
        assertEquals("东港社区", text(pub, R.id.tv_comm_name));
        // The job form's network toast has no final exclamation mark, unlike the enrolment form's.
        refused(pub, "URL_Api_InfoEmploy_Pub", "网络异常，稍后重试");
        publish(pub, "招聘");
    }

    @Test
    public void publishesAnEnrolmentPost() {
        Activity pub = form(R.id.iv_click_school);
        type(pub, R.id.et_school_title, "暑期游泳班");
        type(pub, R.id.et_school_summary, "七月开课");
        community(pub);
        type(pub, R.id.et_school_name, "体育馆");
        type(pub, R.id.et_school_addr, "中心路2号");
        type(pub, R.id.et_school_contact, "吴教练");
        type(pub, R.id.et_school_phonenumber, "13900000002");
        click(pub, R.id.btn_pub);
        // The community and every other text field are set, so the missing fee is what the check
        // reports.
        assertEquals("请输入学费", awaitToast());
        type(pub, R.id.et_school_fee, "600");
        click(pub, R.id.rl_school_fee_type);
        // The fee unit is chosen from a dialog, and tv_lesson sets the per-lesson unit shown as
        // 每课时.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_lesson).performClick();
        assertEquals("每课时", text(pub, R.id.tv_school_fee_type));
        refused(pub, "URL_Api_InfoSchool_Pub", "网络异常，稍后重试！");
        publish(pub, "招生");
    }

    @Test
    public void publishesARentalPostWithAPhoto() throws Exception {
        Activity pub = form(R.id.iv_click_house);
        type(pub, R.id.et_house_title, "海景房出租");
        type(pub, R.id.et_house_summary, "朝南");
        community(pub);
        type(pub, R.id.et_house_rental, "900");
        type(pub, R.id.et_house_name, "海景小区");
        type(pub, R.id.et_house_address, "海滨路3号");
        type(pub, R.id.et_house_area, "60");
        type(pub, R.id.et_house_contact, "郑女士");
        type(pub, R.id.et_house_phonenumber, "13900000003");
        click(pub, R.id.rl_house_type);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.options1)).setCurrentItem(1);
        picker.findViewById(R.id.tv_finish).performClick();
        assertEquals("2室1厅1卫", text(pub, R.id.tv_house_type));
        click(pub, R.id.rl_house_decorate);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_best).performClick();
        assertEquals("豪华装修", text(pub, R.id.tv_house_decorate));
        click(pub, R.id.rl_house_way);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_share).performClick();
        assertEquals("合租", text(pub, R.id.tv_house_way));
        // Every field and picker is set but no photo has been added, so the photo check fails.
        click(pub, R.id.btn_pub);
        assertEquals("请上传至少一张实拍图片", awaitToast());

        // A refused upload adds nothing and leaves the grid usable; then a photo is added.
        GridView grid = pub.findViewById(R.id.gv_list);
        String upload = VProfile.URL_Api_Pub_Photo;
        // Uploads go to an endpoint the server lacks while the first photo is added. The finally
        // block restores the URL even if addPhoto throws, so the change cannot reach later steps.
        VProfile.URL_Api_Pub_Photo = VProfile.URL_Home + "no";
        try {
            addPhoto(pub, 0);
        } finally {
            VProfile.URL_Api_Pub_Photo = upload;
        }
        // A count of 1 is the add slot alone, so the refused upload added no photo.
        assertEquals(1, grid.getAdapter().getCount());
        addPhoto(pub, 0);
        // One uploaded photo plus the add slot.
        assertEquals(2, grid.getAdapter().getCount());
        refused(pub, "URL_Api_InfoHouse_Pub", "网络异常，稍后重试");
        // The two refused publishes leave the added photo in the grid.
        assertEquals(2, grid.getAdapter().getCount());
        publish(pub, "招租");
        List<JSONObject> houses = serverRows("infohouse");
        // The newest infohouse row is the post just published, and its house_photos JSON array
        // holds the single uploaded photo.
        assertEquals(1, JSONArray.fromObject(houses.get(houses.size() - 1).getString("house_photos")).size());
    }
}
