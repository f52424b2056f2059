/*
 * Binds the nickname screen's layout to the activity. The constructor finds the input box and the
 * bind button in a source view, stores the box in the activity's field, and sends button clicks to
 * onViewClicked through a debouncing listener. unbind clears the field and the listener.
 */
package com.dranonix.english.module.minePage.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranonix.english.R;

public class UpdateNicknameActivity_ViewBinding implements Unbinder {
  private UpdateNicknameActivity target;

  private View view2131296416;

  public UpdateNicknameActivity_ViewBinding(UpdateNicknameActivity target) {
    // Uses the window's decor view as the source, so the lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateNicknameActivity_ViewBinding(final UpdateNicknameActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not an EditText; the message names the field.
    target.etUsernameInput = Utils.findRequiredViewAsType(source, R.id.et_username_input, "field 'etUsernameInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_nickname, "method 'onViewClicked'");
    // Kept so unbind can remove the click listener later.
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateNicknameActivity target = this.target;
    // A second unbind call fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsernameInput = null;

    view2131296416.setOnClickListener(null);
    view2131296416 = null;
  }
}
