// Stand-in for AgentWeb's AgentWebConfig: cookie sync and cache cleanup on the platform WebView.
package com.just.agentweb;

import android.content.Context;
import android.webkit.CookieManager;

import java.io.File;

public class AgentWebConfig {

    /** Sets each "name=value" pair of the comma-joined text as a cookie of url. */
    public static void syncCookie(String url, String cookies) {
        CookieManager manager = CookieManager.getInstance();
        for (String cookie : cookies.split(",")) {
            if (!cookie.trim().isEmpty()) {
                manager.setCookie(url, cookie.trim());
            }
        }
        manager.flush();
    }

    /** Deletes the WebView folders in the app's cache folder. */
    public static void clearDiskCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().toLowerCase().contains("webview")) {
                    delete(file);
                }
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
