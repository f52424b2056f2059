/*
 * Checks two pieces of the network setup. First, that ApiService, built with Retrofit and
 * JsonConverterFactory against the mock server, turns a reply body into a JSONObject and puts its
 * arguments into the query. Second, that the manifest declares the push service, so the package
 * manager resolves it.
 */
package com.dranonix.english.retrofit;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dranonix.english.App;
import com.dranonix.english.AppTestCase;
import com.dranonix.english.retrofit.JPush.JPushService;
import com.dranonix.english.retrofit.retrofitJSON.JsonConverterFactory;
import com.dranonix.english.retrofit.service.ApiService;

import org.json.JSONObject;
import org.junit.Test;

import retrofit2.Retrofit;

import static org.junit.Assert.*;

public class CallsTest extends AppTestCase {

    @Test
    public void checkAppVersionGivesJsonObjectOrNull() throws Exception {
        ApiService api = new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(JsonConverterFactory.create()).build().create(ApiService.class);
        answer("{\"version\":\"2.0\",\"count\":3}");
        // The three arguments become app_type, page_index and page_size in that order, as the path
        // check below shows.
        JSONObject json = api.checkAppVersion("1", "1", "10").execute().body();
        assertEquals("2.0", json.getString("version"));
        assertEquals(3, json.getInt("count"));
        assertEquals("/prdInterfacePc/index/get_version_list?app_type=1&page_index=1&page_size=10",
                server.takeRequest().getPath());
        answer("not json");
        // A body that is not JSON yields a null body rather than an error.
        assertNull(api.checkAppVersion("1", "1", "10").execute().body());
    }

    @Test
    public void manifestDeclaresPushService() {
        Application app = (Application) App.getContext();
        Intent intent = new Intent().setClassName(app, JPushService.class.getName());
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        assertEquals(JPushService.class.getName(), info.serviceInfo.name);
    }
}
