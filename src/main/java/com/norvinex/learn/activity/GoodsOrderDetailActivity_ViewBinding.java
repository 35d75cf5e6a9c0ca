/*
 * Connects the views of an order detail screen to public fields of a GoodsOrderDetailActivity and
 * sends clicks on seven of those views to its single onClick method. The constructor looks up each
 * view by id under source and casts it to the field's type. It also keeps every clickable view in
 * a private field so that unbind can later remove its listener. unbind nulls the target's fields,
 * clears those listeners and drops the target. A second call throws because the target is already
 * gone.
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
import com.norvinex.learn.view.NiceImageView;

/**
 * T can be a subclass of GoodsOrderDetailActivity, but the fields assigned here are all the ones
 * that GoodsOrderDetailActivity exposes.
 */
public class GoodsOrderDetailActivity_ViewBinding<T extends GoodsOrderDetailActivity> implements Unbinder {
  /**
   * Held from construction until unbind and null afterwards; unbind uses that null to detect a
   * repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the six View fields below do the same for
   * the other clickable views.
   */
  private View view2131296463;

  private View view2131297112;

  private View view2131297102;

  private View view2131297109;

  private View view2131296580;

  private View view2131297098;

  private View view2131296721;

  @UiThread
  public GoodsOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    // Clickable views are fetched as a plain View first and then cast, so one reference serves
    // both the typed field and the stored copy used for listener removal.
    view = Utils.findRequiredView(source, R.id.common_back, "field 'commonBack' and method 'onClick'");
    target.commonBack = Utils.castView(view, R.id.common_back, "field 'commonBack'", ImageView.class);
    view2131296463 = view;
    // All seven listeners forward to the same target.onClick, which must tell views apart by their
    // id; the debouncing base drops a click that comes in before the previous debounced click has
    // been re-enabled, so a fast double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here the remaining views are display only and get no listener.
    target.commonTitleContainer = Utils.findRequiredViewAsType(source, R.id.common_title_container, "field 'commonTitleContainer'", RelativeLayout.class);
    target.goodsCover = Utils.findRequiredViewAsType(source, R.id.goods_cover, "field 'goodsCover'", NiceImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsClass = Utils.findRequiredViewAsType(source, R.id.goods_class, "field 'goodsClass'", TextView.class);
    target.goodsKeywords = Utils.findRequiredViewAsType(source, R.id.goods_keyword, "field 'goodsKeywords'", TextView.class);
    target.orderType = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'orderType'", TextView.class);
    target.discountPrice = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'discountPrice'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.transtionId = Utils.findRequiredViewAsType(source, R.id.transtion_id, "field 'transtionId'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTime'", TextView.class);
    target.payTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'payTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_service, "field 'orderService' and method 'onClick'");
    target.orderService = Utils.castView(view, R.id.order_service, "field 'orderService'", TextView.class);
    view2131297112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_evaluation, "field 'orderEvaluation' and method 'onClick'");
    target.orderEvaluation = Utils.castView(view, R.id.order_evaluation, "field 'orderEvaluation'", TextView.class);
    view2131297102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_pay, "field 'orderPay' and method 'onClick'");
    target.orderPay = Utils.castView(view, R.id.order_pay, "field 'orderPay'", TextView.class);
    view2131297109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.transtionIdLL = Utils.findRequiredViewAsType(source, R.id.transtion_id_ll, "field 'transtionIdLL'", LinearLayout.class);
    target.payTimeLL = Utils.findRequiredViewAsType(source, R.id.pay_time_ll, "field 'payTimeLL'", LinearLayout.class);
    target.orderGoodsPrice = Utils.findRequiredViewAsType(source, R.id.order_goods_price, "field 'orderGoodsPrice'", TextView.class);
    target.couponPrice = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'couponPrice'", TextView.class);
    target.orderGoodsDiscountPrice = Utils.findRequiredViewAsType(source, R.id.order_goods_discount_price, "field 'orderGoodsDiscountPrice'", TextView.class);
    target.addressContainer = Utils.findRequiredViewAsType(source, R.id.address_container, "field 'addressContainer'", LinearLayout.class);
    target.contactAddress = Utils.findRequiredViewAsType(source, R.id.contact_address, "field 'contactAddress'", TextView.class);
    target.codeContainer = Utils.findRequiredViewAsType(source, R.id.code_container, "field 'codeContainer'", LinearLayout.class);
    target.promotionCode = Utils.findRequiredViewAsType(source, R.id.promotion_code, "field 'promotionCode'", TextView.class);
    target.dealContainer = Utils.findRequiredViewAsType(source, R.id.deal_container, "field 'dealContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.deal_title, "field 'dealTitle' and method 'onClick'");
    target.dealTitle = Utils.castView(view, R.id.deal_title, "field 'dealTitle'", TextView.class);
    view2131296580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.orderStatusContainer = Utils.findRequiredViewAsType(source, R.id.order_status_container, "field 'orderStatusContainer'", LinearLayout.class);
    target.dataContainer = Utils.findRequiredViewAsType(source, R.id.data_container, "field 'dataContainer'", RelativeLayout.class);
    target.noNetWorkContainer = Utils.findRequiredViewAsType(source, R.id.no_network_container, "field 'noNetWorkContainer'", RelativeLayout.class);
    target.iconOrderStatus = Utils.findRequiredViewAsType(source, R.id.icon_order_status, "field 'iconOrderStatus'", ImageView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // order_delete and goods_detail_container have no field on the target; they are bound only for
    // clicks, so the stored View is the sole reference kept to them.
    view = Utils.findRequiredView(source, R.id.order_delete, "method 'onClick'");
    view2131297098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_detail_container, "method 'onClick'");
    view2131296721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * CallSuper means a subclass overriding unbind must call this version, or its fields and
   * listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and the field clears below use one reference.
    T target = this.target;
    // A repeated unbind hits this before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's view fields are null, so any code in the activity that reads them
    // after unbinding gets null.
    target.commonTitle = null;
    target.commonBack = null;
    target.commonTitleContainer = null;
    target.goodsCover = null;
    target.goodsName = null;
    target.goodsClass = null;
    target.goodsKeywords = null;
    target.orderType = null;
    target.discountPrice = null;
    target.price = null;
    target.orderNum = null;
    target.orderPrice = null;
    target.transtionId = null;
    target.createTime = null;
    target.payTime = null;
    target.orderService = null;
    target.orderEvaluation = null;
    target.orderPay = null;
    target.transtionIdLL = null;
    target.payTimeLL = null;
    target.orderGoodsPrice = null;
    target.couponPrice = null;
    target.orderGoodsDiscountPrice = null;
    target.addressContainer = null;
    target.contactAddress = null;
    target.codeContainer = null;
    target.promotionCode = null;
    target.dealContainer = null;
    target.dealTitle = null;
    target.orderStatusContainer = null;
    target.dataContainer = null;
    target.noNetWorkContainer = null;
    target.iconOrderStatus = null;
    target.orderStatus = null;
    target.llBar = null;

    // Each listener is an anonymous class that captures target, so it is cleared before the
    // reference is dropped; otherwise the views would keep the activity reachable.
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131297112.setOnClickListener(null);
    view2131297112 = null;
    view2131297102.setOnClickListener(null);
    view2131297102 = null;
    view2131297109.setOnClickListener(null);
    view2131297109 = null;
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
    view2131297098.setOnClickListener(null);
    view2131297098 = null;
    view2131296721.setOnClickListener(null);
    view2131296721 = null;

    // Cleared last so that any later unbind fails at the guard above.
    this.target = null;
  }
}
