/*
 * Wires CourseExamPaperDetailActivity's annotated fields to views found in a source view tree, and
 * routes clicks on the start button and the back control to the activity's onClick. The
 * constructor does every lookup at once, so a missing or wrongly typed view fails there, with the
 * field or method named in the message. This class keeps its own references to the two clicked
 * views so unbind can detach their listeners after clearing the activity's fields. unbind may
 * succeed only once per instance.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinex.learn.R;

public class CourseExamPaperDetailActivity_ViewBinding<T extends CourseExamPaperDetailActivity> implements Unbinder {
  protected T target;

  private View startExamView;

  private View commonBackView;

  @UiThread
  public CourseExamPaperDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.exampaperTitle = Utils.findRequiredViewAsType(source, R.id.exampaper_title, "field 'exampaperTitle'", TextView.class);
    target.exampaperDetail = Utils.findRequiredViewAsType(source, R.id.exampaper_detail, "field 'exampaperDetail'", TextView.class);
    target.exampaperType = Utils.findRequiredViewAsType(source, R.id.exampaper_type, "field 'exampaperType'", RecyclerView.class);
    View view;
    // The start button is looked up once as a plain View and kept for unbind, then cast to Button
    // for the activity field, so one lookup serves both the field and the click.
    view = Utils.findRequiredView(source, R.id.btn_agree_high_opion, "field 'startExam' and method 'onClick'");
    target.startExam = Utils.castView(view, R.id.btn_agree_high_opion, "field 'startExam'", Button.class);
    startExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // The back control has no field on the activity, so commonBackView is the only reference
    // unbind can use to clear its listener.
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
    // A null target means unbind already ran, so a second call fails here instead of reaching the
    // views nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitle = null;
    target.exampaperTitle = null;
    target.exampaperDetail = null;
    target.exampaperType = null;
    target.startExam = null;
    target.llBar = null;

    startExamView.setOnClickListener(null);
    startExamView = null;
    commonBackView.setOnClickListener(null);
    commonBackView = null;

    this.target = null;
  }
}
