/*
 * Wires the views of a QuestionPractiseActivity layout into the activity's fields, and sends
 * clicks on the previous, next and back views to its onClickListener. The constructor looks up
 * each view by id under the given source view, so every listed id must exist there with the
 * expected class. The three clickable views are also kept in this object's own fields, because
 * unbind needs them to remove the listeners, and the back view has no field on the activity.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinex.learn.R;
import com.norvinex.learn.view.ReaderViewPager;

public class QuestionPractiseActivity_ViewBinding<T extends QuestionPractiseActivity> implements Unbinder {
  /**
   * Held from construction until unbind, then set to null; that null is how a second unbind call
   * is detected.
   */
  protected T target;

  private View btnPreviousView;

  private View btnNextView;

  private View commonBackView;

  @UiThread
  public QuestionPractiseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.readerViewPager = Utils.findRequiredViewAsType(source, R.id.reader_viewpager, "field 'readerViewPager'", ReaderViewPager.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    View view;
    // The view is found once and serves both the field and the click handler: it is cast to
    // TextView for btnPrevious, and that same instance gets the listener. The description string
    // only shows up in the failure message when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_previous, "field 'btnPrevious' and method 'onClickListener'");
    target.btnPrevious = Utils.castView(view, R.id.btn_previous, "field 'btnPrevious'", TextView.class);
    btnPreviousView = view;
    // DebouncingOnClickListener suppresses repeat clicks that come in quick succession, so a rapid
    // double tap on previous or next reaches onClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClickListener'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    target.questionOrder = Utils.findRequiredViewAsType(source, R.id.question_order, "field 'questionOrder'", TextView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onClickListener'");
    commonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.readerViewPager = null;
    target.commonTitle = null;
    target.btnPrevious = null;
    target.btnNext = null;
    target.questionOrder = null;
    target.llBar = null;

    // Each listener is cleared before its reference is dropped, because the anonymous listeners
    // capture target and would otherwise keep the activity reachable from its views.
    btnPreviousView.setOnClickListener(null);
    btnPreviousView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    commonBackView.setOnClickListener(null);
    commonBackView = null;

    this.target = null;
  }
}
