/*
 * Connects LiveVideoPlayBackActivity's ten annotated view fields and its onViewClick method to the
 * views under a given root. Each field is found by id and cast to its declared type. Three of
 * them, the collect icon, the share row and the download text, also get a debouncing listener that
 * forwards to onViewClick. Those three views are kept in fields so unbind can remove the
 * listeners. unbind then nulls the target, so a second call throws.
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
import com.norvinex.learn.alivideo.widget.AliyunVodPlayerView;

public class LiveVideoPlayBackActivity_ViewBinding<T extends LiveVideoPlayBackActivity> implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach this view's click listener, as are the two fields below.
   */
  private View view2131296773;

  private View view2131297337;

  private View view2131296614;

  @UiThread
  public LiveVideoPlayBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The same view becomes iconCollected and gets the click listener, so onViewClick receives
    // this exact ImageView.
    view = Utils.findRequiredView(source, R.id.icon_collected_status, "field 'iconCollected' and method 'onViewClick'");
    target.iconCollected = Utils.castView(view, R.id.icon_collected_status, "field 'iconCollected'", ImageView.class);
    view2131296773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.collectedRl = Utils.findRequiredViewAsType(source, R.id.collected_rl, "field 'collectedRl'", RelativeLayout.class);
    target.downloadContainer = Utils.findRequiredViewAsType(source, R.id.download_container, "field 'downloadContainer'", RelativeLayout.class);
    // The cast targets the SDK WebView type imported above, not android.webkit.WebView, so the
    // layout must declare that class at this id.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.live_introduce, "field 'contentView'", WebView.class);
    target.tvPublisher = Utils.findRequiredViewAsType(source, R.id.tv_publisher, "field 'tvPublisher'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'tvStartTime'", TextView.class);
    // The row itself takes the click, not a child inside it.
    view = Utils.findRequiredView(source, R.id.share_rl, "field 'shareRl' and method 'onViewClick'");
    target.shareRl = Utils.castView(view, R.id.share_rl, "field 'shareRl'", RelativeLayout.class);
    view2131297337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // A missing id or wrong view type throws IllegalStateException naming the field, so the player
    // must be declared in the layout.
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
    // The third clickable view; onViewClick tells all three apart by view id.
    view = Utils.findRequiredView(source, R.id.download_video, "field 'downloadVideo' and method 'onViewClick'");
    target.downloadVideo = Utils.castView(view, R.id.download_video, "field 'downloadVideo'", TextView.class);
    view2131296614 = view;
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
    // Guards against a second unbind after the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.iconCollected = null;
    target.collectedRl = null;
    target.downloadContainer = null;
    target.contentView = null;
    target.tvPublisher = null;
    target.tvStartTime = null;
    target.shareRl = null;
    target.mAliyunVodPlayerView = null;
    target.downloadVideo = null;

    // Listener removal comes after the fields are nulled, while these kept references are still
    // set.
    view2131296773.setOnClickListener(null);
    view2131296773 = null;
    view2131297337.setOnClickListener(null);
    view2131297337 = null;
    view2131296614.setOnClickListener(null);
    view2131296614 = null;

    // Clearing target is what makes any later unbind call throw.
    this.target = null;
  }
}
