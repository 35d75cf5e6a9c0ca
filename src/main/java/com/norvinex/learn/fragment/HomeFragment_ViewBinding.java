/*
 * Connects a HomeFragment to its views: the constructor looks up each required view in source,
 * stores it in the matching target field, and wires six views so that a click calls
 * target.onMoreCourseClick with the clicked view. The clickable views are also kept in the view
 * fields of this class, because three of them have no target field and unbind needs each one to
 * remove its listener. unbind clears every target field, detaches all six listeners and clears
 * target, so it can run only once.
 */
package com.norvinex.learn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norvinex.learn.R;
import com.norvinex.learn.view.BannerLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Holds no_data_view for listener removal in unbind; the view fields below do the same, in
   * order, for tip_text_view, retry_layout, more_course, search_rl and collect_immediately.
   */
  private View view2131297063;

  private View view2131297441;

  private View view2131297242;

  private View view2131297043;

  private View view2131297309;

  private View view2131296456;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is missing or of the wrong type, so the layout
    // must contain every one of these ids.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerLayout.class);
    target.goodsRl = Utils.findRequiredViewAsType(source, R.id.goods_rl, "field 'goodsRl'", RelativeLayout.class);
    target.courseRl = Utils.findRequiredViewAsType(source, R.id.course_rl, "field 'courseRl'", RelativeLayout.class);
    target.mainScrollView = Utils.findRequiredViewAsType(source, R.id.main_scrollview, "field 'mainScrollView'", PullToRefreshScrollView.class);
    target.dataContainer = Utils.findRequiredViewAsType(source, R.id.data_container, "field 'dataContainer'", LinearLayout.class);
    target.onDataContainer = Utils.findRequiredViewAsType(source, R.id.on_data_container, "field 'onDataContainer'", RelativeLayout.class);
    target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'noDataContainer'", RelativeLayout.class);
    target.noNetContainer = Utils.findRequiredViewAsType(source, R.id.no_network_container, "field 'noNetContainer'", RelativeLayout.class);
    target.couponRegisterContainer = Utils.findRequiredViewAsType(source, R.id.register_gift_container, "field 'couponRegisterContainer'", RelativeLayout.class);
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryList'", RecyclerView.class);
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", RecyclerView.class);
    target.courseList = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'courseList'", RecyclerView.class);
    target.couponList = Utils.findRequiredViewAsType(source, R.id.coupon_list, "field 'couponList'", RecyclerView.class);
    target.couponMoney = Utils.findRequiredViewAsType(source, R.id.register_gift_title, "field 'couponMoney'", TextView.class);
    target.noHotContainer = Utils.findRequiredViewAsType(source, R.id.no_hot_container, "field 'noHotContainer'", LinearLayout.class);
    // no_data_view both fills noDataView and gets a click listener, so it is looked up once as a
    // plain View and then cast.
    view = Utils.findRequiredView(source, R.id.no_data_view, "field 'noDataView' and method 'onMoreCourseClick'");
    target.noDataView = Utils.castView(view, R.id.no_data_view, "field 'noDataView'", ImageView.class);
    view2131297063 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling onMoreCourseClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMoreCourseClick(clicked);
      }
    });
    // Same pattern as no_data_view: tip_text_view fills tipTextView and also routes its clicks to
    // onMoreCourseClick.
    view = Utils.findRequiredView(source, R.id.tip_text_view, "field 'tipTextView' and method 'onMoreCourseClick'");
    target.tipTextView = Utils.castView(view, R.id.tip_text_view, "field 'tipTextView'", TextView.class);
    view2131297441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMoreCourseClick(clicked);
      }
    });
    // retry_layout fills retryLayout and, like the views above, routes its clicks to
    // onMoreCourseClick.
    view = Utils.findRequiredView(source, R.id.retry_layout, "field 'retryLayout' and method 'onMoreCourseClick'");
    target.retryLayout = Utils.castView(view, R.id.retry_layout, "field 'retryLayout'", LinearLayout.class);
    view2131297242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMoreCourseClick(clicked);
      }
    });
    // more_course, search_rl and collect_immediately have no field in the fragment; they only
    // route clicks to onMoreCourseClick, which receives the clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.more_course, "method 'onMoreCourseClick'");
    view2131297043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMoreCourseClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_rl, "method 'onMoreCourseClick'");
    view2131297309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMoreCourseClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_immediately, "method 'onMoreCourseClick'");
    view2131296456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMoreCourseClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to views that are about to be destroyed.
    target.banner = null;
    target.goodsRl = null;
    target.courseRl = null;
    target.mainScrollView = null;
    target.dataContainer = null;
    target.onDataContainer = null;
    target.noDataContainer = null;
    target.noNetContainer = null;
    target.couponRegisterContainer = null;
    target.categoryList = null;
    target.goodsList = null;
    target.courseList = null;
    target.couponList = null;
    target.couponMoney = null;
    target.noHotContainer = null;
    target.noDataView = null;
    target.tipTextView = null;
    target.retryLayout = null;

    // Each listener is removed before its held view is dropped, so later clicks no longer reach
    // the fragment.
    view2131297063.setOnClickListener(null);
    view2131297063 = null;
    view2131297441.setOnClickListener(null);
    view2131297441 = null;
    view2131297242.setOnClickListener(null);
    view2131297242 = null;
    view2131297043.setOnClickListener(null);
    view2131297043 = null;
    view2131297309.setOnClickListener(null);
    view2131297309 = null;
    view2131296456.setOnClickListener(null);
    view2131296456 = null;

    this.target = null;
  }
}
