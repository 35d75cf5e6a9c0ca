/*
 * Shows the user's courses in a pull-to-refresh list filtered by one of four status tabs, and
 * opens a detail screen for the tapped row. A tab change, a resume or a retry tap leads to
 * getData, which shows either the list or the no-network panel and, when online, refreshes the
 * list. The refresh listener clears the old rows, and getMineCourse sends a request carrying the
 * current status. The reply comes back later as an EventBus event and passes through infoHandler.
 * The handler merges it into allCourseBeans and shows it, or shows the no-data panel instead. The
 * status field is shared by the tab listener, onResume and the request.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.norvinex.learn.R;
import com.norvinex.learn.activity.CourseAliPlayerDetailActivity;
import com.norvinex.learn.activity.CourseExamDetailActivity;
import com.norvinex.learn.activity.CourseFileDetailActivity;
import com.norvinex.learn.activity.CourseLiveDetailActivity;
import com.norvinex.learn.adapter.MineCourseAdapter;
import com.norvinex.learn.base.BaseFragment;
import com.norvinex.learn.bean.MineCourseBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.view.RecycleViewDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are bound in onCreateView and released in onDestroyView. The EventBus subscription lives
 * only between onStart and onStop, so a reply posted while the fragment is stopped is not
 * delivered here.
 */
public class MineCourseFragment extends BaseFragment {

    /**
     * Holds the course rows; it is shown or hidden in place of the two empty-state panels below.
     */
    @BindView(R.id.mine_course_list)
    public LRecyclerView goodsEvaluationList;

    /**
     * Empty-state panel shown instead of the list when a reply has no courses or a non-zero code.
     */
    @BindView(R.id.no_data_container)
    public RelativeLayout noDataContainer;

    /**
     * Shown by getData when there is no connection; a later offline getData leaves it up and shows
     * a toast instead.
     */
    @BindView(R.id.no_network_container)
    public RelativeLayout noNetworkContainer;

    /**
     * Changing the checked button here sets status and reloads; see the listener in initView.
     */
    @BindView(R.id.title_container)
    public RadioGroup titleContainer;

    @BindView(R.id.course_all_status)
    public RadioButton courseAllStatus;

    @BindView(R.id.course_fornotice)
    public RadioButton courseForNotice;

    @BindView(R.id.course_learning)
    public RadioButton courseLearning;

    @BindView(R.id.course_finish)
    public RadioButton courseFinish;

   /**
    * Inner adapter holding the rows; the click callbacks index its data list by position.
    */
   private MineCourseAdapter mineCourseAdapter;
    /**
     * Wrapper that LRecyclerView takes as its adapter; it is notified after the rows are cleared
     * on refresh.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Courses merged from one reply, demand courses first, then live courses. It is emptied only
     * at the start of a refresh, so the handler appends to whatever it already holds.
     */
    private List<MineCourseBean> allCourseBeans = new ArrayList<>();
    /**
     * Selected tab: 0 courseAllStatus, 1 courseForNotice, 2 courseLearning, 3 courseFinish. It is
     * sent as the "status" request parameter and kept across onResume calls, so the same tab is
     * restored.
     */
    private int status = 0;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View recyclerView = inflater.inflate(R.layout.fragment_mine_course, container, false);
        // Binding must come before initView, which sets adapters and listeners on the bound
        // fields.
        unbinder = ButterKnife.bind(this, recyclerView);
        // Inherited field; getMineCourse needs it to send the request.
        sendMessageManager = SendMessageManager.getInstance();
        initView();
        return recyclerView;
    }

    /**
     * Takes no arguments, so status starts at 0, the all-courses tab.
     */
    public static MineCourseFragment newInstance() {
        MineCourseFragment fragment = new MineCourseFragment();
        return fragment;
    }


    /**
     * Reloads the current tab on every resume. If that tab's button is already checked, setChecked
     * would not fire the group listener, so getData is called directly. Otherwise checking the
     * button fires onCheckedChanged, which calls getData itself, so the load runs once either way.
     * Example: with status 2 and courseLearning unchecked, setChecked(true) fires the listener
     * with course_learning, which sets status to 2 again and loads.
     */
    @Override
    public void onResume() {
        super.onResume();
        switch (status){
            case 0:
                if(courseAllStatus.isChecked()){
                    getData();
                }else{
                    courseAllStatus.setChecked(true);
                }
                break;
            case 1:
                if(courseForNotice.isChecked()){
                    getData();
                }else{
                    courseForNotice.setChecked(true);
                }
                break;
            case 2:
                if(courseLearning.isChecked()){
                    getData();
                }else{
                    courseLearning.setChecked(true);
                }
                break;
            case 3:
                if(courseFinish.isChecked()){
                    getData();
                }else{
                    courseFinish.setChecked(true);
                }
                break;
            default:
                break;

        }


    }

    @Override
    protected void getError() {

    }

    /**
     * Wires the adapter, list and tab listener; called from onCreateView right after binding.
     */
    private void initView() {
        mineCourseAdapter = new MineCourseAdapter(getActivity(), R.layout.item_mine_course);
        mineCourseAdapter.setOnItemClickListener(new MineCourseAdapter.OnItemClickListener() {
            @Override
            public void onVideoClick(int position) {
                // Type 1 rows open the live detail screen, and any other type opens the video
                // player screen. Each click reads the row from the adapter's current data list by
                // position and passes its id, its type name and the constant 1.
                if(mineCourseAdapter.getDataList().get(position).getType()==1){
                    CourseLiveDetailActivity.startCourseDetailActivity(getActivity(),mineCourseAdapter.getDataList().get(position).getId(),mineCourseAdapter.getDataList().get(position).getTypeName(),1);
                }else {
                    CourseAliPlayerDetailActivity.startCourseDetailActivity(getActivity(),mineCourseAdapter.getDataList().get(position).getId(),mineCourseAdapter.getDataList().get(position).getTypeName(),1);
                }
            }

            @Override
            public void onExamClick(int position) {
                CourseExamDetailActivity.startCourseDetailActivity(getActivity(),mineCourseAdapter.getDataList().get(position).getId(),mineCourseAdapter.getDataList().get(position).getTypeName(),1);

            }

            // File rows also pass the item name, which the video and exam screens do not receive.
            @Override
            public void onFileClick(int position) {
                CourseFileDetailActivity.startCourseDetailActivity(getActivity(),mineCourseAdapter.getDataList().get(position).getId(),
                        mineCourseAdapter.getDataList().get(position).getName(), mineCourseAdapter.getDataList().get(position).getTypeName(),1);

            }
        });

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mineCourseAdapter);
        goodsEvaluationList.setAdapter(mLRecyclerViewAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        goodsEvaluationList.setLayoutManager(layoutManager);
        // Gap between rows: the margin_10 dimension in pixels, drawn in color_FFFFFF.
        RecycleViewDividerDecoration divider = new RecycleViewDividerDecoration(getActivity(), getActivity().getResources().getDimensionPixelSize(R.dimen.margin_10), R.color.color_FFFFFF);
        goodsEvaluationList.addItemDecoration(divider);
        // The request carries no page parameter, so one reply holds every course for a status and
        // there is nothing more to load.
        goodsEvaluationList.setLoadMoreEnabled(false);
        goodsEvaluationList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Online, both the merged list and the adapter are cleared before the request, so
                // the reply replaces the old rows instead of adding to them. Offline, the refresh
                // ends with 0 items and a toast is shown.
                if (NetworkUtil.isNetworkConnected(getActivity())) {
                    allCourseBeans.clear();
                    mineCourseAdapter.clear();
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    getMineCourse();
                } else {
                    goodsEvaluationList.refreshComplete(0);
                    ToastShowUtils.showNetWorkMessage(getActivity());
                }
            }
        });

        titleContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Resets every button to the normal color, then only the checked one is
                // highlighted below.
                initRadioBtnNormal();
                switch (checkedId) {
                    case R.id.course_all_status:
                        status = 0;
                        courseAllStatus.setTextColor(getResources().getColor(R.color.color_24CF74));

                        break;

                    case R.id.course_fornotice:
                        status = 1;
                        courseForNotice.setTextColor(getResources().getColor(R.color.color_24CF74));

                        break;

                    case R.id.course_learning:
                        status = 2;
                        courseLearning.setTextColor(getResources().getColor(R.color.color_24CF74));

                        break;
                    case R.id.course_finish:
                        status = 3;
                        courseFinish.setTextColor(getResources().getColor(R.color.color_24CF74));

                        break;
                }
                // Every tab change reloads with the new status, including the change fired from
                // onResume.
                getData();
            }
        });


    }

    /**
     * Both the empty-state view and the retry layout just rerun getData.
     */
    @OnClick({R.id.no_data_view, R.id.retry_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_data_view:
            case R.id.retry_layout:
                getData();
                break;
        }
    }

    /**
     * Picks between the list and the no-network panel based on current connectivity. Online, it
     * hides both panels, shows the list and calls refresh(), which runs the refresh listener from
     * initView, clears the rows and sends the request. Offline, it hides the list and the no-data
     * panel. The first time, it shows the no-network panel; if that panel is already up, it shows
     * a toast instead, so a retry still gives feedback.
     */
    public void getData() {

        if (NetworkUtil.isNetworkConnected(getActivity())) {
            if (noNetworkContainer.getVisibility() == View.VISIBLE) {
                noNetworkContainer.setVisibility(View.GONE);
            }
            if (noDataContainer.getVisibility() == View.VISIBLE) {
                noDataContainer.setVisibility(View.GONE);
            }
            if (goodsEvaluationList.getVisibility() == View.GONE) {
                goodsEvaluationList.setVisibility(View.VISIBLE);
            }
            goodsEvaluationList.refresh();

        } else {
            if (noDataContainer.getVisibility() == View.VISIBLE) {
                noDataContainer.setVisibility(View.GONE);
            }
            if (goodsEvaluationList.getVisibility() == View.VISIBLE) {
                goodsEvaluationList.setVisibility(View.GONE);
            }

            if (noNetworkContainer.getVisibility() == View.GONE) {
                noNetworkContainer.setVisibility(View.VISIBLE);
            } else {
                ToastShowUtils.showNetWorkMessage(getActivity());
            }

        }

    }

    /**
     * The reply is not returned here; it arrives later through onEvent. If sending reports
     * failure, the refresh is ended with 0 items so the refresh indicator does not stay up.
     */
    private void getMineCourse() {
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        boolean isSendSuccess = sendMessageManager.getMineOrdersCourse(getActivity(), map);
        if (!isSendSuccess) {
            goodsEvaluationList.refreshComplete(0);
        }
    }


    /**
     * Runs on the main thread. A code of 0 forwards the bean's nested data object to infoHandler,
     * and any other code sends the no-data message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MineCourseBean mineCourseBean) {
        Log.i("接收消息：", mineCourseBean.toString());
        if (mineCourseBean != null) { //接收成功
            if (mineCourseBean.code == 0) { //有数据
                Message msg = new Message();
                msg.what = SCREEN_UPDATE_EVALUATION_DATA;
                msg.obj = mineCourseBean.getData();
                infoHandler.sendMessage(msg);
            } else {
                infoHandler.sendEmptyMessage(SCREEN_NO_UPDATE_EVALUATION_DATA);
            }
        } else {
            infoHandler.sendEmptyMessage(SCREEN_NO_UPDATE_EVALUATION_DATA);
        }
    }


    /**
     * Message codes passed from onEvent to infoHandler.
     */
    private final static int SCREEN_UPDATE_EVALUATION_DATA = 1001;
    private final static int SCREEN_NO_UPDATE_EVALUATION_DATA = 1002;

    /**
     * Applies a reply to the views and always ends the list's refresh state, whichever branch
     * runs.
     */
    Handler infoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SCREEN_UPDATE_EVALUATION_DATA:
                    // msg.obj is the nested data bean, which holds separate demand and live course
                    // lists.
                    MineCourseBean mineCourseBean = (MineCourseBean) msg.obj;
                    if (mineCourseBean != null) {
                        if (mineCourseBean.getDemandCourse() != null && mineCourseBean.getDemandCourse().size() > 0) {
                            // A null or empty list is skipped, and demand courses are added before
                            // live ones, so they come first in the list.
                            allCourseBeans.addAll(mineCourseBean.getDemandCourse());
                        }

                        if (mineCourseBean.getLiveCourse() != null && mineCourseBean.getLiveCourse().size() > 0) {
                            allCourseBeans.addAll(mineCourseBean.getLiveCourse());
                        }

                        // Example: 3 demand and 2 live courses give 5 rows, show the list and call
                        // refreshComplete(5). Empty lists show the no-data panel and call
                        // refreshComplete(0).
                        if (allCourseBeans.size() > 0) {
                            mineCourseAdapter.addAll(allCourseBeans);
                            if (noDataContainer.getVisibility() == View.VISIBLE) {
                                noDataContainer.setVisibility(View.GONE);
                            }
                            if (goodsEvaluationList.getVisibility() == View.GONE) {
                                goodsEvaluationList.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (noDataContainer.getVisibility() == View.GONE) {
                                noDataContainer.setVisibility(View.VISIBLE);
                            }
                            if (goodsEvaluationList.getVisibility() == View.VISIBLE) {
                                goodsEvaluationList.setVisibility(View.GONE);
                            }
                        }
                        goodsEvaluationList.refreshComplete(allCourseBeans.size());
                    } else {
                        if (noDataContainer.getVisibility() == View.GONE) {
                            noDataContainer.setVisibility(View.VISIBLE);
                        }
                        if (goodsEvaluationList.getVisibility() == View.VISIBLE) {
                            goodsEvaluationList.setVisibility(View.GONE);
                        }
                        goodsEvaluationList.refreshComplete(0);
                    }
                    break;
                // A non-zero reply code shows the no-data panel and ends the refresh with 0 items.
                case SCREEN_NO_UPDATE_EVALUATION_DATA:
                    if (noDataContainer.getVisibility() == View.GONE) {
                        noDataContainer.setVisibility(View.VISIBLE);
                    }
                    if (goodsEvaluationList.getVisibility() == View.VISIBLE) {
                        goodsEvaluationList.setVisibility(View.GONE);
                    }
                    goodsEvaluationList.refreshComplete(0);
                    break;

            }
        }
    };

    /**
     * Subscribes only while started, so onEvent receives replies only between onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onDestroyView() {
        // Clears the bound view fields and both click listeners before the base class tears down
        // the view.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Sets all four tab buttons to the normal color; the tab listener then recolors the checked
     * one.
     */
    public void initRadioBtnNormal() {
        courseAllStatus.setTextColor(getResources().getColor(R.color.color_999999));
        courseForNotice.setTextColor(getResources().getColor(R.color.color_999999));
        courseLearning.setTextColor(getResources().getColor(R.color.color_999999));
        courseFinish.setTextColor(getResources().getColor(R.color.color_999999));
    }
}
