/*
 * Connects `LoginPageActivity` to its views. The constructor looks up the two inputs and the send
 * button by id and stores them in the activity's fields. It also gives the send, login, QQ and
 * WeChat views a debouncing listener that forwards to `onViewClicked`. The four views are kept so
 * that `unbind` can detach their listeners and null the activity fields, and a second `unbind`
 * throws.
 */
package com.dranonix.english.module.loginPage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranonix.english.R;

public class LoginPageActivity_ViewBinding implements Unbinder {
  private LoginPageActivity target;

  private View view7f0900ac;

  private View view7f0900ab;

  private View view7f0902d8;

  private View view7f0902db;

  public LoginPageActivity_ViewBinding(LoginPageActivity target) {
    // Searches from the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginPageActivity_ViewBinding(final LoginPageActivity target, View source) {
    this.target = target;

    View view;
    // The "Required" lookups fail with the given description if the id is absent or has the wrong
    // view type.
    target.etUserNameInput = Utils.findRequiredViewAsType(source, R.id.et_username_input, "field 'etUserNameInput'", EditText.class);
    target.etMsgcodeInput = Utils.findRequiredViewAsType(source, R.id.et_msgcode_input, "field 'etMsgcodeInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_msg_send, "field 'btnMsgSend' and method 'onViewClicked'");
    target.btnMsgSend = Utils.castView(view, R.id.btn_msg_send, "field 'btnMsgSend'", Button.class);
    view7f0900ac = view;
    // The debouncing listener drops rapid repeat taps, so one tap does not start two SMS or login
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_in, "method 'onViewClicked'");
    view7f0900ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qq, "method 'onViewClicked'");
    view7f0902d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat, "method 'onViewClicked'");
    view7f0902db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPageActivity target = this.target;
    // Guards against a double unbind, because `target` is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserNameInput = null;
    target.etMsgcodeInput = null;
    target.btnMsgSend = null;

    // Detaches each listener, since each one holds the activity and would otherwise keep it
    // reachable from its view.
    view7f0900ac.setOnClickListener(null);
    view7f0900ac = null;
    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
    view7f0902d8.setOnClickListener(null);
    view7f0902d8 = null;
    view7f0902db.setOnClickListener(null);
    view7f0902db = null;
  }
}
