/*
 * Binds ErrcolPageFragment's linWeb and vBottom to views in the inflated layout, failing at once
 * if either id is missing or has the wrong type. unbind clears both fields, and a second unbind
 * throws.
 */
package com.dranonix.english.module.errCollPage;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonix.english.R;

public class ErrcolPageFragment_ViewBinding implements Unbinder {
  private ErrcolPageFragment target;

  public ErrcolPageFragment_ViewBinding(ErrcolPageFragment target, View source) {
    this.target = target;

    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
    target.vBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'vBottom'");
  }

  @Override
  public void unbind() {
    ErrcolPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
    target.vBottom = null;
  }
}
