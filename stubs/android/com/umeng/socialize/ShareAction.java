// Stand-in for Umeng's ShareAction: shares a link through the system share sheet.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private UMWeb web;
    private String text;
    private SHARE_MEDIA[] displayList;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Opens the system share sheet. */
    public void open() {
        // Umeng's open() shows its own share panel of the listed platforms; this stub opens the
        // system chooser and reports only the first listed platform, or null, to the callback.
        SHARE_MEDIA media = displayList != null && displayList.length > 0 ? displayList[0] : null;
        start(media, Intent.createChooser(sendIntent(), web != null ? web.getTitle() : null));
    }

    /** Sends straight to the app of the platform set. */
    public void share() {
        start(platform, sendIntent().setPackage(platform.getPackageName()));
    }

    private Intent sendIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        if (web == null) {
            return intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        String words = web.getDescription() != null ? web.getDescription() : web.getTitle();
        return intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle())
                .putExtra(Intent.EXTRA_TEXT, words == null ? web.toUrl() : words + " " + web.toUrl());
    }

    private void start(SHARE_MEDIA media, Intent intent) {
        if (callback != null) {
            callback.onStart(media);
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(media, e);
            }
            return;
        }
        // Umeng reports a share result after the platform answers and may call onCancel; this stub
        // calls onResult as soon as the activity starts and never calls onCancel.
        if (callback != null) {
            callback.onResult(media);
        }
    }
}
