/*
 * Connects a CourseVideoFragment to its views: the constructor fills courseList and
 * noDataContainer from the source view and sends clicks on no_data_view to target.onClick, and
 * unbind later clears those fields and that listener.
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

public class CourseVideoFragment_ViewBinding<T extends CourseVideoFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from no_data_view.
   */
  private View view2131297063;

  @UiThread
  public CourseVideoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.courseList = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'courseList'", LRecyclerView.class);
    target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'noDataContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.no_data_view, "method 'onClick'");
    view2131297063 = view;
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseList = null;
    target.noDataContainer = null;

    view2131297063.setOnClickListener(null);
    view2131297063 = null;

    this.target = null;
  }
}
