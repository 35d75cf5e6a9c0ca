/*
 * ButterKnife view binder for the essay question fragment: the constructor copies the title
 * TextView and the answer EditText from the inflated layout into the fragment's fields, and unbind
 * clears them again.
 */
package com.norvinex.learn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvinex.learn.R;

public class CourseExamEssayQuestionFragment_ViewBinding<T extends CourseExamEssayQuestionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseExamEssayQuestionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails at bind time.
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
    target.studentAnswer = Utils.findRequiredViewAsType(source, R.id.student_answer, "field 'studentAnswer'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled below, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTitle = null;
    target.studentAnswer = null;
  }
}
