/*
 * Connects the essay practice fragment's fields to the views in its inflated layout and later
 * undoes that link. The constructor looks up each view by id and casts it to the field's type,
 * failing with an exception that names the field if the view is missing. The show-analysis view
 * also gets a debouncing click listener that forwards to OnViewClickListener. unbind nulls every
 * field, detaches that listener and drops the target, so a second call throws.
 */
package com.norvinex.learn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinex.learn.R;

public class CourseEssayQuestionFragment_ViewBinding<T extends CourseEssayQuestionFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View showAnalyseView;

  @UiThread
  public CourseEssayQuestionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
    target.answerAnalyseLL = Utils.findRequiredViewAsType(source, R.id.answer_analyse_ll, "field 'answerAnalyseLL'", LinearLayout.class);
    target.questionAnswer = Utils.findRequiredViewAsType(source, R.id.question_answer, "field 'questionAnswer'", TextView.class);
    target.practiseAnswer = Utils.findRequiredViewAsType(source, R.id.practise_answer, "field 'practiseAnswer'", TextView.class);
    target.questionAnalyse = Utils.findRequiredViewAsType(source, R.id.question_analyse, "field 'questionAnalyse'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.show_analyse, "field 'showAnalyse' and method 'OnViewClickListener'");
    target.showAnalyse = Utils.castView(view, R.id.show_analyse, "field 'showAnalyse'", TextView.class);
    showAnalyseView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // the reveal handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClickListener(p0);
      }
    });
    target.studentAnswer = Utils.findRequiredViewAsType(source, R.id.student_answer, "field 'studentAnswer'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this guard turns a second unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.questionTitle = null;
    target.answerAnalyseLL = null;
    target.questionAnswer = null;
    target.practiseAnswer = null;
    target.questionAnalyse = null;
    target.showAnalyse = null;
    target.studentAnswer = null;

    showAnalyseView.setOnClickListener(null);
    showAnalyseView = null;

    this.target = null;
  }
}
