/*
 * Connects MineInfoActivity's views to its fields and routes their clicks to onViewClicked, then
 * undoes both. The constructor looks up each required view in source and casts it into the
 * matching field. For each clickable view it keeps the view in a private field and sets a
 * DebouncingOnClickListener that calls target.onViewClicked. commonTitle and llBar are looked up
 * without a listener. unbind clears the activity's fields and every listener and forgets the
 * target, so a second call throws IllegalStateException.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinex.learn.R;

/**
 * The type parameter lets a subclass of MineInfoActivity use the same bindings.
 */
public class MineInfoActivity_ViewBinding<T extends MineInfoActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * Each view field below keeps one clickable view so that unbind can remove its listener.
   */
  private View view2131297019;

  private View view2131297025;

  private View view2131297023;

  private View view2131297022;

  private View view2131297014;

  private View view2131297059;

  private View view2131297038;

  private View view2131296463;

  private View view2131297060;

  /**
   * findRequiredView throws if an id is missing from source, and the description string names the
   * field and method for that error, so a layout without any of these ids fails at bind time
   * rather than on first use.
   */
  @UiThread
  public MineInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // mineIcon is both a field and a click source, so one lookup feeds the cast, the kept view and
    // the listener.
    view = Utils.findRequiredView(source, R.id.mine_icon, "field 'mineIcon' and method 'onViewClicked'");
    target.mineIcon = Utils.castView(view, R.id.mine_icon, "field 'mineIcon'", ImageView.class);
    view2131297019 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_nickname, "field 'nickName' and method 'onViewClicked'");
    target.nickName = Utils.castView(view, R.id.mine_nickname, "field 'nickName'", TextView.class);
    view2131297025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_name, "field 'mineName' and method 'onViewClicked'");
    target.mineName = Utils.castView(view, R.id.mine_name, "field 'mineName'", TextView.class);
    view2131297023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_mobile, "field 'mobile' and method 'onViewClicked'");
    target.mobile = Utils.castView(view, R.id.mine_mobile, "field 'mobile'", TextView.class);
    view2131297022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_card, "field 'mineCard' and method 'onViewClicked'");
    target.mineCard = Utils.castView(view, R.id.mine_card, "field 'mineCard'", TextView.class);
    view2131297014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickcard_right, "field 'nickCardRight' and method 'onViewClicked'");
    target.nickCardRight = Utils.castView(view, R.id.nickcard_right, "field 'nickCardRight'", ImageView.class);
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views are only read and written by the activity, so they get no kept view and no
    // listener.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // mobile_right, common_back and nickname_right have no field in the activity; they are only
    // click sources, but they must still exist in the layout.
    view = Utils.findRequiredView(source, R.id.mobile_right, "method 'onViewClicked'");
    view2131297038 = view;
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
    view = Utils.findRequiredView(source, R.id.nickname_right, "method 'onViewClicked'");
    view2131297060 = view;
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
    // Guards against a second unbind, which would otherwise call setOnClickListener on the nulled
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its view references after unbind.
    target.mineIcon = null;
    target.nickName = null;
    target.mineName = null;
    target.mobile = null;
    target.mineCard = null;
    target.nickCardRight = null;
    target.commonTitle = null;
    target.llBar = null;

    // Each listener is removed before its view is dropped, so the views no longer call back into
    // the activity.
    view2131297019.setOnClickListener(null);
    view2131297019 = null;
    view2131297025.setOnClickListener(null);
    view2131297025 = null;
    view2131297023.setOnClickListener(null);
    view2131297023 = null;
    view2131297022.setOnClickListener(null);
    view2131297022 = null;
    view2131297014.setOnClickListener(null);
    view2131297014 = null;
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297038.setOnClickListener(null);
    view2131297038 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131297060.setOnClickListener(null);
    view2131297060 = null;

    // Clearing target marks the binding as used, for the guard at the top.
    this.target = null;
  }
}
