// Stand-in for Umeng's UMShareAPI: asks the platform app itself for the user's profile.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** The intent action sent to the platform app; it answers with the extras uid, name, gender, iconurl. */
    public static final String ACTION_PROFILE = "com.umeng.socialize.action.PROFILE";
    public static final int REQUEST_CODE = 5650;
    private static final int ACTION_INFO = 2;
    private static UMShareAPI instance;

    private SHARE_MEDIA media;
    private UMAuthListener listener;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        try {
            activity.getPackageManager().getPackageInfo(media.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onStart(media);
        this.media = media;
        this.listener = listener;
        try {
            // Umeng fetches the profile through each platform's own login SDK; this stub sends a
            // custom intent to the platform's package, and when no activity there handles it the
            // listener gets onError.
            activity.startActivityForResult(new Intent(ACTION_PROFILE).setPackage(media.getPackageName()), REQUEST_CODE);
        } catch (Exception e) {
            this.listener = null;
            listener.onError(media, ACTION_INFO, e);
        }
    }

    /** Hands the platform app's answer to the listener of getPlatformInfo. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMAuthListener l = listener;
        if (requestCode != REQUEST_CODE || l == null) {
            return;
        }
        listener = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            Map<String, String> map = new HashMap<>();
            for (String key : new String[]{"uid", "name", "gender", "iconurl"}) {
                map.put(key, data.getStringExtra(key));
            }
            l.onComplete(media, ACTION_INFO, map);
        } else {
            l.onCancel(media, ACTION_INFO);
        }
    }
}
