/*
 * Checks through a Robolectric-built launcher that the second tab's WebView loads the wrong-list
 * page for the logged-in user. It also checks that cookies saved in the SPCookieStore are copied
 * into the WebView CookieManager under their own hosts. Finally, a sticky login-success event on
 * EventBus must reload the page for a newly stored user. The login and cookies are set up before
 * the activity is built. The new user is stored before the event is posted, because the reload is
 * asserted straight after posting with no wait.
 */
package com.dranonix.english.module.errCollPage;

import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.didichuxing.doraemonkit.okgo.cookie.store.SPCookieStore;
import com.dranonix.english.App;
import com.dranonix.english.AppTestCase;
import com.dranonix.english.MainActivity;
import com.dranonix.english.R;
import com.dranonix.english.constant.EventMsgObject;
import com.dranonix.english.constant.EventMsgTypeEnum;
import com.dranonix.english.module.loginPage.entity.UserModelEntity;
import com.dranonix.english.module.loginPage.entity.UserModelHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ErrcolPageTest extends AppTestCase {
    /**
     * The expected URL's prefix. The test appends the user id, then token, app_flag and
     * title_name, so user 7 with token tk7 gives
     * user_id=7&token=tk7&app_flag=wronglist&title_name=错题集.
     */
    private static final String LIST = "https://h5.example/error_ti/yysw/html/wronglist.html?user_id=";

    @Test
    public void tabShowsWrongListOfUserReloadsOnLoginAndSyncsCookies() {
        login();
        HttpUrl h5 = HttpUrl.get("http://h5.example/"), app = HttpUrl.get("http://h5.app.example/");
        // Two hosts with different cookies let the test tell that each cookie lands only on its
        // own domain: a and b on h5.example, c alone on h5.app.example.
        new SPCookieStore(App.getContext()).saveCookie(h5, Arrays.asList(Cookie.parse(h5, "a=1"), Cookie.parse(h5, "b=2")));
        new SPCookieStore(App.getContext()).saveCookie(app, Arrays.asList(Cookie.parse(app, "c=3")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.ll_main_tabs)).getChildAt(1).performClick();
        // Fragment index 1 belongs to the tab clicked just above, and the WebView sits two levels
        // inside lin_web.
        ViewGroup linWeb = activity.getFragmentManager().getFragments().get(1).getView().findViewById(R.id.lin_web);
        WebView web = (WebView) ((ViewGroup) linWeb.getChildAt(0)).getChildAt(0);
        assertEquals(LIST + "7&token=tk7&app_flag=wronglist&title_name=错题集", shadowOf(web).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie("http://h5.example/");
        assertTrue(cookies, cookies.contains("a=1") && cookies.contains("b=2"));
        assertEquals("c=3", CookieManager.getInstance().getCookie("http://h5.app.example/"));

        UserModelEntity user = new UserModelEntity();
        user.setUser_id("8");
        user.setToken("tk8");
        UserModelHelper.setUserModelUtils(App.getContext(), user);
        EventMsgObject msg = new EventMsgObject();
        msg.setMsg_type(EventMsgTypeEnum.E_TYPE_LOGIN_SUCESS);
        // The assertion right after needs no waiting, so the reload for user 8 is expected to
        // happen while the post is delivered.
        EventBus.getDefault().postSticky(msg);
        assertEquals(LIST + "8&token=tk8&app_flag=wronglist&title_name=错题集", shadowOf(web).getLastLoadedUrl());
    }
}
