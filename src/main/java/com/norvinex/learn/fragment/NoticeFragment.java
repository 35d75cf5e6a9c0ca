/*
 * Shows the user's notices as a paged pull-to-refresh list, with no-data and no-network
 * placeholders. Requests go out through sendMessageManager carrying page and perNum. Answers
 * arrive as MineNoticeBean events on the main thread, and onEvent turns each into a handler
 * message: 1001 for a page of items, 1002 for a failure. Refresh clears the adapter and resets to
 * page 1, while load-more moves page forward and sets loadingMore so that a failure can move it
 * back. Events are only received between onStart and onStop, and each resume runs getData again.
 */
package com.norvinex.learn.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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
import com.norvinex.learn.activity.MineNoticeDetailActivity;
import com.norvinex.learn.adapter.MineNoticeAdapter;
import com.norvinex.learn.base.BaseFragment;
import com.norvinex.learn.bean.MineNoticeBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.view.RecycleViewDividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通知
 */
public class NoticeFragment extends BaseFragment {

    /**
     * Set by the binding class when onCreateView calls ButterKnife.bind, and set back to null when
     * onDestroyView unbinds, so view code must run between those two points.
     */
    @BindView(R.id.mine_notice_list)
    public LRecyclerView mineNoticeList;
    @BindView(R.id.no_data_container)
    public RelativeLayout noDataContainer;
    @BindView(R.id.no_network_container)
    public RelativeLayout noNetworkContainer;

    private MineNoticeAdapter noticeAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Page size sent with each request; a page holding fewer items than this is treated as the
     * last one.
     */
    private static final int perNum = 10;
    /**
     * One-based index of the latest page request, shared by both list listeners, the request
     * builder and the 1002 rollback.
     */
    private int page = 1;
    /**
     * True while a load-more request is waiting for its answer.
     */
    private boolean loadingMore = false;
    /**
     * Kept from onCreateView so that onDestroyView can release the bound views and their click
     * listeners.
     */
    private Unbinder unbinder;
    /**
     * Follows onHiddenChanged; getData only starts a refresh while this is true.
     */
    private boolean visiable = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice,container,false);
        // Binding must happen before initView, which uses the bound list.
        unbinder = ButterKnife.bind(this,view);
        // getMineNotice depends on sendMessageManager having been set here first.
        sendMessageManager = SendMessageManager.getInstance();
        initView();
        return view;
    }

    private void initView() {
        noticeAdapter = new MineNoticeAdapter(getActivity(), R.layout.item_mine_notice);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(noticeAdapter);
        mineNoticeList.setAdapter(mLRecyclerViewAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mineNoticeList.setLayoutManager(layoutManager);
        mineNoticeList.addItemDecoration(new RecycleViewDividerDecoration(getActivity(), 10, R.color.color_FFFFFF));
        mineNoticeList.setRefreshProgressStyle(23);
        mineNoticeList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mineNoticeList.setLoadingMoreProgressStyle(22);
        mineNoticeList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtil.isNetworkConnected(getActivity())){
                    // The 1001 case always appends, so the adapter is cleared first to let page 1
                    // replace the old items.
                    noticeAdapter.clear();
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    page = 1;
                    getMineNotice();
                }else {
                    // Offline, the spinner is stopped at once and page keeps its current value.
                    mineNoticeList.refreshComplete(perNum);
                    ToastShowUtils.showNetWorkMessage(getActivity());
                }
            }
        });
        mineNoticeList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Page is moved forward before the request is sent; if the request fails, the 1002
                // case moves it back.
                page++;
                loadingMore = true;
                getMineNotice();
            }
        });
        mineNoticeList.setFooterViewColor(R.color.color_24CF74, R.color.black, android.R.color.white);
        mineNoticeList.setFooterViewHint("拼命加载中","我是有底线的","网络不给力啊，点击再试一次吧");
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Checks the position against the data before reading the item whose id opens the
                // detail screen.
                if (noticeAdapter.getDataList().size() > position){
                    MineNoticeDetailActivity.startNoticeDetailActivity(getActivity(),noticeAdapter.getDataList().get(position).getId());
                }
            }
        });
    }

    @OnClick({R.id.no_data_view, R.id.retry_layout})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.no_data_view:
            case R.id.retry_layout:
                // Both placeholders retry with the same logic that runs on resume.
                getData();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads from page 1, but only when online and visible.
        getData();
    }

    private void getMineNotice() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("perNum", String.valueOf(perNum));
        // A false result means no request was sent and no event will follow, so the indicator has
        // to be stopped here.
        boolean flag = sendMessageManager.getMineNoticeIndex(getActivity(), params);
        if (!flag){
            mineNoticeList.refreshComplete(perNum);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MineNoticeBean eventMsg) {
        hideLoading();
        Log.i("接收消息：",eventMsg.toString());
        // Code 0 sends the data list on as 1001; any other code becomes 1002.
        if (eventMsg != null && eventMsg.code == 0) {
            Message message = new Message();
            message.what = 1001;
            message.obj = eventMsg.getData();
            // Both outcomes go through infoHandler, so list and page state are changed in one
            // place.
            infoHandler.sendMessage(message);
        } else {
            infoHandler.sendEmptyMessage(1002);
        }
    }

    /**
     * 1001 carries one loaded page. 1002 ends the refresh or load-more indicator and gives a
     * failed later page back.
     */
    Handler infoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    loadingMore = false;
                    List infos = (List) msg.obj;
                    // Example: page 2 returns 7 items with perNum 10. They are appended, the
                    // indicator stops, and setNoMore(true) ends load-more. A full page of 10
                    // leaves load-more on.
                    if (infos != null && infos.size() > 0) {
                        noticeAdapter.addAll(infos);
                    }
                    mineNoticeList.refreshComplete(perNum);
                    if (infos == null || infos.size() < perNum){
                        mineNoticeList.setNoMore(true);
                    }
                    // An empty answer shows the no-data view only on page 1; an empty later page
                    // leaves the items already shown in place.
                    if (infos == null || infos.size() == 0){
                        if (page == 1){
                            noDataContainer.setVisibility(View.VISIBLE);
                        }
                    }else {
                        if (noDataContainer.getVisibility() == View.VISIBLE){
                            noDataContainer.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 1002:
                    // A failed load-more gives its page back so the next attempt asks for it again.
                    if (loadingMore && page > 1){
                        loadingMore = false;
                        // Example: a load-more from page 2 to 3 fails, page goes back to 2, and
                        // the next scroll asks for 3 again. A failed refresh leaves page at 1.
                        page--;
                    }
                    mineNoticeList.refreshComplete(perNum);
                    break;
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Because the fragment registers here and unregisters in onStop, answers that arrive while
        // it is stopped never reach onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    protected void getError() {
        // Failures reported through the base class follow the same path as a failed event.
        infoHandler.sendEmptyMessage(1002);
    }

    /**
     * 隐藏或显示在activity中时会调用本方法
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("目前可见状态NoticeFragment：", String.valueOf(hidden));
        if (hidden) {
            visiable = false;
        } else {
            visiable = true;
        }
    }

    /**
     * Online, both placeholders are hidden and the list is shown before the refresh; offline, the
     * no-data view is hidden and either a toast or the no-network view is shown.
     */
    public void getData() {
        if (NetworkUtil.isNetworkConnected(getActivity())){
            if (noDataContainer.getVisibility() == View.VISIBLE){
                noDataContainer.setVisibility(View.GONE);
            }

            if (noNetworkContainer.getVisibility() == View.VISIBLE){
                noNetworkContainer.setVisibility(View.GONE);
            }

            if (mineNoticeList.getVisibility() == View.GONE){
                mineNoticeList.setVisibility(View.VISIBLE);
            }
            // A hidden fragment still updates its placeholders but skips the request.
            if (visiable){
                mineNoticeList.refresh();
            }

        }else {
            if (noDataContainer.getVisibility() == View.VISIBLE){
                noDataContainer.setVisibility(View.GONE);
            }

            // Offline with the list showing, the existing items stay and only a toast appears;
            // with the list gone, the no-network view is shown instead.
            if (mineNoticeList.getVisibility() == View.VISIBLE){
                ToastShowUtils.showNetWorkMessage(getActivity());
            }else {
                if (noNetworkContainer.getVisibility() == View.GONE){
                    noNetworkContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * The null check lets callers stop the indicator without failing after the view has been
     * unbound.
     */
    public void refreshCompleteView(){
        if (mineNoticeList != null){
            mineNoticeList.refreshComplete(perNum);
        }
    }
}
