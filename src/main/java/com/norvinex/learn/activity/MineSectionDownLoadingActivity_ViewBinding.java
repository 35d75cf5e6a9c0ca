/*
 * Binds the downloading-sections screen's views in the same way. The constructor finds each view
 * by id in source, casts it and assigns it to target. Six views get click listeners that all
 * forward to onViewClicked. Unlike the downloaded screen, it also binds tipTextView and
 * storageCache, and it binds noDataView only as a field. unbind nulls all fourteen view fields,
 * detaches the six listeners and clears target, after which any further call throws.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.norvinex.learn.R;

public class MineSectionDownLoadingActivity_ViewBinding<T extends MineSectionDownLoadingActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks a binding that is already
   * spent.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener from the same view object it was set on.
   */
  private View commonRightClick;

  private View commonRightTextClick;

  private View moreDownloadClick;

  private View makeDeletedClick;

  private View selectedAllClick;

  private View commonBackClick;

  /**
   * UI thread only. A missing id or a view of another class throws immediately, with the quoted
   * field description in the exception message.
   */
  @UiThread
  public MineSectionDownLoadingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    // Lookup and type check are split here so that the same untyped view can both fill the typed
    // field and receive the listener.
    view = Utils.findRequiredView(source, R.id.common_right, "field 'commonRight' and method 'onViewClicked'");
    target.commonRight = Utils.castView(view, R.id.common_right, "field 'commonRight'", ImageView.class);
    commonRightClick = view;
    // The debounce state is shared by all DebouncingOnClickListener instances. After one accepted
    // click, clicks on any bound view are dropped until the main thread re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One handler serves every clickable view; it must branch on p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_right_text, "field 'commonRightText' and method 'onViewClicked'");
    target.commonRightText = Utils.castView(view, R.id.common_right_text, "field 'commonRightText'", TextView.class);
    commonRightTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_download, "field 'moreDownload' and method 'onViewClicked'");
    target.moreDownload = Utils.castView(view, R.id.more_download, "field 'moreDownload'", TextView.class);
    moreDownloadClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.make_deleted, "field 'makeDeleted' and method 'onViewClicked'");
    target.makeDeleted = Utils.castView(view, R.id.make_deleted, "field 'makeDeleted'", TextView.class);
    makeDeletedClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.localSectionList = Utils.findRequiredViewAsType(source, R.id.local_section_list, "field 'localSectionList'", LRecyclerView.class);
    target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'noDataContainer'", RelativeLayout.class);
    target.dataContainer = Utils.findRequiredViewAsType(source, R.id.data_container, "field 'dataContainer'", RelativeLayout.class);
    target.conrollerContainer = Utils.findRequiredViewAsType(source, R.id.controller_container, "field 'conrollerContainer'", LinearLayout.class);
    target.tipTextView = Utils.findRequiredViewAsType(source, R.id.tip_text_view, "field 'tipTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selected_all, "field 'selectedAll' and method 'onViewClicked'");
    target.selectedAll = Utils.castView(view, R.id.selected_all, "field 'selectedAll'", TextView.class);
    selectedAllClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.storageCache = Utils.findRequiredViewAsType(source, R.id.storage_cache, "field 'storageCache'", TextView.class);
    // Bound without a listener, so taps on the empty-state image reach no handler on this screen.
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", ImageView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // common_back has no field in the activity; this view is held only so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClicked'");
    commonBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called exactly once; the null check below turns a second call into an
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitle = null;
    target.commonRight = null;
    target.commonRightText = null;
    target.moreDownload = null;
    target.makeDeleted = null;
    target.localSectionList = null;
    target.noDataContainer = null;
    target.dataContainer = null;
    target.conrollerContainer = null;
    target.tipTextView = null;
    target.selectedAll = null;
    target.storageCache = null;
    target.noDataView = null;
    target.llBar = null;

    // Listeners are removed after the fields are cleared, so a late click cannot reach the
    // activity once this method returns.
    commonRightClick.setOnClickListener(null);
    commonRightClick = null;
    commonRightTextClick.setOnClickListener(null);
    commonRightTextClick = null;
    moreDownloadClick.setOnClickListener(null);
    moreDownloadClick = null;
    makeDeletedClick.setOnClickListener(null);
    makeDeletedClick = null;
    selectedAllClick.setOnClickListener(null);
    selectedAllClick = null;
    commonBackClick.setOnClickListener(null);
    commonBackClick = null;

    // Nulling target last arms the guard for any repeated call.
    this.target = null;
  }
}
