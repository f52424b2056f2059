/*
 * Tests BindMobileActivity in its two uses. In one, it binds a QQ or WeChat profile, passed as
 * intent extras, to a phone number. In the other, opened from the account centre, it changes a
 * logged-in user's phone. Each test types the phone and code, queues a reply with answer(), taps a
 * button and compares the posted form with check() from LoginPageTest. Social binding ends with
 * assertLoggedIn, which expects user 9 from LoginPageTest.USER.
 */
package com.dranonix.english.module.loginPage;

import android.app.Activity;
import android.content.Intent;

import com.dranonix.english.AppTestCase;
import com.dranonix.english.R;
import com.dranonix.english.constant.GlobalVarConstants;
import com.dranonix.english.module.minePage.activity.AccountCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.dranonix.english.module.loginPage.LoginPageTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class BindMobileTest extends AppTestCase {

    private static Activity screen(Intent intent) {
        return Robolectric.buildActivity(BindMobileActivity.class, intent).setup().get();
    }

    /** The bind screen as the login screen opens it for an unbound QQ ("2") or WeChat ("3") profile. */
    private static Activity socialScreen(String typebind) {
        // The extras match those the login screen passes for an unbound profile, and their values
        // reappear in the bind form.
        return screen(new Intent().putExtra("typebind", typebind).putExtra("uid", "u1").putExtra("gender", "1")
                .putExtra("name", "阿Q").putExtra("iconurl", "http://img/q.png"));
    }

    @Test
    public void qqProfileIsBoundToThePhoneAndLogsIn() throws Exception {
        Activity a = socialScreen("2");
        type(a, R.id.et_username_input, "13800000001");
        answer("{\"result_code\":\"0\",\"err_msg\":\"验证码已发送\"}");
        click(a.findViewById(R.id.btn_msg_send));
        // sms_type is 2 here, where the login screen sends 1.
        check(nextForm(), "operation_type", "send_sms", "sms_type", "2", "mobile", "13800000001");
        // The send button turns disabled once the code request is answered.
        waitFor(() -> !a.findViewById(R.id.btn_msg_send).isEnabled());
        type(a, R.id.et_msgcode_input, "123456");
        answer(USER);
        click(a.findViewById(R.id.btn_bind_mobile));
        // typebind 2 becomes bind_qq_login, and uid, name, gender and iconurl become open_id,
        // nike_name, gender and head_image_url.
        check(nextForm(), "operation_type", "bind_qq_login", "open_id", "u1", "nike_name", "阿Q", "gender", "1",
                "head_image_url", "http://img/q.png", "mobile", "13800000001", "verify_code", "123456");
        assertLoggedIn(a, "绑定成功");
    }

    @Test
    public void wechatBindNeedsPhoneAndCodeAndStaysWhenRefused() throws Exception {
        Activity a = socialScreen("3");
        click(a.findViewById(R.id.btn_bind_mobile));
        // An empty phone is reported before an empty code.
        assertEquals("请输入手机号", getTextOfLatestToast());
        type(a, R.id.et_username_input, "13800000001");
        click(a.findViewById(R.id.btn_bind_mobile));
        assertEquals("请输入验证码", getTextOfLatestToast());
        type(a, R.id.et_msgcode_input, "000000");
        answer(REFUSED);
        click(a.findViewById(R.id.btn_bind_mobile));
        // typebind 3 becomes bind_wx_login.
        check(nextForm(), "operation_type", "bind_wx_login", "open_id", "u1", "mobile", "13800000001");
        waitFor(() -> "验证码错误".equals(getTextOfLatestToast()));
        // A refused bind neither closes the screen nor logs in.
        assertFalse(a.isFinishing() || GlobalVarConstants.isLogin);
    }

    /** Logged in, opens the bind screen from the account centre and sends a new phone; it closes either way. */
    private void changePhone(String json, String toast) throws Exception {
        login();
        Activity centre = Robolectric.buildActivity(AccountCenterActivity.class).setup().get();
        click(centre.findViewById(R.id.ll_mine_bindmobile));
        // The intent the account centre started is replayed, so the bind screen opens in
        // phone-change mode.
        Activity a = screen(shadowOf(centre).getNextStartedActivity());
        type(a, R.id.et_username_input, "13900000002");
        type(a, R.id.et_msgcode_input, "654321");
        answer(json);
        click(a.findViewById(R.id.btn_bind_mobile));
        // In this mode the form carries user 7 and tk7 from login() instead of profile fields.
        check(nextForm(), "operation_type", "update_mobile", "user_id", "7", "token", "tk7", "mobile", "13900000002",
                "verify_code", "654321");
        // The screen closes on success and on refusal alike. On success it toasts 绑定成功 rather than
        // the server's 修改成功; on refusal it toasts the server's err_msg.
        waitFor(a::isFinishing);
        assertEquals(toast, getTextOfLatestToast());
    }

    @Test
    public void boundPhoneIsChanged() throws Exception {
        changePhone("{\"result_code\":\"0\",\"err_msg\":\"修改成功\"}", "绑定成功");
    }

    @Test
    public void refusedPhoneChangeShowsTheServersMessage() throws Exception {
        changePhone(REFUSED, "验证码错误");
    }
}
