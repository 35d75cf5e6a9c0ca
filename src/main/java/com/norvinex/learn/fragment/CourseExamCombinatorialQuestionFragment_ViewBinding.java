/*
 * Binds the compound question fragment's pager, order label and title fields to views in the
 * inflated layout by id. The lookup fails with an exception naming the field if a view is missing
 * or of another type. unbind nulls those three fields and then the target, so a second call throws
 * IllegalStateException.
 */
package com.norvinex.learn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvinex.learn.R;
import com.norvinex.learn.view.ReaderViewPager;

public class CourseExamCombinatorialQuestionFragment_ViewBinding<T extends CourseExamCombinatorialQuestionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseExamCombinatorialQuestionFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.readerViewPager = Utils.findRequiredViewAsType(source, R.id.reader_viewpager, "field 'readerViewPager'", ReaderViewPager.class);
    target.questionOrder = Utils.findRequiredViewAsType(source, R.id.question_order, "field 'questionOrder'", TextView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.readerViewPager = null;
    target.questionOrder = null;
    target.questionTitle = null;

    this.target = null;
  }
}
