/*
 * Shows one enrollment fee order and lets the user pay it through WeChat, open a refund request,
 * or delete it. The order id comes from the "orderId" extra, and onResume reloads the order detail
 * whenever an id is present. SendMessageManager replies arrive as EventBus events while the
 * activity is started; each handler turns a usable reply into a Message for the shared handler,
 * which renders the views, launches the WeChat pay request, or closes the page with result 1005.
 * The payment outcome arrives separately as a "wechatPayStatusChangeAction" broadcast, registered
 * in init and unregistered in onDestroy. The fields enrollOrderBean, orderPrepayBean and dialog
 * are shared across these paths.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.EnrollOrderBean;
import com.norvinex.learn.bean.OrderPrepayBean;
import com.norvinex.learn.bean.ResultBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ConstantUtil;
import com.norvinex.learn.utils.GlideUtils;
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
 * 订单详情页
 */
public class EnrollOrderDetailActivity extends BaseActivity {

    @BindView(R.id.common_back)
    public ImageView commonBack;
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.common_title_container)
    public RelativeLayout commonTitleContainer;
    @BindView(R.id.school_logo)
    public NiceImageView schoolLogo;
    @BindView(R.id.school_name)
    public TextView schoolName;
    @BindView(R.id.order_price)
    public TextView orderPrice;
    @BindView(R.id.enroll_detail)
    public TextView enrollDetail;
    @BindView(R.id.project_type)
    public TextView projectType;
    @BindView(R.id.order_num)
    public TextView orderNum;
    @BindView(R.id.create_time)
    public TextView createTime;
    @BindView(R.id.order_status)
    public TextView orderStatus;
    @BindView(R.id.order_pay)
    public TextView orderPay;
    @BindView(R.id.icon_order_status)
    public ImageView iconOrderStatus;
    @BindView(R.id.pay_time)
    public TextView payTime;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    @BindView(R.id.order_delete)
    public TextView orderDelete;
    @BindView(R.id.order_status_container)
    public LinearLayout orderStatusContainer;
    @BindView(R.id.pay_time_ll)
    public LinearLayout payTimeLL;
    @BindView(R.id.order_service)
    public TextView orderService;
    private Unbinder unbinder;
    /**
     * -1 means no order id was supplied, and in that case onResume never requests the detail.
     */
    private int orderId = -1;
    private int dealWay = -1;
    /**
     * Formats money with exactly two decimals, so 1200.5 is shown as "1200.50" in the page header.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Created in initView with the app id, and used by payByWechat to check for the WeChat app and
     * send the pay request.
     */
    private IWXAPI msgApi;
    /**
     * Filled by handler case 1003 from a successful prepay reply, then read field by field in
     * payByWechat.
     */
    private OrderPrepayBean orderPrepayBean;
    /**
     * The last order rendered by handler case 1001; it stays null until the first detail reply.
     * The pay sheet, prepay request and refund button all read it.
     */
    private EnrollOrderBean enrollOrderBean;
    /**
     * The payment bottom sheet currently shown. It is replaced on each showBottomSheetDialog call
     * and dismissed by the 707/710 prepay replies and by every pay-status broadcast.
     */
    private BottomSheetDialog dialog;
    private WechatPayStatusReceiver wechatPayStatusReceiver;

    /**
     * ButterKnife must bind before initState, because initState reads llBar's layout params. The
     * receiver registered here is released in onDestroy. initParams runs last, but still before
     * the first onResume, so orderId is already set when onResume checks it.
     */
    @Override
    protected void init() {
        setContentView(R.layout.activity_enroll_order_detail);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        initState();
        sendMessageManager = SendMessageManager.getInstance();
        wechatPayStatusReceiver = new WechatPayStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wechatPayStatusChangeAction");
        registerReceiver(wechatPayStatusReceiver, intentFilter);
        commonTitle.setText("费用详情");
        commonTitle.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        commonBack.setImageResource(R.mipmap.icon_left_white);
        initView();
        initParams();
    }

    /**
     * Starts this page for a result with request code 1005; the page answers with result code 1005
     * on back, on the back icon and after a delete.
     */
    public static void newInstance(Activity activity, int orderId) {
        Intent intent = new Intent(activity, EnrollOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivityForResult(intent, 1005);
    }


    private void initView() {
        msgApi = WXAPIFactory.createWXAPI(this, ConstantUtil.WECHAT_APP_ID);
    }

    /**
     * If there is no intent or no extra, orderId stays at -1 and the page never loads an order.
     */
    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getIntExtra("orderId", -1);
        }
    }

    @Override
    protected void getError() {

    }

    /**
     * Reloads on every return to the foreground, for example after the WeChat app or the refund
     * page closes, so the shown status follows the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (orderId != -1) {
            getEnrollOrderDetail();
        }
    }

    /**
     * Events are only delivered between onStart and onStop, so a reply that arrives while the page
     * is stopped never reaches these handlers.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Hides the loading view for every detail reply, but only code 0 passes its data to the
     * handler; any other code leaves the previous rendering in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnrollOrderBean enrollOrderBean) {
        Log.i("接收消息：", enrollOrderBean.toString());
        hideLoading();
        if (enrollOrderBean != null && enrollOrderBean.code == 0) {
            Message message = new Message();
            message.what = 1001;
            message.obj = enrollOrderBean.getData();
            handler.sendMessage(message);
        }
    }

    /**
     * On code 0 the loading view stays up, because payByWechat or the pay-status broadcast hides
     * it later. 707 and 710 close the sheet and show the server's message. Other codes, and a null
     * reply, show a generic toast and leave the sheet open.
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
            } else if (orderPrepayBean.code == 707) {
                hideLoading();
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastShowUtils.showToastMessage(this, orderPrepayBean.message);
            } else if (orderPrepayBean.code == 710) {
                hideLoading();
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastShowUtils.showToastMessage(this, orderPrepayBean.message);
                getEnrollOrderDetail();
            } else {
                hideLoading();
                ToastShowUtils.showToastMessage(this, "支付失败，请重试");
            }
        } else {
            hideLoading();
            ToastShowUtils.showToastMessage(this, "支付失败，请重试");
        }
    }

    /**
     * All screen updates go through this handler. 1001 renders the order detail, 1003 starts
     * WeChat payment with the prepay data, 1004 closes the page after a delete, and 1005 (a failed
     * delete) shows a failure toast.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // Replaces the shared order, so later pay, refund and prepay actions use the
                    // freshly loaded values.
                    enrollOrderBean = (EnrollOrderBean) msg.obj;
                    if (enrollOrderBean != null) {
                        schoolLogo.setType(1);
                        GlideUtils.glideSchoolIconView(enrollOrderBean.getCollegeLogoUrl(), schoolLogo);
                        schoolName.setText(enrollOrderBean.getEnrollSchool());
                        // With getPayMoney() of 3500 this shows "¥3500.00".
                        orderPrice.setText("¥" + decimalFormat.format(enrollOrderBean.getPayMoney()));
                        // Builds two lines joined with "·": batch type, batch, arrangement and
                        // major on the first, school year and pay item on the second.
                        enrollDetail.setText(enrollOrderBean.getBatchTypeName() + "·" +
                                enrollOrderBean.getEnrollBatch() + "·" +
                                enrollOrderBean.getEnrollArrangment() + "·" +
                                enrollOrderBean.getMajor() + "\n" +
                                enrollOrderBean.getPaySchoolYear() + "·" +
                                enrollOrderBean.getPayItem());
                        projectType.setText(enrollOrderBean.getProjectType());
                        orderNum.setText(enrollOrderBean.getOrderNum());
                        createTime.setText(enrollOrderBean.getReminderTime());
                        // The pay-time row is hidden when the value is null or empty, as it is for
                        // an unpaid order.
                        if (TextUtils.isEmpty(enrollOrderBean.getPayTime())) {
                            payTimeLL.setVisibility(View.GONE);
                        } else {
                            payTimeLL.setVisibility(View.VISIBLE);
                            payTime.setText(enrollOrderBean.getPayTime());
                        }
                        // Resets buttons and colors to the green defaults before the status
                        // branches, so nothing shown for an earlier status carries over. A status
                        // outside 0, 1, 2, 4 and 5 keeps these defaults, and the status text and
                        // icon keep whatever they showed before.
                        orderPay.setVisibility(View.GONE);
                        orderService.setVisibility(View.GONE);
                        commonTitleContainer.setBackgroundColor(getResources().getColor(R.color.color_8ccec1));
                        llBar.setBackgroundColor(getResources().getColor(R.color.color_8ccec1));
                        orderDelete.setVisibility(View.GONE);
                        // Status 0 is the only status that shows the pay button; it also hides
                        // delete and turns all three bars red.
                        if (enrollOrderBean.getStatus() == 0) { // 待支付
                            orderStatus.setText("待支付");
                            iconOrderStatus.setImageResource(R.mipmap.icon_order_unpayed);
                            orderPay.setVisibility(View.VISIBLE);
                            orderDelete.setVisibility(View.GONE);
                            orderStatusContainer.setBackgroundResource(R.color.color_f25b58);
                            commonTitleContainer.setBackgroundColor(getResources().getColor(R.color.color_f25b58));
                            llBar.setBackgroundColor(getResources().getColor(R.color.color_f25b58));
                        } else if (enrollOrderBean.getStatus() == 1) { // 支付成功
                            orderStatus.setText("支付成功");
                            orderDelete.setVisibility(View.VISIBLE);
                            iconOrderStatus.setImageResource(R.mipmap.icon_order_payed);
                            orderStatusContainer.setBackgroundResource(R.color.color_8ccec1);
                            commonTitleContainer.setBackgroundColor(getResources().getColor(R.color.color_8ccec1));
                            llBar.setBackgroundColor(getResources().getColor(R.color.color_8ccec1));
                        } else if (enrollOrderBean.getStatus() == 2) {
                            orderStatus.setText("支付成功");
                            orderDelete.setVisibility(View.VISIBLE);
                            iconOrderStatus.setImageResource(R.mipmap.icon_order_payed);
                            orderStatusContainer.setBackgroundResource(R.color.color_8ccec1);
                            commonTitleContainer.setBackgroundColor(getResources().getColor(R.color.color_8ccec1));
                            llBar.setBackgroundColor(getResources().getColor(R.color.color_8ccec1));
                        } else if (enrollOrderBean.getStatus() == 4) {  //部分退款
                            orderStatus.setText("部分退款");
                            orderDelete.setVisibility(View.VISIBLE);
                            iconOrderStatus.setImageResource(R.mipmap.icon_order_serviced);
                            orderStatusContainer.setBackgroundResource(R.color.color_f58223);
                            commonTitleContainer.setBackgroundColor(getResources().getColor(R.color.color_f58223));
                            llBar.setBackgroundColor(getResources().getColor(R.color.color_f58223));
                            orderService.setVisibility(View.VISIBLE);
                        } else if (enrollOrderBean.getStatus() == 5) {//已退款
                            orderStatus.setText("已退款");
                            orderDelete.setVisibility(View.VISIBLE);
                            iconOrderStatus.setImageResource(R.mipmap.icon_order_serviced);
                            orderStatusContainer.setBackgroundResource(R.color.color_f58223);
                            commonTitleContainer.setBackgroundColor(getResources().getColor(R.color.color_f58223));
                            llBar.setBackgroundColor(getResources().getColor(R.color.color_f58223));
                            orderService.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // A null prepay payload reaches this toast only through a code-0 reply with no
                // data. In that case the loading view stays visible.
                case 1003:
                    orderPrepayBean = (OrderPrepayBean) msg.obj;
                    if (orderPrepayBean != null) {
                        payByWechat();
                    } else {
                        ToastShowUtils.showToastMessage(EnrollOrderDetailActivity.this, "支付失败，请重试");
                    }
                    break;
                // Reached only after a code-0 ResultBean. Result 1005 tells the opener the order
                // is gone before this page finishes.
                case 1004:
                    ToastShowUtils.showToastMessage(EnrollOrderDetailActivity.this,"订单删除成功");
                    Intent intent = new Intent();
                    setResult(1005, intent);
                    finish();
                    break;
                case 1005:
                    ToastShowUtils.showToastMessage(EnrollOrderDetailActivity.this, "操作失败，请重试");
                    break;
            }
        }
    };

    /**
     * The back icon returns result 1005 just like the system back button. The refund button reads
     * enrollOrderBean, and that button only becomes visible after a status 4 or 5 order has been
     * rendered.
     */
    @OnClick({R.id.common_back, R.id.order_pay, R.id.order_delete,R.id.order_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                setResult(1005, new Intent());
                finish();
                break;
            case R.id.order_pay:
                showBottomSheetDialog();
                break;
            case R.id.order_delete:
                // The empty title hides the dialog's title view, so only the question is shown.
                showDeleteConfirmDialog("您确定要要删除这条订单吗？","");
                break;
            case R.id.order_service:
                MineEnrollRefundActivity.newInstance(this, enrollOrderBean.getId(), enrollOrderBean.getOrderNum());
                break;
        }
    }

    /**
     * 获取缴费订单详情
     **/
    private void getEnrollOrderDetail() {
        // The loading view shown here is hidden by onEvent(EnrollOrderBean) when the reply
        // arrives.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(orderId));
        sendMessageManager.getEnrollOrderDetail(this, params);
    }

    /**
     * 缴费订单支付
     **/
    private void postPrepayEnrollOrder() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        // Uses the loaded order's own id, not orderId, and asks for an APP-type prepay. The reply
        // comes back as an OrderPrepayBean event.
        params.put("id", String.valueOf(enrollOrderBean.getId()));
        params.put("tradeType", "APP");
        sendMessageManager.postPayEnrollOrder(this, params);
    }

    // 订单删除
    private void postDeleteMineOrder() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        // Deletes by orderId; the outcome arrives as a ResultBean event.
        params.put("id", String.valueOf(orderId));
        sendMessageManager.postDeleteEnrollOrder(this, params);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Unbinds the views and releases the receiver that init registered before the superclass
        // teardown runs.
        unbinder.unbind();
        if (wechatPayStatusReceiver != null) {
            unregisterReceiver(wechatPayStatusReceiver);
        }
        super.onDestroy();
    }

    /**
     * Code 0 leads to handler case 1004, which closes the page. A null reply or any other code
     * leads to case 1005, which shows a failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultBean resultBean) {
        hideLoading();
        Log.i("接收消息：", resultBean.toString());
        if (resultBean != null && resultBean.code == 0) {
            handler.sendEmptyMessage(1004);
        } else {
            handler.sendEmptyMessage(1005);
        }
    }

    /**
     * Builds a new sheet on each call and stores it in dialog so prepay replies and pay broadcasts
     * can dismiss it.
     */
    private void showBottomSheetDialog() {
        dialog = new BottomSheetDialog(this);
        View commodityView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_goods_order_commit, null);
        ImageView btnCommodityClose = commodityView.findViewById(R.id.close_detail);
        TextView tvOrderPayPrice = commodityView.findViewById(R.id.order_price);
        // Uses String.valueOf rather than decimalFormat, so 1200.5 appears here as "¥1200.5", not
        // "¥1200.50".
        tvOrderPayPrice.setText("¥" + String.valueOf(enrollOrderBean.getPayMoney()));
        Button btnCommodityPay = commodityView.findViewById(R.id.order_pay);
        btnCommodityClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnCommodityPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postPrepayEnrollOrder();
            }
        });
        // A touch outside does not close the sheet. It closes through its close icon, a 707/710
        // reply or a pay-status broadcast.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(commodityView);
        dialog.show();
    }

    /**
     * 微信支付
     **/
    private void payByWechat() {
        if (msgApi != null) {
            // Without the WeChat app installed, this clears the loading view left by the prepay
            // request and stops.
            if (!msgApi.isWXAppInstalled()) {
                hideLoading();
                ToastShowUtils.showToastMessage(this, "请安装微信");
                return;
            }
            // Every signing field is copied from the server's prepay reply; only appId comes from
            // local constants.
            PayReq request = new PayReq();
            request.appId = ConstantUtil.WECHAT_APP_ID;
            request.partnerId = orderPrepayBean.getPartnerId();
            request.prepayId = orderPrepayBean.getPrepayId();
            request.packageValue = orderPrepayBean.getPackageValue();
            request.nonceStr = orderPrepayBean.getNonceStr();
            request.timeStamp = orderPrepayBean.getTimeStamp();
            request.sign = orderPrepayBean.getSign();
            // Hands the request to WeChat; the result comes back later through
            // WechatPayStatusReceiver.
            msgApi.sendReq(request);
        }
    }

    /**
     * Returns result 1005 so the opener can refresh its list, the same as the back icon.
     */
    @Override
    public void onBackPressed() {
        setResult(1005, new Intent());
        finish();
        super.onBackPressed();
    }

    /**
     * 确认按钮Dialog
     *
     * @param content 内容描述
     * @param title   标题
     */
    private void showDeleteConfirmDialog(String content, String title) {
        View confirmView = LayoutInflater.from(this).inflate(R.layout.layout_download_delete_confirm, null, false);
        final AlertDialog confirmDialog = new AlertDialog.Builder(this).setView(confirmView).create();
        confirmDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final Button btnCancel = confirmView.findViewById(R.id.btn_cancel_high_opion);
        final Button btnContinue = confirmView.findViewById(R.id.btn_agree_high_opion);
        TextView tvTitle = confirmView.findViewById(R.id.confirm_title);
        TextView tvNotice = confirmView.findViewById(R.id.confirm_notice);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        tvNotice.setText(content);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                postDeleteMineOrder();
            }
        });

        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(false);
        confirmDialog.show();
        // The size is set after show so the window exists; the dialog is 280 by 320 dp.
        confirmDialog.getWindow().setLayout(PixAndDpUtil.dp2px(280, this),
                PixAndDpUtil.dp2px(320, this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when a page started with request code 1005 returns result code 1005.
        if (requestCode == 1005 && resultCode == 1005) {
            getEnrollOrderDetail();
        }
    }

    @Override
    public void onChangeNetStatus(boolean isNetOkay) {

    }

    /**
     * Sets llBar to the status-bar height, so the colored strip painted by the status branches
     * fills the area behind the status bar.
     */
    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        llBar.setLayoutParams(layoutParams);
    }

    /**
     * 广播，用于接收微信支付状态信息
     **/
    class WechatPayStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("wechatPayStatusChangeAction".equals(intent.getAction())) {
                // A missing extra defaults to -7, which matches no case, so the loading view and
                // sheet still close but no toast is shown.
                int wechatPayStatus = intent.getIntExtra("wechatPayStatus", -7);
                Log.i("接收微信返回支付消息：", String.valueOf(wechatPayStatus));
                hideLoading();
                if (dialog != null) {
                    dialog.dismiss();
                }
                switch (wechatPayStatus) {
                    // A success toast only; the new status is drawn when onResume reloads the
                    // detail.
                    case 0:
                        ToastShowUtils.showToastMessage(EnrollOrderDetailActivity.this, "支付成功");
                        break;
                    case -1:
                        ToastShowUtils.showToastMessage(EnrollOrderDetailActivity.this, "支付失败");
                        break;
                    case -2:
                        ToastShowUtils.showToastMessage(EnrollOrderDetailActivity.this, "您已取消支付");
                        break;
                    case -3:
                    case -4:
                    case -5:
                    case -6:
                        ToastShowUtils.showToastMessage(EnrollOrderDetailActivity.this, "支付失败，请重试");
                        break;
                }
            }
        }
    }
}
