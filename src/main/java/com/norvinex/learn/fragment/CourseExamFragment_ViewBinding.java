/*
 * ButterKnife view binder for the course exam list: it sets the list and empty-state container
 * fields and routes clicks on the no-data view to the fragment's onClick. On unbind it clears
 * those fields and removes the click listener.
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

public class CourseExamFragment_ViewBinding<T extends CourseExamFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View noDataView;

  @UiThread
  public CourseExamFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.courseList = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'courseList'", LRecyclerView.class);
    target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'noDataContainer'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.no_data_view, "method 'onClick'");
    noDataView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a double tap starts one refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseList = null;
    target.noDataContainer = null;

    // Removing the listener lets the view release its reference to the fragment.
    noDataView.setOnClickListener(null);
    noDataView = null;
  }
}
