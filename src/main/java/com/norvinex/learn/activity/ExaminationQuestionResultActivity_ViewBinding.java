/*
 * Binds ExaminationQuestionResultActivity's seven annotated view fields to views found by id in a
 * root view, and connects the back view's clicks to onViewClick. unbind() nulls those fields,
 * removes the back listener and clears the target, so a second call throws.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinex.learn.R;

public class ExaminationQuestionResultActivity_ViewBinding<T extends ExaminationQuestionResultActivity> implements Unbinder {
  protected T target;

  private View commonBackView;

  @UiThread
  public ExaminationQuestionResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    // The field named orderContainer is bound to the title_container RadioGroup; the id and the
    // field name differ, so renaming either one needs a matching change here.
    target.orderContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'orderContainer'", RadioGroup.class);
    target.questionCorrect = Utils.findRequiredViewAsType(source, R.id.question_correct, "field 'questionCorrect'", RadioButton.class);
    target.questionWrong = Utils.findRequiredViewAsType(source, R.id.question_wrong, "field 'questionWrong'", RadioButton.class);
    target.questionUncommit = Utils.findRequiredViewAsType(source, R.id.question_uncommit, "field 'questionUncommit'", RadioButton.class);
    target.questionList = Utils.findRequiredViewAsType(source, R.id.question_list, "field 'questionList'", RecyclerView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    View view;
    // The back view is looked up only for its click; the activity has no field for it, so nothing
    // is cast or assigned.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClick'");
    commonBackView = view;
    // Debouncing drops clicks that come before the listener resets, so a double tap on back calls
    // finish() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitle = null;
    target.orderContainer = null;
    target.questionCorrect = null;
    target.questionWrong = null;
    target.questionUncommit = null;
    target.questionList = null;
    target.llBar = null;

    // Removing the listener drops the back view's reference to the listener that captures target,
    // so the view no longer keeps the activity reachable after unbind.
    commonBackView.setOnClickListener(null);
    commonBackView = null;

    this.target = null;
  }
}
