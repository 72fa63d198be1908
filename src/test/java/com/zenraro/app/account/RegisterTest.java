/*
 * Registers a new mobile from LoginActivity's link, reading the code the app logs under the SMSSDK
 * tag. A mismatched password pair must be refused before registration finishes with result code
 * 200, which is then delivered back to the login screen.
 */
package com.zenraro.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.LoginActivity;
import com.zenraro.app.activity.RegActivity;
import com.zenraro.app.profile.VProfile;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Register with an SMS code from LoginActivity, then log in as the new mobile. */
public class RegisterTest extends AppTest {

    /** Taps "get code" and reads the code the SMS stand-in logged for the mobile. */
    static String smsCode(Activity a, String mobile) {
        click(a, R.id.tv_code);
        awaitToast("获取验证码成功");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        // The newest SMSSDK entry must be for this mobile. The code is the text after its last
        // space, so a message ending ": 4821" yields 4821.
        String last = logs.get(logs.size() - 1).msg;
        assertTrue(last.startsWith("verification code for " + mobile + ": "));
        return last.substring(last.lastIndexOf(' ') + 1);
    }

    @Test
    public void registersWithAnSmsCodeThenLogsIn() {
        // Builds an 11-digit mobile from the clock: nanoTime / 1000 keeps its last seven digits,
        // zero-padded, so 123456789 gives 13503456789.
        String mobile = String.format("1350%07d", System.nanoTime() / 1000 % 10000000);
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_reg);
        // Peeking keeps the started intent, so the registration result can be delivered back to
        // LoginActivity after follow opens RegActivity.
        Intent started = shadowOf(login).peekNextStartedActivityForResult().intent;
        RegActivity reg = (RegActivity) follow(login);
        type(reg, R.id.et_mobile, mobile);
        type(reg, R.id.et_code, smsCode(reg, mobile));
        type(reg, R.id.et_password, "abc123");
        type(reg, R.id.et_password2, "abc124");
        click(reg, R.id.btn_reg);
        awaitToast("两次密码输入不一致，请重新输入");
        type(reg, R.id.et_password2, "abc123");
        click(reg, R.id.btn_reg);
        await(() -> reg.isFinishing());
        assertEquals(200, shadowOf(reg).getResultCode());
        shadowOf(login).receiveResult(started, 200, null);
        awaitToast("注册成功");
        login(mobile, "abc123");
        assertEquals(mobile, VProfile.MOBILE);
    }
}
