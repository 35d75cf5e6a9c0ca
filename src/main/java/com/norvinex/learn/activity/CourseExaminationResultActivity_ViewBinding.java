/*
 * Connects CourseExaminationResultActivity's eight view fields to views found in a source tree.
 * Clicks on again, analyse, more_exampaper and common_back all go to the activity's single
 * onClick, which branches on the clicked id. Every lookup happens in the constructor, so a missing
 * or wrongly typed view fails there, with the field or method named in the message. unbind clears
 * the fields, detaches the four listeners and drops the target; after that, another unbind call
 * throws.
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
import com.norvinex.learn.view.NormalRoundProgressBar;

public class CourseExaminationResultActivity_ViewBinding<T extends CourseExaminationResultActivity> implements Unbinder {
  protected T target;

  /**
   * The four clicked views have no fields on the activity, so these references are the only way
   * unbind can remove their listeners.
   */
  private View againView;

  private View analyseView;

  private View moreExampaperView;

  private View commonBackView;

  @UiThread
  public CourseExaminationResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.studentName = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'studentName'", TextView.class);
    target.commitTime = Utils.findRequiredViewAsType(source, R.id.commit_time, "field 'commitTime'", TextView.class);
    target.objectScore = Utils.findRequiredViewAsType(source, R.id.object_score, "field 'objectScore'", TextView.class);
    target.studentScore = Utils.findRequiredViewAsType(source, R.id.student_score, "field 'studentScore'", TextView.class);
    target.exanTime = Utils.findRequiredViewAsType(source, R.id.exam_time, "field 'exanTime'", TextView.class);
    target.normalRoundProgressBar = Utils.findRequiredViewAsType(source, R.id.learning_percent, "field 'normalRoundProgressBar'", NormalRoundProgressBar.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.again, "method 'onClick'");
    againView = view;
    // Each DebouncingOnClickListener drops repeated clicks that arrive in quick succession. It
    // passes the clicked view on, so onClick can tell the four controls apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.analyse, "method 'onClick'");
    analyseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_exampaper, "method 'onClick'");
    moreExampaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onClick'");
    commonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Checking first means a second unbind fails early, instead of calling setOnClickListener on
    // views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitle = null;
    target.studentName = null;
    target.commitTime = null;
    target.objectScore = null;
    target.studentScore = null;
    target.exanTime = null;
    target.normalRoundProgressBar = null;
    target.llBar = null;

    againView.setOnClickListener(null);
    againView = null;
    analyseView.setOnClickListener(null);
    analyseView = null;
    moreExampaperView.setOnClickListener(null);
    moreExampaperView = null;
    commonBackView.setOnClickListener(null);
    commonBackView = null;

    // Clearing target last marks the binding as released for the check at the top of unbind.
    this.target = null;
  }
}
