/*
 * Sets up the application at start: it keeps the Application in a static field, initialises
 * FastManager and points FastRetrofit's HTTP client at the api_base_url resource. A cookie jar
 * saves each response's cookies into an SPCookieStore and loads them back for matching requests.
 */
package com.dranonix.english;

import android.app.Application;
import android.content.Context;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.retrofit.FastRetrofit;
import com.didichuxing.doraemonkit.okgo.cookie.store.SPCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 应用入口：接口地址取自设置 api_base_url，服务端下发的cookie保存在SPCookieStore中（网页页面读取）
 */
public class App extends Application {

    /**
     * Set in onCreate, so getContext returns null before the application has been created.
     */
    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        FastManager.init(this);
        // Both jar callbacks share this one store, so cookies saved from a response are the ones
        // offered to later requests.
        final SPCookieStore cookieStore = new SPCookieStore(this);
        FastRetrofit.getInstance()
                .setBaseUrl(getString(R.string.api_base_url))
                .setCookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        cookieStore.saveCookie(url, cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        return cookieStore.loadCookie(url);
                    }
                });
    }
}
