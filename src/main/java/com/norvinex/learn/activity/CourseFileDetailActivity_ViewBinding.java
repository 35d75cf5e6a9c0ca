/*
 * Binds the activity's view fields and click handlers to views found under a given root, and
 * releases them on unbind. The constructor looks up each required view by id, failing if one is
 * missing or of the wrong type, and routes clicks on the back, retry and no-data views to the
 * activity's onClick. unbind nulls the activity's view fields, detaches the three listeners and
 * clears target, so it can succeed only once.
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

public class CourseFileDetailActivity_ViewBinding<T extends CourseFileDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind can detach the listeners set on them.
   */
  private View commonBackView;

  private View retryLayoutView;

  private View noDataView;

  @UiThread
  public CourseFileDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.courseList = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'courseList'", LRecyclerView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.noNetworkContainer = Utils.findRequiredViewAsType(source, R.id.no_network_container, "field 'noNetworkContainer'", RelativeLayout.class);
    target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'noDataContainer'", RelativeLayout.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onClick'");
    commonBackView = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap on back or retry
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_layout, "method 'onClick'");
    retryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_data_view, "method 'onClick'");
    noDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseList = null;
    target.commonTitle = null;
    target.noNetworkContainer = null;
    target.noDataContainer = null;
    target.llBar = null;

    commonBackView.setOnClickListener(null);
    commonBackView = null;
    retryLayoutView.setOnClickListener(null);
    retryLayoutView = null;
    noDataView.setOnClickListener(null);
    noDataView = null;

    this.target = null;
  }
}
