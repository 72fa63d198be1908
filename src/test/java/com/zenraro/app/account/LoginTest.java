/*
 * Drives LoginActivity through AppTest helpers against the test server. A fresh user from newUser
 * must leave its mobile in VProfile and in SPUtils, and each wrong input must only raise a toast
 * and leave the session logged out.
 */
package com.zenraro.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.LoginActivity;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import org.junit.Test;

/** Log in, with the empty-field check and the server's 100 and 102 answers. */
public class LoginTest extends AppTest {

    @Test
    public void logsInAndKeepsTheCredentials() {
        String mobile = newUser();
        // newUser returns the mobile it registered and logged in with, so that mobile must be in
        // memory and in the preferences.
        assertEquals(mobile, VProfile.MOBILE);
        assertEquals(mobile, SPUtils.getInstance().getString("mobile"));
        // The password is kept only as its MD5, as after a reset or a change.
        assertEquals(UProfile.md5OK(PASSWORD), SPUtils.getInstance().getString("password"));
    }

    @Test
    public void refusesEmptyFieldsUnknownMobileAndWrongPassword() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_login);
        assertEquals("用户名或密码不能为空！", awaitToast());
        type(login, R.id.et_mobile, "13700000000");
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        awaitToast("手机号未注册");
        type(login, R.id.et_mobile, MOBILE);
        type(login, R.id.et_password, "wrong1");
        click(login, R.id.btn_login);
        awaitToast("密码错误");
        // uid -1 is the logged-out value, and none of the refused attempts may have set a session.
        assertEquals(-1, VProfile.uid);
        // An answer that is not JSON fails the login and gives the button back.
        notJson("URL_Api_User_Login", () -> {
            click(login, R.id.btn_login);
            awaitToast("登录失败");
        });
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }
}
