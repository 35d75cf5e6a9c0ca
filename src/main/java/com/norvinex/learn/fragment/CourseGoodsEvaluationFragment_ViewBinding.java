/*
 * Binds and clears the fragment's list view field. The constructor looks up
 * R.id.course_evaluation_list in the given view and assigns it to the target, and unbind sets it
 * to null and drops the target.
 */
package com.norvinex.learn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.norvinex.learn.R;

public class CourseGoodsEvaluationFragment_ViewBinding<T extends CourseGoodsEvaluationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseGoodsEvaluationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.goodsEvaluationList = Utils.findRequiredViewAsType(source, R.id.course_evaluation_list, "field 'goodsEvaluationList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsEvaluationList = null;

    this.target = null;
  }
}
