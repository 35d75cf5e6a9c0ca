/*
 * Connects the fragment's two public view fields to views in an inflated layout and releases them
 * again. The constructor looks up each id under source and casts it to the field's type. unbind
 * nulls both fields and then its own target, so calling it a second time throws.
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

public class CourseExamJudgementQuestionFragment_ViewBinding<T extends CourseExamJudgementQuestionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseExamJudgementQuestionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
    target.questionAnswerList = Utils.findRequiredViewAsType(source, R.id.question_answer_list, "field 'questionAnswerList'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.questionTitle = null;
    target.questionAnswerList = null;

    this.target = null;
  }
}
