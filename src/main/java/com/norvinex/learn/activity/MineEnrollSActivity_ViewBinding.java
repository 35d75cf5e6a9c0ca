/*
 * Links MineEnrollSActivity's view fields and click handler to views found under a source view,
 * and undoes that in unbind. The constructor looks up each required view by id and fails if it is
 * missing or has the wrong type. The back button and the no-data view both forward clicks to
 * target.onClickListener through debouncing listeners. unbind may run only once.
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

public class MineEnrollSActivity_ViewBinding<T extends MineEnrollSActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set on this view.
   */
  private View commonBackView;

  private View noDataView;

  @UiThread
  public MineEnrollSActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.educationList = Utils.findRequiredViewAsType(source, R.id.education_list, "field 'educationList'", LRecyclerView.class);
    target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'noDataContainer'", RelativeLayout.class);
    target.noNetWorkContainer = Utils.findRequiredViewAsType(source, R.id.no_network_container, "field 'noNetWorkContainer'", RelativeLayout.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // The description string names the method in the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onClickListener'");
    commonBackView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so one tap cannot
    // trigger onClickListener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_data_view, "method 'onClickListener'");
    noDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views.
    target.commonTitle = null;
    target.educationList = null;
    target.noDataContainer = null;
    target.noNetWorkContainer = null;
    target.llBar = null;

    commonBackView.setOnClickListener(null);
    commonBackView = null;
    noDataView.setOnClickListener(null);
    noDataView = null;
  }
}
