/*
 * Shows the live course screen: the living, forenotice and history lists stacked in one scrolling
 * container, all filled from a single server request. init inflates the layout, binds the views,
 * sizes the status bar spacer and calls initView. initView sets up the lists and sends the request
 * through SendMessageManager when the network is up. The reply arrives as an IndexBean event on
 * the main thread while the activity is between onStart and onStop. A successful reply is stored,
 * and a handler message then builds an adapter for each non-empty list and hides the empty
 * sections; tapping an item opens LiveDetailActivity with that item's id.
 */
package com.norvinex.learn.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norvinex.learn.R;
import com.norvinex.learn.adapter.CourseLiveAdapter;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.IndexBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ActivityUtil;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.PixAndDpUtil;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;
import com.norvinex.learn.view.RecycleViewDividerDecoration;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseLiveActivity extends BaseActivity {

    /**
     * Public so the binding class in the same package can assign them. Set by ButterKnife.bind in
     * init and nulled again when onDestroy unbinds.
     */
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.live_rl)
    public RelativeLayout liveRl;
    @BindView(R.id.history_rl)
    public RelativeLayout historyRl;
    @BindView(R.id.fornotice_rl)
    public RelativeLayout fornoticeRl;
    @BindView(R.id.live_list)
    public RecyclerView liveList;
    @BindView(R.id.history_list)
    public RecyclerView historyList;
    @BindView(R.id.fornotice_list)
    public RecyclerView fornoticeList;
    @BindView(R.id.no_network_container)
    public RelativeLayout noNetWorkContainer;
    @BindView(R.id.data_container)
    public ScrollView dataContainer;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;

    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Latest successful reply, written by onEvent and read by the handler. It stays null until a
     * reply with code 0 arrives.
     */
    private IndexBean indexBean;
    /**
     * One adapter per section, each replaced by a new instance on every successful reply rather
     * than updated.
     */
    private CourseLiveAdapter liveAdapter;
    private CourseLiveAdapter historyAdapter;
    private CourseLiveAdapter fornoticeAdapter;

    /**
     * Order matters here. The layout must be set before ButterKnife.bind, which throws if a bound
     * id is missing, and binding must come before initState and initView because both use the
     * bound fields. sendMessageManager is fetched first because initView ends by sending the
     * request through it.
     */
    @Override
    protected void init() {
        sendMessageManager = SendMessageManager.getInstance();
        setContentView(R.layout.activity_course_live);
        Utils.setStatusBar(this,false,false);

        ActivityUtil.getInstance().addActivity(this);
        unbinder = ButterKnife.bind(this);
        initState();
        initView();
    }

    public void initView() {
        commonTitle.setText("直播公开课");

        // Vertical scrolling is turned off in all three managers so the lists do not scroll on
        // their own inside the ScrollView; the outer dataContainer scrolls the whole page instead.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        liveList.setLayoutManager(linearLayoutManager);
        // Only the living list gets a divider decoration, 10dp converted to pixels by
        // PixAndDpUtil.
        liveList.addItemDecoration(new RecycleViewDividerDecoration(this, PixAndDpUtil.dp2px(10,this), R.color.color_FFFFFF));

        final LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        historyList.setLayoutManager(linearLayoutManager1);

        final LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        fornoticeList.setLayoutManager(linearLayoutManager2);

        // The request is sent once on creation, and retry_layout sends it again through
        // getStudyIndex.
        getStudyIndex();
    }

    /**
     * Switches between the data and no-network containers, setting visibility only when it
     * differs, so repeated calls are harmless. With network, it shows the data container and the
     * loading indicator, then calls getStudyLives with an empty parameter map; onEvent hides the
     * loading indicator. Without network, the first failure hides the data and shows the
     * no-network container. A later failed retry, when that container is already visible, only
     * shows a toast.
     */
    private void getStudyIndex() {
        if (NetworkUtil.isNetworkConnected(this)) {
            if (noNetWorkContainer.getVisibility() == View.VISIBLE) {
                noNetWorkContainer.setVisibility(View.GONE);
            }
            if (dataContainer.getVisibility() == View.GONE) {
                dataContainer.setVisibility(View.VISIBLE);
            }
            showLoading();
            HashMap params = new HashMap<>();
            sendMessageManager.getStudyLives(this, params);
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

    // 接收直播列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IndexBean indexBean) {
        // Delivered on the main thread because of ThreadMode.MAIN, and only while registered
        // between onStart and onStop, so a reply posted while the activity is stopped never
        // reaches this method.
        Log.i("接收消息：", indexBean.toString());
        // Loading is hidden for any reply. A nonzero code leaves the lists as they were and shows
        // no message.
        hideLoading();
        if (indexBean != null) {
            if (indexBean.code == 0) {
                this.indexBean = indexBean;
                // Building the UI is left to the handler, which reads the stored indexBean when
                // the message is processed rather than using the event argument.
                handler.sendEmptyMessage(1001);
            }
        }
    }

    /**
     * Created during construction on the main thread, so the no-argument Handler uses the main
     * looper and handleMessage may touch views. Only what value 1001 is handled.
     */
    final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // A reply whose data is null leaves all three sections unchanged. Otherwise
                    // each section follows the same rule: a non-null, non-empty list gets a fresh
                    // adapter with a click listener and its container (liveRl, fornoticeRl or
                    // historyRl) is shown, while a null or empty list hides that container.
                    if (indexBean.getData() != null) {
                        final IndexBean.DataBean dataBean = indexBean.getData();
                        if(dataBean.getLiving() != null && dataBean.getLiving().size() > 0){
                            liveAdapter = new CourseLiveAdapter(dataBean.getLiving(), CourseLiveActivity.this);
                            liveAdapter.setOnItemClickListener(new CourseLiveAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // Connectivity is checked again at tap time, since the list
                                    // may have been loaded long before. The id is read from the
                                    // captured dataBean at the adapter position, so the position
                                    // must be within that list.
                                    if(NetworkUtil.isNetworkConnected(CourseLiveActivity.this)){
                                        LiveDetailActivity.newInstance(dataBean.getLiving().get(position).getId(),CourseLiveActivity.this);
                                    }else{
                                        ToastShowUtils.showNetWorkMessage(CourseLiveActivity.this);
                                    }
                                }
                            });
                            liveList.setAdapter(liveAdapter);
                            liveRl.setVisibility(View.VISIBLE);
                        }else{
                            liveRl.setVisibility(View.GONE);
                        }
                        if(dataBean.getForenotice() != null && dataBean.getForenotice().size() > 0){
                            fornoticeAdapter = new CourseLiveAdapter(dataBean.getForenotice(), CourseLiveActivity.this);
                            fornoticeAdapter.setOnItemClickListener(new CourseLiveAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    if(NetworkUtil.isNetworkConnected(CourseLiveActivity.this)){
                                        LiveDetailActivity.newInstance(dataBean.getForenotice().get(position).getId(),CourseLiveActivity.this);
                                    }else{
                                        ToastShowUtils.showNetWorkMessage(CourseLiveActivity.this);
                                    }
                                }
                            });
                            fornoticeList.setAdapter(fornoticeAdapter);
                            fornoticeRl.setVisibility(View.VISIBLE);
                        }else{
                            fornoticeRl.setVisibility(View.GONE);
                        }
                        if(dataBean.getHistory() != null && dataBean.getHistory().size() > 0){
                            historyAdapter = new CourseLiveAdapter(dataBean.getHistory(), CourseLiveActivity.this);
                            historyAdapter.setOnItemClickListener(new CourseLiveAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    if(NetworkUtil.isNetworkConnected(CourseLiveActivity.this)){
                                        LiveDetailActivity.newInstance(dataBean.getHistory().get(position).getId(),CourseLiveActivity.this);
                                    }else{
                                        ToastShowUtils.showNetWorkMessage(CourseLiveActivity.this);
                                    }
                                }
                            });
                            historyList.setAdapter(historyAdapter);
                            historyRl.setVisibility(View.VISIBLE);
                        }else{
                            historyRl.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void getError() {

    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy nulls the bound view fields and removes the click
        // listeners on back and retry.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows the visible lifetime: onStop unregisters, so the next onStart can
        // register again without EventBus rejecting a duplicate registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both ids are hooked up by the binding class. Back closes the screen, and retry repeats the
     * network check and the request.
     */
    @OnClick({R.id.common_back, R.id.retry_layout})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.retry_layout:
                getStudyIndex();
                break;
            default:
                break;
        }
    }

    @Override
    public void onChangeNetStatus(boolean hasNet) {

    }

    /**
     * Gives llBar the status bar's height, reserving that space at the top of the screen. The cast
     * requires llBar's parent to be a RelativeLayout and throws ClassCastException otherwise.
     */
    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        params.height = statusBarHeight;
        llBar.setLayoutParams(params);
    }
}
