/*
 * Links each view field of CourseSingleChoiceQuestionFragment to the view with its id in the
 * inflated layout, each lookup required so a missing or wrongly typed view fails at once with a
 * message naming the field. Clicks on show_analyse go to OnViewClickListener. unbind undoes all of
 * it and can run only once.
 */
package com.norvinex.learn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinex.learn.R;

public class CourseSingleChoiceQuestionFragment_ViewBinding<T extends CourseSingleChoiceQuestionFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from this view.
   */
  private View showAnalyseView;

  @UiThread
  public CourseSingleChoiceQuestionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
    target.answerAnalyseLL = Utils.findRequiredViewAsType(source, R.id.answer_analyse_ll, "field 'answerAnalyseLL'", LinearLayout.class);
    target.questionAnswer = Utils.findRequiredViewAsType(source, R.id.question_answer, "field 'questionAnswer'", TextView.class);
    target.practiseAnswer = Utils.findRequiredViewAsType(source, R.id.practise_answer, "field 'practiseAnswer'", TextView.class);
    target.questionAnalyse = Utils.findRequiredViewAsType(source, R.id.question_analyse, "field 'questionAnalyse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.show_analyse, "field 'showAnalyse' and method 'OnViewClickListener'");
    target.showAnalyse = Utils.castView(view, R.id.show_analyse, "field 'showAnalyse'", TextView.class);
    showAnalyseView = view;
    // A debouncing listener, so a rapid repeat click is dropped rather than handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnViewClickListener(clicked);
      }
    });
    target.answerStatus = Utils.findRequiredViewAsType(source, R.id.answer_status, "field 'answerStatus'", TextView.class);
    target.questionAnswerList = Utils.findRequiredViewAsType(source, R.id.question_answer_list, "field 'questionAnswerList'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.questionTitle = null;
    target.answerAnalyseLL = null;
    target.questionAnswer = null;
    target.practiseAnswer = null;
    target.questionAnalyse = null;
    target.showAnalyse = null;
    target.answerStatus = null;
    target.questionAnswerList = null;

    // Detaching the listener drops its reference to the fragment, so the view no longer keeps it
    // alive.
    showAnalyseView.setOnClickListener(null);
    showAnalyseView = null;

    this.target = null;
  }
}
