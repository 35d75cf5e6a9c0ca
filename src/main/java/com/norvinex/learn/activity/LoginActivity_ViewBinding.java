/*
 * Connects LoginActivity's annotated view fields and its click handler to views in a given
 * hierarchy, and later undoes that connection. The constructor looks up each id in source, stores
 * the view in the matching field of target, and attaches a debouncing listener that forwards
 * clicks to onViewClicked for the seven clickable ids. It keeps its own references to those
 * clickable views so that unbind can still remove their listeners after the target fields have
 * been cleared. unbind succeeds once; a second call throws.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinex.learn.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set to null by unbind; unbind checks this field to detect bindings that were already cleared.
   */
  protected T target;

  /**
   * Kept only for unbind. Three of these, client_deal, client_roles and common_back, have no field
   * on the target at all.
   */
  private View loginLayoutView;
  private View registerTextView;
  private View getCodeView;
  private View iconCheckedView;
  private View clientDealView;
  private View clientRolesView;
  private View commonBackView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable id in turn: the view is looked up, cast into the target field,
    // saved in its own field, and then given a listener.
    View view;
    // A missing view or a view of the wrong type throws here; the description string names the
    // field in that error message.
    target.loginAccount = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'loginAccount'", EditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_layout, "field 'loginLayout' and method 'onViewClicked'");
    target.loginLayout = Utils.castView(view, R.id.login_layout, "field 'loginLayout'", LinearLayout.class);
    loginLayoutView = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled, which guards against double taps on the login button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_text, "field 'registerText' and method 'onViewClicked'");
    target.registerText = Utils.castView(view, R.id.register_text, "field 'registerText'", TextView.class);
    registerTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.icon_checked, "field 'iconChecked' and method 'onViewClicked'");
    target.iconChecked = Utils.castView(view, R.id.icon_checked, "field 'iconChecked'", ImageView.class);
    iconCheckedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached here, because the activity declares no field for this view.
    view = Utils.findRequiredView(source, R.id.client_deal, "method 'onViewClicked'");
    clientDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.client_roles, "method 'onViewClicked'");
    clientRolesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClicked'");
    commonBackView = view;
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
    // Guards against a second unbind after the references have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginAccount = null;
    target.loginPassword = null;
    target.commonTitle = null;
    target.loginLayout = null;
    target.registerText = null;
    target.getCode = null;
    target.llBar = null;
    target.iconChecked = null;

    // Listeners are removed through the saved views, because the target fields were nulled just
    // above.
    loginLayoutView.setOnClickListener(null);
    loginLayoutView = null;
    registerTextView.setOnClickListener(null);
    registerTextView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    iconCheckedView.setOnClickListener(null);
    iconCheckedView = null;
    clientDealView.setOnClickListener(null);
    clientDealView = null;
    clientRolesView.setOnClickListener(null);
    clientRolesView = null;
    commonBackView.setOnClickListener(null);
    commonBackView = null;

    // Clearing target marks the binding as released, so a later call to unbind fails at the check
    // above.
    this.target = null;
  }
}
