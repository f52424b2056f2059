// Stand-in for FastLib's GlideManager: circle-cropped images through Glide.
package com.aries.library.fast.manager;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideManager {
    public static void loadCircleImg(String url, ImageView imageView, int placeholderResId) {
        // A Drawable, not the id: Glide's loading of resource ids links to appcompat, which is not served.
        Drawable placeholder = imageView.getContext().getDrawable(placeholderResId);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
