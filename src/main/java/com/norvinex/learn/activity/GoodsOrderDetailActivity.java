/*
 * Shows one goods order, fetched by the id passed in the Intent, and lets the user pay for it,
 * delete it, ask for after-sales service or open the review screen. Each network reply comes back
 * through an EventBus onEvent subscriber, which posts a code to the shared Handler; the Handler
 * fills the views and stores the reply in orderBean. Payment has three steps: a bottom sheet calls
 * the prepay request, the prepay reply is passed to the WeChat Open SDK, and the final outcome
 * arrives as a local broadcast read by WechatPayStatusReceiver. Delete and after-sales share a
 * confirm dialog, and dealWay records which of the two a ResultBean reply belongs to. Most click
 * handlers read orderBean, so they assume a detail reply has already been rendered.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.GoodsBean;
import com.norvinex.learn.bean.OrderBean;
import com.norvinex.learn.bean.OrderPrepayBean;
import com.norvinex.learn.bean.ResultBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ConstantUtil;
import com.norvinex.learn.utils.MobileUtils;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.PixAndDpUtil;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;
import com.norvinex.learn.view.NiceImageView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds all state in instance fields. orderBean, orderPrepayBean, dealWay and dialog are written
 * by one callback and read by a later one, so the order of events matters more than any single
 * method.
 */
public class GoodsOrderDetailActivity extends BaseActivity {

    @BindView(R.id.common_back)
    public ImageView commonBack;
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.common_title_container)
    public RelativeLayout commonTitleContainer;
    @BindView(R.id.order_status)
    public TextView orderStatus;
    @BindView(R.id.goods_cover)
    public NiceImageView goodsCover;
    @BindView(R.id.goods_name)
    public TextView goodsName;
    @BindView(R.id.goods_class)
    public TextView goodsClass;
    @BindView(R.id.goods_keyword)
    public TextView goodsKeywords;
    @BindView(R.id.price)
    public TextView price;
    @BindView(R.id.discount_price)
    public TextView discountPrice;
    @BindView(R.id.coupon_price)
    public TextView couponPrice;
    @BindView(R.id.order_price)
    public TextView orderPrice;
    @BindView(R.id.order_type)
    public TextView orderType;
    @BindView(R.id.order_num)
    public TextView orderNum;
    @BindView(R.id.transtion_id)
    public TextView transtionId;
    @BindView(R.id.create_time)
    public TextView createTime;
    @BindView(R.id.pay_time)
    public TextView payTime;
    @BindView(R.id.order_status_container)
    public LinearLayout orderStatusContainer;
    @BindView(R.id.icon_order_status)
    public ImageView iconOrderStatus;
    @BindView(R.id.contact_address)
    public TextView contactAddress;
    @BindView(R.id.deal_title)
    public TextView dealTitle;
    @BindView(R.id.promotion_code)
    public TextView promotionCode;
    @BindView(R.id.order_pay)
    public TextView orderPay;
    @BindView(R.id.order_evaluation)
    public TextView orderEvaluation;
    @BindView(R.id.no_network_container)
    public RelativeLayout noNetWorkContainer;
    @BindView(R.id.address_container)
    public LinearLayout addressContainer;
    @BindView(R.id.deal_container)
    public LinearLayout dealContainer;
    @BindView(R.id.code_container)
    public LinearLayout codeContainer;
    @BindView(R.id.order_goods_price)
    public TextView orderGoodsPrice;
    @BindView(R.id.order_goods_discount_price)
    public TextView orderGoodsDiscountPrice;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    @BindView(R.id.pay_time_ll)
    public LinearLayout payTimeLL;
    @BindView(R.id.transtion_id_ll)
    public LinearLayout transtionIdLL;
    @BindView(R.id.order_service)
    public TextView orderService;
    @BindView(R.id.data_container)
    public RelativeLayout dataContainer;

    /**
     * Kept from ButterKnife.bind in init and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * -1 means no id was supplied. onResume then never requests details, and the screen stays
     * empty.
     */
    private int orderId = -1;
    /**
     * Created in initView and used only by payByWechat; a null value makes payment do nothing.
     */
    private IWXAPI msgApi;
    /**
     * Set by Handler code 1003 just before payByWechat reads its fields, so it always holds the
     * latest prepay reply.
     */
    private OrderPrepayBean orderPrepayBean;
    /**
     * Null until the first detail reply is rendered, and replaced on every refresh. The click
     * handlers, the pay sheet, the prepay request and the payment receiver all dereference it.
     */
    private OrderBean orderBean;
    /**
     * 0 means delete and 1 means after-sales; -1 means neither has been chosen. It is set on click
     * and read twice: by the confirm button and again by Handler code 1004 to choose the
     * follow-up.
     */
    private int dealWay = -1;

    private WechatPayStatusReceiver wechatPayStatusReceiver;

    /**
     * Always two decimals, e.g. 12.5 becomes "12.50" and 0 becomes "0.00"; used for the price
     * breakdown and the pay sheet.
     */
    DecimalFormat decimalFormat=new DecimalFormat("0.00");
    /**
     * Drops trailing zeros and keeps at most two decimals, e.g. 12.5 becomes "12.5" and 12.0
     * becomes "12"; used for the compact price beside the goods.
     */
    DecimalFormat decimalFormat2=new DecimalFormat("##.##");

    @Override
    protected void init() {
        // The layout must be inflated and bound before initState, which resizes the bound llBar
        // view.
        setContentView(R.layout.activity_goods_order_detail);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        initState();
        // Singleton through which every request on this screen is sent; its replies are handled by
        // the onEvent subscribers below.
        sendMessageManager = SendMessageManager.getInstance();
        wechatPayStatusReceiver = new WechatPayStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The action must match the string checked in WechatPayStatusReceiver.onReceive and the
        // one used by whatever broadcasts the payment result.
        intentFilter.addAction("wechatPayStatusChangeAction");
        registerReceiver(wechatPayStatusReceiver, intentFilter);
        commonTitle.setText("订单详情");
        initView();
        // Reads orderId last. onResume needs it to decide whether to request details.
        initParams();
    }

    /**
     * Starts the screen with request code 1005. Back, the back button and a successful delete all
     * return result code 1005, so the caller can refresh its own list.
     */
    public static void newInstance(Activity context, int orderId) {
        Intent intent = new Intent(context, GoodsOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivityForResult(intent, 1005);
    }

    private void initView() {
        // Registers nothing yet; it only creates the SDK handle for the app id used later in
        // PayReq.appId.
        msgApi = WXAPIFactory.createWXAPI(this, ConstantUtil.WECHAT_APP_ID);
    }

    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields -1, the same value as no Intent at all.
            orderId = intent.getIntExtra("orderId", -1);
        }
    }

    @Override
    protected void getError() {

    }

    /**
     * Requests details on every resume, not only the first. Returning from the review, protocol or
     * result screens therefore shows the current status.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (orderId != -1) {
            getOrderDetail();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop mean that replies arriving while the
        // screen is stopped reach no subscriber.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderBean orderBean) {
        Log.i("接收消息：", orderBean.toString());
        hideLoading();
        if (orderBean != null) {
            if (orderBean.code == 0) {
                Message message = new Message();
                message.what = 1001;
                message.obj = orderBean.getData();
                handler.sendMessage(message);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderPrepayBean orderPrepayBean) {
        Log.i("接收消息：", orderPrepayBean.toString());
        if (orderPrepayBean != null) {
            if (orderPrepayBean.code == 0) {
                Message message = new Message();
                message.what = 1003;
                message.obj = orderPrepayBean.getData();
                handler.sendMessage(message);
            } else if (orderPrepayBean.code == 707) {
                hideLoading();
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastShowUtils.showToastMessage(this, orderPrepayBean.message);
                // Changes only the local copy, which is then handed to GoodsOrderResultActivity;
                // the server is not asked again here.
                orderBean.setStatus(1);
                GoodsOrderResultActivity.newInstance(GoodsOrderDetailActivity.this, orderBean, 1);
            } else if (orderPrepayBean.code == 710) {
                hideLoading();
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastShowUtils.showToastMessage(this, orderPrepayBean.message);
                getOrderDetail();
            } else {
                hideLoading();
                ToastShowUtils.showToastMessage(this, "支付失败，请重试");
            }
        } else {
            hideLoading();
            ToastShowUtils.showToastMessage(this, "支付失败，请重试");
        }
    }

    @OnClick({R.id.common_back, R.id.goods_detail_container, R.id.order_delete, R.id.order_pay, R.id.order_service, R.id.deal_title, R.id.order_evaluation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                Intent intent = new Intent();
                setResult(1005, intent);
                finish();
                break;
            case R.id.goods_detail_container:
                GoodsBean goodsBean = new GoodsBean();
                goodsBean.setId(orderBean.getGoodsId());
                goodsBean.setName(orderBean.getGoodsName());
                CourseGoodsDetailActivity.newInstance(GoodsOrderDetailActivity.this, goodsBean);
                break;
            case R.id.order_delete:
                // Must be set before the dialog opens, because both the confirm button and the
                // later Handler code 1004 branch on it.
                dealWay = 0;
                showDeleteConfirmDialog("确认删除订单？", "");
                break;
            case R.id.order_pay:
                showBottomSheetDialog();
                break;
            case R.id.deal_title:
                ProtocolDetailActivity.newInstance(GoodsOrderDetailActivity.this, orderBean.getProtocolId());
                break;
            case R.id.order_evaluation:
                GoodsOrderEvaluateActivity.newInstance(this, orderId, orderBean.getEvaluationStatus());
                break;
            case R.id.order_service:
                // Same dialog as delete; only dealWay, the main message and the subtitle differ.
                dealWay = 1;
                showDeleteConfirmDialog("您确认有售后问题要处理吗？", "确认后，请等待客服人员联系您！");
                break;
            default:
                break;
        }
    }


    private void getOrderDetail() {
        // Online, it shows the data area, turns the title and back icon white and sends the
        // request. Offline, it hides the data area and shows the no-network placeholder. A toast
        // appears only when the placeholder was already visible, so a repeated offline attempt
        // still gives feedback.
        if (NetworkUtil.isNetworkConnected(this)) {
            if (noNetWorkContainer.getVisibility() == View.VISIBLE) {
                noNetWorkContainer.setVisibility(View.GONE);
            }
            if (dataContainer.getVisibility() == View.GONE) {
                dataContainer.setVisibility(View.VISIBLE);
            }
            commonTitle.setTextColor(getResources().getColor(R.color.color_FFFFFF));
            commonBack.setImageResource(R.mipmap.icon_left_white);
            showLoading();
            Map<String, String> map = new HashMap<>();
            map.put("orderId", String.valueOf(orderId));
            sendMessageManager.getOrderDetail(this, map);
        } else {
            if (dataContainer.getVisibility() == View.VISIBLE) {
                dataContainer.setVisibility(View.GONE);
            }
            if (noNetWorkContainer.getVisibility() == View.GONE) {
                noNetWorkContainer.setVisibility(View.VISIBLE);
            } else {
                ToastShowUtils.showNetWorkMessage(this);
            }
        }
    }


    /**
     * Runs on the main thread and dispatches by message code: 1001 renders details, 1003 starts
     * payment, 1004 follows up a successful delete or after-sales request, and 1005 reports their
     * failure.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    orderBean = (OrderBean) msg.obj;
                    if (orderBean != null) {
                        // Rebuilds every field from the new OrderBean. A refresh, for example
                        // after an after-sales request, overwrites the previous render.
                        goodsCover.setType(1);
                        if (TextUtils.isEmpty(orderBean.getCover())) {
                            goodsCover.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
                        } else {
                            Glide.with(GoodsOrderDetailActivity.this).load(orderBean.getCover()).into(goodsCover);
                        }
                        // The coupon line is always shown, even when the coupon price is 0 ("-
                        // ¥0.00").
                        couponPrice.setText("- ¥" + decimalFormat.format(orderBean.getCouponPrice()));
                        // With a discount, the compact line shows orderPrice with the original
                        // price struck through beside it. For example, price 99 and orderPrice 79
                        // show "¥79" next to a struck-out "¥99", while the breakdown shows
                        // "¥99.00", the discount and "¥79.00".
                        if (orderBean.getDiscountPrice() > 0) {
                            price.setText("¥" + decimalFormat.format(orderBean.getPrice()));
                            discountPrice.setText("- ¥" + decimalFormat.format(orderBean.getDiscountPrice()));
                            orderPrice.setText("¥" + decimalFormat.format(orderBean.getOrderPrice()));
                            orderGoodsPrice.setText("¥" + decimalFormat2.format(orderBean.getOrderPrice()));
                            orderGoodsDiscountPrice.setText("¥" + decimalFormat2.format(orderBean.getPrice()));
                            orderGoodsDiscountPrice.setPaintFlags(orderGoodsDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            // Without a discount, the discount line is fixed text and the
                            // struck-through price view is hidden.
                            discountPrice.setText("- ¥0.00");
                            price.setText("¥" + decimalFormat.format(orderBean.getPrice()));
                            orderPrice.setText("¥" + decimalFormat.format(orderBean.getOrderPrice()));
                            orderGoodsPrice.setText("¥" + decimalFormat2.format(orderBean.getOrderPrice()));
                            orderGoodsDiscountPrice.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(orderBean.getKeyWord())) {
                            // Splits on commas, keeps the first four characters of each keyword
                            // and joins them with " · ". For example, "Grammar,IELTS Reading"
                            // becomes "Gram · IELT". An empty first entry is skipped. A later
                            // empty entry still adds a separator, so "a,,b" becomes "a ·  · b".
                            String[] keyworlds = orderBean.getKeyWord().split(",");
                            String newKeyWords = "";
                            if (keyworlds != null) {
                                if (keyworlds.length > 0) {
                                    for (int i = 0; i < keyworlds.length; i++) {
                                        if (keyworlds[i].length() > 4) {
                                            if (TextUtils.isEmpty(newKeyWords)) {
                                                newKeyWords = keyworlds[i].substring(0, 4);
                                            } else {
                                                newKeyWords = newKeyWords + " · " + keyworlds[i].substring(0, 4);
                                            }
                                        } else {
                                            if (TextUtils.isEmpty(newKeyWords)) {
                                                newKeyWords = keyworlds[i];
                                            } else {
                                                newKeyWords = newKeyWords + " · " + keyworlds[i];
                                            }
                                        }
                                    }
                                }
                            }
                            // Only set when the keyword text is non-empty; otherwise the view
                            // keeps whatever it showed before.
                            goodsKeywords.setText(newKeyWords);
                        }
                        orderType.setText(orderBean.getTypeName());
                        goodsCover.bringToFront();
                        orderNum.setText(orderBean.getOrderNum());
                        // The transaction id row appears only when the id is non-empty.
                        if (TextUtils.isEmpty(orderBean.getTransactionId())) {
                            transtionIdLL.setVisibility(View.GONE);
                        } else {
                            transtionIdLL.setVisibility(View.VISIBLE);
                            transtionId.setText(orderBean.getTransactionId());
                        }

                        createTime.setText(orderBean.getInsertTime());
                        // The pay time row appears only when a pay time is present, which keeps it
                        // hidden for unpaid orders.
                        if (TextUtils.isEmpty(orderBean.getPayTime())) {
                            payTimeLL.setVisibility(View.GONE);
                        } else {
                            payTimeLL.setVisibility(View.VISIBLE);
                            payTime.setText(orderBean.getPayTime());
                        }
                        // All three action buttons are reset to hidden first. The evaluation and
                        // status rules below then switch on only the ones that apply, so a refresh
                        // cannot leave a stale button showing.
                        orderEvaluation.setVisibility(View.GONE);
                        orderPay.setVisibility(View.GONE);
                        orderService.setVisibility(View.GONE);
                        // Evaluation status 0 shows the first-review label, 1 shows the
                        // follow-up-review label, and 2 or any other value leaves the button
                        // hidden.
                        if (orderBean.getEvaluationStatus() == 0) {
                            orderEvaluation.setVisibility(View.VISIBLE);
                            orderEvaluation.setText("评价");
                        } else if (orderBean.getEvaluationStatus() == 1) {
                            orderEvaluation.setVisibility(View.VISIBLE);
                            orderEvaluation.setText("追加评价");
                        } else if (orderBean.getEvaluationStatus() == 2) {
                            orderEvaluation.setVisibility(View.GONE);
                        }

                        // Default colour for the title bar and status strip. The status branches
                        // below override it; a status outside 0–3 keeps this colour but leaves the
                        // status text and icon from the previous render.
                        commonTitleContainer.setBackgroundColor(getResources().getColor(R.color.color_8ccec1));
                        llBar.setBackgroundColor(getResources().getColor(R.color.color_8ccec1));

                        // Status 0 (unpaid) shows only the pay button and hides the review button,
                        // whatever the evaluation status. Status 1 adds the after-sales button.
                        // Statuses 2 and 3 hide both after-sales and review.
                        if (orderBean.getStatus() == 0) {
                            orderStatus.setText("待支付");
                            iconOrderStatus.setImageResource(R.mipmap.icon_order_unpayed);
                            orderPay.setVisibility(View.VISIBLE);
                            orderEvaluation.setVisibility(View.GONE);
                            orderStatusContainer.setBackgroundResource(R.color.color_f25b58);
                            commonTitleContainer.setBackgroundColor(getResources().getColor(R.color.color_f25b58));
                            llBar.setBackgroundColor(getResources().getColor(R.color.color_f25b58));
                        } else if (orderBean.getStatus() == 1) {
                            orderStatus.setText("支付成功");
                            iconOrderStatus.setImageResource(R.mipmap.icon_order_payed);
                            orderStatusContainer.setBackgroundResource(R.color.color_8ccec1);
                            commonTitleContainer.setBackgroundColor(getResources().getColor(R.color.color_8ccec1));
                            llBar.setBackgroundColor(getResources().getColor(R.color.color_8ccec1));
                            orderService.setVisibility(View.VISIBLE);
                        } else if (orderBean.getStatus() == 2) {
                            orderStatus.setText("申请售后");
                            iconOrderStatus.setImageResource(R.mipmap.icon_order_serviced);
                            orderStatusContainer.setBackgroundResource(R.color.color_f58223);
                            commonTitleContainer.setBackgroundColor(getResources().getColor(R.color.color_f58223));
                            llBar.setBackgroundColor(getResources().getColor(R.color.color_f58223));
                            orderService.setVisibility(View.GONE);
                            orderEvaluation.setVisibility(View.GONE);
                        } else if (orderBean.getStatus() == 3) {
                            orderStatus.setText("已售后");
                            iconOrderStatus.setImageResource(R.mipmap.icon_order_serviced);
                            orderStatusContainer.setBackgroundResource(R.color.color_f58223);
                            commonTitleContainer.setBackgroundColor(getResources().getColor(R.color.color_f58223));
                            llBar.setBackgroundColor(getResources().getColor(R.color.color_f58223));
                            orderService.setVisibility(View.GONE);
                            orderEvaluation.setVisibility(View.GONE);
                        }


                        // The address block depends only on the province being non-empty; the
                        // mobile number is masked by MobileUtils.getStarMobile before display.
                        if (!TextUtils.isEmpty(orderBean.getProvince())) {
                            addressContainer.setVisibility(View.VISIBLE);
                            contactAddress.setText(orderBean.getReceiver() + " " + MobileUtils.getStarMobile(orderBean.getMobile()) + "\n" + orderBean.getProvince() + " " + orderBean.getCity() + " " + orderBean.getArea() + " " + orderBean.getParticulars());
                        } else {
                            addressContainer.setVisibility(View.GONE);
                        }
                        // getProtocolId returns an object, so the check is for null. The agreement
                        // row opens ProtocolDetailActivity with this id when tapped.
                        if (orderBean.getProtocolId() != null) {
                            dealContainer.setVisibility(View.VISIBLE);
                        } else {
                            dealContainer.setVisibility(View.GONE);
                        }
                        // The code row is shown only when the flag equals 1. An empty code then
                        // shows a blank value rather than hiding the row.
                        if (orderBean.getHasPromotionCode() == 1) {
                            codeContainer.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(orderBean.getPromotionCode())) {
                                promotionCode.setText(orderBean.getPromotionCode());
                            } else {
                                promotionCode.setText("");
                            }
                        } else {
                            codeContainer.setVisibility(View.GONE);
                        }

                        if (orderBean.getType() == 0) {
                            goodsName.setText("         " + orderBean.getGoodsName());
                        }
                        goodsClass.setVisibility(View.GONE);
                        // Types 0, 1 and 2 show a labelled badge and prefix the name with spaces.
                        // Type 2, whose label has three characters instead of two, gets the longer
                        // prefix. Type 3 and any other value hide the badge and show the bare
                        // name.
                        if (orderBean.getType() == 0) {
                            goodsClass.setVisibility(View.VISIBLE);
                            goodsClass.setText("点播");
                            goodsClass.setBackgroundResource(R.drawable.layout_goods_video_bg);
                            goodsName.setText("         " + orderBean.getGoodsName());
                        } else if (orderBean.getType() == 1) {
                            goodsClass.setVisibility(View.VISIBLE);
                            goodsClass.setText("直播");
                            goodsClass.setBackgroundResource(R.drawable.layout_goods_live_bg);
                            goodsName.setText("         " + orderBean.getGoodsName());
                        } else if (orderBean.getType() == 2) {
                            goodsClass.setVisibility(View.VISIBLE);
                            goodsClass.setText("课程包");
                            goodsClass.setBackgroundResource(R.drawable.layout_goods_course_bg);
                            goodsName.setText("           " + orderBean.getGoodsName());
                        } else if (orderBean.getType() == 3) {
                            goodsClass.setVisibility(View.GONE);
                            goodsClass.setText("");
                            goodsName.setText(orderBean.getGoodsName());
                        } else {
                            goodsClass.setVisibility(View.GONE);
                            goodsClass.setText("");
                            goodsName.setText(orderBean.getGoodsName());
                        }

                    }
                    break;
                case 1003:
                    // A null payload only toasts. The spinner shown by postPrepayGoodsOrder is not
                    // hidden on this path.
                    orderPrepayBean = (OrderPrepayBean) msg.obj;
                    if (orderPrepayBean != null) {
                        payByWechat();
                    } else {
                        ToastShowUtils.showToastMessage(GoodsOrderDetailActivity.this, "支付失败，请重试");
                    }
                    break;
                case 1004:
                    // A successful delete closes the screen with result 1005 so the caller
                    // refreshes. A successful after-sales request reloads this order, which should
                    // then show status 2 or 3. dealWay -1 does nothing.
                    if (dealWay == 0) {
                        ToastShowUtils.showToastMessage(GoodsOrderDetailActivity.this, "订单删除成功");
                        Intent intent = new Intent();
                        setResult(1005, intent);
                        finish();
                    } else if (dealWay == 1) {
                        ToastShowUtils.showToastMessage(GoodsOrderDetailActivity.this, "订单申请售后成功");
                        getOrderDetail();
                    }
                    break;
                case 1005:
                    // Shared failure message for both delete and after-sales; dealWay is left as
                    // it was.
                    ToastShowUtils.showToastMessage(GoodsOrderDetailActivity.this, "操作失败，请重试");
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Replies arrive as ResultBean events and are mapped to Handler code 1004 or 1005.
     */
    private void postDeleteMineOrder() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("orderId", String.valueOf(orderId));
        sendMessageManager.postDeleteGoodsOrder(this, map);
    }

    /**
     * Sends the same single orderId parameter as delete; only the endpoint differs.
     */
    private void postServiceMineOrder() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("orderId", String.valueOf(orderId));
        sendMessageManager.postServiceGoodsOrder(this, map);
    }

    /**
     * Uses the id from the loaded orderBean rather than the Intent's orderId. tradeType "APP"
     * requests parameters for an in-app payment.
     */
    private void postPrepayGoodsOrder() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("orderId", String.valueOf(orderBean.getId()));
        map.put("tradeType", "APP");
        sendMessageManager.prePayGoodsOrder(this, map);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        if (wechatPayStatusReceiver != null) {
            unregisterReceiver(wechatPayStatusReceiver);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultBean resultBean) {
        hideLoading();
        Log.i("接收消息：", resultBean.toString());
        if (resultBean != null) {
            if (resultBean.code == 0) {
                handler.sendEmptyMessage(1004);
            } else {
                handler.sendEmptyMessage(1005);
            }
        } else {
            handler.sendEmptyMessage(1005);
        }
    }

    /**
     * The current pay sheet. It is kept as a field so the prepay reply handler and the payment
     * receiver can dismiss it.
     */
    private BottomSheetDialog dialog;


    private void showBottomSheetDialog() {
        // Builds a new sheet on each tap. It shows the order price with two decimals, its pay
        // button sends the prepay request, and a touch outside does not close it.
        dialog = new BottomSheetDialog(this);
        View learningReportView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_goods_order_commit, null);
        ImageView closeDetail = (ImageView) learningReportView.findViewById(R.id.close_detail);
        TextView tvOrderPrice = (TextView) learningReportView.findViewById(R.id.order_price);
        tvOrderPrice.setText("¥" + decimalFormat.format(orderBean.getOrderPrice()));
        Button orderPay = (Button) learningReportView.findViewById(R.id.order_pay);
        closeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        orderPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postPrepayGoodsOrder();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(learningReportView);
        dialog.show();
    }

    /**
     * If WeChat is not installed, it hides the spinner and toasts. Otherwise it copies each prepay
     * field into a PayReq and hands it to the SDK, leaving the spinner on until
     * WechatPayStatusReceiver reports the outcome. A null msgApi does nothing.
     */
    private void payByWechat() {
        if (msgApi != null) {
            if (!msgApi.isWXAppInstalled()) {
                hideLoading();
                ToastShowUtils.showToastMessage(GoodsOrderDetailActivity.this, "请安装微信");
            } else {
                PayReq req = new PayReq();
                req.appId = ConstantUtil.WECHAT_APP_ID;
                req.partnerId = orderPrepayBean.getPartnerId();
                req.prepayId = orderPrepayBean.getPrepayId();
                req.packageValue = orderPrepayBean.getPackageValue();
                req.nonceStr = orderPrepayBean.getNonceStr();
                req.timeStamp = orderPrepayBean.getTimeStamp();
                req.sign = orderPrepayBean.getSign();
                msgApi.sendReq(req);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(1005, intent);
        finish();
        super.onBackPressed();
    }


    /**
     * Receives the payment outcome broadcast. Every matching broadcast hides the spinner and
     * closes the pay sheet, and the status code then picks the toast.
     */
    class WechatPayStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing wechatPayStatus extra reads as -7, which falls to the default branch: no
            // toast and no navigation.
            if ("wechatPayStatusChangeAction".equals(intent.getAction())) {
                //extract our message from intent
                int wechatPayStatus = intent.getIntExtra("wechatPayStatus", -7);
                //log our message value
                Log.i("接收微信返回支付消息：", String.valueOf(wechatPayStatus));
                hideLoading();
                if (dialog != null) {
                    dialog.dismiss();
                }
                switch (wechatPayStatus) {
                    // 0 marks the local order as paid and opens the result screen. -1 and -2 have
                    // their own messages, and -3 to -6 share the generic retry message.
                    case 0:
                        ToastShowUtils.showToastMessage(GoodsOrderDetailActivity.this, "支付成功");
                        orderBean.setStatus(1);
                        GoodsOrderResultActivity.newInstance(GoodsOrderDetailActivity.this, orderBean, 1);
                        break;
                    case -1:
                        ToastShowUtils.showToastMessage(GoodsOrderDetailActivity.this, "支付失败");
                        break;
                    case -2:
                        ToastShowUtils.showToastMessage(GoodsOrderDetailActivity.this, "您已取消支付");
                        break;
                    case -3:
                        ToastShowUtils.showToastMessage(GoodsOrderDetailActivity.this, "支付失败，请重试");
                        break;
                    case -4:
                        ToastShowUtils.showToastMessage(GoodsOrderDetailActivity.this, "支付失败，请重试");
                        break;
                    case -5:
                        ToastShowUtils.showToastMessage(GoodsOrderDetailActivity.this, "支付失败，请重试");
                        break;
                    case -6:
                        ToastShowUtils.showToastMessage(GoodsOrderDetailActivity.this, "支付失败，请重试");
                        break;
                    default:
                        break;
                }
            }
        }
    }


    @Override
    public void onChangeNetStatus(boolean isNetConnect) {

    }


    /**
     * Fills a shared confirm layout: msg goes to the main notice, and subMsg goes to the title
     * view, which is hidden when subMsg is empty. The local dialog hides the pay-sheet field of
     * the same name inside this method.
     */
    private void showDeleteConfirmDialog(String msg, String subMsg) {
        View challengeResultView = LayoutInflater.from(this).inflate(R.layout.layout_download_delete_confirm, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(challengeResultView).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button btnCancel = (Button) challengeResultView.findViewById(R.id.btn_cancel_high_opion);
        Button btnAgree = (Button) challengeResultView.findViewById(R.id.btn_agree_high_opion);
        TextView confirmTitle = (TextView) challengeResultView.findViewById(R.id.confirm_title);
        TextView confirmNotice = (TextView) challengeResultView.findViewById(R.id.confirm_notice);
        if (!TextUtils.isEmpty(subMsg)) {
            confirmTitle.setText(subMsg);
        } else {
            confirmTitle.setVisibility(View.GONE);
        }
        confirmNotice.setText(msg);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Reads dealWay when the button is pressed, not when the dialog was built; the
                // value set by the click that opened this dialog decides the request.
                if (dealWay == 0) {
                    postDeleteMineOrder();
                } else if (dealWay == 1) {
                    postServiceMineOrder();
                }
            }
        });
        // Neither an outside touch nor Back closes the dialog, so it ends only through one of its
        // two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // The size is set after show(), since AlertDialog applies its own window size when shown.
        // 280 by 320 dp is converted to pixels for the device.
        dialog.getWindow().setLayout(PixAndDpUtil.dp2px(280, this), PixAndDpUtil.dp2px(320, this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1005 && resultCode == 1005) {
            getOrderDetail();
        }
    }

    /**
     * Sizes llBar to the status-bar height, so the strip whose colour follows the order status
     * fills exactly that area. The cast requires llBar's parent to be a RelativeLayout.
     */
    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusbarHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        layoutParams.height = statusbarHeight;
        llBar.setLayoutParams(layoutParams);
    }

}
