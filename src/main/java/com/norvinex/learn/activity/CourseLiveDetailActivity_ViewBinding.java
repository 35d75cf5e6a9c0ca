/*
 * Binds the views of CourseLiveDetailActivity: it looks up each required view in the given root,
 * stores it in the matching public field, and wires the back button to onViewClick. unbind
 * reverses this by clearing those fields and the click listener. It can run only once.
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

public class CourseLiveDetailActivity_ViewBinding<T extends CourseLiveDetailActivity> implements Unbinder {
  protected T target;

  private View commonBackView;

  @UiThread
  public CourseLiveDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, so a
    // layout change fails at bind time.
    target.courseLiveList = Utils.findRequiredViewAsType(source, R.id.course_live_list, "field 'courseLiveList'", RecyclerView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.courseLiveTime = Utils.findRequiredViewAsType(source, R.id.course_live_time, "field 'courseLiveTime'", TextView.class);
    target.liveCount = Utils.findRequiredViewAsType(source, R.id.live_count, "field 'liveCount'", TextView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClick'");
    commonBackView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClick.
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
    // A second unbind call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseLiveList = null;
    target.commonTitle = null;
    target.courseLiveTime = null;
    target.liveCount = null;
    target.llBar = null;

    // Removes the listener so the button no longer holds a reference to the activity.
    commonBackView.setOnClickListener(null);
    commonBackView = null;

    this.target = null;
  }
}
