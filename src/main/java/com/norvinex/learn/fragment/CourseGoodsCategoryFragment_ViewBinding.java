/*
 * Looks up the chapter list, the live list and the two container layouts of the course catalogue
 * layout by id, and assigns them into a CourseGoodsCategoryFragment's fields, where initView and
 * infoHandler use them. unbind nulls all four fields and drops the target. No listeners are
 * attached here, and a second unbind throws IllegalStateException.
 */
package com.norvinex.learn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvinex.learn.R;

public class CourseGoodsCategoryFragment_ViewBinding<T extends CourseGoodsCategoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseGoodsCategoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has another view type, and the quoted
    // field name appears in the error.
    target.courseChapterList = Utils.findRequiredViewAsType(source, R.id.course_chapter_list, "field 'courseChapterList'", ExpandableListView.class);
    target.courseLiveList = Utils.findRequiredViewAsType(source, R.id.course_live_list, "field 'courseLiveList'", RecyclerView.class);
    target.courseLiveLL = Utils.findRequiredViewAsType(source, R.id.course_live_ll, "field 'courseLiveLL'", LinearLayout.class);
    target.courseViewLl = Utils.findRequiredViewAsType(source, R.id.course_view_ll, "field 'courseViewLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseChapterList = null;
    target.courseLiveList = null;
    target.courseLiveLL = null;
    target.courseViewLl = null;

    this.target = null;
  }
}
