/*
 * Connects LiveForNoticeActivity's view fields to its layout by id and sends taps on the collect
 * icon, the appointment button, the share area and the back button to onViewClick. Besides the
 * fields the finished-live screen uses, it binds four countdown text views for days, hours,
 * minutes and seconds and the appointment button. The constructor sets fields and listeners, and
 * unbind nulls every field, removes each listener and may run only once.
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

public class LiveForNoticeActivity_ViewBinding<T extends LiveForNoticeActivity> implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call can be detected.
   */
  protected T target;

  private View iconCollectedStatusView;

  /**
   * Kept so unbind can remove the appointment button's listener. The same view is also stored in
   * the activity's appiontLive field.
   */
  private View appiontLiveView;

  private View shareRlView;

  private View videoPlayerBackView;

  @UiThread
  public LiveForNoticeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // findRequiredView fails at bind time if the id is absent from the layout, and the description
    // string is used in that error.
    view = Utils.findRequiredView(source, R.id.icon_collected_status, "field 'iconCollected' and method 'onViewClick'");
    target.iconCollected = Utils.castView(view, R.id.icon_collected_status, "field 'iconCollected'", ImageView.class);
    iconCollectedStatusView = view;
    // The debouncing listener ignores a tap that comes too soon after the previous one, so
    // repeated taps do not each reach onViewClick.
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
    // The four countdown views are bound as plain fields with no click handling.
    target.textDays = Utils.findRequiredViewAsType(source, R.id.text_days, "field 'textDays'", TextView.class);
    target.textHours = Utils.findRequiredViewAsType(source, R.id.text_hours, "field 'textHours'", TextView.class);
    target.textMinutes = Utils.findRequiredViewAsType(source, R.id.text_minutes, "field 'textMinutes'", TextView.class);
    target.textSeconds = Utils.findRequiredViewAsType(source, R.id.text_seconds, "field 'textSeconds'", TextView.class);
    // The appointment view is both a field and a click source, so it is found once and then cast,
    // instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.appiont_live, "field 'appiontLive' and method 'onViewClick'");
    target.appiontLive = Utils.castView(view, R.id.appiont_live, "field 'appiontLive'", TextView.class);
    appiontLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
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
    // The back button is bound only for its click and has no field on the activity.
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
    // A second unbind throws instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.iconCollected = null;
    target.collectedRl = null;
    target.contentView = null;
    target.tvPublisher = null;
    target.tvStartTime = null;
    target.textDays = null;
    target.textHours = null;
    target.textMinutes = null;
    target.textSeconds = null;
    target.appiontLive = null;
    target.shareRl = null;
    target.liveCover = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the activity through their click callbacks.
    iconCollectedStatusView.setOnClickListener(null);
    iconCollectedStatusView = null;
    appiontLiveView.setOnClickListener(null);
    appiontLiveView = null;
    shareRlView.setOnClickListener(null);
    shareRlView = null;
    videoPlayerBackView.setOnClickListener(null);
    videoPlayerBackView = null;

    this.target = null;
  }
}
