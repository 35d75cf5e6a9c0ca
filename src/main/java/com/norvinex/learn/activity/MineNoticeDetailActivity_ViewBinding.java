/*
 * Binds the views of a notice detail activity's layout to fields on that activity and wires two
 * clickable views to it, using Butter Knife's helpers. The constructor looks each view up by id in
 * the source view and stores it on the target. The back and retry views get debounced click
 * listeners that both call the target's onViewClick. unbind reverses all of this once, clearing
 * the fields and listeners, and must follow construction only one time.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.norvinex.learn.R;

public class MineNoticeDetailActivity_ViewBinding<T extends MineNoticeDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity; null means the bindings were cleared, which unbind checks to reject
   * a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the back view.
   */
  private View commonBackView;

  private View retryLayoutView;

  @UiThread
  public MineNoticeDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // string names the field in that error message.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.noticeTitle = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'noticeTitle'", TextView.class);
    target.noticeTime = Utils.findRequiredViewAsType(source, R.id.notice_time, "field 'noticeTime'", TextView.class);
    // This WebView is the com.tencent.smtt.sdk class, so the layout must declare that type rather
    // than android.webkit.WebView or the type check fails.
    target.noticeContent = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'noticeContent'", WebView.class);
    target.filesCount = Utils.findRequiredViewAsType(source, R.id.files_count, "field 'filesCount'", TextView.class);
    target.noticeFilesLL = Utils.findRequiredViewAsType(source, R.id.notice_file_ll, "field 'noticeFilesLL'", LinearLayout.class);
    target.submitLayout = Utils.findRequiredViewAsType(source, R.id.submit_layout, "field 'submitLayout'", LinearLayout.class);
    target.submitMettingLayout = Utils.findRequiredViewAsType(source, R.id.submit_metting_layout, "field 'submitMettingLayout'", LinearLayout.class);
    target.mettingDetailLayout = Utils.findRequiredViewAsType(source, R.id.metting_detail_ll, "field 'mettingDetailLayout'", LinearLayout.class);
    target.mettingTitle = Utils.findRequiredViewAsType(source, R.id.metting_title, "field 'mettingTitle'", TextView.class);
    target.mettingDate = Utils.findRequiredViewAsType(source, R.id.metting_date, "field 'mettingDate'", TextView.class);
    target.mettingPosition = Utils.findRequiredViewAsType(source, R.id.metting_position, "field 'mettingPosition'", TextView.class);
    target.mettingBus = Utils.findRequiredViewAsType(source, R.id.metting_bus, "field 'mettingBus'", TextView.class);
    target.submitText = Utils.findRequiredViewAsType(source, R.id.submit_text, "field 'submitText'", TextView.class);
    target.cancelMettingText = Utils.findRequiredViewAsType(source, R.id.cancel_metting_text, "field 'cancelMettingText'", TextView.class);
    target.submitMettingText = Utils.findRequiredViewAsType(source, R.id.submit_metting_text, "field 'submitMettingText'", TextView.class);
    target.noticeContentText = Utils.findRequiredViewAsType(source, R.id.notice_content_text, "field 'noticeContentText'", TextView.class);
    target.noticeFiles = Utils.findRequiredViewAsType(source, R.id.notice_file, "field 'noticeFiles'", RecyclerView.class);
    target.noNetworkContainer = Utils.findRequiredViewAsType(source, R.id.no_network_container, "field 'noNetworkContainer'", RelativeLayout.class);
    target.dataContainer = Utils.findRequiredViewAsType(source, R.id.data_container, "field 'dataContainer'", RelativeLayout.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // The local view is reused for each listener target; findRequiredView throws if the id is
    // missing, naming the method that needed it.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClick'");
    commonBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on back triggers
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both listeners call the same method, so onViewClick must tell back and retry apart by
        // the clicked view, for example by its id.
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_layout, "method 'onViewClick'");
    retryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of dereferencing
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitle = null;
    target.noticeTitle = null;
    target.noticeTime = null;
    target.noticeContent = null;
    target.filesCount = null;
    target.noticeFilesLL = null;
    target.submitLayout = null;
    target.submitMettingLayout = null;
    target.mettingDetailLayout = null;
    target.mettingTitle = null;
    target.mettingDate = null;
    target.mettingPosition = null;
    target.mettingBus = null;
    target.submitText = null;
    target.cancelMettingText = null;
    target.submitMettingText = null;
    target.noticeContentText = null;
    target.noticeFiles = null;
    target.noNetworkContainer = null;
    target.dataContainer = null;
    target.llBar = null;

    // The anonymous listeners capture the target, so removing them stops the views from keeping
    // the activity reachable after unbind.
    commonBackView.setOnClickListener(null);
    commonBackView = null;
    retryLayoutView.setOnClickListener(null);
    retryLayoutView = null;

    this.target = null;
  }
}
