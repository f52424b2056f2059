/*
 * Exercises the repositories against the mock server through await, which subscribes to an
 * Observable and waits for its first item or error. The tests cover the posted form of a request
 * and its retry after a dropped connection, and the request signature. They also cover how
 * transform turns result codes into entities or errors, and the update call's posted form.
 */
package com.dranonix.english.retrofit.repository;

import android.accounts.NetworkErrorException;
import android.os.Looper;

import com.aries.library.fast.retrofit.FastNullException;
import com.aries.library.fast.retrofit.FastRetrofit;
import com.aries.library.fast.util.SPUtil;
import com.dranonix.english.App;
import com.dranonix.english.AppTestCase;
import com.dranonix.english.base.AnyIdSucessEntity;
import com.dranonix.english.base.BasisEntity;
import com.dranonix.english.base.UpdateEntity;
import com.dranonix.english.retrofit.service.FastApiService;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.*;

public class RepositoryTest extends AppTestCase {
    /**
     * Set only when an item arrives, so after an error it still holds the previous call's value.
     */
    private boolean onMain;

    /** Subscribes and waits for the item or the error, noting whether it came on the main thread. */
    private Object await(Observable<?> o) throws Exception {
        // A one-slot array lets the lambdas store the outcome; the item or the throwable goes in
        // the same slot, and the wait ends once it is non-null.
        Object[] got = {null};
        o.subscribe(t -> { onMain = Looper.myLooper() == Looper.getMainLooper(); got[0] = t; }, e -> got[0] = e);
        waitFor(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void requestPostsItsFieldsAndArrivesOnMainThreadAfterRetry() throws Exception {
        answer("{\"result_code\":\"0\",\"err_msg\":\"ok\"}");
        BasisEntity<?> e = (BasisEntity<?>) await(TTFApiRepository.getInstance().sendSms("1", "13800000001"));
        assertEquals("ok", e.err_msg);
        assertTrue(onMain);
        Map<String, String> form = nextForm();
        assertEquals("/api/send_sms?", form.get("path"));
        assertEquals("send_sms", form.get("operation_type"));
        assertEquals("1.0", form.get("version_id"));
        assertEquals("13800000001", form.get("mobile"));
        // The first queued reply drops the connection and the second succeeds; getting "again"
        // with three requests in all, one earlier and two here, shows exactly one retry.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        answer("{\"result_code\":\"0\",\"err_msg\":\"again\"}");
        e = (BasisEntity<?>) await(TTFApiRepository.getInstance().sendSms("1", "13800000001"));
        assertEquals("again", e.err_msg);
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void signIsMd5OfSortedFieldsAndStoredToken() {
        // The stored token "T" differs from the map's own "token" entry, and the expected digest
        // is fixed, so changing which values are signed, or their order, changes it.
        SPUtil.put(App.getContext(), "token", "T");
        Map<String, Object> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("token", "x");
        params.put("sign", "y");
        String md5 = "a04f9ef54d0eebb2acabef7ddb229836";
        // addJustStringSign only returns the digest and leaves the map's sign at "y"; addSign
        // returns the same map with that digest written into "sign".
        assertEquals(md5, TTFApiRepository.addJustStringSign(App.getContext(), params));
        assertEquals("y", params.get("sign"));
        assertSame(params, TTFApiRepository.addSign(App.getContext(), params));
        assertEquals(md5, params.get("sign"));
    }

    @Test
    public void transformUnwrapsSuccessCodesAndFailsOtherwise() throws Exception {
        // An empty anonymous subclass is enough to reach transform.
        TTFBaseRepository repo = new TTFBaseRepository() { };
        FastApiService api = FastRetrofit.getInstance().createService(FastApiService.class);
        // Codes "0" and "-1" with result_info unwrap to an entity. "0" without result_info fails
        // with FastNullException, and "2" fails with a NetworkErrorException whose message is
        // err_msg.
        String[] bodies = {"{\"result_code\":\"0\",\"result_info\":{}}", "{\"result_code\":\"-1\",\"result_info\":{}}",
                "{\"result_code\":\"0\"}", "{\"result_code\":\"2\",\"err_msg\":\"bad\"}"};
        Object[] got = new Object[4];
        for (int i = 0; i < 4; i++) {
            answer(bodies[i]);
            got[i] = await(repo.transform(api.sendSms(new HashMap<>())));
        }
        assertTrue(got[0] instanceof AnyIdSucessEntity);
        assertTrue(got[1] instanceof AnyIdSucessEntity);
        assertTrue(got[2] instanceof FastNullException);
        assertTrue(got[3] instanceof NetworkErrorException);
        assertEquals("bad", ((Throwable) got[3]).getMessage());
    }

    @Test
    public void updateAppPostsPackageVersionToDoc() throws Exception {
        // An empty object still maps to UpdateEntity; the request goes to "/doc" with version code
        // 1 and version name "1.0".
        answer("{}");
        assertTrue(await(TTFApiRepository.getInstance().updateApp()) instanceof UpdateEntity);
        Map<String, String> form = nextForm();
        assertEquals("/doc", form.get("path"));
        assertEquals("1", form.get("versionCode"));
        assertEquals("1.0", form.get("versionName"));
    }
}
