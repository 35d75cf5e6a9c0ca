/*
 * Binds the protocol screen's title, protocol title, WebView and status-bar spacer into the
 * activity, and routes the back button's clicks to onViewClicked. unbind clears those four fields
 * and the listener, and it throws if it is called again.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.norvinex.learn.R;

public class ProtocolDetailActivity_ViewBinding<T extends ProtocolDetailActivity> implements Unbinder {
  protected T target;

  private View commonBackClick;

  @UiThread
  public ProtocolDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.protocolTitle = Utils.findRequiredViewAsType(source, R.id.protocol_title, "field 'protocolTitle'", TextView.class);
    target.commonWebView = Utils.findRequiredViewAsType(source, R.id.common_webview, "field 'commonWebView'", WebView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // The back button is bound only for its click, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClicked'");
    commonBackClick = view;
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
    // A null target means unbind has already run; a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitle = null;
    target.protocolTitle = null;
    // Clearing this means the activity must destroy its WebView before calling unbind.
    target.commonWebView = null;
    target.llBar = null;

    commonBackClick.setOnClickListener(null);
    commonBackClick = null;

    this.target = null;
  }
}
