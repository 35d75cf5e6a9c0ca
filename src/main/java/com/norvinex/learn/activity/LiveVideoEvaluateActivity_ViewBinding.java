/*
 * Connects LiveVideoEvaluateActivity's annotated fields and its click method to the views under a
 * given root. Each field is found by id and cast to its declared type. The publish text and the
 * back control each get a debouncing listener that forwards to onViewClicked. Both clicked views
 * are kept so that unbind can remove their listeners. unbind nulls every target field, and a
 * second call throws because target is already cleared.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinex.learn.R;

public class LiveVideoEvaluateActivity_ViewBinding<T extends LiveVideoEvaluateActivity> implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View view2131296466;

  private View view2131296463;

  @UiThread
  public LiveVideoEvaluateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws IllegalStateException naming the field in the given
    // description.
    target.evaluateContent = Utils.findRequiredViewAsType(source, R.id.evaluate_content, "field 'evaluateContent'", EditText.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    // One lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.common_right_text, "field 'commonRightText' and method 'onViewClicked'");
    target.commonRightText = Utils.castView(view, R.id.common_right_text, "field 'commonRightText'", TextView.class);
    view2131296466 = view;
    // The debouncing listener drops clicks that arrive before the previous one is re-enabled, so a
    // quick double tap on publish calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scoreFirst = Utils.findRequiredViewAsType(source, R.id.score_first, "field 'scoreFirst'", RatingBar.class);
    target.scoreSecond = Utils.findRequiredViewAsType(source, R.id.score_second, "field 'scoreSecond'", RatingBar.class);
    target.scoreThird = Utils.findRequiredViewAsType(source, R.id.score_third, "field 'scoreThird'", RatingBar.class);
    target.scoreFourth = Utils.findRequiredViewAsType(source, R.id.score_fourth, "field 'scoreFourth'", RatingBar.class);
    target.scoreFivth = Utils.findRequiredViewAsType(source, R.id.score_fivth, "field 'scoreFivth'", RatingBar.class);
    target.scoreSix = Utils.findRequiredViewAsType(source, R.id.score_sixth, "field 'scoreSix'", RatingBar.class);
    target.evaluateTitle = Utils.findRequiredViewAsType(source, R.id.evaluate_title, "field 'evaluateTitle'", TextView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // The back control has a listener but no field.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClicked'");
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.evaluateContent = null;
    target.commonTitle = null;
    target.commonRightText = null;
    target.scoreFirst = null;
    target.scoreSecond = null;
    target.scoreThird = null;
    target.scoreFourth = null;
    target.scoreFivth = null;
    target.scoreSix = null;
    target.evaluateTitle = null;
    target.llBar = null;

    // Removing the listeners drops the only references from these views back to the activity.
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;

    this.target = null;
  }
}
