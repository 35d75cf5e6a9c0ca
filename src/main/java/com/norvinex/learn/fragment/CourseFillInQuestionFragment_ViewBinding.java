/*
 * Looks up each view of the fill-in question layout by id and assigns it into the fragment's
 * fields. It also wires the show-analyse view's click to the fragment's OnViewClickListener
 * through a debouncing listener. The constructor must run before the fragment touches those
 * fields. unbind reverses the binding by nulling every field, detaching the click listener and
 * dropping the target, after which a second unbind throws.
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

public class CourseFillInQuestionFragment_ViewBinding<T extends CourseFillInQuestionFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still remove the click listener after target.showAnalyse has been nulled.
   */
  private View showAnalyseView;

  @UiThread
  public CourseFillInQuestionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
    target.answerAnalyseLL = Utils.findRequiredViewAsType(source, R.id.answer_analyse_ll, "field 'answerAnalyseLL'", LinearLayout.class);
    target.questionAnswer = Utils.findRequiredViewAsType(source, R.id.question_answer, "field 'questionAnswer'", TextView.class);
    target.practiseAnswer = Utils.findRequiredViewAsType(source, R.id.practise_answer, "field 'practiseAnswer'", TextView.class);
    target.questionAnalyse = Utils.findRequiredViewAsType(source, R.id.question_analyse, "field 'questionAnalyse'", TextView.class);
    // Fetched as a plain View first, so the same instance serves both the cast into showAnalyse
    // and the click wiring.
    view = Utils.findRequiredView(source, R.id.show_analyse, "field 'showAnalyse' and method 'OnViewClickListener'");
    target.showAnalyse = Utils.castView(view, R.id.show_analyse, "field 'showAnalyse'", TextView.class);
    showAnalyseView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches
    // OnViewClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClickListener(p0);
      }
    });
    target.questionAnswerList = Utils.findRequiredViewAsType(source, R.id.question_answer_list, "field 'questionAnswerList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.questionTitle = null;
    target.answerAnalyseLL = null;
    target.questionAnswer = null;
    target.practiseAnswer = null;
    target.questionAnalyse = null;
    target.showAnalyse = null;
    target.questionAnswerList = null;

    // Clearing the listener releases the anonymous listener's hold on the target.
    showAnalyseView.setOnClickListener(null);
    showAnalyseView = null;

    this.target = null;
  }
}
