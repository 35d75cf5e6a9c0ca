/*
 * Connects NoticeFragment's views and clicks for ButterKnife. The constructor finds the list and
 * both placeholder containers by id and stores them in the fragment's fields, and it gives the
 * no-data view and the retry layout click listeners that both call onClick. unbind undoes each of
 * these steps and clears target, so it can run only once per binding.
 */
package com.norvinex.learn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.norvinex.learn.R;

public class NoticeFragment_ViewBinding<T extends NoticeFragment> implements Unbinder {
  protected T target;

  private View noDataViewView;

  private View retryLayoutView;

  @UiThread
  public NoticeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The findRequired lookups throw when an id is missing or the view has a different type, so a
    // layout change fails at bind time instead of as a null later.
    target.mineNoticeList = Utils.findRequiredViewAsType(source, R.id.mine_notice_list, "field 'mineNoticeList'", LRecyclerView.class);
    target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'noDataContainer'", RelativeLayout.class);
    target.noNetworkContainer = Utils.findRequiredViewAsType(source, R.id.no_network_container, "field 'noNetworkContainer'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.no_data_view, "method 'onClick'");
    noDataViewView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap starts one getData.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_layout, "method 'onClick'");
    retryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws. Listeners are cleared before references are
    // dropped, so the views stop calling a fragment whose view is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mineNoticeList = null;
    target.noDataContainer = null;
    target.noNetworkContainer = null;

    noDataViewView.setOnClickListener(null);
    noDataViewView = null;
    retryLayoutView.setOnClickListener(null);
    retryLayoutView = null;

    this.target = null;
  }
}
