/*
 * ButterKnife binding for CourseExamDetailActivity: the constructor finds each required view in
 * source and writes it into the activity's fields, and routes back-button clicks to target.onClick
 * through a debouncing listener. unbind clears those fields and that listener, and throws if
 * called a second time.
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

public class CourseExamDetailActivity_ViewBinding<T extends CourseExamDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener set on the back button.
   */
  private View view2131296463;

  @UiThread
  public CourseExamDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, and the error message
    // names the field.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.noNetWorkContainer = Utils.findRequiredViewAsType(source, R.id.no_network_container, "field 'noNetWorkContainer'", RelativeLayout.class);
    target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'noDataContainer'", RelativeLayout.class);
    target.examPaperListView = Utils.findRequiredViewAsType(source, R.id.course_exampaper_list, "field 'examPaperListView'", LRecyclerView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onClick'");
    view2131296463 = view;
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
    // target is set to null at the end of unbind, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitle = null;
    target.noNetWorkContainer = null;
    target.noDataContainer = null;
    target.examPaperListView = null;
    target.llBar = null;

    view2131296463.setOnClickListener(null);
    view2131296463 = null;

    this.target = null;
  }
}
