/*
 * Binds an UpdateMobileActivity to its layout. The constructor fills the activity's six view
 * fields and routes clicks on common_right_text, get_code and common_back to onViewClicked through
 * debouncing listeners. The three clickable views are kept privately, so that unbind can remove
 * their listeners after nulling the activity fields, and then clear the target last.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinex.learn.R;

public class UpdateMobileActivity_ViewBinding<T extends UpdateMobileActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the common_right_text view, which is also the activity's commonRightText field.
   */
  private View view2131296466;

  private View view2131296711;

  private View view2131296463;

  @UiThread
  public UpdateMobileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.loginAccount = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'loginAccount'", EditText.class);
    // Looked up once as a View, so that the same instance can be cast into the field and given the
    // listener; the description names both uses for the failure message.
    view = Utils.findRequiredView(source, R.id.common_right_text, "field 'commonRightText' and method 'onViewClicked'");
    target.commonRightText = Utils.castView(view, R.id.common_right_text, "field 'commonRightText'", TextView.class);
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    // get_code follows the same pattern: one lookup serves the getCode field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // common_back has no field; it is bound only to forward clicks.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClicked'");
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginAccount = null;
    target.commonRightText = null;
    target.loginPassword = null;
    target.getCode = null;
    target.commonTitle = null;
    target.llBar = null;

    // Detaching the listeners releases the anonymous classes that capture target.
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;

    this.target = null;
  }
}
