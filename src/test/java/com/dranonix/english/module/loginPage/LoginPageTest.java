/*
 * Tests the login screen against the mock server: the SMS code countdown, phone login, and QQ or
 * WeChat login. A reply is queued with answer() before each tap, and the request the tap makes is
 * read with nextForm() and compared by check(). USER, REFUSED, type, check and assertLoggedIn are
 * package-visible so that BindMobileTest can reuse them. Platform logins register the platform's
 * package with the shadow PackageManager, then return a profile to the screen as an activity
 * result.
 */
package com.dranonix.english.module.loginPage;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.aries.library.fast.util.SPUtil;
import com.dranonix.english.AppTestCase;
import com.dranonix.english.R;
import com.dranonix.english.constant.EventMsgObject;
import com.dranonix.english.constant.EventMsgTypeEnum;
import com.dranonix.english.constant.GlobalVarConstants;
import com.dranonix.english.module.loginPage.entity.UserModelHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class LoginPageTest extends AppTestCase {
    /**
     * A successful login for user 9 with token tk9 and code 0. Its other user fields are absent,
     * which assertLoggedIn checks are stored as empty strings.
     */
    static final String USER = "{\"result_code\":\"0\",\"err_msg\":\"登录成功\",\"result_info\":{\"code\":\"0\",\"user_info\":{\"user_id\":\"9\",\"token\":\"tk9\"}}}";
    /**
     * result_code 1 with an err_msg that the screens are expected to toast.
     */
    static final String REFUSED = "{\"result_code\":\"1\",\"err_msg\":\"验证码错误\"}";

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Asserts the request's form holds these name, value pairs. */
    static void check(Map<String, String> form, String... pairs) {
        // pairs must alternate name and value, so ("mobile", "13800000001") checks
        // form.get("mobile"). The step of two needs an even length.
        for (int i = 0; i < pairs.length; i += 2) {
            // The field name doubles as the failure message.
            assertEquals(pairs[i], pairs[i + 1], form.get(pairs[i]));
        }
    }

    /** Asserts a phone login: user 9 stored (null fields as ""), logged in, event posted, screen closed. */
    static void assertLoggedIn(Activity a, String desc) throws Exception {
        waitFor(a::isFinishing);
        assertEquals("tk9", UserModelHelper.getUserModelUtils(a).getToken());
        // nike_name is missing from USER, yet it is stored as an empty string, since the null
        // default is not returned.
        assertEquals("", SPUtil.get(a, "nike_name", null));
        assertTrue(GlobalVarConstants.isLogin);
        // The success event is posted sticky, so it can still be read after the screen has closed.
        EventMsgObject event = EventBus.getDefault().getStickyEvent(EventMsgObject.class);
        assertEquals(EventMsgTypeEnum.E_TYPE_LOGIN_SUCESS, event.getMsg_type());
        assertEquals(desc, event.getMsg_desc());
    }

    private static LoginPageActivity screen() {
        return Robolectric.buildActivity(LoginPageActivity.class).setup().get();
    }

    @Test
    public void smsCodeIsSentAndTheButtonCountsDown() throws Exception {
        LoginPageActivity a = screen();
        // The send button is also the countdown label checked below.
        TextView send = a.findViewById(R.id.btn_msg_send);
        click(a.findViewById(R.id.btn_msg_send));
        assertEquals("请输入手机号", getTextOfLatestToast());
        type(a, R.id.et_username_input, "13800000001");
        answer("{\"result_code\":\"0\",\"err_msg\":\"验证码已发送\"}");
        click(a.findViewById(R.id.btn_msg_send));
        // sms_type 1 marks a login code.
        check(nextForm(), "operation_type", "send_sms", "sms_type", "1", "mobile", "13800000001");
        waitFor(() -> !send.isEnabled());
        assertEquals("验证码已发送", getTextOfLatestToast());
        // One second in, the label reads 已发送(59). After 60 more seconds it shows 重新获取 and the
        // button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("已发送(59)", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", send.getText().toString());
        assertTrue(send.isEnabled());
        // Only the tap made with a phone number reached the server; the empty-phone tap sent
        // nothing.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void phoneLoginStoresTheUserAndPrefillsTheNextLogin() throws Exception {
        LoginPageActivity a = screen();
        type(a, R.id.et_username_input, "13800000001");
        click(a.findViewById(R.id.btn_login_in));
        assertEquals("请输入验证码", getTextOfLatestToast());
        type(a, R.id.et_msgcode_input, "111111");
        answer(REFUSED);
        click(a.findViewById(R.id.btn_login_in));
        // Reads off the refused request, so the next nextForm() returns the second attempt.
        nextForm();
        waitFor(() -> "验证码错误".equals(getTextOfLatestToast()));
        assertFalse(a.isFinishing() || GlobalVarConstants.isLogin);
        type(a, R.id.et_msgcode_input, "123456");
        answer(USER);
        click(a.findViewById(R.id.btn_login_in));
        check(nextForm(), "operation_type", "do_user_login", "login_type", "1", "login_value", "13800000001", "verify_code", "123456");
        assertLoggedIn(a, "登录成功");
        assertEquals("登录成功", getTextOfLatestToast());
        // A fresh login screen is prefilled with the phone of the last successful login.
        assertEquals("13800000001", ((TextView) screen().findViewById(R.id.et_username_input)).getText().toString());
    }

    /** Taps rl_qq / rl_wechat, the platform app answering with this gender; returns the screen started next. */
    private Intent platformLogin(boolean qq, String gender, String json) throws Exception {
        LoginPageActivity a = screen();
        PackageInfo app = new PackageInfo();
        // Registering the platform's package makes it appear installed; without it the screen only
        // toasts, as the last test shows.
        app.packageName = qq ? "com.tencent.mobileqq" : "com.tencent.mm";
        shadowOf(a.getPackageManager()).installPackage(app);
        click(a.findViewById(qq ? R.id.rl_qq : R.id.rl_wechat));
        ShadowActivity shadow = shadowOf(a);
        Intent ask = shadow.getNextStartedActivity();
        // The tap starts an activity aimed at the platform app's package.
        assertEquals(app.packageName, ask.getPackage());
        answer(json);
        // Returning RESULT_OK with profile extras makes the screen send its login request.
        shadow.receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("uid", "u1").putExtra("name", "阿Q")
                .putExtra("gender", gender).putExtra("iconurl", "http://img/q.png"));
        // login_type is 2 for QQ and 3 for WeChat, with the uid as login_value and an empty code.
        check(nextForm(), "login_type", qq ? "2" : "3", "login_value", "u1", "verify_code", "");
        // Only USER logs in; the other replies tested lead to the bind screen.
        if (json.equals(USER)) {
            assertLoggedIn(a, "登录成功");
        }
        waitFor(a::isFinishing);
        // Null after a successful login; otherwise the bind screen's intent.
        return shadow.getNextStartedActivity();
    }

    @Test
    public void unboundProfileOpensTheBindScreen() throws Exception {
        // Each case gives typebind, the platform's gender, the server code and the expected gender
        // extra. Codes -1404 and -1405 both open the bind screen, and 男, 女 and empty map to 1, 2
        // and 0.
        String[][] cases = {{"2", "男", "-1404", "1"}, {"3", "女", "-1405", "2"}, {"2", "", "-1404", "0"}};
        for (String[] c : cases) {
            Intent bind = platformLogin(c[0].equals("2"), c[1], "{\"result_code\":\"0\",\"result_info\":{\"code\":\"" + c[2] + "\"}}");
            assertEquals(BindMobileActivity.class.getName(), bind.getComponent().getClassName());
            Bundle e = bind.getExtras();
            assertEquals(c[0] + " u1 " + c[3] + " 阿Q http://img/q.png", e.getString("typebind") + " " + e.getString("uid")
                    + " " + e.getString("gender") + " " + e.getString("name") + " " + e.getString("iconurl"));
        }
        assertFalse(GlobalVarConstants.isLogin);
    }

    @Test
    public void boundAccountLogsIn() throws Exception {
        assertNull(platformLogin(false, "女", USER));
    }

    @Test
    public void withoutThePlatformAppAToast() {
        LoginPageActivity a = screen();
        click(a.findViewById(R.id.rl_qq));
        assertEquals("请安装并登陆QQ", getTextOfLatestToast());
        click(a.findViewById(R.id.rl_wechat));
        assertEquals("请安装并登陆微信", getTextOfLatestToast());
        // Without the platform app no screen is started, only the toasts.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
