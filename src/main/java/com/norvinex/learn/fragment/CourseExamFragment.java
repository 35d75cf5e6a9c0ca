/*
 * Lists the student's course exams in a paged pull-to-refresh list and opens an exam's detail
 * screen when a row is tapped. A refresh resets page to 1, and load-more raises page; both call
 * getCourseExamIndex, which sends the request through SendMessageManager. The answer arrives as a
 * CourseExamBean on the EventBus, and only while the fragment is between onStart and onStop.
 * onEvent turns it into a message for infoHandler, which appends the rows, ends the refresh, marks
 * the last page and shows or hides the empty-state view. On failure, page is stepped back so that
 * the same page is asked for again.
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
import com.norvinex.learn.activity.CourseExamDetailActivity;
import com.norvinex.learn.adapter.CourseExamIndexAdapter;
import com.norvinex.learn.base.BaseFragment;
import com.norvinex.learn.bean.CourseExamBean;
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
 * 课程考试页面
 */

public class CourseExamFragment extends BaseFragment {
    @BindView(R.id.course_list)
    public LRecyclerView courseList;
    @BindView(R.id.no_data_container)
    public RelativeLayout noDataContainer;
    private Unbinder unbinder;
    private CourseExamIndexAdapter courseExamIndexAdapter;
    /**
     * One-based page number sent to the server; onLoadMore raises it before the request, and
     * failure paths lower it again.
     */
    private int page = 1;
    /**
     * True while a load-more request is waiting for its answer.
     */
    private boolean loadingMore = false;
    /**
     * Page size, sent as perNum and also used to tell a full page from the final, shorter one.
     */
    private static final int perNum = 10;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    public static CourseExamFragment newInstance() {
        return new CourseExamFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_exam, container, false);
        unbinder = ButterKnife.bind(this, view);
        sendMessageManager = SendMessageManager.getInstance();
        initView();
        return view;
    }

    /**
     * Wraps the index adapter in an LRecyclerViewAdapter, which provides the refresh header and
     * load-more footer; row clicks are registered on that wrapper.
     */
    private void initView() {
        courseExamIndexAdapter = new CourseExamIndexAdapter(getActivity(), R.layout.item_index_course_exam);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(courseExamIndexAdapter);
        courseList.setAdapter(mLRecyclerViewAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        courseList.setLayoutManager(linearLayoutManager);
        courseList.addItemDecoration(new RecycleViewDividerDecoration(getActivity(), 0));
        courseList.setRefreshProgressStyle(23);
        courseList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        courseList.setLoadingMoreProgressStyle(22);
        courseList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the old rows and resets page before asking for page 1, so a refresh never
                // appends to stale data.
                if (NetworkUtil.isNetworkConnected(getActivity())) {
                    courseExamIndexAdapter.clear();
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    page = 1;
                    getCourseExamIndex();
                } else {
                    ToastShowUtils.showNetWorkMessage(getActivity());
                    // Without a network the refresh still has to be ended, or the header would
                    // keep spinning.
                    courseList.refreshComplete(perNum);
                }
            }
        });
        courseList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // loadingMore marks this request so a failure can undo the page increment.
                page++;
                loadingMore = true;
                getCourseExamIndex();
            }
        });
        courseList.setFooterViewColor(R.color.color_24CF74, R.color.black, android.R.color.white);
        courseList.setFooterViewHint("拼命加载中", "我是有底线的", "网络不给力啊，点击再试一次吧");

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows stay closed when the stored enrollStatus is 2, 3, 4 or 5 (graduated,
                // withdrawn, expired or not admitted); each case shows its own message and
                // returns.
                if (SharePreferencesUtils.getInt(getActivity(), "enrollStatus") == 2) {
                    ToastShowUtils.showToastMessage(getActivity(), "您的学籍状态为已毕业，无法进入学习。");
                    return;
                } else if (SharePreferencesUtils.getInt(getActivity(), "enrollStatus") == 3) {
                    ToastShowUtils.showToastMessage(getActivity(), "您的学籍状态为已退学，无法进入学习。");
                    return;
                } else if (SharePreferencesUtils.getInt(getActivity(), "enrollStatus") == 4) {
                    ToastShowUtils.showToastMessage(getActivity(), "您的学籍状态为已失效，无法进入学习。");
                    return;
                } else if (SharePreferencesUtils.getInt(getActivity(), "enrollStatus") == 5) {
                    ToastShowUtils.showToastMessage(getActivity(), "您的学籍状态为未录取，无法进入学习。");
                    return;
                }
                // A payStatus of 0 also blocks entry until tuition is paid.
                if (SharePreferencesUtils.getInt(getActivity(), "payStatus") == 0) {
                    ToastShowUtils.showToastMessage(getActivity(), "请联系学习中心老师缴纳学费后开始学习");
                    return;
                }
                // Skips a position that is outside the current data list.
                if (courseExamIndexAdapter.getDataList().size() > position) {
                    CourseExamDetailActivity.startCourseDetailActivity(getActivity(), ((CourseExamBean.DataBean) courseExamIndexAdapter.getDataList()
                            .get(position)).getId(), null, -1);
                }
            }
        });
    }

    @OnClick(R.id.no_data_view)
    public void onClick(View view) {
        // Retry from the empty-state view: the list is shown again, the empty view is hidden and a
        // new refresh starts.
        if (view.getId() == R.id.no_data_view) {
            if (courseList.getVisibility() == View.GONE) {
                courseList.setVisibility(View.VISIBLE);
            }
            if (noDataContainer.getVisibility() == View.VISIBLE) {
                noDataContainer.setVisibility(View.GONE);
            }
            courseList.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for a refresh each time the fragment resumes, but only when a network is connected.
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            courseList.refresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits onEvent to the time the
        // fragment is visible.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CourseExamBean info) {
        Log.i("接收消息：", info.toString());
        // Delivered on the main thread. A code of 0 means success and is passed on as message 1001
        // with the data list; anything else goes on as 1002.
        hideLoading();
        if (info != null && info.code == 0) {
            List<CourseExamBean.DataBean> dataBeen = info.getData();
            Message message = new Message();
            message.what = 1001;
            message.obj = dataBeen;
            infoHandler.sendMessage(message);
        } else {
            infoHandler.sendEmptyMessage(1002);
        }
    }

    /**
     * This Handler is bound to the looper of the thread that constructs the fragment. 1001 carries
     * a loaded page and 1002 signals failure; getError also sends 1002.
     */
    Handler infoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    loadingMore = false;
                    List<CourseExamBean.DataBean> dataBen = (List<CourseExamBean.DataBean>) msg.obj;
                    if (dataBen != null && dataBen.size() > 0) {
                        courseExamIndexAdapter.addAll(dataBen);
                    }
                    courseList.refreshComplete(perNum);
                    // A page shorter than perNum is treated as the last one. For example, 10 rows
                    // leave load-more enabled, while 7 rows or null call setNoMore.
                    if (dataBen == null || dataBen.size() < perNum) {
                        courseList.setNoMore(true);
                    }
                    if (dataBen == null || dataBen.size() == 0) {
                        // The empty-state view is shown only when the first page is empty; an
                        // empty later page just ends paging.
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
                    courseList.refreshComplete(perNum);
                    if (page == 1) {
                        noDataContainer.setVisibility(View.VISIBLE);
                    }
                    // A failed load-more steps page back. For example, a failed request for page 3
                    // returns page to 2, so the next load-more asks for page 3 again.
                    if (loadingMore && page > 1) {
                        loadingMore = false;
                        page--;
                    }
                    break;
            }
        }
    };

    private void getCourseExamIndex() {
        Map params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("perNum", String.valueOf(perNum));
        params.put("studentId", SharePreferencesUtils.get(getActivity(), "studentId", ""));
        // A false return means the request was not sent, so no event will arrive; the refresh is
        // ended here and a load-more page increment is undone.
        if (!sendMessageManager.getCourseExamIndex(getActivity(), params)) {
            courseList.refreshComplete(perNum);
            if (page > 1) {
                loadingMore = false;
                page--;
            }
        }
    }

    @Override
    protected void getError() {
        // Routes errors into the same failure path as an unsuccessful response.
        infoHandler.sendEmptyMessage(1002);
    }
}
