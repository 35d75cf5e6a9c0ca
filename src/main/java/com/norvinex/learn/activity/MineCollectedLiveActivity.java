/*
 * Shows the user's collected live sessions in a paged pull-to-refresh list and opens
 * LiveDetailActivity with the live id when a row is tapped. It reuses the collected-goods layout
 * with its own title and row adapter. getData runs on each resume or retry tap and either starts a
 * list refresh or shows the no-network view. Refresh resets page to 1, load-more advances it, and
 * both request a page through sendMessageManager. MineCollectedLiveBean replies arrive as
 * main-thread events and become handler messages 1001 (rows) or 1002 (failure); a failed first
 * page shows the empty view.
 */
package com.norvinex.learn.activity;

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

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.norvinex.learn.R;
import com.norvinex.learn.adapter.CourseLiveSimpleAdapter;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.LiveBean;
import com.norvinex.learn.bean.MineCollectedLiveBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineCollectedLiveActivity extends BaseActivity {

    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.goods_list)
    public LRecyclerView goodsList;
    @BindView(R.id.no_data_container)
    public RelativeLayout noDataContainer;
    @BindView(R.id.no_network_container)
    public RelativeLayout noNetWorkContainer;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;

    private CourseLiveSimpleAdapter courseLiveAdapter;

    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    private Unbinder unbinder;

    /**
     * 1-based page index shared by the listeners, the request and the handler. It is set to 1 on
     * refresh, raised before load-more, and lowered again when a later page fails.
     */
    private int page = 1;

    /**
     * Page size for requests and for spotting the last page: a reply shorter than this turns
     * loading more off.
     */
    private int perNum = 10;

    /**
     * Uses the same layout as the collected-goods screen. Binding must follow setContentView, and
     * initState and initView need the bound views.
     */
    @Override
    protected void init() {
        setContentView(R.layout.activity_mine_collected_goods);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        initState();
        sendMessageManager = SendMessageManager.getInstance();
        commonTitle.setText("收藏的直播");
        initView();
    }

    @Override
    public void onChangeNetStatus(boolean isChange) {

    }

    /**
     * Shares the failure path with failed reply events: message 1002 stops the spinner and adjusts
     * page and the empty view.
     */
    @Override
    protected void getError() {
        handler.sendEmptyMessage(1002);
    }

    /**
     * Wires the wrapped adapter, a linear layout, the refresh and load-more listeners and a tap
     * handler. No divider is added, and the footer uses its own colors.
     */
    private void initView() {
        courseLiveAdapter = new CourseLiveSimpleAdapter(this, R.layout.item_index_live);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(courseLiveAdapter);
        goodsList.setAdapter(mLRecyclerViewAdapter);
        //设置初始界面的布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        goodsList.setLayoutManager(layoutManager);
        //设置头部加载样式
        goodsList.setRefreshProgressStyle(23);
        //设置下拉刷新箭头
        goodsList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        //设置底部加载样式
        goodsList.setLoadingMoreProgressStyle(22);
        // 添加下拉刷新监听事件
        goodsList.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                // When offline, the rows stay and the spinner is stopped at once, since no reply
                // will arrive to stop it.
                if (NetworkUtil.isNetworkConnected(MineCollectedLiveActivity.this)) {
                    // Cleared before requesting page 1 so that the handler's append starts from an
                    // empty list.
                    courseLiveAdapter.clear();
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    page = 1;
                    getMineCollectedLive();
                } else {
                    goodsList.refreshComplete(perNum);
                    ToastShowUtils.showNetWorkMessage(MineCollectedLiveActivity.this);
                }
            }
        });
        // 添加上拉加载监听事件
        goodsList.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Raised before the request; a failure (message 1002) steps it back, so the next
                // load-more asks for the same page again.
                page++;
                getMineCollectedLive();
            }
        });

        goodsList.setFooterViewColor(R.color.color_24CF74, R.color.black, android.R.color.white);
        goodsList.setFooterViewHint("拼命加载中", "我是有底线的", "网络不给力啊，点击再试一次吧");
        // 添加点击事件监听事件
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions at or past the row count are ignored.
                if (courseLiveAdapter.getDataList().size() > position) {
                    LiveBean liveBean = courseLiveAdapter.getDataList().get(position);
                    // Only the session's live id is handed to the detail screen.
                    LiveDetailActivity.newInstance(liveBean.getLiveId(), MineCollectedLiveActivity.this);
                }
            }
        });
    }

    @OnClick({R.id.common_back, R.id.no_data_view, R.id.retry_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.no_data_view:
            case R.id.retry_layout:
                getData();
                break;
        }
    }

    /**
     * Every return to the screen reloads the list from page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * When online, hides the empty and no-network views, shows the list and starts its refresh,
     * which reloads page 1. When offline, hides the list and the empty view and shows the
     * no-network view.
     */
    public void getData() {
        if (NetworkUtil.isNetworkConnected(this)) {
            if (noDataContainer.getVisibility() == View.VISIBLE) {
                noDataContainer.setVisibility(View.GONE);
            }
            if (noNetWorkContainer.getVisibility() == View.VISIBLE) {
                noNetWorkContainer.setVisibility(View.GONE);
            }
            if (goodsList.getVisibility() == View.GONE) {
                goodsList.setVisibility(View.VISIBLE);
            }
            goodsList.refresh();
        } else {
            if (noDataContainer.getVisibility() == View.VISIBLE) {
                noDataContainer.setVisibility(View.GONE);
            }
            if (goodsList.getVisibility() == View.VISIBLE) {
                goodsList.setVisibility(View.GONE);
            }
            // If the no-network view is already up, a toast is shown instead, so a retry still
            // gives feedback.
            if (noNetWorkContainer.getVisibility() == View.GONE) {
                noNetWorkContainer.setVisibility(View.VISIBLE);
            } else {
                ToastShowUtils.showNetWorkMessage(this);
            }
        }
    }

    /**
     * Events are received only while the activity is started; replies posted after onStop are not
     * delivered here.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread. A nonzero code is treated as a failure; otherwise the data
     * list goes to the handler as message 1001.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) // 如果是在子线程调用的话，需要设置 MAIN 主线程模式
    public void onEvent(MineCollectedLiveBean collectedBean) {
        Log.i("接收消息：", collectedBean.toString());
        if (collectedBean == null || collectedBean.code != 0) {
            handler.sendEmptyMessage(1002);
            return;
        }
        Message msg = new Message();
        msg.what = 1001;
        msg.obj = collectedBean.getData();
        handler.sendMessage(msg);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Bound view fields are cleared here; unbind throws if it is run twice.
     */
    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * The reply arrives later as a MineCollectedLiveBean event rather than as a return value.
     */
    private void getMineCollectedLive() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("perNum", String.valueOf(perNum));
        sendMessageManager.getMineCollectedLive(this, params);
    }

    /**
     * Created on the main thread together with the activity, so its messages are handled there.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001: {
                    List<LiveBean> liveBeanList = (List<LiveBean>) msg.obj;
                    if (liveBeanList != null && liveBeanList.size() > 0) {
                        courseLiveAdapter.addAll(liveBeanList);
                    }
                    goodsList.refreshComplete(perNum);
                    // With perNum at 10, a reply of 4 rows or a null list marks the end, while
                    // exactly 10 rows keep load-more on.
                    if (liveBeanList == null || liveBeanList.size() < perNum) {
                        goodsList.setNoMore(true);
                    }
                    // An empty first page shows the empty view; an empty later page keeps the
                    // existing rows.
                    if (liveBeanList == null || liveBeanList.size() == 0) {
                        if (page == 1) {
                            noDataContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (noDataContainer.getVisibility() == View.VISIBLE) {
                            noDataContainer.setVisibility(View.GONE);
                        }
                    }
                    break;
                }

                // A failed first page shows the empty view. A failed later page steps page back,
                // for example from 3 to 2, so the next load-more asks for 3 again, and it hides
                // the empty view because earlier pages already loaded.
                case 1002: {
                    goodsList.refreshComplete(perNum);
                    if (page == 1) {
                        if (noDataContainer.getVisibility() == View.GONE) {
                            noDataContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        page--;
                        if (noDataContainer.getVisibility() == View.VISIBLE) {
                            noDataContainer.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Gives llBar the height of the status bar. llBar must sit in a RelativeLayout for the cast of
     * its params to hold.
     */
    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        llBar.setLayoutParams(layoutParams);
    }
}
