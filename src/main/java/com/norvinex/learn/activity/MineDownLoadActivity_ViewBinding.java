/*
 * Wires the views of a MineDownLoadActivity layout into the activity's fields and sends clicks on
 * three of them to the activity's onViewClicked, then undoes all of it in unbind. The constructor
 * looks up each view by id in source, checks it against the field's declared type and stores it on
 * target. Three views also get a debouncing click listener, and those same View objects are kept
 * in private fields so unbind can detach the listeners later. unbind must run at most once after
 * construction, because it nulls target and a second call throws.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.norvinex.learn.R;

public class MineDownLoadActivity_ViewBinding<T extends MineDownLoadActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; non-null from construction until unbind, which uses null
   * here to detect a repeated call.
   */
  protected T target;

  /**
   * Holds the downloading_container view so unbind can remove its click listener; the next two
   * View fields do the same for no_data_view and common_back.
   */
  private View view2131296617;

  private View view2131297063;

  private View view2131296463;

  @UiThread
  public MineDownLoadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws, naming the quoted field, if the id is absent from
    // source or the view is not of the given class, so a layout change breaks binding at once
    // instead of leaving a null field.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.downloadCount = Utils.findRequiredViewAsType(source, R.id.download_count, "field 'downloadCount'", TextView.class);
    target.downloadingCount = Utils.findRequiredViewAsType(source, R.id.downloading_count, "field 'downloadingCount'", TextView.class);
    target.localCourseList = Utils.findRequiredViewAsType(source, R.id.local_course_list, "field 'localCourseList'", LRecyclerView.class);
    target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'noDataContainer'", RelativeLayout.class);
    // The view is fetched untyped first because it serves both a field and a click handler;
    // castView then checks it is a LinearLayout before assigning it.
    view = Utils.findRequiredView(source, R.id.downloading_container, "field 'downloadingContainer' and method 'onViewClicked'");
    target.downloadingContainer = Utils.castView(view, R.id.downloading_container, "field 'downloadingContainer'", LinearLayout.class);
    view2131296617 = view;
    // The debouncing listener ignores clicks that follow the first in quick succession, and passes
    // the clicked view on so onViewClicked can tell the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.currentSectionTitle = Utils.findRequiredViewAsType(source, R.id.current_section_title, "field 'currentSectionTitle'", TextView.class);
    target.currentPercent = Utils.findRequiredViewAsType(source, R.id.current_percent, "field 'currentPercent'", ProgressBar.class);
    target.downloadSpeed = Utils.findRequiredViewAsType(source, R.id.download_speed, "field 'downloadSpeed'", TextView.class);
    target.dataContainer = Utils.findRequiredViewAsType(source, R.id.data_container, "field 'dataContainer'", RelativeLayout.class);
    target.downloadedContainer = Utils.findRequiredViewAsType(source, R.id.downloaded_container, "field 'downloadedContainer'", LinearLayout.class);
    target.tipTextView = Utils.findRequiredViewAsType(source, R.id.tip_text_view, "field 'tipTextView'", TextView.class);
    target.storageCache = Utils.findRequiredViewAsType(source, R.id.storage_cache, "field 'storageCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.no_data_view, "field 'noDataView' and method 'onViewClicked'");
    target.noDataView = Utils.castView(view, R.id.no_data_view, "field 'noDataView'", ImageView.class);
    view2131297063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // common_back is bound only for its click; no field of the activity receives it.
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
    // A second unbind finds target already null and throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitle = null;
    target.downloadCount = null;
    target.downloadingCount = null;
    target.localCourseList = null;
    target.noDataContainer = null;
    target.downloadingContainer = null;
    target.currentSectionTitle = null;
    target.currentPercent = null;
    target.downloadSpeed = null;
    target.dataContainer = null;
    target.downloadedContainer = null;
    target.tipTextView = null;
    target.storageCache = null;
    target.noDataView = null;
    target.llBar = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable after unbind.
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
    view2131297063.setOnClickListener(null);
    view2131297063 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;

    this.target = null;
  }
}
