/*
 * Connects HomePageFragment's three view fields to the inflated layout and routes clicks on the
 * message icon and the grade button to its onViewClicked. Each lookup fails immediately with the
 * quoted field description if the id is absent or the view has the wrong type. The two clickable
 * views are kept in their own fields so unbind can detach their listeners after clearing the
 * fragment's references.
 */
package com.dranonix.english.module.homePage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranonix.english.R;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  private View ivNavMsgView;

  private View btnGradeSelectView;

  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    target.ivNavRed = Utils.findRequiredViewAsType(source, R.id.iv_nav_red, "field 'ivNavRed'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_nav_msg, "field 'ivNavMsg' and method 'onViewClicked'");
    target.ivNavMsg = Utils.castView(view, R.id.iv_nav_msg, "field 'ivNavMsg'", ImageView.class);
    ivNavMsgView = view;
    // DebouncingOnClickListener drops clicks that arrive together, so a quick double tap does not
    // open two screens or pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_grade_select, "field 'btnGradeSelect' and method 'onViewClicked'");
    target.btnGradeSelect = Utils.castView(view, R.id.btn_grade_select, "field 'btnGradeSelect'", Button.class);
    btnGradeSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNavRed = null;
    target.ivNavMsg = null;
    target.btnGradeSelect = null;

    ivNavMsgView.setOnClickListener(null);
    ivNavMsgView = null;
    btnGradeSelectView.setOnClickListener(null);
    btnGradeSelectView = null;
  }
}
