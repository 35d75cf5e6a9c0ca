/*
 * Copies three views from an activity's layout into the target's fields and sends clicks on the
 * back view to the target's onClickListener method. The constructor does all lookups at once, with
 * ButterKnife's required-view helpers. unbind undoes this: it nulls the fields, detaches the click
 * listener and drops the target. A second unbind throws.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinex.learn.R;

public class ViewFileActivity_ViewBinding<T extends ViewFileActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener it set.
   */
  private View view2131296463;

  @UiThread
  public ViewFileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.webViewGroup = Utils.findRequiredViewAsType(source, R.id.webViewGroup, "field 'webViewGroup'", ViewGroup.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onClickListener'");
    view2131296463 = view;
    // ButterKnife's debouncing listener ignores a click that follows too soon after another one,
    // so the target method is not run twice by a fast double tap.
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
    // target is nulled at the end of the first call, so any later call ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webViewGroup = null;
    target.commonTitle = null;
    target.llBar = null;

    view2131296463.setOnClickListener(null);
    view2131296463 = null;

    this.target = null;
  }
}
