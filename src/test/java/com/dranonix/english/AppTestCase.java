package com.dranonix.english;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aries.library.fast.retrofit.FastRetrofit;
import com.dranonix.english.constant.GlobalVarConstants;
import com.dranonix.english.module.loginPage.entity.UserModelEntity;
import com.dranonix.english.module.loginPage.entity.UserModelHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the API server is a MockWebServer that the app's HTTP client is pointed
 * at, and each test starts logged out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        QueueDispatcher dispatcher = new QueueDispatcher();
        // a request that no answer waits for is refused at once, so that it ends within its test
        dispatcher.setFailFast(true);
        server.setDispatcher(dispatcher);
        server.start();
        FastRetrofit.getInstance().setBaseUrl(server.url("/").toString());
        GlobalVarConstants.isLogin = false;
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void stopServer() throws Exception {
        // runs what is still queued, such as ButterKnife turning clicks back on after a tap, until the
        // calls under way have ended, so that no answer, retry or toast reaches the next test
        int requests;
        do {
            requests = server.getRequestCount();
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        } while (requests != server.getRequestCount());
        server.shutdown();
    }

    /** Answers the next request with this JSON. */
    protected void answer(String json) {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(json));
    }

    /** The next request's form fields, with its path under "path". */
    protected Map<String, String> nextForm() throws Exception {
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no request", request);
        Map<String, String> form = new HashMap<>();
        form.put("path", request.getPath());
        for (String pair : request.getBody().readUtf8().split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** The form of the next request whose path holds part, skipping others. */
    protected Map<String, String> form(String part) throws Exception {
        Map<String, String> form;
        do {
            form = nextForm();
        } while (!form.get("path").contains(part));
        return form;
    }

    /** Taps a view and runs what the tap posted (ButterKnife turns clicks back on, dialog buttons post). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Stores a user as a login does and marks the app logged in. */
    protected static UserModelEntity login() {
        UserModelEntity user = new UserModelEntity();
        user.setUser_id("7");
        user.setToken("tk7");
        user.setMobile("13800000007");
        user.setNike_name("小明");
        UserModelHelper.setUserModelUtils(App.getContext(), user);
        GlobalVarConstants.isLogin = true;
        return user;
    }

    /** The shown view under root whose text is this text, or null. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
