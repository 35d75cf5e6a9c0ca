/*
 * Lists the user's enrollment-fee orders in a pull-to-refresh list with four radio tabs, whose
 * selection sets a status code from 0 to 3 that is sent with each request. onResume checks the tab
 * that matches status, and tab changes or getData call ordersList.refresh(), whose refresh
 * listener requests the order list and the order count through SendMessageManager. Replies arrive
 * as EventBus events between onStart and onStop, and these post coded Messages to handler, which
 * fills the adapter, toggles the empty view and sets the unpaid badge. The fields status, page and
 * dealPosition are shared across these callbacks; dealPosition must be set before a delete request
 * is sent or its reply is handled.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.norvinex.learn.R;
import com.norvinex.learn.adapter.MineEnrollOrdersAdapter;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.EnrollOrderBean;
import com.norvinex.learn.bean.EnrollOrderCountBean;
import com.norvinex.learn.bean.ResultBean;
import com.norvinex.learn.bean.UserEnrollOrdersBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ActivityUtil;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.PixAndDpUtil;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;
import com.norvinex.learn.view.BadgeView;
import com.norvinex.learn.view.ImageViewAnimationHelper;
import com.norvinex.learn.view.RecycleViewDividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineEnrollOrdersActivity extends BaseActivity {

    @BindView(R.id.payed_order)
    public RadioButton payedOrder;
    @BindView(R.id.all_orders)
    public RadioButton allOrders;
    @BindView(R.id.button_line)
    public ImageView bottomLine;
    @BindView(R.id.orders_list)
    public LRecyclerView ordersList;
    @BindView(R.id.service_order)
    public RadioButton serviceOrder;
    @BindView(R.id.title_container)
    public RadioGroup orderContainer;
    @BindView(R.id.no_data_container)
    public RelativeLayout noDataContainer;
    @BindView(R.id.no_network_container)
    public RelativeLayout noNetWorkContainer;
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.prepay_order)
    public RadioButton prepayOrder;
    @BindView(R.id.btn_payed_order)
    public Button btnPayedOrder;
    @BindView(R.id.btn_service_order)
    public Button btnServiceOrder;
    @BindView(R.id.btn_prepay_order)
    public Button btnPrepayOrder;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar; // 通知栏

    private Unbinder unbinder;
    private BadgeView prepayBadgeView, payedBadgeView, serviceBadgeView;
    /**
     * Tab filter sent as the "status" parameter: 0 is all_orders, 1 is prepay_order, 2 is
     * payed_order and 3 is service_order, matching the startAnimation index.
     */
    private int status = 0;
    /**
     * Page number for the request; the code here only ever sets it to 1, and load-more is
     * disabled, so every load fetches the first page.
     */
    private int page = 1;
    private static final int perNum = 10;
    /**
     * Adapter index of the order picked for deletion; it stays -1 until a delete click passes the
     * bounds check.
     */
    private int dealPosition = -1, dealWay = -1;
    private ImageViewAnimationHelper imageViewAnimationHelper;
    private MineEnrollOrdersAdapter mineEnrollOrderAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    /**
     * Created on the main thread, so each case runs there and can touch views. Codes 1001 and 1002
     * end a list load, 1003 ends a successful delete and 1005 carries counts; 1004 and 1006 fall
     * into default and change nothing.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    List<EnrollOrderBean> orderBeanList = (List<EnrollOrderBean>) msg.obj;
                    // A null or empty reply leaves the adapter as it was, which is empty after the
                    // clear in onRefresh or in the tab listener.
                    if (orderBeanList != null && orderBeanList.size() > 0) {
                        mineEnrollOrderAdapter.setDataList(orderBeanList);
                    }
                    // Ends the pull-to-refresh animation whether or not rows arrived, so the
                    // spinner never stays visible after a reply.
                    ordersList.refreshComplete(perNum);
                    if (orderBeanList == null || orderBeanList.size() == 0) {
                        // The empty view is shown only for a first-page result; for example, an
                        // empty reply with page 1 shows noDataContainer over the cleared list.
                        if (page == 1) {
                            noDataContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (noDataContainer.getVisibility() == View.VISIBLE) {
                            noDataContainer.setVisibility(View.GONE);
                        }
                    }
                    break;
                // Failed list load, from a non-zero result code or from getError; it ends the
                // refresh and, on page 1, shows the empty view.
                case 1002:
                    ordersList.refreshComplete(perNum);
                    if (page == 1) {
                        noDataContainer.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1003:
                    ToastShowUtils.showToastMessage(MineEnrollOrdersActivity.this, "订单删除成功");
                    // Relies on dealPosition still pointing at the row that was sent for deletion;
                    // an empty adapter afterwards shows the empty view instead of refreshing the
                    // rows.
                    mineEnrollOrderAdapter.remove(dealPosition);
                    if (mineEnrollOrderAdapter.getDataList() == null || mineEnrollOrderAdapter.getDataList().size() <= 0) {
                        noDataContainer.setVisibility(View.VISIBLE);
                    } else {
                        mineEnrollOrderAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1005:
                    EnrollOrderCountBean orderCountBean = (EnrollOrderCountBean) msg.obj;
                    if (orderCountBean != null) {
                        // The returned badge is stored back into the field, so later count replies
                        // reuse the same BadgeView instead of adding another one to the button.
                        prepayBadgeView = remindView(btnPrepayOrder, prepayBadgeView, orderCountBean.getUnpaidCount());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void init() {
        // Views are bound before initState and initView because both use @BindView fields; the
        // status extra is read here but is only acted on in onResume.
        setContentView(R.layout.activity_mine_enroll_orders);
        Utils.setStatusBar(this, false, false);
        ActivityUtil.getInstance().addActivity(this);
        sendMessageManager = SendMessageManager.getInstance();
        unbinder = ButterKnife.bind(this);
        initState();
        Intent intent = getIntent();
        if (intent != null) {
            status = intent.getIntExtra("status", 0);
        }
        initView();
    }

    @Override
    protected void getError() {
        handler.sendEmptyMessage(1002);
    }

    /**
     * Opens this screen with the tab preselected by status (0 to 3, as in the status field); any
     * other value checks no tab in onResume, so nothing loads.
     */
    public static void startActivity(Activity activity, int status) {
        Intent intent = new Intent(activity, MineEnrollOrdersActivity.class);
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }


    private void initView() {
        commonTitle.setText("学历费用");
        // Moves bottomLine under the chosen tab; 4 tabs are passed, and startAnimation gets the
        // tab index 0 to 3.
        imageViewAnimationHelper = new ImageViewAnimationHelper(this, bottomLine, 4, PixAndDpUtil.dp2px(10, this));
        mineEnrollOrderAdapter = new MineEnrollOrdersAdapter(this, R.layout.item_mine_enroll_order);
        mineEnrollOrderAdapter.setOnItemClickListener(new MineEnrollOrdersAdapter.OnItemClickListener() {
            @Override
            public void onItemDeleteClick(int position) {
                // The bounds check skips clicks whose position is outside the current data list;
                // the list can shrink when it is cleared on refresh or a tab switch.
                if (mineEnrollOrderAdapter.getDataList().size() > position) {
                    dealPosition = position;
                    // The title is passed as empty, so the dialog hides its title view and shows
                    // only this notice.
                    showDeleteConfirmDialog("您确定要要删除这条订单吗？", "");
                }
            }

            @Override
            public void onItemServiceClick(int position) {
                if (mineEnrollOrderAdapter.getDataList().size() > position) {
                    MineEnrollRefundActivity.newInstance(MineEnrollOrdersActivity.this, mineEnrollOrderAdapter.getDataList().get(position).getId(), mineEnrollOrderAdapter.getDataList().get(position).getOrderNum());
                }
            }

            @Override
            public void onItemPayClick(int position) {
                if (mineEnrollOrderAdapter.getDataList().size() > position) {
                    EnrollOrderDetailActivity.newInstance(MineEnrollOrdersActivity.this, mineEnrollOrderAdapter.getDataList().get(position).getId());
                }
            }
        });
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mineEnrollOrderAdapter);
        ordersList.setAdapter(mLRecyclerViewAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ordersList.setLayoutManager(layoutManager);
        ordersList.setRefreshProgressStyle(23);
        ordersList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        ordersList.setLoadingMoreProgressStyle(22);
        ordersList.addItemDecoration(new RecycleViewDividerDecoration(this, this.getResources().getDimensionPixelSize(R.dimen.margin_10), R.color.color_FFFFFF));
        // Only pull-to-refresh is used, which is why page never goes past 1.
        ordersList.setLoadMoreEnabled(false);
        ordersList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtil.isNetworkConnected(MineEnrollOrdersActivity.this)) {
                    mineEnrollOrderAdapter.clear();
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    page = 1;
                    getMineEnrollOrderCount();
                    getMineEnrollOrders();
                } else {
                    ordersList.refreshComplete(perNum);
                    ToastShowUtils.showNetWorkMessage(MineEnrollOrdersActivity.this);
                }
            }
        });
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mineEnrollOrderAdapter.getDataList().size() > position) {
                    EnrollOrderDetailActivity.newInstance(MineEnrollOrdersActivity.this, mineEnrollOrderAdapter.getDataList().get(position).getId());
                }
            }
        });

        orderContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every tab change starts again from an empty first page and hides a stale empty
                // view before the new request.
                page = 1;
                mineEnrollOrderAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                if (noDataContainer.getVisibility() == View.VISIBLE) {
                    noDataContainer.setVisibility(View.GONE);
                }
                // All four buttons are reset to 14sp gray, then only the checked one is raised to
                // 16sp green, so exactly one tab looks selected.
                initRadioButtonNormal();
                switch (checkedId) {
                    case R.id.all_orders:
                        allOrders.setTextColor(getResources().getColor(R.color.color_24CF74));
                        allOrders.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        status = 0;
                        imageViewAnimationHelper.startAnimation(0);
                        break;
                    case R.id.prepay_order:
                        prepayOrder.setTextColor(getResources().getColor(R.color.color_24CF74));
                        prepayOrder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        status = 1;
                        imageViewAnimationHelper.startAnimation(1);
                        break;
                    case R.id.payed_order:
                        payedOrder.setTextColor(getResources().getColor(R.color.color_24CF74));
                        payedOrder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        status = 2;
                        imageViewAnimationHelper.startAnimation(2);
                        break;
                    case R.id.service_order:
                        serviceOrder.setTextColor(getResources().getColor(R.color.color_24CF74));
                        serviceOrder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        status = 3;
                        imageViewAnimationHelper.startAnimation(3);
                        break;
                    default:
                        break;
                }
                // getData ends in ordersList.refresh(), so the request uses the status just set
                // above.
                getData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the target tab is already checked, setChecked would not fire the change listener, so
        // data is loaded directly. Otherwise checking it runs the listener, which styles the tab,
        // sets status and loads, so the load is never done twice.
        switch (status) {
            case 0:
                if (allOrders.isChecked()) {
                    getData();
                } else {
                    allOrders.setChecked(true);
                }
                break;
            case 1:
                if (prepayOrder.isChecked()) {
                    getData();
                } else {
                    prepayOrder.setChecked(true);
                }
                break;
            case 2:
                if (payedOrder.isChecked()) {
                    getData();
                } else {
                    payedOrder.setChecked(true);
                }
                break;
            case 3:
                if (serviceOrder.isChecked()) {
                    getData();
                } else {
                    serviceOrder.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reloads through the list's refresh path when online. When offline it shows the no-network
     * view, or, if that view is already showing, a toast, so a repeated retry still gives
     * feedback.
     */
    public void getData() {
        if (NetworkUtil.isNetworkConnected(this)) {
            if (noDataContainer.getVisibility() == View.VISIBLE) {
                noDataContainer.setVisibility(View.GONE);
            }
            if (noNetWorkContainer.getVisibility() == View.VISIBLE) {
                noNetWorkContainer.setVisibility(View.GONE);
            }
            if (ordersList.getVisibility() == View.GONE) {
                ordersList.setVisibility(View.VISIBLE);
            }
            // Starts the list's refresh, which calls the OnRefreshListener set in initView and
            // sends the actual requests.
            ordersList.refresh();
        } else {
            if (noDataContainer.getVisibility() == View.VISIBLE) {
                noDataContainer.setVisibility(View.GONE);
            }
            if (ordersList.getVisibility() == View.GONE) {
                ordersList.setVisibility(View.VISIBLE);
            }
            if (noNetWorkContainer.getVisibility() == View.GONE) {
                noNetWorkContainer.setVisibility(View.VISIBLE);
            } else {
                ToastShowUtils.showNetWorkMessage(this);
            }
        }
    }

    @Override
    public void onChangeNetStatus(boolean isConnect) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so replies that arrive while the screen is
        // stopped are not delivered to the onEvent methods.
        EventBus.getDefault().register(this);
    }

    private void getMineEnrollOrders() {
        // For example, with status 2 the request carries page "1", perNum "10" and status "2".
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("perNum", String.valueOf(perNum));
        map.put("status", String.valueOf(status));
        sendMessageManager.getMineEnrollOrders(this, map);
    }

    private void getMineEnrollOrderCount() {
        // The count request takes no parameters; its reply feeds the unpaid badge through case
        // 1005.
        HashMap map = new HashMap();
        sendMessageManager.getEnrollOrderCount(this, map);
    }

    /**
     * Reads the order id at dealPosition, so it must run only after onItemDeleteClick has set that
     * index, and before the list changes.
     */
    private void postDeleteMineOrder() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(mineEnrollOrderAdapter.getDataList().get(dealPosition).getId()));
        sendMessageManager.postDeleteEnrollOrder(this, map);
    }

    private void postServiceMineOrder() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("orderId", String.valueOf(mineEnrollOrderAdapter.getDataList().get(dealPosition).getId()));
        sendMessageManager.postServiceGoodsOrder(this, map);
    }

    /**
     * EventBus chooses among the onEvent overloads by the posted type, and MAIN mode runs each one
     * on the UI thread. A code of 0 means success and forwards the order list as case 1001.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserEnrollOrdersBean resultBean) {
        hideLoading();
        Log.i("接收消息：", resultBean.toString());
        if (resultBean != null && resultBean.code == 0) {
            Message message = new Message();
            message.what = 1001;
            message.obj = resultBean.getData();
            handler.sendMessage(message);
        } else {
            handler.sendEmptyMessage(1002);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultBean resultBean) {
        hideLoading();
        Log.i("接收消息：", resultBean.toString());
        if (resultBean != null && resultBean.code == 0) {
            handler.sendEmptyMessage(1003);
        } else {
            handler.sendEmptyMessage(1004);
        }
    }

    /**
     * A count reply with code 0 passes its data to case 1005 for the unpaid badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnrollOrderCountBean resultBean) {
        hideLoading();
        Log.i("接收消息：", resultBean.toString());
        if (resultBean != null && resultBean.code == 0) {
            Message message = new Message();
            message.what = 1005;
            message.obj = resultBean.getData();
            handler.sendMessage(message);
        } else {
            handler.sendEmptyMessage(1006);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife bindings made in init.
        unbinder.unbind();
        super.onDestroy();

    }

    @OnClick({R.id.no_data_view, R.id.common_back, R.id.retry_layout})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.retry_layout:
            case R.id.no_data_view:
                getData();
                break;
            default:
                break;

        }

    }

    /**
     * 显示弹框
     *
     * @param notice
     * @param title
     */
    private void showDeleteConfirmDialog(String notice, String title) {
        View layout = LayoutInflater.from(this).inflate(R.layout.layout_download_delete_confirm, null, false);
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        final AlertDialog builder = new AlertDialog.Builder(this).setView(layout).create();
        builder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button btnAgree = layout.findViewById(R.id.btn_agree_high_opion);
        Button btnCancel = layout.findViewById(R.id.btn_cancel_high_opion);

        TextView noticeTV = layout.findViewById(R.id.confirm_notice);
        TextView titleTV = layout.findViewById(R.id.confirm_title);
        if (!TextUtils.isEmpty(title)) {
            titleTV.setText(title);
        } else {
            titleTV.setVisibility(View.GONE);
        }
        noticeTV.setText(notice);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts; postDeleteMineOrder then
                // shows the loading indicator until a ResultBean arrives.
                builder.dismiss();
                postDeleteMineOrder();
            }
        });

        // The dialog can be closed only by its two buttons, so dealPosition cannot be left behind
        // by an outside tap without a decision.
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(false);
        builder.show();
        // The size is set after show() because the dialog window's layout is applied when it is
        // shown; the result is a fixed 280 by 320 dp box.
        builder.getWindow().setLayout(PixAndDpUtil.dp2px(280, this), PixAndDpUtil.dp2px(320, this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose request code and result code are both 1005 reloads the first page of
        // the current tab through the refresh path.
        if (requestCode == 1005 && resultCode == 1005) {
            page = 1;
            mineEnrollOrderAdapter.clear();
            mLRecyclerViewAdapter.notifyDataSetChanged();
            ordersList.refresh();
        }
    }

    /**
     * 初始化RadioButton状态
     */

    private void initRadioButtonNormal() {

        allOrders.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        prepayOrder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        payedOrder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        serviceOrder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        allOrders.setTextColor(getResources().getColor(R.color.color_999999));
        prepayOrder.setTextColor(getResources().getColor(R.color.color_999999));
        payedOrder.setTextColor(getResources().getColor(R.color.color_999999));
        serviceOrder.setTextColor(getResources().getColor(R.color.color_999999));
    }

    /**
     * Sizes llBar to the status bar height, so the layout below it starts under the status bar.
     */
    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        params.height = statusBarHeight;
        llBar.setLayoutParams(params);
    }

    /**
     * @param views  角标要绑定的控件
     * @param badges 已添加的角标
     * @param cnt    要添加到控件上的数量
     * @return 绑定到控件上的角标
     */
    private BadgeView remindView(View views, BadgeView badges, int cnt) {
        // Builds the badge the first time and restyles it on each call. A count above zero is
        // shown as its number, for example 3 shows "3", while 0 or a negative count hides the
        // badge.
        if (badges == null) {
            badges = new BadgeView(MineEnrollOrdersActivity.this, views);
        }
        badges.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        badges.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        badges.setBadgeBackgroundColor(getResources().getColor(R.color.color_f25b58));
        badges.setTextSize(8);
        badges.setBadgeMargin(5);
        if (cnt > 0) {
            String cntStr = String.valueOf(cnt);
            badges.setText(cntStr);
            badges.show();
        } else {
            badges.hide();
        }
        return badges;
    }
}
