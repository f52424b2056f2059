/*
 * Binds the ranking screen's layout to the fragment. It looks up the no-data container and the
 * share button in the view it is given. The container goes into llNodata, and button clicks reach
 * onViewClicked through a debouncing listener. unbind clears both.
 */
package com.dranonix.english.module.rankingPage;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranonix.english.R;

public class RankingPageFragment_ViewBinding implements Unbinder {
  private RankingPageFragment target;

  private View view2131296426;

  /**
   * There is no single-argument form here; the caller must pass the fragment's root view as
   * source.
   */
  public RankingPageFragment_ViewBinding(final RankingPageFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a LinearLayout; the message names the field.
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_invfriend_share, "method 'onViewClicked'");
    // Kept so unbind can remove the click listener.
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RankingPageFragment target = this.target;
    // Refuses a second unbind, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNodata = null;

    view2131296426.setOnClickListener(null);
    view2131296426 = null;
  }
}
