/*
 * Connects LiveForFinishActivity's view fields to the views in its layout by id, and routes taps
 * on the collect icon, the share area and the back button to onViewClick. The constructor fills
 * the fields and sets the listeners. unbind clears them all again and may run only once.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.norvinex.learn.R;

public class LiveForFinishActivity_ViewBinding<T extends LiveForFinishActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  protected T target;

  private View iconCollectedStatusView;

  private View shareRlView;

  private View videoPlayerBackView;

  @UiThread
  public LiveForFinishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // findRequiredView fails at bind time if the id is missing from the layout. The description
    // string names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.icon_collected_status, "field 'iconCollected' and method 'onViewClick'");
    target.iconCollected = Utils.castView(view, R.id.icon_collected_status, "field 'iconCollected'", ImageView.class);
    iconCollectedStatusView = view;
    // The debouncing listener drops a tap that follows another too closely, so a double tap cannot
    // send two collect requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.collectedRl = Utils.findRequiredViewAsType(source, R.id.collected_rl, "field 'collectedRl'", RelativeLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.live_introduce, "field 'contentView'", WebView.class);
    target.tvPublisher = Utils.findRequiredViewAsType(source, R.id.tv_publisher, "field 'tvPublisher'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_rl, "field 'shareRl' and method 'onViewClick'");
    target.shareRl = Utils.castView(view, R.id.share_rl, "field 'shareRl'", RelativeLayout.class);
    shareRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.liveCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'liveCover'", ImageView.class);
    // The back button has no field on the activity; only this class keeps it, so its listener can
    // be cleared in unbind.
    view = Utils.findRequiredView(source, R.id.video_player_back, "method 'onViewClick'");
    videoPlayerBackView = view;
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
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.iconCollected = null;
    target.collectedRl = null;
    target.contentView = null;
    target.tvPublisher = null;
    target.tvStartTime = null;
    target.shareRl = null;
    target.liveCover = null;

    // Clearing the listeners drops their references to the activity before the view references are
    // released.
    iconCollectedStatusView.setOnClickListener(null);
    iconCollectedStatusView = null;
    shareRlView.setOnClickListener(null);
    shareRlView = null;
    videoPlayerBackView.setOnClickListener(null);
    videoPlayerBackView = null;

    this.target = null;
  }
}
