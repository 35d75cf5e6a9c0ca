/*
 * Shows a course or goods detail page. Arguments from newInstance choose which sections are
 * visible and supply the introduction HTML. onCreateView then sends two requests through
 * SendMessageManager: one for course detail by course code and one for evaluations by goods id.
 * Results are received as EventBus events on the main thread. Each onEvent stores the data and
 * posts a code to infoHandler, which fills the title, chapter list, live list, star summary and
 * evaluation list. Bound views exist from onCreateView to onDestroyView, and events are delivered
 * only while registered between onStart and onStop.
 */
package com.norvinex.learn.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tencent.smtt.sdk.WebView;
import com.norvinex.learn.R;
import com.norvinex.learn.activity.CourseGoodsDetailActivity;
import com.norvinex.learn.adapter.CourseGoodsDetailCategoryAdapter;
import com.norvinex.learn.adapter.CourseLiveItemAdapter;
import com.norvinex.learn.adapter.GoodsEvaluationAdapter;
import com.norvinex.learn.base.BaseFragment;
import com.norvinex.learn.bean.CourseDetailBean;
import com.norvinex.learn.bean.GoodsEvaluationBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.view.SuperExpandableListView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ================================================
 * 商品详情 : CourseGoodsDetailFragment
 * ================================================
 */
public class CourseGoodsDetailFragment extends BaseFragment{

    /**
     * Views bound by ButterKnife in onCreateView; unbinder.unbind() in onDestroyView sets them all
     * to null, so nothing may touch them after that.
     */
    @BindView(R.id.course_introduce)
    public WebView courseIntroduce;
    @BindView(R.id.course_title)
    public TextView courseTitle;
    @BindView(R.id.course_detail_text)
    public TextView courseDetailText;
    @BindView(R.id.goods_text)
    public TextView goodsText;
    @BindView(R.id.course_category_list)
    public SuperExpandableListView courseCategoryList;
    @BindView(R.id.more_course_category)
    public TextView moreCourseCategory;
    @BindView(R.id.course_evaluation_list)
    public RecyclerView courseEvaluationList;
    @BindView(R.id.course_live_list)
    public RecyclerView courseLiveList;
    @BindView(R.id.more_course_evaluation)
    public TextView moreCourseEvaluation;
    @BindView(R.id.course_introduce_text)
    public TextView courseIntroduceText;
    @BindView(R.id.average_star)
    public TextView averageStar;
    @BindView(R.id.progress_five_star)
    public ProgressBar progressFive;
    @BindView(R.id.progress_four_star)
    public ProgressBar progressFour;
    @BindView(R.id.progress_three_star)
    public ProgressBar progressThree;
    @BindView(R.id.progress_two_star)
    public ProgressBar progressTwo;
    @BindView(R.id.progress_one_star)
    public ProgressBar progressOne;
    @BindView(R.id.course_rl)
    public LinearLayout courseViewLL;
    @BindView(R.id.course_live_ll)
    public LinearLayout courseLiveLL;
    @BindView(R.id.course_service_container)
    public LinearLayout courseServiceContainer;
    @BindView(R.id.course_machine_container)
    public LinearLayout courseMachineContainer;

    /**
     * Host callback for the "more" views; when it is null, those clicks do nothing.
     */
    public OnButtonClickListener onButtonClickListener;

    /**
     * Read from the arguments in onCreateView; a null courseCode or a goodsId of -1 means the
     * matching request is never sent.
     */
    private String courseCode = null;
    private String goodsDetail = null;
    private int goodsId = -1;
    /**
     * 0, 1 and 2 show the course title and a course section; any other value hides all course
     * parts.
     */
    private int courseType = 0;

    /**
     * Last course detail from a code 0 reply; while it is still null, onStart resends the request
     * after a stop.
     */
    private CourseDetailBean dataBean;
    private CourseGoodsDetailCategoryAdapter courseDetailCategoryAdapter;
    private CourseLiveItemAdapter courseLiveItemAdapter;

    /**
     * Last evaluation data from a code 0 reply; while it is still null, onStart resends the
     * request after a stop.
     */
    private GoodsEvaluationBean goodsEvaluationBean;
    private GoodsEvaluationAdapter goodsEvaluationAdapter;

    /**
     * Bundle keys; GOODS_ID and COURES_CODE are also the keys of the request maps, so renaming
     * them changes what is sent.
     */
    private static final String GOODS_ID = "goodsId";
    private static final String COURES_CODE = "courseCode";
    private static final String GOODS_DETAIL = "goodsDetail";
    private static final String COURES_TYPE = "courseType";
    private boolean isHiden = false;
    /**
     * Set in onStop and cleared in onCreateView and onStart, so onStart can tell a restart from
     * the first start.
     */
    private boolean wasStopped = false;

    public interface OnButtonClickListener{
        void onMoreCategoryClickListener();
        void OnMoreEvaluationCliclListener();
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener){
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Returned by ButterKnife.bind; unbinding clears every bound field and click listener.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        sendMessageManager = SendMessageManager.getInstance();
        // Without arguments the defaults stay in place: neither request is sent and the courseType
        // 0 layout is shown.
        if(getArguments() != null)
        {
            goodsId = getArguments().getInt(GOODS_ID);
            courseCode = getArguments().getString(COURES_CODE);
            goodsDetail = getArguments().getString(GOODS_DETAIL);
            courseType = getArguments().getInt(COURES_TYPE);
        }
        // initView uses courseType and goodsDetail, so it must run after binding and after the
        // arguments are read.
        initView();
        // Cleared here so that the first onStart of this view does not resend the requests just
        // sent below.
        wasStopped = false;
        getCourseDetailByCode();
        getGoodsEvaluation();
        return view;
    }

    /**
     * All four values go into the arguments Bundle, which the framework keeps when it recreates
     * the fragment; onCreateView reads them back.
     */
    public static CourseGoodsDetailFragment newInstance(int goodsId, String courseCode, int courseType, String goodsDetail) {
        CourseGoodsDetailFragment fragment = new CourseGoodsDetailFragment();
        Bundle args = new Bundle();
        args.putInt(GOODS_ID, goodsId);
        args.putString(COURES_CODE,courseCode);
        args.putString(GOODS_DETAIL,goodsDetail);
        args.putInt(COURES_TYPE,courseType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Prepares everything that does not depend on server data: list listeners, layout managers,
     * section visibility by courseType, and the introduction.
     */
    private void initView() {
        // Both listeners return true and consume the click, so tapping cannot collapse a group and
        // children have no click action; groups are expanded in infoHandler instead.
        courseCategoryList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return true;
            }
        });
        courseCategoryList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        //评价列表
        LinearLayoutManager evaluationLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止列表滚动
                return false;
            }
        };
        courseEvaluationList.setLayoutManager(evaluationLayoutManager);

        //直播列表
        LinearLayoutManager liveLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止列表滚动
                return false;
            }
        };
        courseLiveList.setLayoutManager(liveLayoutManager);

        //按课程类型处理界面
        if (courseType == 0) {
            courseTitle.setVisibility(View.VISIBLE);
            courseDetailText.setText(R.string.course_summary);
            courseViewLL.setVisibility(View.VISIBLE);
        } else if (courseType == 1){
            courseTitle.setVisibility(View.VISIBLE);
            courseDetailText.setText(R.string.course_summary);
            courseLiveLL.setVisibility(View.VISIBLE);
        } else if (courseType == 2){
            courseTitle.setVisibility(View.VISIBLE);
            courseDetailText.setText(R.string.course_introduce);
            courseLiveLL.setVisibility(View.VISIBLE);
        } else {
            courseTitle.setVisibility(View.GONE);
            courseViewLL.setVisibility(View.GONE);
            courseLiveLL.setVisibility(View.GONE);
            courseServiceContainer.setVisibility(View.GONE);
            courseMachineContainer.setVisibility(View.GONE);
            courseDetailText.setText(R.string.introduce);
            goodsText.setText(R.string.evaluation);
        }

        //处理商品简介
        if (!TextUtils.isEmpty(goodsDetail)) {
            // HTML with an inline data image or an http/https image source is wrapped by
            // getHtmlData and loaded in the WebView; anything else becomes Spanned text in the
            // TextView. For example, "<p>Hi</p>" goes to the TextView.
            if (goodsDetail.contains("<img src=\"data:image/")||goodsDetail.contains("<img src=\"https://")||goodsDetail.contains("<img src=\"http://"))
            {
                courseIntroduce.loadDataWithBaseURL(null, getHtmlData(goodsDetail), "text/html", "utf-8", null);
                courseIntroduce.setVisibility(View.VISIBLE);
            }else {
                courseIntroduceText.setText(Html.fromHtml(goodsDetail));
                courseIntroduceText.setVisibility(View.VISIBLE);
            }
        } else {
            // For null or empty detail, only the TextView is hidden; the WebView keeps its layout
            // visibility.
            courseIntroduceText.setVisibility(View.GONE);
        }
    }

    //获取课程具体信息
    private void getCourseDetailByCode(){
        if(courseCode != null){
            Map<String, String> map = new HashMap<>();
            map.put(COURES_CODE,courseCode);
            sendMessageManager.getCourseDetailByCode(getActivity(),map);
        }
    }

    //订阅课程具体信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CourseDetailBean msg) {
        Log.i("接收消息：", msg.toString());
        if(msg != null){
            if(msg.code == 0){
                dataBean = msg.getData();
                if(dataBean != null){//数据有值的时候执行刷新
                    infoHandler.sendEmptyMessage(1001);
                }else {
                    infoHandler.sendEmptyMessage(1002);
                }
            }
        }
    }

    //获取课程评价信息
    private void getGoodsEvaluation(){
        if(goodsId != -1){
            Map<String, String> map = new HashMap<>();
            map.put(GOODS_ID,String.valueOf(goodsId));
            sendMessageManager.getGoodsEvaluationById(getActivity(),map);
        }
    }

    //订阅课程评价信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsEvaluationBean msg) {
        Log.i("接收消息：", msg.toString());
        if(msg != null){
            if(msg.code == 0){
                goodsEvaluationBean = msg.getData();
                if(goodsEvaluationBean != null && CourseGoodsDetailActivity.isDetailVisiable){//数据有值的时候执行刷新
                    infoHandler.sendEmptyMessage(1003);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only from onStart to onStop. Responses to the requests sent in onCreateView
        // are received only if they arrive after onStart. After a stop, requests whose data is
        // still missing are sent again.
        EventBus.getDefault().register(this);
        // True only after an earlier onStop, so the first start never sends the requests a second
        // time.
        if (wasStopped) {
            wasStopped = false;
            if (dataBean == null) {
                getCourseDetailByCode();
            }
            if (goodsEvaluationBean == null) {
                getGoodsEvaluation();
            }
        }
    }

    /**
     * Unregisters so no event reaches the views while stopped, and records the stop for the next
     * onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        wasStopped = true;
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before unbinding, because unbind sets courseIntroduce to null.
        courseIntroduce.destroy();
        unbinder.unbind();
        super.onDestroyView();

    }

    @Override
    protected void getError() {}

    /**
     * Bound to the Looper of the thread that creates the fragment. Cases 1001 and 1003 read
     * dataBean and goodsEvaluationBean, which onEvent sets before posting.
     */
    Handler infoHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // Joins the names with newlines and no trailing newline; ["A","B"] gives
                    // "A\nB". A null or empty list gives an empty title.
                    String title = "";
                    if(dataBean.getName() != null && dataBean.getName().size() > 0){
                        for (int i = 0; i < dataBean.getName().size();i++){
                            if(i==dataBean.getName().size()-1){
                                title = title + dataBean.getName().get(i);
                            }else {
                                title = title + dataBean.getName().get(i) + "\n";
                            }
                        }

                    }
                    courseTitle.setText(title);

                    // A new adapter is made on each 1001 and every group is expanded, because
                    // group clicks are consumed. An empty chapter list leaves any earlier adapter
                    // in place.
                    if(dataBean.getChapterDatas() != null && dataBean.getChapterDatas().size() > 0){
                        courseDetailCategoryAdapter = new CourseGoodsDetailCategoryAdapter(getActivity(), dataBean.getChapterDatas(),false);
                        courseCategoryList.setAdapter(courseDetailCategoryAdapter);
                        for(int i = 0;i < courseDetailCategoryAdapter.getGroupCount();i++){
                            courseCategoryList.expandGroup(i);
                        }
                    }

                    // An empty live list leaves any earlier adapter and rows in place.
                    if (dataBean.getLiveBroadCasts() != null && dataBean.getLiveBroadCasts().size() > 0) {
                        courseLiveItemAdapter = new CourseLiveItemAdapter(dataBean.getLiveBroadCasts(), getActivity());
                        courseLiveList.setAdapter(courseLiveItemAdapter);
                    }

                    break;
                case 1003:
                    // If starContent is malformed or lacks a key, the JSONException skips the rest
                    // of the star summary, but the evaluation list below is still updated.
                    String starContent = goodsEvaluationBean.getStarContent();
                    try {
                        JSONObject jsonObject = new JSONObject(starContent);
                        // A positive average is shown at 40sp as the double's text (4.5 shows as
                        // "4.5"); zero or less shows placeholder text at 12sp.
                        if(jsonObject.getDouble("averageStar") > 0){
                            averageStar.setTextSize(TypedValue.COMPLEX_UNIT_SP,40);
                            averageStar.setText(String.valueOf(jsonObject.getDouble("averageStar")));
                        }else{
                            averageStar.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                            averageStar.setText("还没有评价");
                        }

                        // A totalNum of 0 would divide by zero, so all bars are cleared. Otherwise
                        // each bar is its integer percent, truncated: 3 five-star ratings of 7
                        // give 300/7 = 42.
                        if(jsonObject.getInt("totalNum") == 0){
                            progressFive.setProgress(0);
                            progressFour.setProgress(0);
                            progressThree.setProgress(0);
                            progressTwo.setProgress(0);
                            progressOne.setProgress(0);
                        }else {
                            progressFive.setProgress(jsonObject.getInt("starFiveNum")*100/jsonObject.getInt("totalNum"));
                            progressFour.setProgress(jsonObject.getInt("starFourNum")*100/jsonObject.getInt("totalNum"));
                            progressThree.setProgress(jsonObject.getInt("starThreeNum")*100/jsonObject.getInt("totalNum"));
                            progressTwo.setProgress(jsonObject.getInt("starTwoNum")*100/jsonObject.getInt("totalNum"));
                            progressOne.setProgress(jsonObject.getInt("starOneNum")*100/jsonObject.getInt("totalNum"));
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Later replies reuse the adapter through refresh; an empty list leaves the
                    // current rows unchanged.
                    if(goodsEvaluationBean.getGoodsOrderEvaluations() != null && goodsEvaluationBean.getGoodsOrderEvaluations().size() > 0){
                        if (goodsEvaluationAdapter != null) {
                            goodsEvaluationAdapter.refresh(goodsEvaluationBean.getGoodsOrderEvaluations());
                        } else {
                            goodsEvaluationAdapter = new GoodsEvaluationAdapter(goodsEvaluationBean.getGoodsOrderEvaluations(), getActivity());
                            courseEvaluationList.setAdapter(goodsEvaluationAdapter);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Both category views lead to the same callback.
     */
    @OnClick({R.id.more_course_category, R.id.more_course_evaluation,R.id.more_course_live_category})
    public void onButtonClick( View view){
        switch (view.getId()){
            case R.id.more_course_category:
            case R.id.more_course_live_category:
                if(onButtonClickListener != null){
                    onButtonClickListener.onMoreCategoryClickListener();
                }
                break;
            case R.id.more_course_evaluation:
                if(onButtonClickListener != null){
                    onButtonClickListener.OnMoreEvaluationCliclListener();
                }
                break;
        }
    }
}
