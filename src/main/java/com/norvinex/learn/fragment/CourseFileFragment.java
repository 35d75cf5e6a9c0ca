/*
 * Shows a paged list of course handouts for the student id stored in preferences, refreshing on
 * resume, on pull-down and on a tap of the empty view. Each load resets or advances page and calls
 * getCourseFileIndex, which asks SendMessageManager for that page. The reply arrives as a
 * CourseFileBean through EventBus (registered from onStart to onStop), and onEvent forwards it to
 * infoHandler as 1001 (list) or 1002 (failure). The handler appends rows, ends the indicators and
 * toggles the empty view. page and loadingMore are shared by the listeners, the request method and
 * the handler, so a failed load-more can roll page back. Item taps open CourseFileDetailActivity
 * only when the stored enrollment and payment values allow it.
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
import com.norvinex.learn.activity.CourseFileDetailActivity;
import com.norvinex.learn.adapter.CourseFileIndexAdapter;
import com.norvinex.learn.base.BaseFragment;
import com.norvinex.learn.bean.CourseFileBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.SharePreferencesUtils;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.view.RecycleViewDividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：课程讲义列表
 */
public class CourseFileFragment extends BaseFragment {

    private Unbinder unbinder;//黄油刀框架

    @BindView(R.id.course_list)  public LRecyclerView courseList;
    @BindView(R.id.no_data_container)  public RelativeLayout noDataContainer;
    private CourseFileIndexAdapter courseFileIndexAdapter;//课程讲义列表 adapter
    /**
     * 1-based page number sent with each request. onLoadMore raises it before asking, and a failed
     * load-more lowers it again, so the next attempt asks for the same page.
     */
    private int page = 1;//分页数目
    /**
     * True while a load-more request is waiting for its answer.
     */
    private boolean loadingMore = false;

    /**
     * Page size: it is sent as perNum, passed to refreshComplete, and used as the threshold below
     * which a reply is taken as the last page.
     */
    private static final int perNum = 10;
    /**
     * The list view is given this wrapper rather than courseFileIndexAdapter, so change
     * notifications and item clicks go through it.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    public static CourseFileFragment newInstance() {
        return new CourseFileFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_file, container, false);
        //绑定黄油刀框架
        unbinder = ButterKnife.bind(this, view);
        // sendMessageManager belongs to BaseFragment and must be set before onResume's refresh
        // reaches getCourseFileIndex.
        sendMessageManager = SendMessageManager.getInstance();
        initView();
        return view;
    }

    /**
     * Must run after ButterKnife.bind, since it uses courseList. It sets up the adapters, the
     * pull-refresh and load-more listeners, the footer texts and the item-click gate.
     */
    private void initView() {
        courseFileIndexAdapter = new CourseFileIndexAdapter(getActivity(), R.layout.item_index_course_file);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(courseFileIndexAdapter);
        courseList.setAdapter(mLRecyclerViewAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        courseList.setLayoutManager(layoutManager);
        courseList.addItemDecoration(new RecycleViewDividerDecoration(getActivity(), 0));
         /** 以下是 LRecyclerView 的设置 */
        courseList.setRefreshProgressStyle(23);//设置下拉刷新Progress的样式
        courseList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);//修改刷新显示的图片
        courseList.setLoadingMoreProgressStyle(22);//设置上拉加载更多Progress的样式
        courseList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no network the current rows are kept and only the refresh spinner is
                // stopped.
                if (NetworkUtil.isNetworkConnected(getActivity())) {
                    // The old rows are cleared before page 1 is requested, so the reply's addAll
                    // starts from an empty list instead of duplicating rows.
                    courseFileIndexAdapter.clear();
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    page = 1;
                    getCourseFileIndex();
                } else {
                    ToastShowUtils.showNetWorkMessage(getActivity());
                    courseList.refreshComplete(perNum);
                }
            }
        });
        courseList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: page 2 becomes 3 and page 3 is requested. If that request fails, either
                // the false return in getCourseFileIndex or the 1002 branch of infoHandler sets
                // page back to 2.
                page++;
                // Marks the pending request as a load-more, so a 1002 failure rolls page back
                // instead of showing the empty view.
                loadingMore = true;
                getCourseFileIndex();
            }
        });
        courseList.setFooterViewColor(R.color.color_24CF74, R.color.black, android.R.color.white);
        courseList.setFooterViewHint("拼命加载中", "我是有底线的", "网络不给力啊，点击再试一次吧");
        // The checks run in order, and the first match shows its toast and returns. Only an
        // enrollStatus other than 2 to 5, together with a payStatus other than 0, reaches the
        // detail screen.
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                //已毕业
                if (SharePreferencesUtils.getInt(getActivity(), "enrollStatus") == 2) {
                    ToastShowUtils.showToastMessage(getActivity(), "您的学籍状态为已毕业，无法进入学习。");
                    return;
                }
                //已退学
                if (SharePreferencesUtils.getInt(getActivity(), "enrollStatus") == 3) {
                    ToastShowUtils.showToastMessage(getActivity(), "您的学籍状态为已退学，无法进入学习。");
                    return;
                }
                //已失效
                if (SharePreferencesUtils.getInt(getActivity(), "enrollStatus") == 4) {
                    ToastShowUtils.showToastMessage(getActivity(), "您的学籍状态为已失效，无法进入学习。");
                    return;
                }
                //未录取
                if (SharePreferencesUtils.getInt(getActivity(), "enrollStatus") == 5) {
                    ToastShowUtils.showToastMessage(getActivity(), "您的学籍状态为未录取，无法进入学习。");
                    return;
                }
                // A payStatus of 0 blocks entry with a message asking the student to pay tuition
                // at the learning centre.
                if (SharePreferencesUtils.getInt(getActivity(), "payStatus") == 0) {
                    ToastShowUtils.showToastMessage(getActivity(), "请联系学习中心老师缴纳学费后开始学习");
                    return;
                }
                // Position i is checked against the loaded rows before the lookup, so a click past
                // the end of the data does nothing.
                if (courseFileIndexAdapter.getDataList().size() > i) {
                    // Passes the handout's id and name, with null and -1 for the last two
                    // parameters.
                    CourseFileDetailActivity.startCourseDetailActivity(getActivity(), courseFileIndexAdapter.getDataList().get(i).getId(),
                            courseFileIndexAdapter.getDataList().get(i).getName(), null, -1);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads from page 1 through the refresh listener when
        // online. Offline, the rows already shown stay as they are.
        if (NetworkUtil.isNetworkConnected(getActivity())){
            courseList.refresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so replies posted while the fragment is stopped are
        // not delivered to onEvent.
        EventBus.getDefault().register(this);//注册eventbus
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);//取消eventbus
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }


    /**
     * Retries from page 1 with the loading indicator shown, and does nothing offline. The empty
     * view stays up until infoHandler receives a non-empty list.
     */
    @OnClick(R.id.no_data_view)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_data_view:
                if (NetworkUtil.isNetworkConnected(getActivity())) {
                    showLoading();
                    courseFileIndexAdapter.clear();
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    page = 1;
                    getCourseFileIndex();
                }
                break;
        }
    }

    /**
     * 接收讲义列表数据
     * @param courseFileBean 返回的讲义列表数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CourseFileBean courseFileBean){
        Log.i("接收消息：",courseFileBean.toString());
        // Runs for every reply, which ends the indicator shown by the empty-view retry.
        hideLoading();
        // Only code 0 counts as success. A null bean or any other code goes to the 1002 failure
        // path.
        if (courseFileBean!=null && courseFileBean.code==0) {
            List<CourseFileBean.DataBean> data=courseFileBean.getData();
            // The UI update is queued on infoHandler as a separate message instead of being done
            // inside this subscriber.
            Message message=new Message();
            message.what=1001;
            message.obj=data;
            infoHandler.sendMessage(message);
        }else {
            infoHandler.sendEmptyMessage(1002);
        }
    }

    /**
     * Built with the looper of the thread that creates the fragment. 1001 carries the list in obj,
     * and 1002 has no payload; it is sent for bad replies and from getError.
     */
    Handler infoHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1001:
                    loadingMore = false;
                    List<CourseFileBean.DataBean> data = (List<CourseFileBean.DataBean>) msg.obj;
                    if (data != null && data.size() > 0) {
                        // Rows are appended; for page 1 the adapter was already cleared when the
                        // request was made.
                        courseFileIndexAdapter.addAll(data);
                    }
                    // Ends whichever indicator is active, the pull-refresh header or the load-more
                    // footer.
                    courseList.refreshComplete(perNum);
                    // Example: 7 rows (fewer than 10) mark the list finished and the footer shows
                    // its end hint. Exactly 10 rows leave load-more on, and a following empty page
                    // then sets no-more.
                    if (data == null || data.size() < perNum) {
                        courseList.setNoMore(true);
                    }
                    // The empty view appears only for an empty first page. An empty later page
                    // keeps the rows already loaded.
                    if (data == null || data.size() == 0) {
                        if (page == 1) {
                            noDataContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (noDataContainer.getVisibility()==View.VISIBLE)
                        noDataContainer.setVisibility(View.GONE);
                    }
                    break;
                case 1002:
                    courseList.refreshComplete(perNum);
                    // A failed first page shows the empty view. A failed load-more clears the flag
                    // and undoes onLoadMore's page++, for example 3 back to 2.
                    if (page == 1) {
                        noDataContainer.setVisibility(View.VISIBLE);
                    } else if (loadingMore) {
                        loadingMore = false;
                        page--;
                    }
                    break;
            }
        }
    };


    /**
     * 讲义列表
     */
    private void getCourseFileIndex(){
        // The request parameters are page, perNum and studentId, with studentId read from
        // preferences and defaulting to "".
        Map<String,String> map=new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("perNum",String.valueOf(perNum));
        map.put("studentId",(String) SharePreferencesUtils.get(getActivity(),"studentId",""));
        // A false return is handled here instead of in infoHandler: the indicator is ended and,
        // past page 1, the page advance is undone.
        boolean status = sendMessageManager.getCourseFileIndex(getActivity(),map);
        if (!status){
            courseList.refreshComplete(perNum);
            if (page > 1) {
                loadingMore = false;
                page--;
            }
        }

    }

    /**
     * Treated exactly like a failed reply, through the 1002 branch of infoHandler.
     */
    @Override
    protected void getError() {
        infoHandler.sendEmptyMessage(1002);
    }
}
