/*
 * Shows the user's coupons in three tabs picked through a radio group, with the checked button
 * setting status to 0, 1 or 2. Coupons load perNum at a time into a pull-to-refresh list. A tab
 * change or a resume leads to getData, which refreshes the list; the refresh listener clears the
 * adapter, sets page to 1 and sends a request with page, perNum and status, and load-more asks for
 * the next page. Replies arrive as MineCouponBean events on the main thread and become handler
 * messages: 1001 appends a page and settles the empty and no-more states, while 1002 rolls page
 * back after a failure. page and status are shared by all these paths, so each reply is judged
 * against their values when it arrives.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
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

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.norvinex.learn.R;
import com.norvinex.learn.adapter.MineCouponAdapter;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.CategoryBean;
import com.norvinex.learn.bean.CouponIndexBean;
import com.norvinex.learn.bean.MineCouponBean;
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

public class MineCouponsActivity extends BaseActivity {

    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.title_container)
    public RadioGroup orderContainer;
    @BindView(R.id.unused_coupons)
    public RadioButton unUsedCoupons;
    @BindView(R.id.userd_conpons)
    public RadioButton usedCoupons;
    @BindView(R.id.outtime_coupons)
    public RadioButton outTimeCoupons;
    @BindView(R.id.coupons_list)
    public LRecyclerView couponsList;
    @BindView(R.id.no_data_container)
    public RelativeLayout noDataContainer;
    @BindView(R.id.no_network_container)
    public RelativeLayout noNetWorkContainer;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    @BindView(R.id.button_line)
    public ImageView bottomLine;

    private Unbinder unbinder;
    /**
     * Also sent as the request's status parameter and compared with the first item of each reply,
     * so it must change before the new tab's load starts.
     */
    private int status = 0; //0未使用1已使用2已过期
    //用于标识分页的页数
    private int page = 1;
    //每次查询的数量
    private static final int perNum = 10;
    private ImageViewAnimationHelper imageViewAnimationHelper;
    private MineCouponAdapter mineCouponAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Created without a looper argument while the activity is constructed, so it uses the main
     * thread's looper and handleMessage runs there. onEvent and getError both pass their results
     * through it.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    List<CouponIndexBean> mineCouponBeans = (List<CouponIndexBean>) msg.obj;
                    if (mineCouponBeans != null && mineCouponBeans.size() > 0) {
                        // A page asked for before a tab switch holds the other tab's coupons.
                        if (mineCouponBeans.get(0).getStatus() != status) {
                            break;
                        }
                        mineCouponAdapter.addAll(mineCouponBeans);
                    }
                    // Ends the refresh or load-more indicator for every reply that gets this far,
                    // including an empty one.
                    couponsList.refreshComplete(perNum);
                    // A short page ends paging. With perNum 10, a reply of 7 items turns load-more
                    // off, while exactly 10 leaves it on, and the next request may then come back
                    // empty.
                    if (mineCouponBeans == null || mineCouponBeans.size() < perNum) {
                        couponsList.setNoMore(true);
                    }
                    if (mineCouponBeans == null || mineCouponBeans.size() == 0) {
                        // Only an empty first page counts as having no coupons at all. An empty
                        // later page just ends paging and keeps the items already shown.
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
                    // Undoes the increment made by load-more, so a retry asks for the same page. A
                    // failed request for page 3 leaves page at 2, and the next load-more asks for
                    // 3 again. Page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    couponsList.refreshComplete(perNum);
                    break;

                default:
                    break;
            }

        }
    };

    @Override
    public void onChangeNetStatus(boolean isNetWorkOK) {

    }

    @Override
    protected void init() {
        // The layout must be set before ButterKnife.bind looks up views in it. initState and
        // initView use the bound fields, so they run after bind. sendMessageManager is an
        // inherited field set here before any request.
        setContentView(R.layout.activity_mine_coupons);
        Utils.setStatusBar(this, false, false);
        ActivityUtil.getInstance().addActivity(this);
        sendMessageManager = SendMessageManager.getInstance();
        unbinder = ButterKnife.bind(this);
        initState();
        initView();
    }

    @Override
    protected void getError() {
        // Treats the base class's error callback like a reply with a non-zero code.
        handler.sendEmptyMessage(1002);
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MineCouponsActivity.class);
        activity.startActivity(intent);
    }

    private void initView() {
        commonTitle.setText("优惠券");
        imageViewAnimationHelper = new ImageViewAnimationHelper(this, bottomLine, 3.0F, PixAndDpUtil.dp2px(10, this));
        mineCouponAdapter = new MineCouponAdapter(this, R.layout.item_mine_coupon);
        mineCouponAdapter.setOnItemClickListener(new MineCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Guards against a click on a position the adapter no longer holds, such as after
                // a clear.
                if (mineCouponAdapter.getDataList().size() > position) {
                    // Type 1 opens CourseGoodsActivity with a new, empty CategoryBean put in a
                    // Bundle under "categoryBean", and the Bundle stored under "category". Any
                    // other type opens CourseCouponGoodsActivity with the clicked coupon's id.
                    if (mineCouponAdapter.getDataList().get(position).getType()==1) {
                        CategoryBean categoryBean=new CategoryBean();
                        Intent intent = new Intent(MineCouponsActivity.this, CourseGoodsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("categoryBean",categoryBean);
                        intent.putExtra("category", bundle);
                        startActivity(intent);
                    }else{
                        CourseCouponGoodsActivity.newInstance(MineCouponsActivity.this,mineCouponAdapter.getDataList().get(position).getCouponId());
                    }
                }
            }
        });
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mineCouponAdapter);
        couponsList.setAdapter(mLRecyclerViewAdapter);
        LinearLayoutManager manner = new LinearLayoutManager(this);
        couponsList.setLayoutManager(manner);
        couponsList.setRefreshProgressStyle(23);
        couponsList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        couponsList.setLoadingMoreProgressStyle(22);
        couponsList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the adapter and resetting page before the request makes the reply start
                // a new list. While offline, the current items stay and only the indicator is
                // stopped.
                if (NetworkUtil.isNetworkConnected(MineCouponsActivity.this)) {
                    mineCouponAdapter.clear();
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    page = 1;
                    getMineCoupons();
                } else {
                    couponsList.refreshComplete(20);
                    ToastShowUtils.showNetWorkMessage(MineCouponsActivity.this);
                }
            }
        });
        couponsList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // There is no network check here; if the request fails, message 1002 restores
                // page.
                page++;
                getMineCoupons();
            }
        });
        couponsList.setFooterViewColor(R.color.color_24CF74, R.color.black, android.R.color.white);
        // Footer texts in the order loading, no more data, and network error with tap to retry.
        couponsList.setFooterViewHint("拼命加载中", "我是有底线的", "网络不给力啊，点击再试一次吧");
        couponsList.addItemDecoration(new RecycleViewDividerDecoration(this, getResources()
                .getDimensionPixelSize(R.dimen.margin_10), R.color.color_FFFFFF));

        orderContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A tab switch discards the previous tab's items and paging before status changes.
                // It then restyles the buttons, moves the indicator to the tab's index and
                // reloads.
                page = 1;
                mineCouponAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                if (noDataContainer.getVisibility() == View.VISIBLE) {
                    noDataContainer.setVisibility(View.GONE);
                }
                // Resets all three buttons to 14sp grey, so only the one styled below stands out
                // at 16sp green.
                initRadioButtonNormal();
                switch (checkedId) {
                    case R.id.unused_coupons:
                        unUsedCoupons.setTextColor(getResources().getColor(R.color.color_24CF74));
                        unUsedCoupons.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        status = 0;
                        imageViewAnimationHelper.startAnimation(0);
                        break;
                    case R.id.userd_conpons:
                        usedCoupons.setTextColor(getResources().getColor(R.color.color_24CF74));
                        usedCoupons.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        status = 1;
                        imageViewAnimationHelper.startAnimation(1);
                        break;
                    case R.id.outtime_coupons:
                        outTimeCoupons.setTextColor(getResources().getColor(R.color.color_24CF74));
                        outTimeCoupons.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        status = 2;
                        imageViewAnimationHelper.startAnimation(2);
                        break;
                }
                getData();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads exactly once per resume. If the button for status is already checked, setChecked
        // would change nothing and fire no listener, so getData is called directly; otherwise
        // checking it fires onCheckedChanged, which calls getData. On the first resume status is
        // 0, so the unused tab is either selected or reloaded.
        switch (status) {
            case 0:
                if (unUsedCoupons.isChecked()) {
                    getData();
                } else {
                    unUsedCoupons.setChecked(true);
                }
                break;
            case 1:
                if (usedCoupons.isChecked()) {
                    getData();
                } else {
                    usedCoupons.setChecked(true);
                }
                break;
            case 2:
                if (outTimeCoupons.isChecked()) {
                    getData();
                } else {
                    outTimeCoupons.setChecked(true);
                }
                break;
        }

    }

    public void getData() {
        // Online, any placeholder panel is hidden and the list is refreshed. Offline, the no-data
        // panel is hidden and the no-network panel is shown. If that panel is already showing, as
        // on a second tap of retry, a toast appears instead.
        if (NetworkUtil.isNetworkConnected(this)) {
            if (noDataContainer.getVisibility() == View.VISIBLE) {
                noDataContainer.setVisibility(View.GONE);
            }
            if (noNetWorkContainer.getVisibility() == View.VISIBLE) {
                noNetWorkContainer.setVisibility(View.GONE);
            }
            if (couponsList.getVisibility() == View.GONE) {
                couponsList.setVisibility(View.VISIBLE);
            }
            couponsList.refresh();
        } else {
            if (noDataContainer.getVisibility() == View.VISIBLE) {
                noDataContainer.setVisibility(View.GONE);
            }
            if (couponsList.getVisibility() == View.GONE) {
                couponsList.setVisibility(View.VISIBLE);
            }
            if (noNetWorkContainer.getVisibility() == View.GONE) {
                noNetWorkContainer.setVisibility(View.VISIBLE);
            } else {
                ToastShowUtils.showNetWorkMessage(this);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so coupon replies posted while the activity
        // is stopped are not delivered here. onResume reloads when the activity comes back.
        EventBus.getDefault().register(this);
    }

    private void getMineCoupons() {
        Map<String, String> params = new HashMap<String, String>();
        // The values are sent as strings and read at call time, so page and status must already
        // hold the wanted page and tab.
        params.put("page", String.valueOf(page));
        params.put("perNum", String.valueOf(perNum));
        params.put("status", String.valueOf(status));
        sendMessageManager.getMineCouponList(this, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MineCouponBean mineCouponBean) {
        hideLoading();
        Log.i("接收消息：", mineCouponBean.toString());
        // Only a present bean with code 0 counts as success. Its data list, which may be null or
        // empty, goes to 1001, and everything else goes to 1002.
        if (mineCouponBean != null&&mineCouponBean.code==0) {
            Message msg = new Message();
            msg.what = 1001;
            msg.obj=mineCouponBean.getData();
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
        // Unbinding before super clears the view fields and listeners while the activity is still
        // intact.
        unbinder.unbind();
        super.onDestroy();
    }
    @OnClick({R.id.common_back, R.id.no_data_view, R.id.retry_layout})
    public void onViewClick(View view) {
        // Back closes the screen. The no-data and retry views both rerun getData, which either
        // reloads or keeps the no-network panel up.
        switch (view.getId()) {
            case R.id.common_back:
                MineCouponsActivity.this.finish();
                break;
            case R.id.no_data_view:
            case R.id.retry_layout:
                getData();
                break;
        }
    }

    private void initRadioButtonNormal() {
        unUsedCoupons.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        usedCoupons.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        outTimeCoupons.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        unUsedCoupons.setTextColor(getResources().getColor(R.color.color_999999));
        usedCoupons.setTextColor(getResources().getColor(R.color.color_999999));
        outTimeCoupons.setTextColor(getResources().getColor(R.color.color_999999));
    }

    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusHeight = Utils.getStatusBarHeight(this);
        // The cast requires llBar's parent to be a RelativeLayout; otherwise it throws
        // ClassCastException. The bar's height is then set to the status bar's height.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        lp.height = statusHeight;
        llBar.setLayoutParams(lp);
    }
}
