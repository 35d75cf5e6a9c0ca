/*
 * Shows the chapter catalogue of one course, either as an expandable chapter and section list or
 * as a list of live sessions, depending on courseType. Arguments from newInstance are read in
 * onCreateView, and onResume asks SendMessageManager for the chapters of courseCode. The reply
 * arrives as a CourseChapterBean over EventBus while the fragment is registered, between onStart
 * and onStop. onEvent stores the chapters in dataBeans and posts a message to infoHandler, which
 * builds the matching adapter. A section click in the expandable list is passed on to the
 * registered OnSectionChangeListener.
 */
package com.norvinex.learn.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norvinex.learn.R;
import com.norvinex.learn.adapter.CourseGoodsDetailCategoryAdapter;
import com.norvinex.learn.adapter.CourseLiveItemAdapter;
import com.norvinex.learn.base.BaseFragment;
import com.norvinex.learn.bean.CourseChapterBean;
import com.norvinex.learn.bean.CourseSectionBean;
import com.norvinex.learn.bean.LiveBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ToastShowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseGoodsCategoryFragment extends BaseFragment {
    private Unbinder unbinder;
    @BindView(R.id.course_chapter_list)
    public ExpandableListView courseChapterList;
    @BindView(R.id.course_live_list)
    public RecyclerView courseLiveList;
    @BindView(R.id.course_live_ll)
    public LinearLayout courseLiveLL;
    @BindView(R.id.course_view_ll)
    public LinearLayout courseViewLl;
    /**
     * Chapters from the latest non-empty successful reply; onEvent overwrites it, and both the
     * handler and the section click callback read from it.
     */
    private List<CourseChapterBean> dataBeans;
    private CourseGoodsDetailCategoryAdapter courseDetailCategoryAdapter;
    private CourseLiveItemAdapter courseLiveItemAdapter;
    /**
     * Optional; section clicks are dropped while it is null.
     */
    private OnSectionChangeListener onSectionChangeListener;
    private static final String COURES_CODE = "courseCode";
    private static final String COURES_TYPE = "courseType";
    private String courseCode = null;
    private int courseType = 0;//0-录播课 1-直播课
    public CourseGoodsCategoryFragment() {
        // Required empty public constructor
    }


    public void setOnSectionChangeListener(OnSectionChangeListener onSectionChangeListener) {
        this.onSectionChangeListener = onSectionChangeListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_category,container,false);

        unbinder = ButterKnife.bind(this, view);
        sendMessageManager = SendMessageManager.getInstance();
        // Without arguments, courseCode stays null and courseType stays 0, so no request is sent
        // and the chapter container is shown.
        if (getArguments() != null) {
            courseCode = getArguments().getString(COURES_CODE);
            courseType = getArguments().getInt(COURES_TYPE);
        }
        initView();
        return view;
    }


    /**
     * Values travel in the argument bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static CourseGoodsCategoryFragment newInstance(String courseCode,int courseType){
        CourseGoodsCategoryFragment categoryFragment = new CourseGoodsCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(COURES_CODE,courseCode);
        bundle.putInt(COURES_TYPE,courseType);
        categoryFragment.setArguments(bundle);
        return categoryFragment;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this fragment requests the catalogue again.
        getCourseChapterByCode();
    }

    private void initView(){
        courseChapterList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Marks the tapped section as current in the adapter; returning false leaves the
                // click unconsumed.
                courseDetailCategoryAdapter.setCurrentPosition(groupPosition,childPosition);
                return false;
            }
        });
        courseChapterList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so tapping a chapter header does not
                // collapse it.
                return true;
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        courseLiveList.setLayoutManager(manager);

        // Only one of the two containers is made visible here; the other keeps the visibility set
        // in the layout.
        if (courseType == 0){
            courseViewLl.setVisibility(View.VISIBLE);
        }else{
            courseLiveLL.setVisibility(View.VISIBLE);
        }
    }

    private void getCourseChapterByCode(){
        if(courseCode != null){
            Map params = new HashMap<>();
            params.put("courseCode",courseCode);
            sendMessageManager.getCourseChapterByCode(getActivity(),params);
        }
    }
    /**
     * Message 1001 means chapters are stored in dataBeans and 1002 means the request failed.
     */
    Handler infoHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 1001:

                    if (courseType == 0){
                        courseDetailCategoryAdapter = new CourseGoodsDetailCategoryAdapter(getActivity(),dataBeans,true);
                        courseChapterList.setAdapter(courseDetailCategoryAdapter);

                        // Every group is expanded once, because the group click listener stops
                        // users from expanding by tap.
                        for(int i=0; i<courseDetailCategoryAdapter.getGroupCount(); i++){
                            courseChapterList.expandGroup(i);
                        }

                        courseDetailCategoryAdapter.setOnChildCliclListener(new CourseGoodsDetailCategoryAdapter.OnChildCliclListener() {
                            @Override
                            public void onItemClickListener(int groupPosition, int childPosition) {
                                if (onSectionChangeListener != null) {
                                    // Picks the section by group and child index in dataBeans; for
                                    // example, group 1, child 2 gives the third section of the
                                    // second chapter.
                                    onSectionChangeListener.onSectionChanger(dataBeans.get(groupPosition).getSectionDatas().get(childPosition));
                                }
                            }
                        });
                    }else{
                        // For any courseType other than 0, each chapter is copied into a LiveBean
                        // with its id, teacher, start time, end time and title.
                        List<LiveBean> liveBeanList = new ArrayList<>();
                        for (CourseChapterBean courseChapterBean :dataBeans){
                            LiveBean liveBean = new LiveBean();
                            liveBean.setId(courseChapterBean.getId());
                            liveBean.setTeacher(courseChapterBean.getTeacher());
                            liveBean.setStartTime(courseChapterBean.getStartTime());
                            liveBean.setEndTime(courseChapterBean.getEndTime());
                            liveBean.setTitle(courseChapterBean.getTitle());
                            liveBeanList.add(liveBean);
                        }
                        courseLiveItemAdapter = new CourseLiveItemAdapter(liveBeanList,getActivity());
                        courseLiveList.setAdapter(courseLiveItemAdapter);
                    }

                    break;
                case 1002:
                    // Shows a toast with a failure message.
                    ToastShowUtils.showToastMessage(getActivity(),"获取数据失败！");
                    break;
                default:
                    break;

            }
        }
    };
    /**
     * Delivered on the main thread for any CourseChapterBean posted while this fragment is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CourseChapterBean chapterBean) {
        Log.i("接收消息：",chapterBean.toString());
        if (chapterBean != null){
            // Code 0 with a non-empty list stores it and signals 1001. Code 0 with a null or empty
            // list sends nothing, so the previous list stays on screen. Any other code signals
            // 1002.
            if (chapterBean.code == 0) {
                List<CourseChapterBean> data = chapterBean.getData();
                if (data != null && data.size() >0){
                    dataBeans = data;
                    infoHandler.sendEmptyMessage(1001);
                }
            }else{
                infoHandler.sendEmptyMessage(1002);
            }

        }else{
            infoHandler.sendEmptyMessage(1002);
        }

    }
    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means replies posted while the
        // fragment is stopped are not delivered to it.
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

    }

    /**
     * Receives the section chosen in the expandable list, looked up from dataBeans.
     */
    public interface OnSectionChangeListener{
        void onSectionChanger(CourseSectionBean sectionBean);
    }
}
