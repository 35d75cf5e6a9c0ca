/*
 * Connects CourseFileFragment's bound fields and click handler to views in the inflated layout.
 * The constructor fills courseList and noDataContainer and gives no_data_view a debouncing click
 * listener that calls target.onClick. unbind reverses every step and clears target, so calling it
 * a second time throws IllegalStateException.
 */
package com.norvinex.learn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.norvinex.learn.R;

public class CourseFileFragment_ViewBinding<T extends CourseFileFragment> implements Unbinder {
  protected T target;

  private View noDataView;

  @UiThread
  public CourseFileFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.courseList = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'courseList'", LRecyclerView.class);
    target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'noDataContainer'", RelativeLayout.class);
    // The view is kept in noDataView only so that unbind can remove its listener later.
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
    // A null target means unbind has already run once, so a second call fails here instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseList = null;
    target.noDataContainer = null;

    noDataView.setOnClickListener(null);
    noDataView = null;

    this.target = null;
  }
}
