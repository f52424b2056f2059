/*
 * Connects MinePageFragment's annotated fields and click handler to the views under a given layout
 * root. The constructor looks up nine views by id and stores them in the fragment's fields, then
 * looks up six clickable views, keeps a reference to each and attaches a listener that passes the
 * tapped view to onViewClicked. unbind reverses this once: it nulls the fragment's view fields,
 * detaches every listener and drops its own references, and a second call throws.
 */
package com.dranonix.english.module.minePage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranonix.english.R;

public class MinePageFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, where a null value marks the binding as already released.
     */
    private MinePageFragment target;

    /**
     * References to the six click targets, kept only so unbind can remove their listeners.
     */
    private View view7f090212;
    private View view7f090214;
    private View view7f09020a;
    private View view7f090215;
    private View view7f0901c4;
    private View view7f0902da;

    /**
     * Must run after the fragment's layout is inflated, because every lookup below searches source
     * and fails if the view is missing.
     */
    public MinePageFragment_ViewBinding(final MinePageFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the id is absent under
        // source or the view is not of the given class, so a layout change that drops or retypes
        // one of these views breaks binding here.
        target.ivHeaderMine = Utils.findRequiredViewAsType(source, R.id.iv_header_mine, "field 'ivHeaderMine'", ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        target.ivSexs = Utils.findRequiredViewAsType(source, R.id.iv_sexs, "field 'ivSexs'", ImageView.class);
        target.tvRealMobile = Utils.findRequiredViewAsType(source, R.id.tv_real_mobile, "field 'tvRealMobile'", TextView.class);
        target.tvLjxxkcValue = Utils.findRequiredViewAsType(source, R.id.tv_ljxxkc_value, "field 'tvLjxxkcValue'", TextView.class);
        target.tvLjcwcsValue = Utils.findRequiredViewAsType(source, R.id.tv_ljcwcs_value, "field 'tvLjcwcsValue'", TextView.class);
        target.tvLjdtcsValue = Utils.findRequiredViewAsType(source, R.id.tv_ljdtcs_value, "field 'tvLjdtcsValue'", TextView.class);
        target.tvLjhdjfValue = Utils.findRequiredViewAsType(source, R.id.tv_ljhdjf_value, "field 'tvLjhdjfValue'", TextView.class);
        target.llTopsBlack = Utils.findRequiredViewAsType(source, R.id.ll_tops_black, "field 'llTopsBlack'", LinearLayout.class);
        // The single local view is reused for each click target: it is found, stored in its own
        // field, then given a listener.
        view = Utils.findRequiredView(source, R.id.ll_mine_msg, "method 'onViewClicked'");
        view7f090212 = view;
        // DebouncingOnClickListener ignores a further click until its re-enable runs on the main
        // thread, so a rapid double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_share, "method 'onViewClicked'");
        view7f090214 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_aboutus, "method 'onViewClicked'");
        view7f09020a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_sysseting, "method 'onViewClicked'");
        view7f090215 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_tops_next, "method 'onViewClicked'");
        view7f0901c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tops_next, "method 'onViewClicked'");
        view7f0902da = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MinePageFragment target = this.target;
        // A second unbind finds target already null and throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy keeps the fragment in hand while its fields are nulled below, after the
        // binding itself has let go of it.
        this.target = null;

        // From here on the fragment's view fields are null, so any later use of them from fragment
        // code would fail.
        target.ivHeaderMine = null;
        target.tvNickName = null;
        target.ivSexs = null;
        target.tvRealMobile = null;
        target.tvLjxxkcValue = null;
        target.tvLjcwcsValue = null;
        target.tvLjdtcsValue = null;
        target.tvLjhdjfValue = null;
        target.llTopsBlack = null;

        // Removing each listener stops a retained view from calling back into the fragment after
        // release, and each reference is then dropped.
        view7f090212.setOnClickListener(null);
        view7f090212 = null;
        view7f090214.setOnClickListener(null);
        view7f090214 = null;
        view7f09020a.setOnClickListener(null);
        view7f09020a = null;
        view7f090215.setOnClickListener(null);
        view7f090215 = null;
        view7f0901c4.setOnClickListener(null);
        view7f0901c4 = null;
        view7f0902da.setOnClickListener(null);
        view7f0902da = null;
    }
}
