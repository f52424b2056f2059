// Stand-in for Umeng's UMImage: a share thumbnail; the system share sheet does not use it.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
