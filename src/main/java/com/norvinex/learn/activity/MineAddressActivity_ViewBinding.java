/*
 * Binds MineAddressActivity's title, right title text, address list, empty-state container and
 * status-bar filler to its fields. It also sends taps on the right title text, the back button and
 * the empty-state view to the activity's onViewClicked. Clicked views are kept so unbind can
 * detach their listeners before nulling the fields and the target; a second unbind throws.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.norvinex.learn.R;

public class MineAddressActivity_ViewBinding<T extends MineAddressActivity> implements Unbinder {
  protected T target;

  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  @UiThread
  public MineAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    // common_right_text is both a field and a click source, so it is found once and castView
    // checks its type instead of a second lookup.
    view = Utils.findRequiredView(source, R.id.common_right_text, "field 'commonRightText' and method 'onViewClicked'");
    target.commonRightText = Utils.castView(view, R.id.common_right_text, "field 'commonRightText'", TextView.class);
    viewSource = view;
    // Debounced like the other two listeners; all three call one onViewClicked that switches on
    // the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressList = Utils.findRequiredViewAsType(source, R.id.address_list, "field 'addressList'", LRecyclerView.class);
    target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'noDataContainer'", RelativeLayout.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClicked'");
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_data_view, "method 'onViewClicked'");
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitle = null;
    target.commonRightText = null;
    target.addressList = null;
    target.noDataContainer = null;
    target.llBar = null;

    // Clearing the listeners drops their captured reference to the activity, so the views no
    // longer keep it reachable.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    this.target = null;
  }
}
