/*
 * Attaches the views of a local-section list layout to a MineSectionDownLoadMoreActivity and sends
 * four views' clicks to its onViewClicked method. Two of those views, makeDeleted and selectedAll,
 * are both fields and click sources. Each is looked up once, cast, stored on the target and given
 * a listener, so the field and the click source are the same instance. unbind clears the seven
 * fields, detaches all four listeners and nulls the target, and a repeated call throws.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.norvinex.learn.R;

public class MineSectionDownLoadMoreActivity_ViewBinding<T extends MineSectionDownLoadMoreActivity>
    implements Unbinder {
  protected T target;

  private View view2131296994;

  private View view2131297326;

  private View view2131296463;

  private View view2131297063;

  @UiThread
  public MineSectionDownLoadMoreActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    // findRequiredView is used before castView because this view also gets a listener below, so
    // the untyped reference is kept in view2131296994.
    view = Utils.findRequiredView(source, R.id.make_deleted, "field 'makeDeleted' and method 'onViewClicked'");
    target.makeDeleted = Utils.castView(view, R.id.make_deleted, "field 'makeDeleted'", TextView.class);
    view2131296994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners forward the clicked view to one handler, which must branch on its id.
        target.onViewClicked(p0);
      }
    });
    target.localSectionList = Utils.findRequiredViewAsType(source, R.id.local_section_list, "field 'localSectionList'", LRecyclerView.class);
    target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'noDataContainer'", RelativeLayout.class);
    // conrollerContainer is bound from controller_container; the field name is used as it is
    // spelled.
    target.conrollerContainer = Utils.findRequiredViewAsType(source, R.id.controller_container, "field 'conrollerContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.selected_all, "field 'selectedAll' and method 'onViewClicked'");
    target.selectedAll = Utils.castView(view, R.id.selected_all, "field 'selectedAll'", TextView.class);
    view2131297326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // The back and no-data views receive clicks only, so they exist on this class alone and not on
    // the target.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClicked'");
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_data_view, "method 'onViewClicked'");
    view2131297063 = view;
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
    // This guard works because the last step of unbind nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitle = null;
    target.makeDeleted = null;
    target.localSectionList = null;
    target.noDataContainer = null;
    target.conrollerContainer = null;
    target.selectedAll = null;
    target.llBar = null;

    // Listeners are cleared in the same order they were attached, and each reference is dropped so
    // the views no longer hold the activity.
    view2131296994.setOnClickListener(null);
    view2131296994 = null;
    view2131297326.setOnClickListener(null);
    view2131297326 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131297063.setOnClickListener(null);
    view2131297063 = null;

    this.target = null;
  }
}
