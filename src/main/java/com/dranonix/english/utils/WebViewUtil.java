package com.dranonix.english.utils;

import android.net.Uri;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView 相关工具
 */
public class WebViewUtil {

    /** The URL query's name -> value; %-escapes are decoded, raw text is kept as it is. */
    public static Map<String, String> getParameters(String url) {
        Map<String, String> map = new HashMap<>();
        int q = url == null ? -1 : url.indexOf('?');
        if (q < 0) {
            return map;
        }
        String query = url.substring(q + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    /** Whether url is one of the app's own pages (https on its web hosts), the only ones given the JS object "android". */
    public static boolean isAppPage(String url) {
        Uri uri = Uri.parse(url);
        return "https".equals(uri.getScheme()) && Arrays.asList("h5.example", "h5.app.example").contains(uri.getHost());
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
