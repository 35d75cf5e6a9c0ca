/*
 * Attaches the fragment's view fields to views looked up by ID in the inflated layout and routes
 * clicks on show_analyse to OnViewClickListener. unbind undoes both, and it is meant to run once
 * per binding.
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

public class CourseJudgementQuestionFragment_ViewBinding<T extends CourseJudgementQuestionFragment> implements Unbinder {
  /**
   * The bound fragment; unbind nulls it, and a null here marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept separately because unbind nulls target.showAnalyse but still needs this view to remove
   * its click listener.
   */
  private View showAnalyseView;

  @UiThread
  public CourseJudgementQuestionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the ID is missing or the view has another type; the description string
    // names the field in that error.
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
    target.answerAnalyseLL = Utils.findRequiredViewAsType(source, R.id.answer_analyse_ll, "field 'answerAnalyseLL'", LinearLayout.class);
    target.questionAnswer = Utils.findRequiredViewAsType(source, R.id.question_answer, "field 'questionAnswer'", TextView.class);
    target.practiseAnswer = Utils.findRequiredViewAsType(source, R.id.practise_answer, "field 'practiseAnswer'", TextView.class);
    target.questionAnalyse = Utils.findRequiredViewAsType(source, R.id.question_analyse, "field 'questionAnalyse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.show_analyse, "field 'showAnalyse' and method 'OnViewClickListener'");
    target.showAnalyse = Utils.castView(view, R.id.show_analyse, "field 'showAnalyse'", TextView.class);
    showAnalyseView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that follow too closely, so a quick
    // double tap runs OnViewClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClickListener(clickedView);
      }
    });
    target.answerStatus = Utils.findRequiredViewAsType(source, R.id.answer_status, "field 'answerStatus'", TextView.class);
    target.questionAnswerList = Utils.findRequiredViewAsType(source, R.id.question_answer_list, "field 'questionAnswerList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.questionTitle = null;
    target.answerAnalyseLL = null;
    target.questionAnswer = null;
    target.practiseAnswer = null;
    target.questionAnalyse = null;
    target.showAnalyse = null;
    target.answerStatus = null;
    target.questionAnswerList = null;

    // Removing the listener stops the view from keeping a path back to the fragment after
    // unbinding.
    showAnalyseView.setOnClickListener(null);
    showAnalyseView = null;

    this.target = null;
  }
}
