/*
 * Connects BindMobileActivity's annotated fields and click handler to views in a layout. The
 * one-argument constructor searches the window's decor view. Lookup fills the two input fields and
 * the send button by id, and clicks on the send and bind buttons are routed to onViewClicked
 * through debouncing listeners. unbind clears those fields and listeners, and can run only once.
 */
package com.dranonix.english.module.loginPage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranonix.english.R;

public class BindMobileActivity_ViewBinding implements Unbinder {
  private BindMobileActivity target;

  private View btnMsgSendView;
  private View btnBindMobileView;

  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted description appears in the error message.
    target.etUserNameInput = Utils.findRequiredViewAsType(source, R.id.et_username_input, "field 'etUserNameInput'", EditText.class);
    target.etMsgcodeInput = Utils.findRequiredViewAsType(source, R.id.et_msgcode_input, "field 'etMsgcodeInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_msg_send, "field 'btnMsgSend' and method 'onViewClicked'");
    target.btnMsgSend = Utils.castView(view, R.id.btn_msg_send, "field 'btnMsgSend'", Button.class);
    // The view is kept so unbind can remove its listener later.
    btnMsgSendView = view;
    // The debouncing listener suppresses rapid repeat clicks, which keeps one quick double tap
    // from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bind button has no field in the activity; only its click listener is attached.
    view = Utils.findRequiredView(source, R.id.btn_bind_mobile, "method 'onViewClicked'");
    btnBindMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindMobileActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserNameInput = null;
    target.etMsgcodeInput = null;
    target.btnMsgSend = null;

    // Removing the listeners stops the buttons from holding the activity through the anonymous
    // listeners, which capture target.
    btnMsgSendView.setOnClickListener(null);
    btnMsgSendView = null;
    btnBindMobileView.setOnClickListener(null);
    btnBindMobileView = null;
  }
}
