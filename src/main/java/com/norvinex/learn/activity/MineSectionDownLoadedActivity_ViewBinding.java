/*
 * Binds the downloaded-sections screen's views into the activity's fields and sends clicks on
 * seven of them to the activity's single onViewClicked handler. The constructor looks up each view
 * by id inside source, casts it to the field's type and stores it on target. Clickable views are
 * also kept in private fields for later cleanup. unbind reverses this: it nulls the twelve view
 * fields, detaches each stored listener and then drops target, so it can succeed only once per
 * binding.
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

public class MineSectionDownLoadedActivity_ViewBinding<T extends MineSectionDownLoadedActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that the binding
   * was already cleared.
   */
  protected T target;

  /**
   * Each *Click field keeps a clickable view so unbind can detach its listener. common_back is
   * reachable only through commonBackClick, because the activity has no field for it.
   */
  private View commonRightClick;

  private View commonRightTextClick;

  private View moreDownloadClick;

  private View makeDeletedClick;

  private View selectedAllClick;

  private View noDataViewClick;

  private View commonBackClick;

  /**
   * Must run on the UI thread. If any id is missing from source, or a view has the wrong class,
   * ButterKnife's Utils throws at once with the quoted description in the message. A layout change
   * that drops or retypes one of these ids therefore breaks the screen as soon as it opens.
   */
  @UiThread
  public MineSectionDownLoadedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_right, "field 'commonRight' and method 'onViewClicked'");
    target.commonRight = Utils.castView(view, R.id.common_right, "field 'commonRight'", ImageView.class);
    commonRightClick = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // re-enable. That flag is shared by every such listener, so two quick taps on different
    // buttons deliver only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method, which has to tell the views apart by p0's id.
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
    // These list and container views only get fields; clicks on them are not routed to the
    // activity.
    target.localSectionList = Utils.findRequiredViewAsType(source, R.id.local_section_list, "field 'localSectionList'", LRecyclerView.class);
    target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'noDataContainer'", RelativeLayout.class);
    target.dataContainer = Utils.findRequiredViewAsType(source, R.id.data_container, "field 'dataContainer'", RelativeLayout.class);
    target.conrollerContainer = Utils.findRequiredViewAsType(source, R.id.controller_container, "field 'conrollerContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.selected_all, "field 'selectedAll' and method 'onViewClicked'");
    target.selectedAll = Utils.castView(view, R.id.selected_all, "field 'selectedAll'", TextView.class);
    selectedAllClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_data_view, "field 'noDataView' and method 'onViewClicked'");
    // On this screen the empty-state image is clickable; the downloading screen binds the same id
    // without a listener.
    target.noDataView = Utils.castView(view, R.id.no_data_view, "field 'noDataView'", ImageView.class);
    noDataViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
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
   * Call once, on the UI thread, when the activity's views are torn down; a second call throws.
   * Subclasses that override it must call super.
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
    target.selectedAll = null;
    target.noDataView = null;
    target.llBar = null;

    // Each anonymous listener holds target, so detaching them stops the views from calling into an
    // activity whose view fields are now null.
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
    noDataViewClick.setOnClickListener(null);
    noDataViewClick = null;
    commonBackClick.setOnClickListener(null);
    commonBackClick = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
