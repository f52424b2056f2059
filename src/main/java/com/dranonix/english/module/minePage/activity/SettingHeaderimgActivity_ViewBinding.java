/*
 * Binds the avatar ImageView from the layout into SettingHeaderimgActivity.ivHeadImg, and clears
 * it again in unbind, which throws if called a second time.
 */
package com.dranonix.english.module.minePage.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonix.english.R;

public class SettingHeaderimgActivity_ViewBinding implements Unbinder {
    private SettingHeaderimgActivity target;

    public SettingHeaderimgActivity_ViewBinding(SettingHeaderimgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingHeaderimgActivity_ViewBinding(SettingHeaderimgActivity target, View source) {
        this.target = target;

        // Throws if the layout has no ImageView with this id.
        target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        SettingHeaderimgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHeadImg = null;
    }
}
