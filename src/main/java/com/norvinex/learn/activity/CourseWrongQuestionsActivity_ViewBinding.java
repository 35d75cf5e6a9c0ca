/*
 * Binds a CourseWrongQuestionsActivity to its layout. The constructor stores four views in the
 * target's fields and sends clicks on the back button and the empty-state view to the target's
 * onViewClick. unbind undoes all of this, and it may run only once after the constructor.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.norvinex.learn.R;

public class CourseWrongQuestionsActivity_ViewBinding<T extends CourseWrongQuestionsActivity> implements Unbinder {
  protected T target;

  private View view2131296463;

  private View view2131297063;

  @UiThread
  public CourseWrongQuestionsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type, so a layout
    // change breaks binding at once.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.questionList = Utils.findRequiredViewAsType(source, R.id.question_list, "field 'questionList'", LRecyclerView.class);
    target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'noDataContainer'", RelativeLayout.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClick'");
    view2131296463 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_data_view, "method 'onViewClick'");
    view2131297063 = view;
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
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitle = null;
    target.questionList = null;
    target.noDataContainer = null;
    target.llBar = null;

    // Clearing the listeners stops the views from holding the target after unbinding.
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131297063.setOnClickListener(null);
    view2131297063 = null;

    this.target = null;
  }
}
