/*
 * ButterKnife view binder for the fill-in question fragment: it sets the title TextView and the
 * answer RecyclerView fields from the layout, and nulls both on unbind.
 */
package com.norvinex.learn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvinex.learn.R;

public class CourseExamFillInQuestionFragment_ViewBinding<T extends CourseExamFillInQuestionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseExamFillInQuestionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws as soon as the binder is created.
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
    target.questionAnswerList = Utils.findRequiredViewAsType(source, R.id.question_answer_list, "field 'questionAnswerList'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is detached before its fields are cleared, so each binding can be released only
    // once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTitle = null;
    target.questionAnswerList = null;
  }
}
