/*
 * Checkout screen for one goods item: it receives the goods through newInstance, shows its price
 * options, keywords and the optional address, enrollment and agreement sections, then submits an
 * order and pays through WeChat. Requests go through sendMessageManager, and the onEvent
 * subscribers receive the reply beans and turn them into numbered messages for handler, which
 * drives the next step. The path is: pick a price option and maybe a coupon, commit the order,
 * show the payment sheet, request prepay data, send a PayReq, then handle the status broadcast by
 * opening the result or detail screen and finishing. The fields goodsPriceBean, couponIndexBean,
 * orderBean, orderPrepayBean and arrangement carry state between these steps.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvinex.learn.R;
import com.norvinex.learn.adapter.GoodsTypeAdapter;
import com.norvinex.learn.adapter.OrderCouponAdapter;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.AddressDetailBean;
import com.norvinex.learn.bean.CouponIndexBean;
import com.norvinex.learn.bean.GoodsBean;
import com.norvinex.learn.bean.GoodsEnrollBean;
import com.norvinex.learn.bean.GoodsPriceBean;
import com.norvinex.learn.bean.MineAddressBean;
import com.norvinex.learn.bean.MineCouponBean;
import com.norvinex.learn.bean.OrderBean;
import com.norvinex.learn.bean.OrderPrepayBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ConstantUtil;
import com.norvinex.learn.utils.GlideUtils;
import com.norvinex.learn.utils.MobileUtils;
import com.norvinex.learn.utils.PixAndDpUtil;
import com.norvinex.learn.utils.SharePreferencesUtils;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;
import com.norvinex.learn.view.AddressPickerModelView;
import com.norvinex.learn.view.FixHeightBottomSheetDialog;
import com.norvinex.learn.view.NiceImageView;
import com.norvinex.learn.view.RecycleViewDividerDecoration;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity that takes one goods item from price choice to payment. ButterKnife binds its views in
 * init and releases them in onDestroy. EventBus registration runs from onStart to onStop, so reply
 * beans are handled only while the screen is started.
 */
public class CommitGoodsOrderActivity extends BaseActivity {


    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.address_container)
    public RelativeLayout addressContainer;
    @BindView(R.id.enroll_info_container)
    public LinearLayout enrollInfoContainer;
    @BindView(R.id.goods_cover)
    public NiceImageView goodsCover;
    @BindView(R.id.goods_name)
    public TextView goodsName;
    @BindView(R.id.goods_sell_num)
    public TextView goodsSellNum;
    @BindView(R.id.goods_type)
    public RecyclerView goodsType;
    @BindView(R.id.selected_type)
    public TextView selectedType;
    @BindView(R.id.coupon_count)
    public TextView couponCount;
    @BindView(R.id.discount_price)
    public TextView discountPrice;
    @BindView(R.id.price)
    public TextView price;
    @BindView(R.id.goods_price)
    public TextView goodsPrice;
    @BindView(R.id.account_name)
    public TextView accountName;
    @BindView(R.id.account_mobile)
    public TextView accountMobile;
    @BindView(R.id.address_detail)
    public TextView addressDetail;
    /**
     * Trimmed and sent as the order remark, even when empty.
     */
    @BindView(R.id.client_message)
    public EditText clientMessage;
    @BindView(R.id.coupon_container)
    public RelativeLayout couponContainer;
    /**
     * Sent as promotionCode only when the goods has promotion codes enabled and the trimmed text
     * is not empty.
     */
    @BindView(R.id.user_code)
    public EditText userCode;
    @BindView(R.id.coupon_price)
    public TextView couponPrice;
    @BindView(R.id.order_goods_price)
    public TextView orderGoodsPrice;
    @BindView(R.id.order_goods_discount_price)
    public TextView orderGoodsDiscountPrice;
    @BindView(R.id.goods_class)
    public TextView goodsClass;
    @BindView(R.id.goods_keyword)
    public TextView goodsKeywords;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    @BindView(R.id.code_container)
    public LinearLayout codeContainer;
    @BindView(R.id.deal_container)
    public LinearLayout dealContainer;
    /**
     * Its selected state is the agreement flag; the click toggles it and postCommitGoodsOrder
     * refuses to submit while it is unselected, if the goods has a protocol.
     */
    @BindView(R.id.icon_checked)
    public ImageView iconChecked;
    @BindView(R.id.enroll_location_text)
    public TextView enrollLocationText;
    /**
     * Filled only by the address picker sheet; initParamsData reads its text as the
     * livingProvinceAndCity value.
     */
    @BindView(R.id.enroll_location)
    public TextView enrollLocation;
    @BindView(R.id.enroll_mobile_text)
    public TextView enrollMobileText;
    @BindView(R.id.enroll_mobile)
    public EditText enrollMobile;
    @BindView(R.id.enroll_arrangement_text)
    public TextView enrollArrangementText;
    /**
     * One of four education-level buttons; initNormalView highlights the tapped one and stores its
     * label in arrangement.
     */
    @BindView(R.id.zhuan_sheng_ben)
    public TextView zhuanShengBen;
    @BindView(R.id.gao_qi_ben)
    public TextView gaoQiBen;
    @BindView(R.id.yan_jiu_sheng)
    public TextView yanJiuSheng;
    @BindView(R.id.zhuan_ke)
    public TextView zhuanKe;
    @BindView(R.id.enroll_school_text)
    public TextView enrollSchoolText;
    @BindView(R.id.enroll_school)
    public EditText enrollSchool;
    @BindView(R.id.enroll_major_text)
    public TextView enrollMajorText;
    @BindView(R.id.enroll_major)
    public EditText enrollMajor;
    @BindView(R.id.enroll_name_text)
    public TextView enrollNameText;
    @BindView(R.id.enroll_name)
    public EditText enrollName;


    @BindView(R.id.workspace)
    public EditText workspace;
    @BindView(R.id.name_container)
    public LinearLayout nameContainer;
    @BindView(R.id.location_container)
    public LinearLayout locationContainer;
    @BindView(R.id.major_container)
    public LinearLayout majorContainer;
    @BindView(R.id.school_container)
    public LinearLayout schoolContainer;
    @BindView(R.id.arrangement_container)
    public LinearLayout arrangementContainer;
    @BindView(R.id.mobile_container)
    public LinearLayout mobileContainer;
    @BindView(R.id.workspace_container)
    public LinearLayout workspaceContainer;
    @BindView(R.id.workspace_text)
    public TextView workspaceText;
    /**
     * Set by handler case 1001 from the order reply; postPrepayGoodsOrder, case 1007 and the pay
     * receiver read it.
     */
    private OrderBean orderBean;
    /**
     * Set by handler case 1003 just before payByWechat copies its fields into the PayReq.
     */
    private OrderPrepayBean orderPrepayBean;
    private GoodsTypeAdapter goodsTypeAdapter;
    private OrderCouponAdapter orderCouponAdapter;

    /**
     * Created in initView with the app id; payByWechat does nothing while it is null.
     */
    private IWXAPI msgApi;
    /**
     * Always prints two decimals, for example 12.5 becomes "12.50"; used for the price rows.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Drops trailing zeros, so 12.50 prints as "12.5" and 12.00 as "12"; used for the order totals
     * and the payment sheet price.
     */
    DecimalFormat decimalFormat2 = new DecimalFormat("##.##");
    /**
     * This dialog and the two below are built on first use and reused afterwards.
     */
    private BottomSheetDialog bottomSheetDialog;
    private FixHeightBottomSheetDialog paymentOrderDialog;
    private FixHeightBottomSheetDialog chooseCouponDialog;
    /**
     * Null means no address is known. It is filled from the first entry of the address list or
     * from the picker result, and a goods that needs an address cannot be committed without it.
     */
    AddressDetailBean addressDetailBean;
    private AlertDialog userDescriptionDialog;
    /**
     * Registered in init and unregistered in onDestroy, so it covers the whole life of the screen.
     */
    private WechatPayStatusReceiver wechatPayStatusReceiver;
    private Unbinder unbinder;

    /**
     * setContentView must run before ButterKnife.bind so the bound fields resolve, and initState
     * needs llBar bound. initView runs before initParams so goodsType has its grid layout manager
     * before the adapter is attached.
     */
    @Override
    protected void init() {
        setContentView(R.layout.activity_commit_goods_order);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        initState();
        // Assigned before initParams, whose coupon and address requests use it.
        sendMessageManager = SendMessageManager.getInstance();
        wechatPayStatusReceiver = new WechatPayStatusReceiver();
        IntentFilter filter = new IntentFilter();
        // This action string must match the one tested in WechatPayStatusReceiver.onReceive;
        // otherwise payment results are never handled.
        filter.addAction("wechatPayStatusChangeAction");
        registerReceiver(wechatPayStatusReceiver, filter);
        commonTitle.setText("提交订单");
        initView();
        initParams();
    }

    @Override
    protected void getError() {

    }

    /**
     * Wraps the goods in a Bundle stored under the "bundle" extra. initParams reads these exact
     * keys, so both must change together.
     */
    public static void newInstance(Activity from, GoodsBean goodsDetailBean) {
        Intent intent = new Intent(from, CommitGoodsOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsDetailBean", goodsDetailBean);
        intent.putExtra("bundle", bundle);
        from.startActivity(intent);
    }


    /**
     * Creates the WeChat API handle and gives the price-option list its grid layout.
     */
    private void initView() {
        msgApi = WXAPIFactory.createWXAPI(this, ConstantUtil.WECHAT_APP_ID);
        // Three options per row; vertical scrolling is turned off so the grid does not scroll on
        // its own.
        GridLayoutManager layoutManager = new GridLayoutManager(CommitGoodsOrderActivity.this, 3) {
            @Override
            public boolean canScrollVertically() {
                //这里禁止垂直滚动
                return false;
            }
        };
        goodsType.setLayoutManager(layoutManager);
    }


    /**
     * The goods being ordered. It is set once in initParams and read by almost every later step,
     * including validation and the request parameters.
     */
    private GoodsBean goodsDetailBean;

    /**
     * Fills the whole screen from the goods passed in. It sets the header, builds the price-option
     * grid with the first option selected, formats the keywords and shows or hides each optional
     * section from the goods flags. It expects the bundle that newInstance stores; if the goods is
     * null, the views keep their layout defaults.
     */
    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            goodsDetailBean = (GoodsBean) intent.getBundleExtra("bundle").getSerializable("goodsDetailBean");
            if (goodsDetailBean != null) {
                goodsCover.setType(1);
                GlideUtils.glideCourseCoverView(goodsDetailBean.getCover(), goodsCover);
                goodsClass.setVisibility(View.GONE);
                // Types 0, 1 and 2 show a coloured label and type 3 shows none. Any other value
                // leaves the label hidden, as set just above, and the name unset.
                if (goodsDetailBean.getType() == 0) {
                    goodsClass.setVisibility(View.VISIBLE);
                    goodsClass.setText("点播");
                    goodsClass.setBackgroundResource(R.drawable.layout_goods_video_bg);
                    // The leading spaces widen with the label: eight for the two-character labels,
                    // ten for the three-character course-package label.
                    goodsName.setText("        " + goodsDetailBean.getName());
                } else if (goodsDetailBean.getType() == 1) {
                    goodsClass.setVisibility(View.VISIBLE);
                    goodsClass.setText("直播");
                    goodsClass.setBackgroundResource(R.drawable.layout_goods_live_bg);
                    goodsName.setText("        " + goodsDetailBean.getName());
                } else if (goodsDetailBean.getType() == 2) {
                    goodsClass.setVisibility(View.VISIBLE);
                    goodsClass.setText("课程包");
                    goodsClass.setBackgroundResource(R.drawable.layout_goods_course_bg);
                    goodsName.setText("          " + goodsDetailBean.getName());
                } else if (goodsDetailBean.getType() == 3) {
                    goodsClass.setText("");
                    goodsClass.setVisibility(View.GONE);
                    goodsName.setText(goodsDetailBean.getName());
                }
                // Price options. Without them no option is ever selected and goodsPriceBean stays
                // null.
                List<GoodsPriceBean> list = goodsDetailBean.getGoodsPrices();
                if (list != null && list.size() > 0) {
                    goodsTypeAdapter = new GoodsTypeAdapter(this, R.layout.item_goods_type);
                    // Choosing another option drops the chosen coupon and resets its row, because
                    // coupon availability depends on price. It marks only the tapped option
                    // selected, redraws the price rows and requests coupons again for the new
                    // payable price.
                    goodsTypeAdapter.setOnItemClickListener(new GoodsTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            goodsPriceBean = goodsTypeAdapter.getDataList().get(position);
                            couponIndexBean = null;
                            couponPrice.setText("- ¥0.00");
                            for (int i = 0; i < goodsTypeAdapter.getDataList().size(); i++) {
                                if (i == position) {
                                    goodsTypeAdapter.getDataList().get(i).setSelected(1);
                                } else {
                                    goodsTypeAdapter.getDataList().get(i).setSelected(0);
                                }
                            }
                            goodsTypeAdapter.notifyDataSetChanged();
                            // With a discount, for example list price 199 and goods price 149 with
                            // discount 50: goodsPrice shows "¥199.00", price "¥149.00",
                            // discountPrice "- ¥50.00", the total "¥149" and a struck-through
                            // "¥199".
                            if (goodsPriceBean.getDiscountPrice() > 0) {
                                goodsPrice.setText("¥" + decimalFormat.format(goodsPriceBean.getPrice()));
                                price.setText("¥" + decimalFormat.format(goodsPriceBean.getGoodsPrice()));
                                discountPrice.setText("- ¥" + decimalFormat.format(goodsPriceBean.getDiscountPrice()));
                                orderGoodsPrice.setText("¥" + decimalFormat2.format(goodsPriceBean.getGoodsPrice()));
                                orderGoodsDiscountPrice.setText("¥" + decimalFormat2.format(goodsPriceBean.getPrice()));
                                orderGoodsDiscountPrice.setPaintFlags(orderGoodsDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                orderGoodsDiscountPrice.setVisibility(View.VISIBLE);
                                // Coupons are looked up against the discounted price, not the list
                                // price.
                                getAvailableCoupons(goodsPriceBean.getGoodsPrice());
                            } else {
                                goodsPrice.setText("¥" + decimalFormat.format(goodsPriceBean.getPrice()));
                                discountPrice.setText("- ¥0.00");
                                price.setText("¥" + decimalFormat.format(goodsPriceBean.getPrice()));
                                orderGoodsPrice.setText("¥" + decimalFormat2.format(goodsPriceBean.getPrice()));
                                orderGoodsDiscountPrice.setVisibility(View.GONE);
                                // Without a discount the list price is both the shown price and
                                // the coupon lookup price.
                                getAvailableCoupons(goodsPriceBean.getPrice());
                            }
                            selectedType.setText("“" + goodsPriceBean.getTypeName() + "”");
                        }
                    });
                    // The first option is preselected and formatted the same way as a click. The
                    // second notifyDataSetChanged redraws the grid with its selected flag.
                    goodsTypeAdapter.addAll(list);
                    goodsType.setAdapter(goodsTypeAdapter);
                    goodsPriceBean = list.get(0);
                    goodsPriceBean.setSelected(1);
                    if (goodsPriceBean.getDiscountPrice() > 0) {
                        goodsPrice.setText("¥" + decimalFormat.format(goodsPriceBean.getPrice()));
                        price.setText("¥" + decimalFormat.format(goodsPriceBean.getGoodsPrice()));
                        discountPrice.setText("- ¥" + decimalFormat.format(goodsPriceBean.getDiscountPrice()));
                        orderGoodsPrice.setText("¥" + decimalFormat2.format(goodsPriceBean.getGoodsPrice()));
                        orderGoodsDiscountPrice.setText("¥" + decimalFormat2.format(goodsPriceBean.getPrice()));
                        orderGoodsDiscountPrice.setPaintFlags(orderGoodsDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        getAvailableCoupons(goodsPriceBean.getGoodsPrice());
                    } else {
                        goodsPrice.setText("¥" + decimalFormat.format(goodsPriceBean.getPrice()));
                        discountPrice.setText("- ¥0.00");
                        price.setText("¥" + decimalFormat.format(goodsPriceBean.getPrice()));
                        orderGoodsPrice.setText("¥" + decimalFormat2.format(goodsPriceBean.getPrice()));
                        orderGoodsDiscountPrice.setVisibility(View.GONE);
                        getAvailableCoupons(goodsPriceBean.getPrice());
                    }
                    selectedType.setText("“" + goodsPriceBean.getTypeName() + "”");
                    goodsTypeAdapter.notifyDataSetChanged();
                }
                // Joins the comma-separated keywords with " · ", cutting each to its first four
                // characters. For example "abcdefg,xy" becomes "abcd · xy". An empty keyword
                // string leaves the view unchanged.
                if (!TextUtils.isEmpty(goodsDetailBean.getKeyWord())) {
                    String result = "";
                    String str[] = goodsDetailBean.getKeyWord().split(",");
                    if (str != null && str.length > 0) {
                        for (int i = 0; i < str.length; i++) {
                            if (str[i].length() > 4) {
                                if (TextUtils.isEmpty(result)) {
                                    result = str[i].substring(0, 4);
                                } else {
                                    result = result + " · " + str[i].substring(0, 4);
                                }
                            } else {
                                if (TextUtils.isEmpty(result)) {
                                    result = str[i];
                                } else {
                                    result = result + " · " + str[i];
                                }
                            }
                        }
                    }
                    goodsKeywords.setText(result);
                }
                // The sell count followed by a fixed suffix.
                goodsSellNum.setText(goodsDetailBean.getSellNum() + "人报名");
                // Draws the cover above overlapping siblings in its parent.
                goodsCover.bringToFront();
                couponPrice.setText("- ¥0.00");
                // Flag value 1 shows the promotion code input; postCommitGoodsOrder checks the
                // same flag before reading it.
                if (goodsDetailBean.getPromotionCode() == 1) {
                    codeContainer.setVisibility(View.VISIBLE);
                } else {
                    codeContainer.setVisibility(View.GONE);
                }
                // Flag value 1 shows the address row and fetches the saved addresses; the same
                // flag makes an address mandatory at commit.
                if (goodsDetailBean.getAddress() == 1) {
                    addressContainer.setVisibility(View.VISIBLE);
                    getMineAddressed();
                } else {
                    addressContainer.setVisibility(View.GONE);
                }
                // A non-null protocolId shows the agreement row; commit then requires iconChecked
                // to be selected.
                if (goodsDetailBean.getProtocolId() != null) {
                    dealContainer.setVisibility(View.VISIBLE);
                } else {
                    dealContainer.setVisibility(View.GONE);
                }
                // Enrollment fields come from goodsInfos; initEnrollView shows only the rows whose
                // codes appear there.
                if (goodsDetailBean.getGoodsInfos() != null && goodsDetailBean.getGoodsInfos().size() > 0) {
                    enrollInfoContainer.setVisibility(View.VISIBLE);
                    initEnrollView();
                } else {
                    enrollInfoContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Paired with the unregister in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Requests coupons usable at the given price. String.valueOf turns 149f into "149.0". The
     * loading indicator shown here is hidden in onEvent(MineCouponBean).
     */
    private void getAvailableCoupons(float price) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("price", String.valueOf(price));
        map.put("goodsId", String.valueOf(goodsDetailBean.getId()));
        sendMessageManager.getAvailableCouponList(this, map);
    }


    /**
     * Code 0 forwards the coupon list as message 1004. Any other result sends 1005, which shows
     * zero usable coupons and disables the coupon row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MineCouponBean mineCouponBean) {
        hideLoading();
        Log.i("接收消息：", mineCouponBean.toString());
        if (mineCouponBean != null && mineCouponBean.code == 0) {
            Message message = new Message();
            message.what = 1004;
            message.obj = mineCouponBean.getData();
            handler.sendMessage(message);
        } else {
            handler.sendEmptyMessage(1005);
        }
    }

    /**
     * Code 0 forwards the created order as 1001, which opens the payment sheet. Code 715 only
     * shows the server message and leaves the form as it is. Anything else sends 1002, which
     * handler has no case for.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderBean orderBean) {
        Log.i("接收消息：", orderBean.toString());
        hideLoading();
        if (orderBean != null && orderBean.code == 0) {
            Message message = new Message();
            message.what = 1001;
            message.obj = orderBean.getData();
            handler.sendMessage(message);
        } else if (orderBean != null && orderBean.code==715){
            ToastShowUtils.showToastMessage(CommitGoodsOrderActivity.this,orderBean.message);
        }else {
            handler.sendEmptyMessage(1002);
        }
    }


    /**
     * Code 0 passes the prepay data to 1003 and keeps the loading indicator up for the WeChat
     * step. Codes 707 and 710 show the server message and go to 1007, which finishes like a paid
     * order. Other codes show a retry toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderPrepayBean orderPrepayBean) {
        Log.i("接收消息：", orderPrepayBean.toString());
        if (orderPrepayBean != null) {
            if (orderPrepayBean.code == 0) {
                Message message = new Message();
                message.what = 1003;
                message.obj = orderPrepayBean.getData();
                handler.sendMessage(message);
            }else if (orderPrepayBean.code == 707 || orderPrepayBean.code == 710) {
                hideLoading();
                ToastShowUtils.showToastMessage(CommitGoodsOrderActivity.this,orderPrepayBean.message);
                Message message = new Message();
                message.what = 1007;
                message.obj = orderPrepayBean.getData();
                handler.sendMessage(message);
            } else {
                hideLoading();
                ToastShowUtils.showToastMessage(CommitGoodsOrderActivity.this,"支付失败，请重试");
            }
        } else {
            hideLoading();
            ToastShowUtils.showToastMessage(CommitGoodsOrderActivity.this,"支付失败，请重试");
        }
    }

    /**
     * Dispatches the bound clicks; the four education-level buttons share initNormalView.
     */
    @OnClick({R.id.common_back,
            R.id.address_container,
            R.id.commit_order,
            R.id.choose_address,
            R.id.gao_qi_ben,
            R.id.yan_jiu_sheng,
            R.id.zhuan_sheng_ben,
            R.id.zhuan_ke,
            R.id.icon_checked,
            R.id.enroll_location,
            R.id.client_deal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.address_container:
            case R.id.choose_address:
                // With a known address the address screen opens on it. Otherwise it opens for a
                // result that comes back through onActivityResult.
                if (addressDetailBean != null) {
                    MineAddressActivity.newInstance(this, addressDetailBean);
                } else {
                    MineAddressActivity.newInstanceForResult(this);
                }
                break;
            case R.id.icon_checked:
                if (iconChecked.isSelected()) {
                    iconChecked.setSelected(false);
                } else {
                    iconChecked.setSelected(true);
                }
                break;
            case R.id.client_deal:
                // Only reachable when the agreement row is visible, which requires a non-null
                // protocolId.
                ProtocolDetailActivity.newInstance(this, goodsDetailBean.getProtocolId());
                break;
            case R.id.commit_order:
                postCommitGoodsOrder();
                break;
            case R.id.gao_qi_ben:
                initNormalView(R.id.gao_qi_ben);
                break;
            case R.id.yan_jiu_sheng:
                initNormalView(R.id.yan_jiu_sheng);
                break;
            case R.id.zhuan_sheng_ben:
                initNormalView(R.id.zhuan_sheng_ben);
                break;
            case R.id.zhuan_ke:
                initNormalView(R.id.zhuan_ke);
                break;
            case R.id.enroll_location:
                showChooseLocationDialog();
                break;
        }
    }


    /**
     * Sends no parameters; the reply is handled by onEvent(MineAddressBean).
     */
    private void getMineAddressed() {
        HashMap<String, String> map = new HashMap<>();
        sendMessageManager.getMineAddressList(this, map);
    }

    /**
     * On success the first saved address becomes the default. An empty list or a failed reply
     * shows the placeholder prompt and leaves addressDetailBean unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MineAddressBean mineAddressBean) {
        hideLoading();
        Log.i("接收消息：", mineAddressBean.toString());
        if (mineAddressBean != null && mineAddressBean.code == 0) {
            List<AddressDetailBean> addressDetailBeans = mineAddressBean.getData();
            if (addressDetailBeans != null && addressDetailBeans.size() > 0) {
                addressDetail.setTextColor(getResources().getColor(R.color.color_333333));
                addressDetailBean = addressDetailBeans.get(0);
                addressDetail.setText(addressDetailBean.getProvince() + "\t" + addressDetailBean.getCity() + "\t" + addressDetailBean.getArea() + "\t" + addressDetailBean.getParticulars());
                accountName.setText(addressDetailBean.getReceiver());
                // The mobile is shown masked through MobileUtils.getStarMobile.
                accountMobile.setText(MobileUtils.getStarMobile(addressDetailBean.getMobile()));
            } else {
                addressDetail.setTextColor(getResources().getColor(R.color.color_999999));
                addressDetail.setText("商品教材(赠品)将邮寄至此地");
                accountName.setText("无收货地址,去添加");
            }
        } else {
            addressDetail.setTextColor(getResources().getColor(R.color.color_999999));
            addressDetail.setText("商品教材(赠品)将邮寄至此地");
            accountName.setText("无收货地址,去添加");
        }
    }

    /**
     * The selected price option. It is set only in initParams and in the option click, and its
     * typeId is sent with the order.
     */
    private GoodsPriceBean goodsPriceBean;

    /**
     * Builds and sends the order request after checks in a fixed order: address, enrollment
     * fields, then the agreement checkbox. The first failing check shows a toast and returns
     * without a request. showLoading runs only once every check has passed.
     */
    private void postCommitGoodsOrder() {
        Map<String, String> map = new HashMap<>();
        if (goodsDetailBean.getAddress() == 1) {
            if (addressDetailBean == null) {
                ToastShowUtils.showToastMessage(CommitGoodsOrderActivity.this, "请填写收货地址");
                return;
            }
            map.put("province", addressDetailBean.getProvince());
            map.put("city", addressDetailBean.getCity());
            map.put("area", addressDetailBean.getArea());
            map.put("mobilePhone", addressDetailBean.getMobile());
            map.put("particulars", addressDetailBean.getParticulars());
            map.put("receiver", addressDetailBean.getReceiver());
        }
        // initParamsData adds goodsInfo on success and returns true on the first invalid field,
        // which stops the submit.
        if (initParamsData(map)) return;
        map.put("remark", clientMessage.getText().toString().trim());
        map.put("typeId", String.valueOf(goodsPriceBean.getTypeId()));
        map.put("goodsId", String.valueOf(goodsDetailBean.getId()));
        // The coupon id is sent only when one was confirmed in the coupon sheet.
        if (couponIndexBean != null) {
            map.put("userCouponId", String.valueOf(couponIndexBean.getId()));
        }
        if (goodsDetailBean.getPromotionCode() == 1) {
            if (!TextUtils.isEmpty(userCode.getText().toString().trim())) {
                map.put("promotionCode", userCode.getText().toString().trim());
            }
        }
        if (goodsDetailBean.getProtocolId() != null) {
            if (!iconChecked.isSelected()) {
                ToastShowUtils.showToastMessage(CommitGoodsOrderActivity.this, "请勾选已阅读并同意《课程服务协议》");
                return;
            }
            map.put("protocolId", String.valueOf(goodsDetailBean.getProtocolId()));
        }
        showLoading();
        sendMessageManager.commitGoodsOrder(this, map);
    }

    /**
     * Requests app-type prepay data for the order created earlier; orderBean must already be set
     * by handler case 1001.
     */
    private void postPrepayGoodsOrder() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("orderId", String.valueOf(orderBean.getId()));
        map.put("tradeType", "APP");
        sendMessageManager.prePayGoodsOrder(this, map);
    }

    /**
     * Unregisters before the superclass stop, matching the register in onStart.
     */
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    @Override
    public void onChangeNetStatus(boolean isNetAvailable) {

    }


    /**
     * Unbinds the views and removes the pay receiver before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        unbinder.unbind();
        if (wechatPayStatusReceiver != null) {
            unregisterReceiver(wechatPayStatusReceiver);
        }
        super.onDestroy();
    }

    /**
     * Null means no coupon. It is reset when the price option changes and set only by the confirm
     * button of the coupon sheet.
     */
    private CouponIndexBean couponIndexBean;
    /**
     * Runs on the thread that created the activity. Each case handles one kind of reply forwarded
     * by the onEvent subscribers.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<CouponIndexBean> couponIndexBeans;
            switch (msg.what) {
                // A non-null order opens the payment sheet; a null one does nothing.
                case 1001:
                    orderBean = (OrderBean) msg.obj;
                    if (orderBean != null) {
                        showBottomSheetDialog();
                    }
                    break;
                // Starts the WeChat payment, or shows a retry toast when the prepay data is
                // missing.
                case 1003:
                    orderPrepayBean = (OrderPrepayBean) msg.obj;
                    if (orderPrepayBean != null) {
                        payByWechat();
                    } else {
                        ToastShowUtils.showToastMessage(CommitGoodsOrderActivity.this,"支付失败，请重试");
                    }
                    break;
                // Shows the count of usable coupons and makes the row open the sheet with this
                // list. An empty list shows zero and clears the click listener.
                case 1004:
                    couponIndexBeans = (List<CouponIndexBean>) msg.obj;
                    if (couponIndexBeans != null && couponIndexBeans.size() > 0) {
                        couponCount.setText(couponIndexBeans.size() + "张可用");
                        couponContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showCouponListDialog(couponIndexBeans);
                            }
                        });
                    } else {
                        couponCount.setText("0张可用");
                        couponContainer.setOnClickListener(null);
                    }
                    break;
                case 1005:
                    couponCount.setText("0张可用");
                    couponContainer.setOnClickListener(null);
                    break;
                // Closes the payment sheet, marks the order with status 1, opens the result screen
                // with the same arguments as a successful payment, and finishes.
                case 1007:
                    if (paymentOrderDialog != null) {
                        paymentOrderDialog.dismiss();
                    }
                    orderBean.setStatus(1);
                    GoodsOrderResultActivity.newInstance(CommitGoodsOrderActivity.this,orderBean,0);
                    finish();
                    break;
            }

        }
    };


    /**
     * Shows the payment sheet for orderBean. On first use it builds the layout and listeners;
     * afterwards it reuses them.
     */
    private void showBottomSheetDialog() {
        if (paymentOrderDialog == null) {
            paymentOrderDialog = new FixHeightBottomSheetDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_goods_order_commit, null);
            ImageView closeDetail = view.findViewById(R.id.close_detail);
            Button orderPayBtn = view.findViewById(R.id.order_pay);
            // Closing the sheet opens the order detail screen for this order and finishes the
            // checkout.
            closeDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    paymentOrderDialog.dismiss();
                    GoodsOrderDetailActivity.newInstance(CommitGoodsOrderActivity.this, orderBean.getId());
                    finish();
                }
            });
            // Paying requests prepay data; the sheet stays open until the payment result arrives.
            orderPayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postPrepayGoodsOrder();
                }
            });
            // The sheet is not cancelable, so this key listener is the only way back closes it.
            paymentOrderDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        // 拦截返回键，直接关闭弹窗
                        paymentOrderDialog.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            paymentOrderDialog.setCanceledOnTouchOutside(false);
            paymentOrderDialog.setCancelable(false);
            paymentOrderDialog.setContentView(view);
        }
        // The sheet is reused, so its price is set on every show.
        TextView orderPrice = paymentOrderDialog.findViewById(R.id.order_price);
        orderPrice.setText("¥" + decimalFormat2.format(orderBean.getOrderPrice()));
        paymentOrderDialog.show();
    }

    /**
     * Shows the coupon sheet. The first call creates the adapter and dialog with the given list;
     * later calls only replace the adapter data.
     */
    private void showCouponListDialog(List<CouponIndexBean> couponIndexBeans) {
        if (chooseCouponDialog == null) {
            orderCouponAdapter = new OrderCouponAdapter(this, R.layout.item_order_coupon);
            orderCouponAdapter.setOnItemClickListener(new OrderCouponAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Ignores positions outside the current list; otherwise marks only the tapped
                    // coupon as selected.
                    if (orderCouponAdapter.getDataList().size() > position) {
                        for (int i = 0; i < orderCouponAdapter.getDataList().size(); i++) {
                            if (i == position) {
                                orderCouponAdapter.getDataList().get(i).setSelected(1);
                            } else {
                                orderCouponAdapter.getDataList().get(i).setSelected(0);
                            }
                        }
                        orderCouponAdapter.notifyDataSetChanged();
                    }
                }
            });
            chooseCouponDialog = new FixHeightBottomSheetDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_choose_coupon, null);
            ImageView closeDetail = view.findViewById(R.id.close_detail);
            TextView couponDescription = view.findViewById(R.id.coupon_description);
            TextView chooseCoupon = view.findViewById(R.id.choose_coupon);
            RecyclerView couponList = view.findViewById(R.id.coupon_list);
            LinearLayoutManager manager = new LinearLayoutManager(CommitGoodsOrderActivity.this);
            couponList.addItemDecoration(new RecycleViewDividerDecoration(this, getResources().getDimensionPixelSize(R.dimen.margin_10), R.color.color_FFFFFF));
            couponList.setLayoutManager(manager);
            couponList.setAdapter(orderCouponAdapter);
            orderCouponAdapter.addAll(couponIndexBeans);
            couponDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUserDescriptionDialog();
                }
            });
            closeDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseCouponDialog.dismiss();
                }
            });
            chooseCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes the first coupon marked selected, shows its discount, and recomputes
                    // the payable price from the discounted or list price. If nothing is selected
                    // it shows a toast and keeps the sheet open.
                    couponIndexBean = null;
                    for (int i = 0; i < orderCouponAdapter.getDataList().size(); i++) {
                        if (orderCouponAdapter.getDataList().get(i).getSelected() == 1) {
                            couponIndexBean = orderCouponAdapter.getDataList().get(i);
                            couponCount.setText("优惠" + couponIndexBean.getDiscount() + "元");
                            couponPrice.setText("- ¥" + decimalFormat.format(couponIndexBean.getDiscount()));
                            float priceAfterCoupon = 0;
                            // For example, goods price 149 with a 20 coupon gives 129. A coupon of
                            // 200 leaves the price at 0, because the difference is not positive.
                            if (goodsPriceBean.getDiscountPrice() > 0) {
                                if (goodsPriceBean.getGoodsPrice() - couponIndexBean.getDiscount() > 0) {
                                    priceAfterCoupon = goodsPriceBean.getGoodsPrice() - couponIndexBean.getDiscount();
                                }
                            } else {
                                if (goodsPriceBean.getPrice() - couponIndexBean.getDiscount() > 0) {
                                    priceAfterCoupon = goodsPriceBean.getPrice() - couponIndexBean.getDiscount();
                                }
                            }
                            orderGoodsPrice.setText("¥" + decimalFormat2.format(priceAfterCoupon));
                            price.setText("¥" + decimalFormat.format(priceAfterCoupon));
                            break;
                        }
                    }
                    if (couponIndexBean == null) {
                        ToastShowUtils.showToastMessage(CommitGoodsOrderActivity.this, "请选择优惠券");
                    } else {
                        chooseCouponDialog.dismiss();
                    }

                }
            });
            chooseCouponDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        // 拦截返回键，直接关闭弹窗
                        chooseCouponDialog.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            chooseCouponDialog.setCanceledOnTouchOutside(false);
            chooseCouponDialog.setCancelable(false);
            chooseCouponDialog.setContentView(view);
        } else {
            orderCouponAdapter.setDataList(couponIndexBeans);
        }
        chooseCouponDialog.show();
    }

    /**
     * Shows the coupon rules dialog. It is built once with a transparent window, and later calls
     * only show it again.
     */
    private void showUserDescriptionDialog() {
        if (userDescriptionDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_coupon_use_description, null, false);
            userDescriptionDialog = new AlertDialog.Builder(this).setView(view).create();
            userDescriptionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Button btnAgreeHighOpion = view.findViewById(R.id.btn_agree_high_opion);
            btnAgreeHighOpion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userDescriptionDialog.dismiss();
                }
            });
            userDescriptionDialog.setCanceledOnTouchOutside(false);
            userDescriptionDialog.setCancelable(false);
            userDescriptionDialog.show();
            // The 300 by 320 dp size is applied after show, because the dialog window sets its own
            // layout when shown.
            userDescriptionDialog.getWindow().setLayout(PixAndDpUtil.dp2px(300, this), PixAndDpUtil.dp2px(320, this));
        } else {
            userDescriptionDialog.show();
        }
    }

    /**
     * Sends a PayReq filled from orderPrepayBean. If WeChat is not installed it hides the loading
     * and shows a toast. The outcome is handled later by WechatPayStatusReceiver.
     */
    private void payByWechat() {
        if (msgApi != null) {
            if (!msgApi.isWXAppInstalled()) {
                hideLoading();
                ToastShowUtils.showToastMessage(CommitGoodsOrderActivity.this, "请安装微信");
            } else {
                PayReq request = new PayReq();
                request.appId = ConstantUtil.WECHAT_APP_ID;
                request.partnerId = orderPrepayBean.getPartnerId();
                request.prepayId = orderPrepayBean.getPrepayId();
                request.packageValue = orderPrepayBean.getPackageValue();
                request.nonceStr = orderPrepayBean.getNonceStr();
                request.timeStamp = orderPrepayBean.getTimeStamp();
                request.sign = orderPrepayBean.getSign();
                msgApi.sendReq(request);
            }
        }
    }

    /**
     * Handles the address picked with request code 2001, but only for RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 2001) {
                // Expects data with extras; a null address resets the row to the empty prompt and
                // clears the mobile.
                addressDetailBean = (AddressDetailBean) data.getExtras().getSerializable("addressDetailBean");
                if (addressDetailBean != null) {
                    addressDetail.setTextColor(getResources().getColor(R.color.color_333333));
                    addressDetail.setText(addressDetailBean.getProvince() + "\t" + addressDetailBean.getCity() + "\t" + addressDetailBean.getArea() + "\t" + addressDetailBean.getParticulars());
                    accountName.setText(addressDetailBean.getReceiver());
                    accountMobile.setText(MobileUtils.getStarMobile(addressDetailBean.getMobile()));
                } else {
                    addressDetail.setTextColor(getResources().getColor(R.color.color_999999));
                    addressDetail.setText("商品教材(赠品)将邮寄至此地");
                    accountName.setText("无收货地址,去添加");
                    accountMobile.setText("");
                }
            }
        }
    }

    /**
     * Sizes llBar to the status bar height. The cast requires llBar's parent to be a
     * RelativeLayout.
     */
    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        layoutParams.height = statusHeight;
        llBar.setLayoutParams(layoutParams);
    }

    /**
     * Shows one input row per enrollment code, using the server name as its label and a hint
     * marked required or optional. Unknown codes are ignored, and the intentionBatch row gets no
     * hint.
     */
    private void initEnrollView() {
        for (int i = 0; i < goodsDetailBean.getGoodsInfos().size(); i++) {
            GoodsEnrollBean bean = goodsDetailBean.getGoodsInfos().get(i);
            switch (bean.getCode()) {
                case "livingProvinceAndCity":
                    locationContainer.setVisibility(View.VISIBLE);
                    enrollLocationText.setText(bean.getName());
                    if (bean.getIsRequired() == 1) {
                        enrollLocation.setHint("必填：请选择现居省市");
                    } else {
                        enrollLocation.setHint("选填：请选择现居省市");
                    }
                    break;
                case "intentionalEnrollSchool":
                    schoolContainer.setVisibility(View.VISIBLE);
                    enrollSchoolText.setText(bean.getName());
                    if (bean.getIsRequired() == 1) {
                        enrollSchool.setHint("必填：请输入意向学校");
                    } else {
                        enrollSchool.setHint("选填：请输入意向学校");
                    }
                    break;
                case "mobileNum":
                    mobileContainer.setVisibility(View.VISIBLE);
                    enrollMobileText.setText(bean.getName());
                    if (bean.getIsRequired() == 1) {
                        enrollMobile.setHint("必填：请输入手机号码");
                    } else {
                        enrollMobile.setHint("选填：请输入手机号码");
                    }
                    // Prefills the mobile saved in preferences under "mobile", if any.
                    if (!TextUtils.isEmpty(SharePreferencesUtils.getString(this, "mobile"))) {
                        enrollMobile.setText(SharePreferencesUtils.getString(this, "mobile"));
                    }
                    break;
                case "intentionMajor":
                    majorContainer.setVisibility(View.VISIBLE);
                    enrollMajorText.setText(bean.getName());
                    if (bean.getIsRequired() == 1) {
                        enrollMajor.setHint("必填：请输入意向专业");
                    } else {
                        enrollMajor.setHint("选填：请输入意向专业");
                    }
                    break;
                case "intentionBatch":
                    arrangementContainer.setVisibility(View.VISIBLE);
                    enrollArrangementText.setText(bean.getName());
                    break;
                case "name":
                    nameContainer.setVisibility(View.VISIBLE);
                    enrollNameText.setText(bean.getName());
                    if (bean.getIsRequired() == 1) {
                        enrollName.setHint("必填：请输入姓名");
                    } else {
                        enrollName.setHint("选填：请输入姓名");
                    }
                    // Prefills the name saved in preferences under "studentName", if any.
                    if (!TextUtils.isEmpty(SharePreferencesUtils.getString(this, "studentName"))) {
                        enrollName.setText(SharePreferencesUtils.getString(this, "studentName"));
                    }
                    break;
                case "workUnit":
                    workspaceContainer.setVisibility(View.VISIBLE);
                    workspaceText.setText(bean.getName());
                    if (bean.getIsRequired() == 1) {
                        workspace.setHint("必填：请输入工作单位");
                    } else {
                        workspace.setHint("选填：请输入工作单位");
                    }
                    break;
            }
        }
    }

    /**
     * The chosen education level label; it stays null until one of the four buttons is tapped.
     */
    private String arrangement = null;

    /**
     * Resets all four level buttons to grey, then highlights the one for viewId and stores its
     * label. Any other id leaves all four grey and arrangement unchanged.
     */
    private void initNormalView(int viewId) {
        zhuanKe.setTextColor(getResources().getColor(R.color.color_333333));
        zhuanShengBen.setTextColor(getResources().getColor(R.color.color_333333));
        gaoQiBen.setTextColor(getResources().getColor(R.color.color_333333));
        yanJiuSheng.setTextColor(getResources().getColor(R.color.color_333333));

        zhuanKe.setBackgroundResource(R.drawable.layout_mine_order_grey_bg);
        zhuanShengBen.setBackgroundResource(R.drawable.layout_mine_order_grey_bg);
        gaoQiBen.setBackgroundResource(R.drawable.layout_mine_order_grey_bg);
        yanJiuSheng.setBackgroundResource(R.drawable.layout_mine_order_grey_bg);

        switch (viewId) {
            case R.id.gao_qi_ben:
                arrangement = "高起本";
                gaoQiBen.setTextColor(getResources().getColor(R.color.color_24CF74));
                gaoQiBen.setBackgroundResource(R.drawable.course_category_child_normal);
                break;
            case R.id.zhuan_ke:
                arrangement = "专科";
                zhuanKe.setTextColor(getResources().getColor(R.color.color_24CF74));
                zhuanKe.setBackgroundResource(R.drawable.course_category_child_normal);
                break;
            case R.id.zhuan_sheng_ben:
                arrangement = "专升本";
                zhuanShengBen.setTextColor(getResources().getColor(R.color.color_24CF74));
                zhuanShengBen.setBackgroundResource(R.drawable.course_category_child_normal);
                break;
            case R.id.yan_jiu_sheng:
                arrangement = "研究生";
                yanJiuSheng.setTextColor(getResources().getColor(R.color.color_24CF74));
                yanJiuSheng.setBackgroundResource(R.drawable.course_category_child_normal);
                break;
        }
    }

    /**
     * Validates the enrollment inputs and, when every field passes, stores them as a JSON string
     * under goodsInfo. It returns true when a field fails; validation stops at the first failure
     * with one toast. Goods without goodsInfos leave the map unchanged and return false.
     */
    private boolean initParamsData(Map<String, String> map) {
        boolean isError = false;
        if (goodsDetailBean.getGoodsInfos() != null && goodsDetailBean.getGoodsInfos().size() > 0) {
            JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < goodsDetailBean.getGoodsInfos().size(); i++) {
                GoodsEnrollBean bean = goodsDetailBean.getGoodsInfos().get(i);
                int type = -1;
                // Maps each server code to a local case number; an unknown code keeps -1, matches
                // no case and is skipped.
                switch (bean.getCode()) {
                    case "livingProvinceAndCity":
                        type = 1;
                        break;
                    case "intentionalEnrollSchool":
                        type = 4;
                        break;
                    case "mobileNum":
                        type = 0;
                        break;
                    case "intentionMajor":
                        type = 5;
                        break;
                    case "intentionBatch":
                        type = 3;
                        break;
                    case "name":
                        type = 6;
                        break;
                    case "workUnit":
                        type = 2;
                        break;
                }
                switch (type) {
                    case 0:
                        if (bean.getIsRequired() == 1) {
                            if (TextUtils.isEmpty(enrollMobile.getText().toString().trim())) {
                                ToastShowUtils.showToastMessage(CommitGoodsOrderActivity.this, "请输入手机号码");
                                isError = true;
                                // This break leaves only the inner switch; the isError check after
                                // the switch then leaves the loop.
                                break;
                            } else if (!MobileUtils.isPhoneNumber(enrollMobile.getText().toString().trim())) {
                                ToastShowUtils.showToastMessage(CommitGoodsOrderActivity.this, "请输入正确的手机号码");
                                isError = true;
                                break;
                            } else {
                                jsonObject.put(bean.getCode(), enrollMobile.getText().toString().trim());
                            }
                        } else {
                            // An optional mobile is still checked when filled, so a malformed
                            // number blocks the submit.
                            if (!TextUtils.isEmpty(enrollMobile.getText().toString().trim())) {
                                if (!MobileUtils.isPhoneNumber(enrollMobile.getText().toString().trim())) {
                                    ToastShowUtils.showToastMessage(CommitGoodsOrderActivity.this, "请输入正确的手机号码");
                                    isError = true;
                                    break;
                                } else {
                                    jsonObject.put(bean.getCode(), enrollMobile.getText().toString().trim());
                                }
                            }
                        }
                        break;
                    case 1:
                        if (bean.getIsRequired() == 1) {
                            // Location is tested untrimmed but stored trimmed. Its required key is
                            // written as a literal that equals the code.
                            if (TextUtils.isEmpty(enrollLocation.getText().toString())) {
                                ToastShowUtils.showToastMessage(CommitGoodsOrderActivity.this, "请选择现居省市");
                                isError = true;
                                break;
                            } else {
                                jsonObject.put("livingProvinceAndCity", enrollLocation.getText().toString().trim());
                            }
                        } else {
                            if (!TextUtils.isEmpty(enrollLocation.getText().toString())) {
                                jsonObject.put(bean.getCode(), enrollLocation.getText().toString().trim());
                            }
                        }
                        break;
                    case 2:
                        if (bean.getIsRequired() == 1) {
                            if (TextUtils.isEmpty(workspace.getText().toString())) {
                                ToastShowUtils.showToastMessage(CommitGoodsOrderActivity.this, "请输入工作单位");
                                isError = true;
                                break;
                            } else {
                                jsonObject.put(bean.getCode(), workspace.getText().toString().trim());
                            }
                        } else {
                            if (!TextUtils.isEmpty(workspace.getText().toString())) {
                                jsonObject.put(bean.getCode(), workspace.getText().toString().trim());
                            }
                        }
                        break;
                    case 3:
                        if (bean.getIsRequired() == 1) {
                            // The level comes from arrangement, not from a text field.
                            if (TextUtils.isEmpty(arrangement)) {
                                ToastShowUtils.showToastMessage(CommitGoodsOrderActivity.this, "请选择意向学历");
                                isError = true;
                                break;
                            } else {
                                jsonObject.put(bean.getCode(), arrangement);
                            }
                        } else {
                            if (!TextUtils.isEmpty(arrangement)) {
                                jsonObject.put(bean.getCode(), arrangement);
                            }
                        }
                        break;
                    case 4:
                        if (bean.getIsRequired() == 1) {
                            if (TextUtils.isEmpty(enrollSchool.getText().toString().trim())) {
                                ToastShowUtils.showToastMessage(CommitGoodsOrderActivity.this, "请输入意向院校");
                                isError = true;
                                break;
                            } else {
                                jsonObject.put(bean.getCode(), enrollSchool.getText().toString().trim());
                            }
                        } else {
                            if (!TextUtils.isEmpty(enrollSchool.getText().toString().trim())) {
                                jsonObject.put(bean.getCode(), enrollSchool.getText().toString().trim());
                            }
                        }
                        break;
                    case 5:
                        if (bean.getIsRequired() == 1) {
                            if (TextUtils.isEmpty(enrollMajor.getText().toString().trim())) {
                                ToastShowUtils.showToastMessage(CommitGoodsOrderActivity.this, "请输入意向专业");
                                isError = true;
                                break;
                            } else {
                                jsonObject.put(bean.getCode(), enrollMajor.getText().toString().trim());
                            }
                        } else {
                            if (!TextUtils.isEmpty(enrollMajor.getText().toString().trim())) {
                                jsonObject.put(bean.getCode(), enrollMajor.getText().toString().trim());
                            }
                        }
                        break;
                    case 6:
                        if (bean.getIsRequired() == 1) {
                            if (TextUtils.isEmpty(enrollName.getText().toString().trim())) {
                                ToastShowUtils.showToastMessage(CommitGoodsOrderActivity.this, "请输入姓名");
                                isError = true;
                                break;
                            } else {
                                jsonObject.put(bean.getCode(), enrollName.getText().toString().trim());
                            }
                        } else {
                            if (!TextUtils.isEmpty(enrollName.getText().toString().trim())) {
                                jsonObject.put(bean.getCode(), enrollName.getText().toString().trim());
                            }
                        }
                        break;
                }
                if (isError) {
                    break;
                }
            }
            // goodsInfo is added only when every field passed, so a failed check never sends
            // partial data.
            if (!isError) {
                map.put("goodsInfo", jsonObject.toJSONString());
            }
        }
        return isError;
    }

    /**
     * Shows the province and city picker, built once. Confirming writes the address text into
     * enrollLocation and closes the sheet.
     */
    private void showChooseLocationDialog() {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            View sheetView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_location_choose_model, null);
            AddressPickerModelView view = sheetView.findViewById(R.id.address_picker_view);
            view.setOnAddressPickerSure(new AddressPickerModelView.OnAddressPickerSureListener() {
                @Override
                public void onSureClick(String address, String province, String city) {
                    enrollLocation.setText(address);
                    bottomSheetDialog.dismiss();
                }
            });
            bottomSheetDialog.setCanceledOnTouchOutside(false);
            bottomSheetDialog.setContentView(sheetView);
        }
        bottomSheetDialog.show();
    }

    /**
     * Receives the WeChat payment status broadcast on the action registered in init. It hides the
     * loading, closes the payment sheet, routes by code and then finishes.
     */
    class WechatPayStatusReceiver extends BroadcastReceiver {

        public WechatPayStatusReceiver() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("wechatPayStatusChangeAction".equals(intent.getAction())) {
                // -7 is the fallback when the extra is absent; no case matches it, so only finish
                // runs.
                int code = intent.getIntExtra("wechatPayStatus", -7);
                Log.i("接收微信返回支付消息：", String.valueOf(code));
                hideLoading();
                if (paymentOrderDialog != null) {
                    paymentOrderDialog.dismiss();
                }
                // 0 marks the order paid and opens the result screen. -2 is a user cancel and
                // opens the order detail. -1 and -3 through -6 show a retry toast and open the
                // detail.
                switch (code) {
                    case 0:
                        ToastShowUtils.showToastMessage(CommitGoodsOrderActivity.this, "支付成功");
                        orderBean.setStatus(1);
                        GoodsOrderResultActivity.newInstance(CommitGoodsOrderActivity.this, orderBean, 0);
                        break;
                    case -2:
                        ToastShowUtils.showToastMessage(CommitGoodsOrderActivity.this, "您已取消支付");
                        GoodsOrderDetailActivity.newInstance(CommitGoodsOrderActivity.this, orderBean.getId());
                        break;
                    case -1:
                    case -3:
                    case -4:
                    case -5:
                    case -6:
                        ToastShowUtils.showToastMessage(CommitGoodsOrderActivity.this, "支付失败，请重试");
                        GoodsOrderDetailActivity.newInstance(CommitGoodsOrderActivity.this, orderBean.getId());

                        break;
                }
                // Finishes for every status with the matching action, including codes with no
                // case.
                finish();
            }
        }
    }
}
