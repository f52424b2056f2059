// Stand-in for FastLib's GlideManager: circle-cropped images through Glide.
package com.aries.library.fast.manager;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideManager {
    public static void loadCircleImg(String url, ImageView imageView, int placeholderResId) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholderResId).error(placeholderResId))
                .into(imageView);
    }
}
