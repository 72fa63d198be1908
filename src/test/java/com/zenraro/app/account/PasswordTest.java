/*
 * Covers both ways a password changes. Each path ends with StartTest.restart, so the splash must
 * log in again with the new MD5 kept in the preferences and reach the same uid as before.
 */
package com.zenraro.app.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.EditPasswordActivity;
import com.zenraro.app.activity.LoginActivity;
import com.zenraro.app.activity.ResetPasswordActivity;
import com.zenraro.app.activity.UserActivity;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import java.time.Duration;

import org.junit.Test;

/** Reset a forgotten password by SMS code, change the password; the splash re-logs in after both. */
public class PasswordTest extends AppTest {

    @Test
    public void resetsWithAnSmsCode() {
        String mobile = newUser();
        int uid = VProfile.uid;
        // Clearing uid makes the app treat the user as logged out so that LoginActivity is used;
        // the saved uid is compared after the restart.
        VProfile.uid = -1;
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_resetpassword);
        ResetPasswordActivity reset = (ResetPasswordActivity) follow(login);
        type(reset, R.id.et_mobile, mobile);
        String code = RegisterTest.smsCode(reset, mobile);
        // Types a code certain to differ from the one sent, so the reset must be refused: if the
        // sent code is 1000 it types 1001, otherwise it types 1000.
        type(reset, R.id.et_code, code.equals("1000") ? "1001" : "1000");
        type(reset, R.id.et_password_new, "reset1");
        type(reset, R.id.et_password_new2, "reset1");
        click(reset, R.id.btn_reset);
        awaitToast("验证失败");
        // Moves the main looper 60 seconds ahead before asking for a second code, so that delayed
        // tasks posted by the first request have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        type(reset, R.id.et_code, RegisterTest.smsCode(reset, mobile));
        click(reset, R.id.btn_reset);
        awaitToast("密码重置成功");
        assertEquals(UProfile.md5OK("reset1"), SPUtils.getInstance().getString("password"));
        StartTest.restart();
        assertEquals(uid, VProfile.uid);
    }

    @Test
    public void changesThePassword() {
        newUser();
        int uid = VProfile.uid;
        UserActivity user = start(UserActivity.class);
        click(user, R.id.rl_user_password);
        EditPasswordActivity edit = (EditPasswordActivity) follow(user);
        // A wrong old password must be refused. The new pair stays typed, so only the old field
        // changes for the retry.
        type(edit, R.id.et_password_old, "wrong1");
        type(edit, R.id.et_password_new, "change1");
        type(edit, R.id.et_password_new2, "change1");
        click(edit, R.id.btn_reset);
        awaitToast("原密码错误");
        type(edit, R.id.et_password_old, PASSWORD);
        click(edit, R.id.btn_reset);
        awaitToast("密码修改成功");
        assertEquals(UProfile.md5OK("change1"), SPUtils.getInstance().getString("password"));
        StartTest.restart();
        assertEquals(uid, VProfile.uid);
    }
}
