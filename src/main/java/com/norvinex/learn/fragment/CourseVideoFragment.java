/*
 * Shows a paged list of video courses that the user can pull to refresh, scroll to load more, and
 * tap to open a course player page. A refresh or a load-more sets page and calls getCourseIndex,
 * which sends the request through sendMessageManager. The answer comes back as a CourseBean event
 * on the main thread, and onEvent passes it to infoHandler as message 1001 (data) or 1002 (error).
 * infoHandler appends rows, ends the list's refresh state, marks the end of data and shows or
 * hides the no-data view. page and loadingMore are shared by these steps so that a failed
 * load-more can step page back.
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
import com.norvinex.learn.activity.CourseAliPlayerDetailActivity;
import com.norvinex.learn.adapter.CourseVideoIndexAdapter;
import com.norvinex.learn.base.BaseFragment;
import com.norvinex.learn.bean.CourseBean;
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

public class CourseVideoFragment extends BaseFragment {

    /**
     * Page size sent as perNum; a page that returns fewer rows than this is taken as the last one.
     */
    private static final int perNum = 10;
    /**
     * One-based number of the page being requested; reset to 1 on refresh, raised on load-more and
     * lowered again when that load fails.
     */
    private int page = 1;
    /**
     * True while a load-more request is waiting for its answer.
     */
    private boolean loadingMore = false;
    private Unbinder unbinder;
    @BindView(R.id.course_list)
    public LRecyclerView courseList;
    @BindView(R.id.no_data_container)
    public RelativeLayout noDataContainer;
    private CourseVideoIndexAdapter courseVideoIndexAdapter;
    //  上拉加载＋下拉刷新
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course_video, container, false);
        // Binds courseList, noDataContainer and the no_data_view click before initView uses them;
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        sendMessageManager = SendMessageManager.getInstance();
        initView();
        return rootView;
    }

    public static CourseVideoFragment newInstance() {
        return new CourseVideoFragment();
    }

    private void initView() {
        courseVideoIndexAdapter = new CourseVideoIndexAdapter(getActivity(), R.layout.item_index_course_video);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(courseVideoIndexAdapter);
        courseList.setAdapter(mLRecyclerViewAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        courseList.setLayoutManager(linearLayoutManager);
        courseList.addItemDecoration(
                new RecycleViewDividerDecoration(getActivity(), LinearLayoutManager.HORIZONTAL)
        );

        courseList.setRefreshProgressStyle(23);
        //下拉刷新箭头
        courseList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        //加载更多的样式
        courseList.setLoadingMoreProgressStyle(22);

        // A pull-down refresh with a network connection drops all rows and starts again from page
        // 1; without a connection it only shows a toast and ends the refresh indicator.
        courseList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtil.isNetworkConnected(getActivity())) {
                    courseVideoIndexAdapter.clear();
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    page = 1;
                    getCourseIndex();
                } else {
                    ToastShowUtils.showNetWorkMessage(getActivity());
                    courseList.refreshComplete(perNum);
                }
            }
        });

        //加载更多的监听
        courseList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; getCourseIndex or handler case 1002
                // steps it back if the load fails, e.g. 2 goes to 3 and back to 2.
                page++;
                loadingMore = true;
                getCourseIndex();
            }
        });

        //设置底部加载颜色
        courseList.setFooterViewColor(R.color.color_24CF74, R.color.black, android.R.color.white);
        //设置底部加载文字提示
        courseList.setFooterViewHint("拼命加载中", "我是有底线的", "网络不给力啊，点击再试一次吧");

        //点击事件
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Enrollment statuses 2 to 5 read from shared preferences block opening a course
                // and show a toast naming that status instead.
                if (SharePreferencesUtils.getInt(getActivity(), "enrollStatus") == 2) {
                    ToastShowUtils.showToastMessage(getActivity(), "您的学籍状态为已毕业，无法进入学习。");
                    return;
                }
                if (SharePreferencesUtils.getInt(getActivity(), "enrollStatus") == 3) {
                    ToastShowUtils.showToastMessage(getActivity(), "您的学籍状态为已退学，无法进入学习。");
                    return;
                }
                if (SharePreferencesUtils.getInt(getActivity(), "enrollStatus") == 4) {
                    ToastShowUtils.showToastMessage(getActivity(), "您的学籍状态为已失效，无法进入学习。");
                    return;
                }
                if (SharePreferencesUtils.getInt(getActivity(), "enrollStatus") == 5) {
                    ToastShowUtils.showToastMessage(getActivity(), "您的学籍状态为未录取，无法进入学习。");
                    return;
                }
                //跳转课程详情页
                if (courseVideoIndexAdapter.getDataList().size() > position)
                    CourseAliPlayerDetailActivity.startCourseDetailActivity(getActivity(), courseVideoIndexAdapter.getDataList().get(position).getId(), null, -1);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list every time the fragment resumes.
        courseList.refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Course results are received only while registered, between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields before the views are torn down.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CourseBean courseBean) {
        Log.i("接收消息：", courseBean.toString());
        // The loading indicator is hidden for both success and error.
        hideLoading();
        // A missing bean or a nonzero code takes the same path as a load error, message 1002.
        if (courseBean == null || courseBean.code != 0) {
            //显示网络加载错误
            infoHandler.sendEmptyMessage(1002);
            return;
        }

        List<CourseBean.DataBean> courseIndexs = courseBean.getData();
        // The data is handed to infoHandler rather than applied here, so success and error update
        // the list through one place.
        Message message = new Message();
        message.what = 1001;
        message.obj = courseIndexs;
        infoHandler.sendMessage(message);
    }

    /**
     * Case 1001 handles a received page and case 1002 a failed load; both end the list's refresh
     * state with perNum.
     */
    Handler infoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1001:
                    // The load-more in progress, if any, has now been answered.
                    loadingMore = false;
                    List<CourseBean.DataBean> courseIndexs = (List<CourseBean.DataBean>) msg.obj;
                    if (courseIndexs != null && courseIndexs.size() > 0) {
                        //课程列表数据
                        courseVideoIndexAdapter.addAll(courseIndexs);
                    }
                    courseList.refreshComplete(perNum);

                    //加载到最后
                    if (courseIndexs == null || courseIndexs.size() < perNum)
                        courseList.setNoMore(true);

                    if (courseIndexs != null && courseIndexs.size() != 0) {
                        if (noDataContainer.getVisibility() == View.VISIBLE) {
                            noDataContainer.setVisibility(View.GONE);
                        }
                    } else if (page == 1) {
                        noDataContainer.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1002:
                    courseList.refreshComplete(perNum);
                    // A failed first page shows the no-data view; a failed load-more undoes its
                    // page++ so the next attempt asks for the same page, e.g. 3 back to 2.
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

    @Override
    protected void getError() {
        // Sends this error down the same 1002 path as a failed response.
        infoHandler.sendEmptyMessage(1002);
    }

    @OnClick(R.id.no_data_view)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_data_view:
                //访问网络
                if (courseList.getVisibility() == View.GONE) {
                    courseList.setVisibility(View.VISIBLE);
                }
                if (noDataContainer.getVisibility() == View.VISIBLE) {
                    noDataContainer.setVisibility(View.GONE);
                }
                courseList.refresh();
                break;
        }
    }

    /**
     * 获取课程列表
     */
    private void getCourseIndex() {
        Map paramMap = new HashMap<>();
        // All parameters are sent as strings; studentId falls back to an empty string when none is
        // stored.
        paramMap.put("page", String.valueOf(page));
        paramMap.put("perNum", String.valueOf(perNum));
        paramMap.put("studentId", SharePreferencesUtils.get(getActivity(), "studentId", ""));
        boolean status = sendMessageManager.getCourseIndex(getActivity(), paramMap);
        // On a false status the list's refresh state is ended here and, for pages past the first,
        // the page++ from load-more is undone.
        if (!status) {
            courseList.refreshComplete(perNum);
            if (page > 1) {
                loadingMore = false;
                page--;
            }
        }
    }
}
