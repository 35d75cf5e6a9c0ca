/*
 * Binds MainActivity's bottom-bar icons, labels, notice badge and status-bar filler to its fields,
 * and routes taps on four tab containers to its onViewClicked, using Butter Knife's lookup helpers
 * on the given root view. The constructor fills the fields and installs the listeners. It keeps
 * each clicked container in a viewSource field so that unbind can later detach that listener.
 * unbind then nulls every field and the target, so it is meant to be called once, after
 * construction.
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

import com.norvinex.learn.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; that null is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Home tab container, kept only so unbind can detach its click listener; viewSource1 to
   * viewSource3 do the same for the study, notice and mine containers.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the ID is absent under source or the view is not of the given
    // class, and the quoted text names the field in that message.
    target.iconHome = Utils.findRequiredViewAsType(source, R.id.icon_home, "field 'iconHome'", ImageView.class);
    target.iconStudy = Utils.findRequiredViewAsType(source, R.id.icon_study, "field 'iconStudy'", ImageView.class);
    target.iconNotice = Utils.findRequiredViewAsType(source, R.id.icon_notice, "field 'iconNotice'", ImageView.class);
    target.iconMine = Utils.findRequiredViewAsType(source, R.id.icon_mine, "field 'iconMine'", ImageView.class);
    target.textHome = Utils.findRequiredViewAsType(source, R.id.text_home, "field 'textHome'", TextView.class);
    target.textStudy = Utils.findRequiredViewAsType(source, R.id.text_study, "field 'textStudy'", TextView.class);
    target.textNotice = Utils.findRequiredViewAsType(source, R.id.text_notice, "field 'textNotice'", TextView.class);
    target.textMine = Utils.findRequiredViewAsType(source, R.id.text_mine, "field 'textMine'", TextView.class);
    target.noticeNumRl = Utils.findRequiredViewAsType(source, R.id.notice_num_rl, "field 'noticeNumRl'", RelativeLayout.class);
    target.noticeNum = Utils.findRequiredViewAsType(source, R.id.notice_num, "field 'noticeNum'", TextView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // All four containers call the same onViewClicked, which has to tell them apart by the clicked
    // view's ID. The debouncing listener drops further taps that arrive before the main thread
    // re-enables clicks.
    view = Utils.findRequiredView(source, R.id.layout_home, "method 'onViewClicked'");
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_study, "method 'onViewClicked'");
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_notice, "method 'onViewClicked'");
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mine, "method 'onViewClicked'");
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconHome = null;
    target.iconStudy = null;
    target.iconNotice = null;
    target.iconMine = null;
    target.textHome = null;
    target.textStudy = null;
    target.textNotice = null;
    target.textMine = null;
    target.noticeNumRl = null;
    target.noticeNum = null;
    target.llBar = null;

    // Each anonymous listener captures target, so leaving them set would keep the activity
    // reachable through its views.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    this.target = null;
  }
}
