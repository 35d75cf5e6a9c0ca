/*
 * Wires the BindingStudentActivity views into its fields and sends clicks on three views to its
 * onViewClicked method. The constructor finds each required view and casts it to the field type.
 * For each clickable view it attaches a debouncing listener and keeps that view in a private
 * field. unbind clears the fields, detaches those listeners and drops the target, so it succeeds
 * once per binding.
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

public class BindingStudentActivity_ViewBinding<T extends BindingStudentActivity> implements Unbinder {
  protected T target;

  /**
   * The enroll_now view, also stored in target.enrollNow, kept here so unbind can still detach its
   * listener after that field is nulled.
   */
  private View view2131296647;

  private View view2131296354;

  private View view2131296463;

  /**
   * Throws if any of the seven ids is missing from source or has the wrong widget type;
   * binding_layout and common_back take clicks only and get no activity field.
   */
  @UiThread
  public BindingStudentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.identityCard = Utils.findRequiredViewAsType(source, R.id.mine_identity_card, "field 'identityCard'", EditText.class);
    target.mobilePhone = Utils.findRequiredViewAsType(source, R.id.mobile_phone, "field 'mobilePhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.enroll_now, "field 'enrollNow' and method 'onViewClicked'");
    target.enrollNow = Utils.castView(view, R.id.enroll_now, "field 'enrollNow'", TextView.class);
    view2131296647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.binding_layout, "method 'onViewClicked'");
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // Guards against a second unbind, because target is cleared at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.commonTitle = null;
    target.identityCard = null;
    target.mobilePhone = null;
    target.enrollNow = null;
    target.llBar = null;

    // Detaching each listener drops the reference from the view back to target that the anonymous
    // listener holds.
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;

    this.target = null;
  }
}
