/*
 * Shows the signed-in user's orders in a paged pull-to-refresh list, filtered by one of four tabs,
 * and lets the user delete an order, ask for after-sales service, write or add an evaluation, or
 * open the order detail. A tab change or onResume calls getData, which starts the list's refresh;
 * the refresh listener clears the adapter, resets page to 1 and calls getMineOrders, which sends
 * the request through SendMessageManager. Responses are received as EventBus events on the main
 * thread and turned into handler messages 1001 to 1004, which update the rows, the paging state
 * and the empty view. The fields status, page, dealPosition and dealWay are the shared state:
 * status picks the filter, page the next page to request, and dealPosition with dealWay remember
 * which row and which action a confirm dialog and its later reply apply to.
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
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.norvinex.learn.R;
import com.norvinex.learn.adapter.MineOrderAdapter;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.MineOrdersBean;
import com.norvinex.learn.bean.OrderBean;
import com.norvinex.learn.bean.ResultBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ActivityUtil;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.PixAndDpUtil;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;
import com.norvinex.learn.view.ImageViewAnimationHelper;
import com.norvinex.learn.view.RecycleViewDividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineOrdersActivity extends BaseActivity {

    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.all_orders)
    public RadioButton allOrders;
    @BindView(R.id.prepay_order)
    public RadioButton prepayOrder;
    @BindView(R.id.payed_order)
    public RadioButton payedOrder;
    @BindView(R.id.service_order)
    public RadioButton serviceOrder;
    @BindView(R.id.title_container)
    public RadioGroup orderContainer;
    @BindView(R.id.button_line)
    public ImageView bottomLine;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    @BindView(R.id.orders_list)
    public LRecyclerView ordersList;

    @BindView(R.id.no_data_container)
    public RelativeLayout noDataContainer;
    @BindView(R.id.no_network_container)
    public RelativeLayout noNetWorkContainer;

    private ImageViewAnimationHelper imageViewAnimationHelper;

    private Unbinder unbinder;
    /**
     * Current filter: -1 for all orders, or 0, 1, 2 as set by the tabs. It starts from the
     * "status" intent extra, and onResume uses it to pick the tab to check.
     */
    private int status = 0;
    /**
     * Page size sent with each request, and the threshold for the last page: a reply with fewer
     * than this many items ends load-more.
     */
    private static final int perNum = 10;
    /**
     * One-based page to request. It is reset to 1 on refresh and tab change, raised on load-more
     * and lowered again on a failed load.
     */
    private int page = 1;
    /**
     * Adapter index of the row a delete, service or evaluation action was started on; -1 until the
     * first such click.
     */
    private int dealPosition = -1;
    /**
     * Pending action for the confirm dialog and the 1003 reply: 0 is delete, 1 is after-sales
     * service, -1 is none. Evaluation clicks leave it unchanged.
     */
    private int dealWay = -1;

    private MineOrderAdapter mineOrderAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    @Override
    protected void init() {
        setContentView(R.layout.activity_mine_orders);
        Utils.setStatusBar(MineOrdersActivity.this, false, false);
        ActivityUtil.getInstance().addActivity(this);
        sendMessageManager = SendMessageManager.getInstance();
        unbinder = ButterKnife.bind(this);
        // Runs after ButterKnife.bind because it uses the bound llBar.
        initState();
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, status stays 0, so onResume checks the prepay tab.
            status = intent.getIntExtra("status", 0);
        }
        initView();

    }

    /**
     * Entry point for other screens. The status passed here selects the tab that onResume checks
     * first.
     */
    public static void startActivity(Activity activity, int status) {
        Intent intent = new Intent(activity, MineOrdersActivity.class);
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }

    private void initView() {
        commonTitle.setText("我的订单");


        // 4 is the number of tabs; the helper moves the bottomLine indicator to the tab index
        // passed to startAnimation.
        imageViewAnimationHelper = new ImageViewAnimationHelper(this, bottomLine, 4, PixAndDpUtil.dp2px(10, this));

        mineOrderAdapter = new MineOrderAdapter(this, R.layout.item_mine_order);
        mineOrderAdapter.setOnItemClickListener(new MineOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemDeleteClick(int position) {
                // Ignores a click whose position is past the end of the loaded rows, so a stale
                // callback cannot index out of range.
                if (mineOrderAdapter.getDataList().size() > position) {
                    if (NetworkUtil.isNetworkConnected(MineOrdersActivity.this)) {
                        dealPosition = position;
                        dealWay = 0;
                        // An empty title hides the dialog's title view, so only the question is
                        // shown.
                        showDeleteConfirmDialog("确认删除订单？", "");
                    } else {
                        ToastShowUtils.showNetWorkMessage(MineOrdersActivity.this);
                    }

                }
            }

            @Override
            public void onItemServiceClick(int position) {
                if (mineOrderAdapter.getDataList().size() > position) {
                    if (NetworkUtil.isNetworkConnected(MineOrdersActivity.this)) {
                        dealPosition = position;
                        dealWay = 1;
                        showDeleteConfirmDialog("您确认有售后问题要处理吗？", "确认后，请等待客服人员联系您！");
                    } else {
                        ToastShowUtils.showNetWorkMessage(MineOrdersActivity.this);
                    }

                }
            }

            @Override
            public void onItemEvaluationClick(int position) {
                if (mineOrderAdapter.getDataList().size() > position) {
                    if (NetworkUtil.isNetworkConnected(MineOrdersActivity.this)) {
                        dealPosition = position;
                        // The last argument is 0 here and 1 for an added evaluation below;
                        // dealPosition is set but dealWay is not.
                        GoodsOrderEvaluateActivity.newInstance(MineOrdersActivity.this, mineOrderAdapter.getDataList().get(position).getId(), 0);
                    } else {
                        ToastShowUtils.showNetWorkMessage(MineOrdersActivity.this);
                    }
                }
            }

            @Override
            public void onItemAddEvaluationClick(int position) {
                if (mineOrderAdapter.getDataList().size() > position) {
                    if (NetworkUtil.isNetworkConnected(MineOrdersActivity.this)) {
                        dealPosition = position;
                        GoodsOrderEvaluateActivity.newInstance(MineOrdersActivity.this, mineOrderAdapter.getDataList().get(position).getId(), 1);
                    } else {
                        ToastShowUtils.showNetWorkMessage(MineOrdersActivity.this);
                    }

                }
            }



            @Override
            public void onItemPayClick(int position) {
                if (mineOrderAdapter.getDataList().size() > position) {
                    GoodsOrderDetailActivity.newInstance(MineOrdersActivity.this, mineOrderAdapter.getDataList().get(position).getId());

                }
            }
        });
        // The list holds this wrapper, not mineOrderAdapter directly, so changes to the rows are
        // announced through mLRecyclerViewAdapter.notifyDataSetChanged.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mineOrderAdapter);
        ordersList.setAdapter(mLRecyclerViewAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ordersList.setLayoutManager(layoutManager);
        ordersList.setRefreshProgressStyle(23);
        ordersList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        ordersList.setLoadingMoreProgressStyle(22);
        ordersList.addItemDecoration(new RecycleViewDividerDecoration(this, getResources().getDimensionPixelSize(R.dimen.margin_10), R.color.color_FFFFFF));

        ordersList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtil.isNetworkConnected(MineOrdersActivity.this)) {
                    // Clears the old rows before page 1 is requested, so the new first page
                    // replaces them instead of being appended after them.
                    mineOrderAdapter.clear();
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    page = 1;
                    getMineOrders();
                } else {
                    // When offline, no request is sent; this call only ends the running refresh
                    // indicator.
                    ordersList.refreshComplete(perNum * 2);
                    ToastShowUtils.showNetWorkMessage(MineOrdersActivity.this);
                }

            }
        });

        ordersList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request. A failed load (1002) steps it back, so
                // the next load-more asks for the same page again.
                ++page;
                getMineOrders();
            }
        });

        ordersList.setFooterViewColor(R.color.color_24CF74, R.color.color_24CF74, R.color.color_FFFFFF);
        // Footer texts for loading, no more data, and no network, in that order.
        ordersList.setFooterViewHint("拼命加载中", "我是有底线的", "无网络连接，请查看网络");
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A row tap opens the order detail for that row's id, checked against the loaded
                // row count as the item buttons are.
                if (mineOrderAdapter.getDataList().size() > position) {
                    GoodsOrderDetailActivity.newInstance(MineOrdersActivity.this, mineOrderAdapter.getDataList().get(position).getId());
                }
            }
        });

        orderContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab change restarts from page 1 with an empty list and hides the empty view
                // before the new data comes in.
                page = 1;
                mineOrderAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                if (noDataContainer.getVisibility() == View.VISIBLE) {
                    noDataContainer.setVisibility(View.GONE);
                }
                // Sets all four tabs back to the grey 14sp style, then the matching case gives the
                // checked one the green 16sp style.
                initRadioButtonNormal();
                switch (checkedId) {
                    case R.id.all_orders:
                        allOrders.setTextColor(getResources().getColor(R.color.color_24CF74));
                        allOrders.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        // With -1, getMineOrders leaves out the status parameter, so the server
                        // gets only page and perNum.
                        status = -1;
                        imageViewAnimationHelper.startAnimation(0);
                        break;
                    case R.id.prepay_order:
                        prepayOrder.setTextColor(getResources().getColor(R.color.color_24CF74));
                        prepayOrder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        status = 0;
                        imageViewAnimationHelper.startAnimation(1);
                        break;
                    case R.id.payed_order:
                        payedOrder.setTextColor(getResources().getColor(R.color.color_24CF74));
                        payedOrder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        status = 1;
                        imageViewAnimationHelper.startAnimation(2);
                        break;
                    case R.id.service_order:
                        serviceOrder.setTextColor(getResources().getColor(R.color.color_24CF74));
                        serviceOrder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        status = 2;
                        imageViewAnimationHelper.startAnimation(3);
                        break;
                }
                // getData leads to refresh, then onRefresh, then getMineOrders, so the new status
                // is used for the request.
                getData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads once. If the tab for status is already checked, setChecked would
        // fire no change event, so getData is called directly; otherwise setChecked fires the
        // listener, which loads. This also refreshes the list after returning from the detail or
        // evaluation screens.
        switch (status) {
            case -1:
                if (allOrders.isChecked()) {
                    getData();
                } else {
                    allOrders.setChecked(true);
                }
                break;
            case 0:
                if (prepayOrder.isChecked()) {
                    getData();
                } else {
                    prepayOrder.setChecked(true);
                }
                break;
            case 1:
                if (payedOrder.isChecked()) {
                    getData();
                } else {
                    payedOrder.setChecked(true);
                }
                break;
            case 2:
                if (serviceOrder.isChecked()) {
                    getData();
                } else {
                    serviceOrder.setChecked(true);
                }
                break;
        }
    }


    /**
     * Online, it hides the empty and no-network views, shows the list and starts its refresh,
     * which fetches page 1 through the refresh listener. Offline, it shows a toast if the list is
     * visible; if not, the first call shows the no-network view and later calls show a toast.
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
            ordersList.refresh();
        } else {
            if (noDataContainer.getVisibility() == View.VISIBLE) {
                noDataContainer.setVisibility(View.GONE);
            }
            if (ordersList.getVisibility() == View.VISIBLE) {
                ToastShowUtils.showNetWorkMessage(this);
            } else {
                if (noNetWorkContainer.getVisibility() == View.GONE) {
                    noNetWorkContainer.setVisibility(View.VISIBLE);
                } else {
                    ToastShowUtils.showNetWorkMessage(this);
                }
            }

        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so replies that arrive while the
        // activity is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }


    private void getMineOrders() {
        // For page 2 on the payed tab (status 1), the map is page=2, perNum=10, status=1.
        Map<String, String> querParam = new HashMap<>();
        querParam.put("page", String.valueOf(page));
        querParam.put("perNum", String.valueOf(perNum));
        if (status != -1) {
            querParam.put("status", String.valueOf(status));
        }
        sendMessageManager.getMineOrdersList(this, querParam);
    }


    private void postDeleteMineOrder() {
        showLoading();
        Map<String, String> querParam = new HashMap<>();
        // Reads the order id at dealPosition when the user confirms, not when the row was clicked.
        // The loading shown above is hidden in onEvent(ResultBean).
        querParam.put("orderId", String.valueOf(mineOrderAdapter.getDataList().get(dealPosition).getId()));
        sendMessageManager.postDeleteGoodsOrder(this, querParam);
    }

    private void postServiceMineOrder() {
        showLoading();
        Map<String, String> querParam = new HashMap<>();
        querParam.put("orderId", String.valueOf(mineOrderAdapter.getDataList().get(dealPosition).getId()));
        sendMessageManager.postServiceGoodsOrder(this, querParam);
    }

    /**
     * Message codes: 1001 list loaded, 1002 list failed, 1003 delete or service succeeded, 1004 it
     * failed. The no-argument Handler binds to the looper of the thread that creates the activity.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    List<OrderBean> list = (List<OrderBean>) msg.obj;
                    if (list != null && list.size() > 0) {
                        mineOrderAdapter.addAll(list);
                    }
                    // Ends either the pull-to-refresh or the load-more indicator, whichever is
                    // running.
                    ordersList.refreshComplete(perNum);
                    // If 7 items come back, 7 < 10, so load-more stops. If exactly 10 come back,
                    // one more load-more is allowed; it may return 0 items and stop then.
                    if (list == null || list.size() < perNum) {
                        ordersList.setNoMore(true);
                    }

                    if (list == null || list.size() == 0) {
                        // Only an empty first page shows the empty view. An empty later page just
                        // marks the end of the list.
                        if (page == 1) {
                            noDataContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (noDataContainer.getVisibility() == View.VISIBLE) {
                            noDataContainer.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 1002:
                    ordersList.refreshComplete(perNum);
                    // A failed first page leaves page at 1, so it never drops below 1.
                    if (page > 1) {
                        page--;
                    }
                    break;
                case 1003:
                    if (dealWay == 0) {
                        ToastShowUtils.showToastMessage(MineOrdersActivity.this, "订单删除成功");
                        // Removes the row locally instead of reloading. When it was the last row,
                        // the empty view is shown.
                        mineOrderAdapter.remove(dealPosition);
                        if (mineOrderAdapter.getDataList() != null && mineOrderAdapter.getDataList().size() > 0) {
                            mineOrderAdapter.notifyDataSetChanged();
                        } else {
                            noDataContainer.setVisibility(View.VISIBLE);
                        }
                    } else if (dealWay == 1) {
                        ToastShowUtils.showToastMessage(MineOrdersActivity.this, "订单申请售后成功");
                        // Moves to the service tab, which reloads through the change listener.
                        // When that tab is already checked, no change event fires and the list is
                        // not reloaded.
                        serviceOrder.setChecked(true);
                    }

                    break;
                case 1004:
                    ToastShowUtils.showToastMessage(MineOrdersActivity.this, "操作失败，请重试");
                    break;
                default:
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MineOrdersBean bean) {
        hideLoading();
        Log.i("接收消息：", bean.toString());
        if (bean != null && bean.code == 0) {
            Message message = new Message();
            message.what = 1001;
            message.obj = bean.getData();
            handler.sendMessage(message);

        } else {
            handler.sendEmptyMessage(1002);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultBean bean) {
        hideLoading();
        Log.i("接收消息：", bean.toString());
        if (bean != null && bean.code == 0) {
            handler.sendEmptyMessage(1003);
        } else {
            handler.sendEmptyMessage(1004);
        }
    }

    @Override
    protected void getError() {

    }

    @Override
    public void onChangeNetStatus(boolean isConnected) {

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onDestroy() {
        // Releases the ButterKnife bindings before the activity is torn down.
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick({R.id.common_back, R.id.no_data_view, R.id.retry_layout})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            // No break, so a tap on the empty view falls through and retries like the retry
            // layout.
            case R.id.no_data_view:

            case R.id.retry_layout:
                getData();
                break;
            default:
        }
    }

    /**
     * One confirm dialog serves both delete and service. The notice is the question and the title
     * is an optional second line. The dialog cannot be cancelled, so only its two buttons close
     * it, and agree sends the request chosen by dealWay.
     */
    private void showDeleteConfirmDialog(String notice, String title) {
        View alertLayout = LayoutInflater.from(this).inflate(R.layout.layout_download_delete_confirm, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(alertLayout);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button cancel = (Button) alertLayout.findViewById(R.id.btn_cancel_high_opion);
        Button agree = (Button) alertLayout.findViewById(R.id.btn_agree_high_opion);
        TextView titleText = (TextView) alertLayout.findViewById(R.id.confirm_title);
        TextView noticeText = (TextView) alertLayout.findViewById(R.id.confirm_notice);
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        } else {
            titleText.setVisibility(View.GONE);
        }
        noticeText.setText(notice);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (dealWay) {
                    case 0:
                        postDeleteMineOrder();
                        break;
                    case 1:
                        postServiceMineOrder();
                        break;
                }

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // The 280 by 320 dp window size is set after show().
        dialog.getWindow().setLayout(PixAndDpUtil.dp2px(280, this), PixAndDpUtil.dp2px(320, this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with code 1005 for request 1005 reloads the current tab.
        if (requestCode == 1005 && resultCode == 1005) {
            getData();
        }
    }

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
     * Sets llBar to the status bar height so the content starts below it. The cast assumes llBar
     * sits in a RelativeLayout.
     */
    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int barHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        layoutParams.height = barHeight;
        llBar.setLayoutParams(layoutParams);

    }


}
