/*
 * Wires the views of a CourseGoodsDetailActivity layout into the activity's fields, sends their
 * clicks back to it, and later undoes that wiring. The constructor looks up eighteen views by id
 * and assigns them to the target. It also hooks nine clickable views, one of which is also a
 * field, to the target's onClickListener. The clickable views are kept in private fields so that
 * unbind can detach their listeners. unbind then nulls every field it set and finally the target
 * reference, so it can run only once.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinex.learn.R;

import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

public class CourseGoodsDetailActivity_ViewBinding<T extends CourseGoodsDetailActivity> implements Unbinder {
  /**
   * T lets one binding serve subclasses of the activity. target becomes null once unbind has run,
   * and that is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Each of these nine fields holds a view that got a click listener. They are kept only so unbind
   * can clear that listener, and none is exposed to the activity.
   */
  private View serviceTitleView;

  private View layoutCollectedView;

  private View layoutServiceView;

  private View layoutBuyView;

  private View shareRlView;

  private View commonBackView;

  private View videoPlayerBackView;

  private View closeDetailView;

  private View retryLayoutView;

  /**
   * Must run on the main thread after the layout exists, because every lookup is required.
   * findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is not
   * in source, and it also fails when the view is not of the given class. A layout change that
   * removes or retypes one of these ids therefore breaks the screen at bind time.
   */
  @UiThread
  public CourseGoodsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view: the view is found, stored in its private
    // field, then given a listener.
    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.radioContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'radioContainer'", RadioGroup.class);
    target.goodsCover = Utils.findRequiredViewAsType(source, R.id.goods_cover, "field 'goodsCover'", ImageView.class);
    target.iconCollected = Utils.findRequiredViewAsType(source, R.id.icon_collected, "field 'iconCollected'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.courseDetail = Utils.findRequiredViewAsType(source, R.id.course_introduce, "field 'courseDetail'", RadioButton.class);
    target.courseCategory = Utils.findRequiredViewAsType(source, R.id.course_category, "field 'courseCategory'", RadioButton.class);
    target.courseEvaluation = Utils.findRequiredViewAsType(source, R.id.course_evaluation, "field 'courseEvaluation'", RadioButton.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoPlayer.class);
    target.goodsDataContainer = Utils.findRequiredViewAsType(source, R.id.goods_data_container, "field 'goodsDataContainer'", RelativeLayout.class);
    target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'noDataContainer'", LinearLayout.class);
    target.noGoodsContainer = Utils.findRequiredViewAsType(source, R.id.no_goods_container, "field 'noGoodsContainer'", LinearLayout.class);
    target.noNetworkContainer = Utils.findRequiredViewAsType(source, R.id.no_network_container, "field 'noNetworkContainer'", RelativeLayout.class);
    target.goodsServiceContainer = Utils.findRequiredViewAsType(source, R.id.goods_service_container, "field 'goodsServiceContainer'", RelativeLayout.class);
    // service_title is looked up once as a plain View and then cast, so the same instance is both
    // the serviceTitle field and a click source. castView fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.service_title, "field 'serviceTitle' and method 'onClickListener'");
    target.serviceTitle = Utils.castView(view, R.id.service_title, "field 'serviceTitle'", TextView.class);
    serviceTitleView = view;
    // The debouncing listener ignores a second click that arrives before it re-enables itself, so
    // a fast double tap calls onClickListener once. The activity tells the nine sources apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    target.bottomLine = Utils.findRequiredViewAsType(source, R.id.button_line, "field 'bottomLine'", ImageView.class);
    // This view and the ones after it are bound only for clicks, so the activity has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.layout_collected, "method 'onClickListener'");
    layoutCollectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_service, "method 'onClickListener'");
    layoutServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_buy, "method 'onClickListener'");
    layoutBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_rl, "method 'onClickListener'");
    shareRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onClickListener'");
    commonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_player_back, "method 'onClickListener'");
    videoPlayerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_detail, "method 'onClickListener'");
    closeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_layout, "method 'onClickListener'");
    retryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
  }

  /**
   * After this returns, the activity's view fields are null, so any code that reads them after
   * unbinding sees null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call stops here rather than dereferencing the listener views, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitle = null;
    target.radioContainer = null;
    target.goodsCover = null;
    target.iconCollected = null;
    target.price = null;
    target.goodsPrice = null;
    target.courseDetail = null;
    target.courseCategory = null;
    target.courseEvaluation = null;
    target.videoPlayer = null;
    target.goodsDataContainer = null;
    target.noDataContainer = null;
    target.noGoodsContainer = null;
    target.noNetworkContainer = null;
    target.goodsServiceContainer = null;
    target.serviceTitle = null;
    target.llBar = null;
    target.bottomLine = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // captures target, and a view that outlives the binding would otherwise keep the activity
    // reachable.
    serviceTitleView.setOnClickListener(null);
    serviceTitleView = null;
    layoutCollectedView.setOnClickListener(null);
    layoutCollectedView = null;
    layoutServiceView.setOnClickListener(null);
    layoutServiceView = null;
    layoutBuyView.setOnClickListener(null);
    layoutBuyView = null;
    shareRlView.setOnClickListener(null);
    shareRlView = null;
    commonBackView.setOnClickListener(null);
    commonBackView = null;
    videoPlayerBackView.setOnClickListener(null);
    videoPlayerBackView = null;
    closeDetailView.setOnClickListener(null);
    closeDetailView = null;
    retryLayoutView.setOnClickListener(null);
    retryLayoutView = null;

    // Nulled last, because this is the flag checked at the top of unbind.
    this.target = null;
  }
}
