/*
 * Connects AccountCenterActivity to its layout. Both constructors look up the avatar ImageView and
 * the version TextView and store them into the activity's fields. They then attach a click
 * listener to each of the ten clickable rows and buttons, and every one of those listeners
 * forwards to the single onViewClicked method. Each clicked view is also kept in its own field so
 * that unbind can detach its listener and drop the reference. unbind may run only once for a given
 * binding.
 */
package com.dranonix.english.module.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranonix.english.R;

/**
 * The numbered fields each hold one clicked view, in the same order the constructor binds them.
 */
public class AccountCenterActivity_ViewBinding implements Unbinder {
    private AccountCenterActivity target;

    private View view2131296787;
    private View view2131296780;
    private View view2131296781;
    private View view2131296785;
    private View view2131296784;
    private View view2131296783;
    private View view2131296779;
    private View view2131296782;
    private View view2131296433;
    private View view2131296423;

    public AccountCenterActivity_ViewBinding(AccountCenterActivity target) {
        // With no view given, binds against the activity's whole decor view, so ids are searched
        // across the full window.
        this(target, target.getWindow().getDecorView());
    }

    public AccountCenterActivity_ViewBinding(final AccountCenterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type; the quoted text names the field in that error message.
        target.ivHeaderImg = Utils.findRequiredViewAsType(source, R.id.iv_header_img, "field 'ivHeaderImg'", ImageView.class);
        target.rjxxVersionCode = Utils.findRequiredViewAsType(source, R.id.rjxx_version_code, "field 'rjxxVersionCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_mine_nickname, "method 'onViewClicked'");
        view2131296787 = view;
        // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap cannot,
        // for example, open two logout dialogs; doClick forwards the view so onViewClicked can
        // switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_accpasswd, "method 'onViewClicked'");
        view2131296780 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_accrjxx, "method 'onViewClicked'");
        view2131296781 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_bindmobile, "method 'onViewClicked'");
        view2131296785 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_acczcxy, "method 'onViewClicked'");
        view2131296784 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_accysxy, "method 'onViewClicked'");
        view2131296783 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_accaboutus, "method 'onViewClicked'");
        view2131296779 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_accyjfk, "method 'onViewClicked'");
        view2131296782 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_update_headerimg, "method 'onViewClicked'");
        view2131296433 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_exit_user, "method 'onViewClicked'");
        view2131296423 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccountCenterActivity target = this.target;
        // A second unbind throws instead of failing later on the already cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail the check above.
        this.target = null;

        target.ivHeaderImg = null;
        target.rjxxVersionCode = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the destroyed activity.
        view2131296787.setOnClickListener(null);
        view2131296787 = null;
        view2131296780.setOnClickListener(null);
        view2131296780 = null;
        view2131296781.setOnClickListener(null);
        view2131296781 = null;
        view2131296785.setOnClickListener(null);
        view2131296785 = null;
        view2131296784.setOnClickListener(null);
        view2131296784 = null;
        view2131296783.setOnClickListener(null);
        view2131296783 = null;
        view2131296779.setOnClickListener(null);
        view2131296779 = null;
        view2131296782.setOnClickListener(null);
        view2131296782 = null;
        view2131296433.setOnClickListener(null);
        view2131296433 = null;
        view2131296423.setOnClickListener(null);
        view2131296423 = null;
    }
}
