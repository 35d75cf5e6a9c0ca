/*
 * Binds the fragment's three view fields for ButterKnife: the constructor looks each view up by id
 * in the given layout, and unbind sets them and the target back to null.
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

public class CourseCombinatorialQuestionFragment_ViewBinding<T extends CourseCombinatorialQuestionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseCombinatorialQuestionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A view that is missing or of another type makes the lookup throw instead of leaving the
    // field null.
    target.readerViewPager = Utils.findRequiredViewAsType(source, R.id.reader_viewpager, "field 'readerViewPager'", ReaderViewPager.class);
    target.questionOrder = Utils.findRequiredViewAsType(source, R.id.question_order, "field 'questionOrder'", TextView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.readerViewPager = null;
    target.questionOrder = null;
    target.questionTitle = null;

    this.target = null;
  }
}
