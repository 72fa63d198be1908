/*
 * Exercises UserActivity's editors on a freshly registered user and checks each change twice: on
 * the screen, and in the server's stored record fetched through stored(). The avatar is followed
 * through the gallery pick, the crop request and the upload, by handing results back with
 * Robolectric's activity shadow. Logging out is checked from MainActivity's My tab down to the
 * cleared preferences and the tab's header.
 */
package com.zenraro.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.SPUtils;
import com.bigkoo.pickerview.lib.WheelView;
import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.MainActivity;
import com.zenraro.app.activity.UserActivity;
import com.zenraro.app.profile.VProfile;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** View and edit the profile, change the avatar, log out (UserActivity). */
public class ProfileTest extends AppTest {

    /**
     * Opens the profile for a new user and waits until its mobile is shown, so the screen's user
     * data has loaded before any edit.
     */
    private static UserActivity open() {
        String mobile = newUser();
        UserActivity user = start(UserActivity.class);
        await(() -> text(user, R.id.tv_user_mobile).equals(mobile));
        return user;
    }

    /**
     * Reads the user record from the server with the current token and uid and returns its data
     * object.
     */
    private static JSONObject stored() {
        return server("infouser/findbyid", "token", VProfile.tk, "id", "" + VProfile.uid).getJSONObject("data");
    }

    @Test
    public void editsNicknameSexAndBirthday() {
        UserActivity user = open();
        click(user, R.id.rl_user_name);
        // The name editor is the latest alert dialog. A name with a space is refused with an error
        // on the field and the dialog stays open, while a name with an underscore is accepted.
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = dialog.findViewById(R.id.et_username);
        name.setText("小明 1");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("用户名只能是中文、英文、数字和下划线组合", name.getError().toString());
        assertTrue(dialog.isShowing());
        name.setText("小明_1");
        dialog.findViewById(R.id.btn_confirm).performClick();
        awaitToast("修改成功");
        assertEquals("小明_1", text(user, R.id.tv_user_name));

        click(user, R.id.rl_user_sex);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_sex_woman).performClick();
        await(() -> text(user, R.id.tv_user_sex).equals("女"));

        click(user, R.id.rl_user_birthday);
        // Wheel items are zero-based: year item 90 gives 1990 counting from 1900, month item 4
        // gives 05 and day item 8 gives 09, which makes 1990-05-09.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(1990 - 1900);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(4);
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(8);
        picker.findViewById(R.id.tv_finish).performClick();
        await(() -> text(user, R.id.tv_user_birthday).equals("1990-05-09"));

        JSONObject u = stored();
        assertEquals("小明_1", u.getString("username"));
        assertEquals("女", u.getString("sex"));
        assertEquals("1990-05-09", u.getString("birthday"));
    }

    @Test
    public void changesTheAvatarFromTheGallery() throws Exception {
        UserActivity user = open();
        click(user, R.id.iv_user_avatar);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_menu_gellary).performClick();
        Intent pick = shadowOf(user).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picked);
        // A cancelled pick must start nothing; only an OK result carrying the file's Uri leads on
        // to the crop request.
        shadowOf(user).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(user).getNextStartedActivityForResult());
        shadowOf(user).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadowOf(user).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(picked), crop.getData());
        // The crop output is the file named in the request's EXTRA_OUTPUT. Writing a square image
        // there before the OK result gives the upload something to send.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(350, 350, BufferedImage.TYPE_INT_RGB), "png", cropped);
        shadowOf(user).receiveResult(crop, Activity.RESULT_OK, null);
        awaitToast("头像上传成功");
        assertFalse(VProfile.avatar.isEmpty());
        assertEquals(VProfile.avatar, stored().getString("avatar"));
        // An upload answered by a page that is not JSON changes nothing.
        String avatar = VProfile.avatar;
        notJson("URL_Api_Avatar", () -> {
            shadowOf(user).receiveResult(crop, Activity.RESULT_OK, null);
            // An await with an always-true condition just lets pending work run while the not-JSON
            // answer is in effect.
            await(() -> true);
        });
        assertEquals(avatar, VProfile.avatar);
    }

    @Test
    public void logsOutFromTheMyTab() {
        newUser();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        await(() -> main.findViewById(R.id.ll_user_min) != null);
        click(main, R.id.iv_click_my_headpic_min);
        // The intent is peeked rather than taken, so follow can still open UserActivity and the
        // request can be answered later with UserActivity's result code.
        Intent opened = shadowOf(main).peekNextStartedActivityForResult().intent;
        UserActivity user = (UserActivity) follow(main);
        click(user, R.id.btn_exit);
        assertTrue(user.isFinishing());
        assertEquals(-1, VProfile.uid);
        assertEquals("", SPUtils.getInstance().getString("mobile"));
        assertEquals(-1, SPUtils.getInstance().getInt("uid", -1));
        // Handing UserActivity's result back to MainActivity must switch the My tab to its
        // logged-out header.
        shadowOf(main).receiveResult(opened, shadowOf(user).getResultCode(), null);
        assertEquals(View.GONE, main.findViewById(R.id.ll_user_min).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_user_max).getVisibility());
    }
}
