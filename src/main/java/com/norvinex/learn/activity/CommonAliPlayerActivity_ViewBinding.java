/*
 * Binds the activity's single player view field from the layout under source and clears it again
 * on unbind, which may run only once.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvinex.learn.R;
import com.norvinex.learn.alivideo.widget.AliyunVodPlayerView;

public class CommonAliPlayerActivity_ViewBinding<T extends CommonAliPlayerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommonAliPlayerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws because target is set to null at the end of the first.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAliyunVodPlayerView = null;

    this.target = null;
  }
}
