/*
 * Tests the two web-hosting screens, AgentWebviewActivity and MessageListActivity. Each is started
 * with a fromUrl extra, and its WebView is read through Robolectric shadows. The checks cover the
 * loaded URL and the title taken from title_name, and per-domain copying of SPCookieStore cookies
 * into CookieManager. They also cover link taps handed to a new page, the back control, and the
 * JavaScript object named android. The clear-unread request to the mock server, and the cookie it
 * sets, are checked on a page opened afterwards.
 */
package com.dranonix.english.module.homePage.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.didichuxing.doraemonkit.okgo.cookie.store.SPCookieStore;
import com.dranonix.english.App;
import com.dranonix.english.AppTestCase;
import com.dranonix.english.R;
import com.dranonix.english.module.loginPage.LoginPageActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import okhttp3.mockwebserver.MockResponse;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WebScreensTest extends AppTestCase {
    /**
     * The title_name in the query is the title the screen is expected to show.
     */
    private static final String URL = "https://h5.example/a.html?x=1&title_name=关于我们";

    private static Activity open(Class<? extends Activity> screen, String url) {
        // The component is named with the app package and the screen's class, so the intent starts
        // exactly that screen.
        Intent intent = new Intent().setClassName("com.dranonix.english", screen.getName()).putExtra("fromUrl", url);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static WebView webOf(Activity activity) {
        // The WebView sits two levels inside lin_web, as in the tab fragment.
        return (WebView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.lin_web)).getChildAt(0)).getChildAt(0);
    }

    /** Lets the page's client handle a tapped link; returns what the client returned. */
    private static boolean tapLink(WebView web, String link) {
        // A dynamic proxy implements WebResourceRequest: getUrl returns the link and every other
        // method returns null, so the client can rely only on the URL.
        WebResourceRequest request = (WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(
                WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(link) : null);
        // True means the client handled the link itself instead of letting this WebView load it.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request);
    }

    @Test
    public void webPageShowsUrlWithTitleOpensLinksInNewPageAndSyncsEachCookieToItsDomain() {
        HttpUrl h5 = HttpUrl.get("https://h5.example/"), app = HttpUrl.get("https://h5.app.example/");
        SPCookieStore store = new SPCookieStore(App.getContext());
        store.saveCookie(h5, Arrays.asList(Cookie.parse(h5, "a=1"), Cookie.parse(h5, "b=2")));
        store.saveCookie(app, Arrays.asList(Cookie.parse(app, "c=3")));
        Activity activity = open(AgentWebviewActivity.class, URL);
        WebView web = webOf(activity);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertNotNull(findText(activity.getWindow().getDecorView(), "关于我们"));
        String cookies = CookieManager.getInstance().getCookie(h5.toString());
        // c=3 was saved for h5.app.example only, so it must not appear among the cookies of
        // h5.example.
        assertTrue(cookies, cookies.contains("a=1") && cookies.contains("b=2") && !cookies.contains("c=3"));
        assertEquals("c=3", CookieManager.getInstance().getCookie(app.toString()));
        // the link opens in a new page only, the current page stays where it is
        assertTrue(tapLink(web, "https://h5.example/b.html"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgentWebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example/b.html", next.getStringExtra("fromUrl"));
    }

    @Test
    public void leftButtonGoesBackInPageElseCloses() {
        Activity activity = open(AgentWebviewActivity.class, URL);
        WebView web = webOf(activity);
        // The back control is taken as the first child of the title text's parent.
        View left = ((ViewGroup) findText(activity.getWindow().getDecorView(), "关于我们").getParent()).getChildAt(0);
        // canGoBack decides the outcome. With history, one goBack happens and the screen stays;
        // without history, the screen finishes.
        shadowOf(web).setCanGoBack(true);
        left.performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        left.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void javaScriptObjectGivesUserOrOpensLoginAndClosesScreen() throws Exception {
        Activity activity = open(AgentWebviewActivity.class, URL);
        JavaScriptInterface js = (JavaScriptInterface) shadowOf(webOf(activity)).getJavascriptInterface("android");
        // While logged out, getUserModel returns 未登录 and starts the login screen as a side effect.
        assertEquals("未登录", js.getUserModel());
        assertEquals(LoginPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        login();
        JSONObject user = new JSONObject(js.getUserModel());
        // The JSON holds 11 fields, and a field without a stored value, such as gender, comes back
        // as an empty string.
        assertEquals(11, user.length());
        assertEquals("7", user.getString("user_id"));
        assertEquals("tk7", user.getString("token"));
        assertEquals("小明", user.getString("nike_name"));
        assertEquals("", user.getString("gender"));
        // Once logged in, asking for the user starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        js.popView();
        assertTrue(activity.isFinishing());
        // a page from elsewhere, or the app's host without https, gets no JS object
        for (String url : new String[]{"https://other.example/a.html", "http://h5.example/a.html"}) {
            assertNull(shadowOf(webOf(open(AgentWebviewActivity.class, url))).getJavascriptInterface("android"));
        }
    }

    @Test
    public void messageListClearsUnreadAndOpensLinksInWebPage() throws Exception {
        login();
        // The message list takes its title and its token and user_id from the URL, which match the
        // user set up by login().
        Activity activity = open(MessageListActivity.class, "http://h5.example/m.html?title_name=我的消息&token=tk7&user_id=7");
        WebView web = webOf(activity);
        // The reload count is taken first, so that only the reload caused by clearing is measured.
        int reloads = shadowOf(web).getReloadInvocations();
        // The reply sets a cookie, which the last step expects to reach a page opened afterwards.
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=s1").setBody("{\"result_code\":\"0\",\"err_msg\":\"已清除\"}"));
        findText(activity.getWindow().getDecorView(), "清除未读").performClick();
        Map<String, String> form = nextForm();
        assertEquals("/api/update_msg_info?", form.get("path"));
        assertEquals("7", form.get("user_id"));
        assertEquals("tk7", form.get("token"));
        // The clear-unread control sends msg_id empty and update_state 2.
        assertEquals("", form.get("msg_id"));
        assertEquals("2", form.get("update_state"));
        waitFor(() -> "已清除".equals(ShadowToast.getTextOfLatestToast()));
        // By the time the server's err_msg is toasted, the page has reloaded exactly once more.
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());

        assertTrue(tapLink(web, "http://h5.example/d.html"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgentWebviewActivity.class.getName(), next.getComponent().getClassName());
        // The message list stays open beneath the new page.
        assertFalse(activity.isFinishing());
        // The page opened after the call holds the server's cookie.
        Robolectric.buildActivity(AgentWebviewActivity.class, next).setup();
        assertEquals("sid=s1", CookieManager.getInstance().getCookie(server.url("/").toString()));
    }
}
