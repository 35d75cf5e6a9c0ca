/*
 * Lists, in a two-column grid, the goods that go with one coupon, whose id comes from the
 * "couponId" extra set by newInstance. init binds the views, sizes the status-bar spacer, then
 * initView builds the list and asks SendMessageManager for the goods. The reply comes back as a
 * CategoryGoodsBean on EventBus, which is received only while the activity is between onStart and
 * onStop. onEvent turns it into handler message 1001 for data or 1002 for failure, and getError
 * posts 1003. Messages 1002 and 1003 hide the data area and show the no-network container, whose
 * retry button sends the request again.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.norvinex.learn.R;
import com.norvinex.learn.adapter.CategoryGoodsAdapter;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.CategoryGoodsBean;
import com.norvinex.learn.bean.GoodsBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ActivityUtil;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:课程优惠券商品列表
 */

public class CourseCouponGoodsActivity extends BaseActivity {

    @BindView(R.id.goods_list)
    public LRecyclerView goodsList;
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.data_container)
    public LinearLayout dataContainer;
    @BindView(R.id.no_network_container)
    public RelativeLayout noNetWorkContainer;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private CategoryGoodsAdapter categoryGoodsAdapter;
    private Unbinder unbinder;
    /**
     * Holds -1 when the intent lacks the extra, and keeps its default 0 when there is no intent;
     * either value is sent to the server unchanged.
     */
    private int couponId;//优惠券id

    @Override
    protected void init() {
        // Assigned before initView runs, because getCouponGoodsList uses sendMessageManager
        // straight away.
        sendMessageManager = SendMessageManager.getInstance();
        setContentView(R.layout.activity_course_coupon_goods);
        Utils.setStatusBar(this, false, false);
        ActivityUtil.getInstance().addActivity(this);
        // Must run after setContentView and before initState and initView, which both use bound
        // fields.
        unbinder = ButterKnife.bind(this);
        initState();
        initView();
    }

    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            couponId = intent.getIntExtra("couponId", -1);
        }
        commonTitle.setText("选课中心");
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(this, 2);
        goodsList.setLayoutManager(gridLayoutManager);
        categoryGoodsAdapter = new CategoryGoodsAdapter(this, R.layout.item_home_hot_goods);
        // The LRecyclerViewAdapter wraps the goods adapter, and the click listener is registered
        // on the wrapper.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(categoryGoodsAdapter);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A click at a position at or beyond the data size is ignored; with 4 goods,
                // position 4 opens nothing.
                if (categoryGoodsAdapter.getDataList().size() > position) {
                    GoodsBean goodsBean = categoryGoodsAdapter.getDataList().get(position);
                    Intent intent = new Intent(CourseCouponGoodsActivity.this, CourseGoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail activity has to read the bundle under "goods" and the item under
                    // "goodsBean".
                    bundle.putSerializable("goodsBean", goodsBean);
                    intent.putExtra("goods", bundle);
                    startActivity(intent);
                }
            }
        });
        goodsList.setAdapter(mLRecyclerViewAdapter);
        // Refresh and load-more are switched off, so the list is filled only by
        // getCouponGoodsList.
        goodsList.setPullRefreshEnabled(false);
        goodsList.setLoadMoreEnabled(false);
        getCouponGoodsList();
    }

    public static void newInstance(Activity activity, int couponId) {
        Intent intent = new Intent(activity, CourseCouponGoodsActivity.class);
        intent.putExtra("couponId", couponId);
        activity.startActivity(intent);
    }

    /**
     * 获得优惠券商品列表
     */
    private void getCouponGoodsList() {
        if (NetworkUtil.isNetworkConnected(CourseCouponGoodsActivity.this)) {
            // Online path: show the data area and hide the no-network area before the request, so
            // a retry after a failure restores the list view.
            if (dataContainer.getVisibility() == View.GONE)
                dataContainer.setVisibility(View.VISIBLE);
            if (noNetWorkContainer.getVisibility() == View.VISIBLE) {
                noNetWorkContainer.setVisibility(View.GONE);
            }
            showLoading();
            Map<String, Object> params = new HashMap<>();
            params.put("couponId", couponId);
            sendMessageManager.getCouponGoodsList(this, params);
        } else {
            // Offline path: when both areas are hidden, the no-network area is shown; otherwise a
            // toast appears, for example when retry is pressed while the no-network area is
            // already visible.
            if (dataContainer.getVisibility() == View.GONE) {
                if (noNetWorkContainer.getVisibility() == View.GONE) {
                    noNetWorkContainer.setVisibility(View.VISIBLE);
                } else {
                    ToastShowUtils.showNetWorkMessage(CourseCouponGoodsActivity.this);
                }
            } else {
                ToastShowUtils.showNetWorkMessage(CourseCouponGoodsActivity.this);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CategoryGoodsBean bean) {
        // Loading is hidden first, so it ends on success and on failure alike.
        hideLoading();
        Log.i("接收消息：", bean.toString());
        // Only code 0 counts as success; any other code sends 1002, which shows the no-network
        // area.
        if (bean != null && bean.code == 0) {
            Message message = new Message();
            message.what = 1001;
            // The handler's 1001 case casts this payload to List<GoodsBean>.
            message.obj = bean.getData();
            handler.sendMessage(message);
        } else {
            handler.sendEmptyMessage(1002);
        }
    }

    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // This cast is unchecked; a payload of another element type only fails later,
                    // where the elements are used.
                    List<GoodsBean> goodsBeans = (List<GoodsBean>) msg.obj;
                    if (goodsBeans != null && goodsBeans.size() > 0) {
                        // addAll appends to the items already in the adapter; a null or empty list
                        // leaves the grid as it is.
                        categoryGoodsAdapter.addAll(goodsBeans);
                    }
                    break;
                // Server failures (1002) and errors reported through getError (1003) fall through
                // to the same display.
                case 1002:
                case 1003:
                    hideLoading();
                    dataContainer.setVisibility(View.GONE);
                    noNetWorkContainer.setVisibility(View.VISIBLE);
                    break;
            }
        }

    };

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription lasts from here to onStop, so a reply that arrives while the activity
        // is stopped never reaches onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void getError() {
        // The failure is routed through the handler, so it gets the same display as a failed
        // response.
        handler.sendEmptyMessage(1003);
    }

    @Override
    public void onChangeNetStatus(boolean isConnected) {

    }

    @OnClick({R.id.common_back, R.id.retry_layout})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.retry_layout:
                // Retry reuses the full request path, including its online check.
                getCouponGoodsList();
                break;
            default:
                break;
        }
    }

    /**
     * 动态设置状态栏高度
     */
    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        // llBar's height is set to the status bar height, so content below it starts under the bar
        // area.
        int statusBarHeight = Utils.getStatusBarHeight(CourseCouponGoodsActivity.this);
        // The cast needs llBar's parent to be a RelativeLayout; any other parent type makes it
        // throw.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        llBar.setLayoutParams(layoutParams);
    }
}
