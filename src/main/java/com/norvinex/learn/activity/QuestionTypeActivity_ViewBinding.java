/*
 * Connects QuestionTypeActivity's fields to the views in its layout, and sends clicks on the six
 * count views, the back view and the start view to the activity's onClickListener. The constructor
 * looks each view up by id under source and fails if one is missing or of the wrong class. Each
 * clickable view is also kept here so unbind can remove its listener. unbind nulls the nine
 * activity fields, detaches all eight listeners and drops the target, after which a second call
 * throws.
 */
package com.norvinex.learn.activity;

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

public class QuestionTypeActivity_ViewBinding<T extends QuestionTypeActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  protected T target;

  private View countFiveView;

  private View countTenView;

  private View countTwentyView;

  private View countThirstyView;

  private View countFiftyView;

  private View countHundredView;

  /**
   * The back and start views have no field on the activity, so these references are the only way
   * unbind can reach them.
   */
  private View commonBackView;

  private View startLayoutView;

  @UiThread
  public QuestionTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.projectType = Utils.findRequiredViewAsType(source, R.id.practise_type, "field 'projectType'", RecyclerView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    View view;
    // Found once and used for both the countFive field and the listener, so the field and the
    // clicked view are the same instance.
    view = Utils.findRequiredView(source, R.id.count_five, "field 'countFive' and method 'onClickListener'");
    target.countFive = Utils.castView(view, R.id.count_five, "field 'countFive'", TextView.class);
    countFiveView = view;
    // The listener passes on the clicked view itself, so the one activity method can serve all
    // eight views by switching on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.count_ten, "field 'countTen' and method 'onClickListener'");
    target.countTen = Utils.castView(view, R.id.count_ten, "field 'countTen'", TextView.class);
    countTenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.count_twenty, "field 'countTwenty' and method 'onClickListener'");
    target.countTwenty = Utils.castView(view, R.id.count_twenty, "field 'countTwenty'", TextView.class);
    countTwentyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.count_thirsty, "field 'countThirsty' and method 'onClickListener'");
    target.countThirsty = Utils.castView(view, R.id.count_thirsty, "field 'countThirsty'", TextView.class);
    countThirstyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.count_fifty, "field 'countFifty' and method 'onClickListener'");
    target.countFifty = Utils.castView(view, R.id.count_fifty, "field 'countFifty'", TextView.class);
    countFiftyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.count_hundred, "field 'countHundred' and method 'onClickListener'");
    target.countHundred = Utils.castView(view, R.id.count_hundred, "field 'countHundred'", TextView.class);
    countHundredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // The label names only the method because the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onClickListener'");
    commonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_layout, "method 'onClickListener'");
    startLayoutView = view;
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
    // This guard makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.projectType = null;
    target.commonTitle = null;
    target.countFive = null;
    target.countTen = null;
    target.countTwenty = null;
    target.countThirsty = null;
    target.countFifty = null;
    target.countHundred = null;
    target.llBar = null;

    // Each listener is detached before its reference is dropped. The anonymous listeners capture
    // target, so leaving them in place would keep the activity reachable from its views.
    countFiveView.setOnClickListener(null);
    countFiveView = null;
    countTenView.setOnClickListener(null);
    countTenView = null;
    countTwentyView.setOnClickListener(null);
    countTwentyView = null;
    countThirstyView.setOnClickListener(null);
    countThirstyView = null;
    countFiftyView.setOnClickListener(null);
    countFiftyView = null;
    countHundredView.setOnClickListener(null);
    countHundredView = null;
    commonBackView.setOnClickListener(null);
    commonBackView = null;
    startLayoutView.setOnClickListener(null);
    startLayoutView = null;

    // Cleared last; this null target is what the guard above checks on a later call.
    this.target = null;
  }
}
