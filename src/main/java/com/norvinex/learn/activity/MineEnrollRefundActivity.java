/*
 * Shows the refund details for one enrollment order. It reads a reminder id and an order number
 * from the launching intent and asks SendMessageManager for the refund list. The reply arrives as
 * an EnrollRefundBean on the main thread through EventBus. Results and failures both pass through
 * a Handler keyed by codes 1001 (data list) and 1002 (show the empty state), which feeds the list
 * adapter and toggles the no-data container. EventBus registration spans onStart to onStop, so
 * replies posted while stopped do not reach this screen, and the view bindings are released in
 * onDestroy.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.norvinex.learn.R;
import com.norvinex.learn.adapter.MineEnrollRefundAdapter;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.EnrollRefundBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineEnrollRefundActivity extends BaseActivity {

    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.order_num)
    public TextView orderNum;
    @BindView(R.id.refund_list)
    public LRecyclerView refundList;
    @BindView(R.id.no_data_container)
    public RelativeLayout noDataContainer;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private MineEnrollRefundAdapter mineEnrollRefundAdapter;
    private Unbinder unbinder;
    private static final String REMINDER_ID = "reminderId";
    private static final String ORDER_NUM = "orderNum";
    /**
     * Defaults to -1 when the intent lacks the extra; in that case it is sent to the request as
     * the string "-1".
     */
    private int reminderId = -1;
    private String orderNumText = "";
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;


    /**
     * Created with no looper argument, so it runs on the thread that builds the activity, and its
     * view updates happen on the UI thread.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1001:
                    // A non-empty list replaces the adapter data; a null or empty list leaves the
                    // adapter untouched and shows the no-data overlay.
                    List list = (List) msg.obj;
                    if (list != null && list.size() > 0) {
                        mineEnrollRefundAdapter.setDataList(list);
                    }
                    if (list == null || list.size() == 0) {
                        noDataContainer.setVisibility(View.VISIBLE);
                    } else {
                        // Hides the overlay only when it is currently visible; otherwise the
                        // method returns with no change.
                        if (noDataContainer.getVisibility() != View.VISIBLE) return;
                        noDataContainer.setVisibility(View.GONE);
                    }
                    break;
                case 1002:
                    // Shows the overlay only when it is GONE; from any other state it returns
                    // without a change.
                    if (noDataContainer.getVisibility() != View.GONE) return;
                    noDataContainer.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    protected void init() {
        // Order matters: the layout must be set before bind, and bind must come before initState,
        // initView and initParams, which all touch bound views.
        setContentView(R.layout.activity_mine_enroll_refund);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        initState();
        // Must be assigned before getEnrollRefundList, which sends the request through it.
        sendMessageManager = SendMessageManager.getInstance();
        commonTitle.setText("退款明细");
        initView();
        initParams();
        showLoading();
        // Clears rows left from any earlier load, so stale entries are not shown while the request
        // is pending.
        mineEnrollRefundAdapter.clear();
        mLRecyclerViewAdapter.notifyDataSetChanged();
        getEnrollRefundList();
    }

    @Override
    protected void getError() {
        // Routes a failure into the handler's 1002 branch, which shows the empty state.
        handler.sendEmptyMessage(1002);
    }

    private void initView() {
        mineEnrollRefundAdapter = new MineEnrollRefundAdapter(this, R.layout.item_mine_enroll_refund);
        // The wrapper is what the list displays, so data goes to the inner adapter while change
        // notifications go to the wrapper.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mineEnrollRefundAdapter);
        refundList.setAdapter(mLRecyclerViewAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        refundList.setLayoutManager(mLayoutManager);
        // With pull-to-refresh and load-more off, a tap on the no-data view is the only reload
        // path after init.
        refundList.setPullRefreshEnabled(false);
        refundList.setLoadMoreEnabled(false);
    }

    private void initParams() {
        Intent intent = getIntent();
        if (null != intent) {
            reminderId = intent.getIntExtra(REMINDER_ID, -1);
            orderNumText = intent.getStringExtra(ORDER_NUM);
            orderNum.setText(orderNumText);
        }
    }

    /**
     * Puts both extras under the keys initParams reads; for example, newInstance(a, 42, "X1")
     * opens the screen with reminderId 42 and order number X1.
     */
    public static void newInstance(Activity activity, int reminderId, String orderNum) {
        Intent intent = new Intent(activity, MineEnrollRefundActivity.class);
        intent.putExtra(REMINDER_ID, reminderId);
        intent.putExtra(ORDER_NUM, orderNum);
        activity.startActivity(intent);
    }

    @Override
    public void onChangeNetStatus(boolean netWorkEnabled) {
        // Losing connectivity shows the empty state; regaining it starts no request until the user
        // taps the no-data view.
        if (!netWorkEnabled) handler.sendEmptyMessage(1002);
    }

    @OnClick({R.id.common_back,  R.id.no_data_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.common_right_text:
                AddressAddOrUpadteActivity.newInstance(this, null);
                break;
            case R.id.no_data_view:
                // Reloads only when connected, clearing the list first; without a connection the
                // tap does nothing.
                if (NetworkUtil.isNetworkConnected(this)) {
                    showLoading();
                    mineEnrollRefundAdapter.clear();
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    getEnrollRefundList();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnrollRefundBean event) {
        // Loading is hidden for success and failure alike, before the code is checked.
        hideLoading();
        Log.i("接收消息：", event.toString());
        // Only code 0 counts as success; any other code, such as 1 or -1, shows the empty state.
        if (event != null && event.code == 0) {
            Message msg = new Message();
            msg.what = 1001;
            msg.obj = event.getData();
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(1002);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    private void getEnrollRefundList() {
        showLoading();
        Map<String, String> maps = new HashMap<>();
        // The id travels as a string under the same key name that the intent extra uses.
        maps.put(MineEnrollRefundActivity.REMINDER_ID, String.valueOf(reminderId));
        sendMessageManager.getEnrollRefundList(this, maps);
    }

    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        // llBar serves as a spacer whose height equals the status bar height.
        int statusHeight = Utils.getStatusBarHeight(this);
        // The cast requires llBar's parent in the layout to be a RelativeLayout; any other parent
        // type would throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        params.height = statusHeight;
        llBar.setLayoutParams(params);
    }

}
