/*
 * Binds the exam-practice screen's pager, title, navigation buttons, question counter, timer and
 * status-bar spacer into the activity. Clicks on previous, next, commit and back all go to the
 * activity's single onClickListener, which has to tell them apart by view id. The four clickable
 * views are also held here, so unbind can null the eight view fields, detach those listeners and
 * clear target. A second unbind call throws.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinex.learn.R;
import com.norvinex.learn.view.ReaderViewPager;

public class QuestionExamPractiseActivity_ViewBinding<T extends QuestionExamPractiseActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields exist only so unbind can remove listeners from the exact views they were set
   * on.
   */
  private View previousClick;

  private View nextClick;

  private View commitExamClick;

  private View commonBackClick;

  /**
   * UI thread only. Each lookup throws at once if its id is missing from source or the view is not
   * the expected class.
   */
  @UiThread
  public QuestionExamPractiseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.readerViewPager = Utils.findRequiredViewAsType(source, R.id.reader_viewpager, "field 'readerViewPager'", ReaderViewPager.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_previous, "field 'btnPrevious' and method 'onClickListener'");
    target.btnPrevious = Utils.castView(view, R.id.btn_previous, "field 'btnPrevious'", TextView.class);
    previousClick = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables it. The
    // flag is shared, so a tap on next can swallow an immediate tap on previous.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClickListener'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    nextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.questionOrder = Utils.findRequiredViewAsType(source, R.id.question_order, "field 'questionOrder'", TextView.class);
    // The timer field takes its view from the exam_time id.
    target.mChronometer = Utils.findRequiredViewAsType(source, R.id.exam_time, "field 'mChronometer'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.commit_exam, "field 'commitExam' and method 'onClickListener'");
    target.commitExam = Utils.castView(view, R.id.commit_exam, "field 'commitExam'", TextView.class);
    commitExamClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // Back has no field and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onClickListener'");
    commonBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Any second call after a successful unbind stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.readerViewPager = null;
    target.commonTitle = null;
    target.btnPrevious = null;
    target.btnNext = null;
    target.questionOrder = null;
    target.mChronometer = null;
    target.commitExam = null;
    target.llBar = null;

    // Listeners are detached after the fields are nulled, so no later click reaches the activity
    // through these views.
    previousClick.setOnClickListener(null);
    previousClick = null;
    nextClick.setOnClickListener(null);
    nextClick = null;
    commitExamClick.setOnClickListener(null);
    commitExamClick = null;
    commonBackClick.setOnClickListener(null);
    commonBackClick = null;

    // Cleared last, which arms the guard above.
    this.target = null;
  }
}
