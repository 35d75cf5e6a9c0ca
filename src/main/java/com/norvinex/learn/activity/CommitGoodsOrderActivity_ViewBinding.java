/*
 * Connects a CommitGoodsOrderActivity's view fields and click handling to the views under a given
 * root, and later undoes that connection. The constructor looks up each required view under source
 * and stores it in the matching field of the target. For eleven of these views it also installs a
 * debouncing listener that passes the clicked view to the target's single onClick method. Those
 * eleven views are also kept in this object's own fields, so unbind can detach their listeners
 * after the target's fields are cleared. unbind may run only once per instance, and the binding
 * cannot be used afterwards.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinex.learn.R;
import com.norvinex.learn.view.NiceImageView;

/**
 * The type parameter lets a subclass of the activity be bound by the same code; only fields and
 * the onClick method declared on CommitGoodsOrderActivity are touched.
 */
public class CommitGoodsOrderActivity_ViewBinding<T extends CommitGoodsOrderActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Each view field below holds a view that got a click listener in the constructor and is kept
   * only so unbind can remove that listener. These fields do not depend on the target's fields, so
   * clearing those first does not lose them.
   */
  private View view2131755209;

  private View view2131755218;

  private View view2131755279;

  private View view2131755301;

  private View view2131755303;

  private View view2131755305;

  private View view2131755308;

  private View view2131755311;

  private View view2131755189;

  private View view2131755194;

  private View view2131755299;

  @UiThread
  public CommitGoodsOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one step for views that only need a
    // field.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.goodsCover = Utils.findRequiredViewAsType(source, R.id.goods_cover, "field 'goodsCover'", NiceImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsClass = Utils.findRequiredViewAsType(source, R.id.goods_class, "field 'goodsClass'", TextView.class);
    target.goodsKeywords = Utils.findRequiredViewAsType(source, R.id.goods_keyword, "field 'goodsKeywords'", TextView.class);
    target.goodsSellNum = Utils.findRequiredViewAsType(source, R.id.goods_sell_num, "field 'goodsSellNum'", TextView.class);
    target.goodsType = Utils.findRequiredViewAsType(source, R.id.goods_type, "field 'goodsType'", RecyclerView.class);
    target.selectedType = Utils.findRequiredViewAsType(source, R.id.selected_type, "field 'selectedType'", TextView.class);
    target.clientMessage = Utils.findRequiredViewAsType(source, R.id.client_message, "field 'clientMessage'", EditText.class);
    target.discountPrice = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'discountPrice'", TextView.class);
    target.couponContainer = Utils.findRequiredViewAsType(source, R.id.coupon_container, "field 'couponContainer'", RelativeLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.orderGoodsPrice = Utils.findRequiredViewAsType(source, R.id.order_goods_price, "field 'orderGoodsPrice'", TextView.class);
    target.couponPrice = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'couponPrice'", TextView.class);
    target.couponCount = Utils.findRequiredViewAsType(source, R.id.coupon_count, "field 'couponCount'", TextView.class);
    target.orderGoodsDiscountPrice = Utils.findRequiredViewAsType(source, R.id.order_goods_discount_price, "field 'orderGoodsDiscountPrice'", TextView.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'accountName'", TextView.class);
    target.accountMobile = Utils.findRequiredViewAsType(source, R.id.account_mobile, "field 'accountMobile'", TextView.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", TextView.class);
    target.userCode = Utils.findRequiredViewAsType(source, R.id.user_code, "field 'userCode'", EditText.class);
    // Views that also get a listener are fetched untyped first and then cast into the field. That
    // way the same reference can be stored for unbind and given the listener. The description
    // mentions both the field and onClick, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.address_container, "field 'addressContainer' and method 'onClick'");
    target.addressContainer = Utils.castView(view, R.id.address_container, "field 'addressContainer'", RelativeLayout.class);
    view2131755209 = view;
    // DebouncingOnClickListener drops a further click that arrives right after one has been
    // handled, so a quick double tap reaches onClick once. Every listener here calls the same
    // target.onClick, which must tell the views apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.codeContainer = Utils.findRequiredViewAsType(source, R.id.code_container, "field 'codeContainer'", LinearLayout.class);
    target.dealContainer = Utils.findRequiredViewAsType(source, R.id.deal_container, "field 'dealContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.icon_checked, "field 'iconChecked' and method 'onClick'");
    target.iconChecked = Utils.castView(view, R.id.icon_checked, "field 'iconChecked'", ImageView.class);
    view2131755218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.enrollInfoContainer = Utils.findRequiredViewAsType(source, R.id.enroll_info_container, "field 'enrollInfoContainer'", LinearLayout.class);
    target.nameContainer = Utils.findRequiredViewAsType(source, R.id.name_container, "field 'nameContainer'", LinearLayout.class);
    target.enrollNameText = Utils.findRequiredViewAsType(source, R.id.enroll_name_text, "field 'enrollNameText'", TextView.class);
    target.enrollName = Utils.findRequiredViewAsType(source, R.id.enroll_name, "field 'enrollName'", EditText.class);
    target.mobileContainer = Utils.findRequiredViewAsType(source, R.id.mobile_container, "field 'mobileContainer'", LinearLayout.class);
    target.enrollMobileText = Utils.findRequiredViewAsType(source, R.id.enroll_mobile_text, "field 'enrollMobileText'", TextView.class);
    target.enrollMobile = Utils.findRequiredViewAsType(source, R.id.enroll_mobile, "field 'enrollMobile'", EditText.class);
    target.locationContainer = Utils.findRequiredViewAsType(source, R.id.location_container, "field 'locationContainer'", LinearLayout.class);
    target.enrollLocationText = Utils.findRequiredViewAsType(source, R.id.enroll_location_text, "field 'enrollLocationText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.enroll_location, "field 'enrollLocation' and method 'onClick'");
    target.enrollLocation = Utils.castView(view, R.id.enroll_location, "field 'enrollLocation'", TextView.class);
    view2131755279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.workspaceContainer = Utils.findRequiredViewAsType(source, R.id.workspace_container, "field 'workspaceContainer'", LinearLayout.class);
    target.workspaceText = Utils.findRequiredViewAsType(source, R.id.workspace_text, "field 'workspaceText'", TextView.class);
    target.workspace = Utils.findRequiredViewAsType(source, R.id.workspace, "field 'workspace'", EditText.class);
    target.arrangementContainer = Utils.findRequiredViewAsType(source, R.id.arrangement_container, "field 'arrangementContainer'", LinearLayout.class);
    target.enrollArrangementText = Utils.findRequiredViewAsType(source, R.id.enroll_arrangement_text, "field 'enrollArrangementText'", TextView.class);
    // zhuanKe, zhuanShengBen, gaoQiBen and yanJiuSheng are four separately clickable text views,
    // each bound in the same field-plus-listener way; onClick receives whichever one was tapped.
    view = Utils.findRequiredView(source, R.id.zhuan_ke, "field 'zhuanKe' and method 'onClick'");
    target.zhuanKe = Utils.castView(view, R.id.zhuan_ke, "field 'zhuanKe'", TextView.class);
    view2131755301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhuan_sheng_ben, "field 'zhuanShengBen' and method 'onClick'");
    target.zhuanShengBen = Utils.castView(view, R.id.zhuan_sheng_ben, "field 'zhuanShengBen'", TextView.class);
    view2131755303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gao_qi_ben, "field 'gaoQiBen' and method 'onClick'");
    target.gaoQiBen = Utils.castView(view, R.id.gao_qi_ben, "field 'gaoQiBen'", TextView.class);
    view2131755305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yan_jiu_sheng, "field 'yanJiuSheng' and method 'onClick'");
    target.yanJiuSheng = Utils.castView(view, R.id.yan_jiu_sheng, "field 'yanJiuSheng'", TextView.class);
    view2131755308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.schoolContainer = Utils.findRequiredViewAsType(source, R.id.school_container, "field 'schoolContainer'", LinearLayout.class);
    target.enrollSchoolText = Utils.findRequiredViewAsType(source, R.id.enroll_school_text, "field 'enrollSchoolText'", TextView.class);
    target.enrollSchool = Utils.findRequiredViewAsType(source, R.id.enroll_school, "field 'enrollSchool'", EditText.class);
    target.majorContainer = Utils.findRequiredViewAsType(source, R.id.major_container, "field 'majorContainer'", LinearLayout.class);
    target.enrollMajorText = Utils.findRequiredViewAsType(source, R.id.enroll_major_text, "field 'enrollMajorText'", TextView.class);
    target.enrollMajor = Utils.findRequiredViewAsType(source, R.id.enroll_major, "field 'enrollMajor'", EditText.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // The last four click targets have no field on the activity, so only findRequiredView is used
    // and the description names just the method. The stored reference here is the only handle
    // unbind has on each of them.
    view = Utils.findRequiredView(source, R.id.commit_order, "method 'onClick'");
    view2131755311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onClick'");
    view2131755189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_address, "method 'onClick'");
    view2131755194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.client_deal, "method 'onClick'");
    view2131755299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the activity's view fields so it no longer references the view tree, then removes the
   * listeners, then drops the target. Calling it again throws IllegalStateException because target
   * is null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reading this.target into a local lets the null check and all the clearing below use one
    // value.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitle = null;
    target.goodsCover = null;
    target.goodsName = null;
    target.goodsClass = null;
    target.goodsKeywords = null;
    target.goodsSellNum = null;
    target.goodsType = null;
    target.selectedType = null;
    target.clientMessage = null;
    target.discountPrice = null;
    target.couponContainer = null;
    target.price = null;
    target.goodsPrice = null;
    target.orderGoodsPrice = null;
    target.couponPrice = null;
    target.couponCount = null;
    target.orderGoodsDiscountPrice = null;
    target.accountName = null;
    target.accountMobile = null;
    target.addressDetail = null;
    target.userCode = null;
    target.addressContainer = null;
    target.codeContainer = null;
    target.dealContainer = null;
    target.iconChecked = null;
    target.enrollInfoContainer = null;
    target.nameContainer = null;
    target.enrollNameText = null;
    target.enrollName = null;
    target.mobileContainer = null;
    target.enrollMobileText = null;
    target.enrollMobile = null;
    target.locationContainer = null;
    target.enrollLocationText = null;
    target.enrollLocation = null;
    target.workspaceContainer = null;
    target.workspaceText = null;
    target.workspace = null;
    target.arrangementContainer = null;
    target.enrollArrangementText = null;
    target.zhuanKe = null;
    target.zhuanShengBen = null;
    target.gaoQiBen = null;
    target.yanJiuSheng = null;
    target.schoolContainer = null;
    target.enrollSchoolText = null;
    target.enrollSchool = null;
    target.majorContainer = null;
    target.enrollMajorText = null;
    target.enrollMajor = null;
    target.llBar = null;

    // Each listener must be removed because the anonymous listeners capture target; left in place,
    // the views would keep the activity reachable.
    view2131755209.setOnClickListener(null);
    view2131755209 = null;
    view2131755218.setOnClickListener(null);
    view2131755218 = null;
    view2131755279.setOnClickListener(null);
    view2131755279 = null;
    view2131755301.setOnClickListener(null);
    view2131755301 = null;
    view2131755303.setOnClickListener(null);
    view2131755303 = null;
    view2131755305.setOnClickListener(null);
    view2131755305 = null;
    view2131755308.setOnClickListener(null);
    view2131755308 = null;
    view2131755311.setOnClickListener(null);
    view2131755311 = null;
    view2131755189.setOnClickListener(null);
    view2131755189 = null;
    view2131755194.setOnClickListener(null);
    view2131755194 = null;
    view2131755299.setOnClickListener(null);
    view2131755299 = null;

    // Cleared last, so a repeated unbind fails at the null check above instead of working on
    // already cleared fields.
    this.target = null;
  }
}
