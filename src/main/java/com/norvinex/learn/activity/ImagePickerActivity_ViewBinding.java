/*
 * Connects an ImagePickerActivity to the views under a source view and clears those links again.
 * The constructor fills the target's title, confirm text, image list and bar fields, and routes
 * clicks on the confirm text and back views to target.onClick through debouncing listeners. The
 * two clicked views are kept in this binder, so unbind can remove their listeners after nulling
 * the target's fields. A second unbind throws.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.norvinex.learn.R;

public class ImagePickerActivity_ViewBinding<T extends ImagePickerActivity>
        implements Unbinder {
  protected T target;

  private View view2131296466;

  private View view2131296463;

  @UiThread
  public ImagePickerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    // The confirm text is looked up once, then cast for the commonRightText field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.common_right_text, "field 'commonRightText' and method 'onClick'");
    target.commonRightText = Utils.castView(view, R.id.common_right_text, "field 'commonRightText'", TextView.class);
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imagesList = Utils.findRequiredViewAsType(source, R.id.images_list, "field 'imagesList'", LRecyclerView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // The back view gets only a click listener and has no field on the target.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onClick'");
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitle = null;
    target.commonRightText = null;
    target.imagesList = null;
    target.llBar = null;

    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;

    // Clearing target last makes any later unbind fail at the null check.
    this.target = null;
  }
}
