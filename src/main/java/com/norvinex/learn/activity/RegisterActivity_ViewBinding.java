/*
 * Connects RegisterActivity's view fields and its click handler to views found under a given root
 * view. The constructor looks up each required view, casts it into the target's field where there
 * is one, and for each of the seven clickable views keeps a reference and sets a debouncing
 * listener that forwards the click to onClickListener. unbind undoes this: it nulls the target's
 * fields, removes the listeners, and clears the target, so a second call throws.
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

/**
 * The type parameter lets subclasses of RegisterActivity reuse the same binding.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * These seven fields hold the clickable views only so that unbind can remove their listeners
   * later.
   */
  private View view2131297232;

  private View view2131296771;

  private View view2131296711;

  private View view2131296987;

  private View view2131296463;

  private View view2131296438;

  private View view2131296442;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the view is absent or of the wrong type; the quoted text names
    // the field in that error.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.loginAccount = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'loginAccount'", EditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    // get_code is both a field and a click target, so one lookup supplies the cast field, the
    // stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onClickListener'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    view2131296711 = view;
    // The debouncing listener drops clicks that follow too closely on an earlier one and passes
    // the rest to onClickListener, which chooses the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_checked, "field 'iconChecked' and method 'onClickListener'");
    target.iconChecked = Utils.castView(view, R.id.icon_checked, "field 'iconChecked'", ImageView.class);
    view2131296771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // register_text and the views after it have a click handler but no field, so they are found
    // but never cast.
    view = Utils.findRequiredView(source, R.id.register_text, "method 'onClickListener'");
    view2131297232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_layout, "method 'onClickListener'");
    view2131296987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.client_deal, "method 'onClickListener'");
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.client_roles, "method 'onClickListener'");
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onClickListener'");
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, and repeating it is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views after it is torn down.
    target.commonTitle = null;
    target.loginAccount = null;
    target.loginPassword = null;
    target.getCode = null;
    target.iconChecked = null;
    target.llBar = null;

    // Removing each listener drops the anonymous listener's reference to the target held by the
    // view.
    view2131297232.setOnClickListener(null);
    view2131297232 = null;
    view2131296771.setOnClickListener(null);
    view2131296771 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131296987.setOnClickListener(null);
    view2131296987 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;

    this.target = null;
  }
}
