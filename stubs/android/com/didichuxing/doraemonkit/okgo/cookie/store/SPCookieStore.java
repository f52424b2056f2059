// Stand-in for DoKit's (OkGo's) SPCookieStore: OkHttp cookies kept in SharedPreferences.
package com.didichuxing.doraemonkit.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** Each cookie is a line "https://domain/path|Set-Cookie text" keyed by name|domain|path. */
public class SPCookieStore {

    private final SharedPreferences prefs;

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    /** A cookie replaces the one of the same name, domain and path; an expired one removes it. */
    public void saveCookie(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            String key = cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
            if (cookie.expiresAt() <= System.currentTimeMillis()) {
                editor.remove(key);
            } else {
                editor.putString(key, "https://" + cookie.domain() + cookie.path() + "|" + cookie);
            }
        }
        editor.apply();
    }

    /** The unexpired cookies that match url. */
    public List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : getAllCookie()) {
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /** All unexpired cookies. */
    public List<Cookie> getAllCookie() {
        List<Cookie> result = new ArrayList<>();
        for (Object value : prefs.getAll().values()) {
            String line = (String) value;
            int bar = line.indexOf('|');
            Cookie cookie = Cookie.parse(HttpUrl.get(line.substring(0, bar)), line.substring(bar + 1));
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                result.add(cookie);
            }
        }
        return result;
    }
}
