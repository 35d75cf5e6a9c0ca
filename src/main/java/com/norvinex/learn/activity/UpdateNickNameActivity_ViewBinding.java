/*
 * Binds an UpdateNickNameActivity to its layout. The constructor fills nickName, commonRightText,
 * commonTitle and llBar, and forwards debounced clicks on common_right_text and common_back to
 * onViewClicked. unbind nulls those fields, removes both listeners and clears the target, so it
 * can run only once.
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

public class UpdateNickNameActivity_ViewBinding<T extends UpdateNickNameActivity> implements Unbinder {
  protected T target;

  private View view2131296466;

  private View view2131296463;

  @UiThread
  public UpdateNickNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.nickName = Utils.findRequiredViewAsType(source, R.id.mine_nick_name, "field 'nickName'", EditText.class);
    // One lookup serves both the commonRightText field and the click listener.
    view = Utils.findRequiredView(source, R.id.common_right_text, "field 'commonRightText' and method 'onViewClicked'");
    target.commonRightText = Utils.castView(view, R.id.common_right_text, "field 'commonRightText'", TextView.class);
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // common_back gets no field; it exists here only as a click source.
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
    // target is null after a first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nickName = null;
    target.commonRightText = null;
    target.commonTitle = null;
    target.llBar = null;

    // The listeners are removed before the references are dropped, so the views stop pointing at
    // the activity.
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;

    this.target = null;
  }
}
