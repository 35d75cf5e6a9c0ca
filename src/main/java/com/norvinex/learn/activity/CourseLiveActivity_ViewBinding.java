/*
 * Connects CourseLiveActivity's ten view fields to its layout, sends clicks on common_back and
 * retry_layout to its onClickListener, and undoes both in unbind. The two click views are kept in
 * fields only so their listeners can be removed later. unbind nulls the activity's fields and then
 * target, and throws if called a second time. The activity gets this binding from ButterKnife.bind
 * in init and calls unbind in onDestroy.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinex.learn.R;

public class CourseLiveActivity_ViewBinding<T extends CourseLiveActivity> implements Unbinder {
  protected T target;

  private View commonBackView;

  private View retryLayoutView;

  /**
   * Every lookup is required. A missing id or a view of the wrong class throws at bind time with
   * the quoted field name in the message, so the layout and the field types must stay in step.
   */
  @UiThread
  public CourseLiveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.liveRl = Utils.findRequiredViewAsType(source, R.id.live_rl, "field 'liveRl'", RelativeLayout.class);
    target.fornoticeRl = Utils.findRequiredViewAsType(source, R.id.fornotice_rl, "field 'fornoticeRl'", RelativeLayout.class);
    target.historyRl = Utils.findRequiredViewAsType(source, R.id.history_rl, "field 'historyRl'", RelativeLayout.class);
    target.liveList = Utils.findRequiredViewAsType(source, R.id.live_list, "field 'liveList'", RecyclerView.class);
    target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", RecyclerView.class);
    target.fornoticeList = Utils.findRequiredViewAsType(source, R.id.fornotice_list, "field 'fornoticeList'", RecyclerView.class);
    target.noNetWorkContainer = Utils.findRequiredViewAsType(source, R.id.no_network_container, "field 'noNetWorkContainer'", RelativeLayout.class);
    target.dataContainer = Utils.findRequiredViewAsType(source, R.id.data_container, "field 'dataContainer'", ScrollView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onClickListener'");
    commonBackView = view;
    // Debounced, so a quick double tap on back or retry calls onClickListener only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_layout, "method 'onClickListener'");
    retryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liveRl = null;
    target.fornoticeRl = null;
    target.historyRl = null;
    target.liveList = null;
    target.historyList = null;
    target.fornoticeList = null;
    target.noNetWorkContainer = null;
    target.dataContainer = null;
    target.commonTitle = null;
    target.llBar = null;

    // The listeners capture target, so they are cleared before the view references are dropped;
    // otherwise the views could keep the activity reachable.
    commonBackView.setOnClickListener(null);
    commonBackView = null;
    retryLayoutView.setOnClickListener(null);
    retryLayoutView = null;

    this.target = null;
  }
}
