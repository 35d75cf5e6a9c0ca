/*
 * Connects a SystemSettingsActivity to its inflated layout. The constructor looks up each required
 * view under the given root and stores five of them in the activity's fields. It attaches
 * debouncing click listeners to nine views, and every one forwards to the activity's single
 * onViewClicked handler, which tells them apart by view id. The nine clickable views are also kept
 * in private fields so that unbind can later detach their listeners. unbind reverses the work: it
 * nulls the activity's view fields, clears each listener, drops the view references and finally
 * the target, so a second call throws.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinex.learn.R;

public class SystemSettingsActivity_ViewBinding<T extends SystemSettingsActivity> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that is how a repeated unbind call is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for each private
   * view field below.
   */
  private View view2131297556;

  private View view2131296990;

  private View view2131296441;

  private View view2131296444;

  private View view2131296389;

  private View view2131296463;

  private View view2131296268;

  private View view2131297557;

  private View view2131296384;

  @UiThread
  public SystemSettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with the quoted description in its message, when the id is
    // absent from the layout, so a layout change shows up here rather than as a later null field.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.wifiStatus = Utils.findRequiredViewAsType(source, R.id.wifi_status, "field 'wifiStatus'", Switch.class);
    // version_code is both a field and a click source, so it is looked up once as a plain View,
    // then cast for the field, and that same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.version_code, "field 'versionCode' and method 'onViewClicked'");
    target.versionCode = Utils.castView(view, R.id.version_code, "field 'versionCode'", TextView.class);
    view2131297556 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cacheCode = Utils.findRequiredViewAsType(source, R.id.cache_code, "field 'cacheCode'", TextView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // Views bound only for clicks get no activity field; the shared handler distinguishes them by
    // id.
    view = Utils.findRequiredView(source, R.id.logout_layout, "method 'onViewClicked'");
    view2131296990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClicked'");
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.client_question_container, "method 'onViewClicked'");
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.client_suggest_container, "method 'onViewClicked'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_container, "method 'onViewClicked'");
    view2131296268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_container, "method 'onViewClicked'");
    view2131297557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_container, "method 'onViewClicked'");
    view2131296389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_wifi_status is a separate click target from the wifiStatus switch bound above.
    view = Utils.findRequiredView(source, R.id.btn_wifi_status, "method 'onViewClicked'");
    view2131296384 = view;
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
    // After a first unbind, target is null, so this guard turns a second call into an exception
    // instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitle = null;
    target.wifiStatus = null;
    target.versionCode = null;
    target.cacheCode = null;
    target.llBar = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds the
    // anonymous listener that captures target.
    view2131297556.setOnClickListener(null);
    view2131297556 = null;
    view2131296990.setOnClickListener(null);
    view2131296990 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296268.setOnClickListener(null);
    view2131296268 = null;
    view2131297557.setOnClickListener(null);
    view2131297557 = null;
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;

    // Cleared last; this null is what the guard at the top checks.
    this.target = null;
  }
}
