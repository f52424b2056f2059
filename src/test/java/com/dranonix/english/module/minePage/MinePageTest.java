/*
 * Tests the fourth tab of the launcher, the user's own page. open() answers every request whose
 * path contains one operation with a fixed body and the rest with 404, builds MainActivity and
 * taps the tab; text() then reads the page's labels. The tests check the logged-out placeholders
 * and the page info loaded for user 7. They also check sticky EventBus events that rename the
 * user, change the head image or log out, and the share, about-us and settings entries.
 */
package com.dranonix.english.module.minePage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aries.library.fast.util.SPUtil;
import com.dranonix.english.App;
import com.dranonix.english.AppTestCase;
import com.dranonix.english.MainActivity;
import com.dranonix.english.R;
import com.dranonix.english.constant.EventMsgObject;
import com.dranonix.english.constant.EventMsgTypeEnum;
import com.dranonix.english.module.homePage.activity.AgentWebviewActivity;
import com.dranonix.english.module.loginPage.LoginPageActivity;
import com.dranonix.english.module.minePage.activity.AccountCenterActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MinePageTest extends AppTestCase {
    private Activity activity;
    private View page;

    /** Opens the launcher, taps 我的; requests whose path holds op get json, others 404. */
    private void open(String op, String json) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // Giving an operation that no request path contains leaves every request failing
                // with 404.
                return r.getPath().contains(op) ? new MockResponse().setBody(json) : new MockResponse().setResponseCode(404);
            }
        });
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.ll_main_tabs)).getChildAt(3).performClick();
        // Fragment 3 belongs to the tab tapped just above.
        page = activity.getFragmentManager().getFragments().get(3).getView();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Posted sticky, so subscribers registered later still receive it.
     */
    private static void post(EventMsgTypeEnum type, Object object) {
        EventMsgObject msg = new EventMsgObject();
        msg.setMsg_type(type);
        msg.setObject(object);
        EventBus.getDefault().postSticky(msg);
    }

    @Test
    public void notLoggedInShowsPlaceholdersAndAnItemOpensLogin() {
        // While logged out, the page shows only 未登录 and --- in place of the user's data.
        open("none", "");
        assertEquals("未登录", text(R.id.tv_nick_name));
        assertEquals("---", text(R.id.tv_real_mobile));
        // The share entry, tapped while logged out, opens the login screen.
        click(page.findViewById(R.id.ll_mine_share));
        assertEquals(LoginPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInShowsServerInfoAndFollowsEvents() throws Exception {
        login();
        // Stored here so the logout step below can show that it gets cleared.
        SPUtil.put(App.getContext(), "username_login", "x");
        // head_image_url points at the mock server, so loading the avatar becomes a request at
        // /a.png that the test can wait for.
        open("get_my_page_info", "{\"result_code\":\"0\",\"err_msg\":\"ok\",\"result_info\":{\"my_page_info\":{"
                + "\"nike_name\":\"阿明\",\"mobile\":\"139\",\"head_image_url\":\"" + server.url("/a.png")
                + "\",\"lesson_total\":\"3\",\"error_total\":\"4\",\"answer_total\":\"5\",\"integral_total\":\"6\"}}}");
        // The page info is requested for user 7 from login().
        assertEquals("7", form("get_my_page_info").get("user_id"));
        waitFor(() -> text(R.id.tv_nick_name).equals("阿明"));
        assertEquals("139", text(R.id.tv_real_mobile));
        // lesson_total, error_total, answer_total and integral_total fill these four counters in
        // that order.
        assertEquals("3", text(R.id.tv_ljxxkc_value));
        assertEquals("4", text(R.id.tv_ljcwcs_value));
        assertEquals("5", text(R.id.tv_ljdtcs_value));
        assertEquals("6", text(R.id.tv_ljhdjf_value));
        // Waits until the avatar request reaches the server.
        form("/a.png");

        post(EventMsgTypeEnum.E_TYPE_UPDATE_NICKNAME, "新名");
        // An android.resource URI to a drawable loads without the network; success shows as a
        // drawable other than the default ic_setting_head.
        post(EventMsgTypeEnum.E_TYPE_UPDATE_HEAD, "android.resource://com.dranonix.english/" + R.drawable.ic_top1);
        assertEquals("新名", text(R.id.tv_nick_name));
        ImageView head = page.findViewById(R.id.iv_header_mine);
        waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.ic_setting_head);

        // Logging out restores the placeholders, clears username_login and opens the login screen.
        post(EventMsgTypeEnum.E_TYPE_LOGIN_OUT, null);
        assertEquals("未登录", text(R.id.tv_nick_name));
        assertEquals("---", text(R.id.tv_real_mobile));
        assertEquals("", SPUtil.get(App.getContext(), "username_login", ""));
        assertEquals(LoginPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareAboutUsAndSettings() {
        login();
        open("none", "");
        click(page.findViewById(R.id.ll_mine_share));
        // Share goes through a chooser that wraps an ACTION_SEND intent whose text contains the
        // download page link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/da_ti/Thought/html/download.html"));
        click(page.findViewById(R.id.ll_mine_aboutus));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgentWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("fromUrl").contains("/yysw/html/aboutme.html"));
        // Both ids open AccountCenterActivity.
        for (int id : new int[]{R.id.ll_mine_sysseting, R.id.rl_tops_next}) {
            click(page.findViewById(id));
            assertEquals(AccountCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
