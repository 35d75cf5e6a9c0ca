/*
 * Shows one exam paper passed in as a serialized CourseExamPaperBean: its title, question count,
 * total points and a list of question types, with a button that opens practice for that paper.
 * startCourseDetailActivity puts the bean into a Bundle stored under the extra "bundle". init
 * binds views, sizes the status bar spacer and sets the layout manager, and initParams then reads
 * the bean back and fills the views. Starting practice also closes this screen.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norvinex.learn.R;
import com.norvinex.learn.adapter.ExamPaperQuestionTypeAdapter;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.CourseExamPaperBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：试卷详情
 * 入口参数：无
 * 返回数值：无
 */
public class CourseExamPaperDetailActivity extends BaseActivity {

    @BindView(R.id.common_title)
    public TextView commonTitle;

    @BindView(R.id.exampaper_title)
    public TextView exampaperTitle;

    @BindView(R.id.exampaper_detail)
    public TextView exampaperDetail;
    @BindView(R.id.exampaper_type)
    public RecyclerView exampaperType;

    @BindView(R.id.btn_agree_high_opion)
    public Button startExam;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;


    private Unbinder unbinder;

    private ExamPaperQuestionTypeAdapter examPaperQuestionTypeAdapter;
    /**
     * Set once in initParams; the start button later uses its id.
     */
    private CourseExamPaperBean examPaperBean;

    @Override
    protected void getError() {

    }

    @Override
    protected void init() {
        // The layout must be set before binding, and initParams runs after initView so the
        // RecyclerView already has its layout manager when the adapter is attached.
        setContentView(R.layout.activity_exam_paper_detail);
        Utils.setStatusBar(this,false,false);
        unbinder = ButterKnife.bind(this);
        initState();//初始化状态栏
        sendMessageManager = SendMessageManager.getInstance();
        initView();
        initParams();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        exampaperType.setLayoutManager(layoutManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onChangeNetStatus(boolean isConnected) {

    }

    private void initParams() {
       Intent intent = getIntent();
       if(intent != null){
           Bundle bundle = intent.getBundleExtra("bundle");
           // The keys "bundle" and "examPaperBean" must match those used in
           // startCourseDetailActivity.
           examPaperBean = (CourseExamPaperBean) bundle.getSerializable("examPaperBean");
           examPaperQuestionTypeAdapter = new ExamPaperQuestionTypeAdapter(this, R.layout.item_exam_question_type);
           examPaperQuestionTypeAdapter.addAll(examPaperBean.getQuestionOutline());
           exampaperType.setAdapter(examPaperQuestionTypeAdapter);
           this.exampaperTitle.setText(examPaperBean.getTitle());
           this.commonTitle.setText(examPaperBean.getTitle());
           // Example: 50 questions and 100 points render as "总题数： 50 题  |  总分数： 100 分".
           this.exampaperDetail.setText("总题数： " + examPaperBean.getQuestionNum() + " 题  |  总分数： " + examPaperBean.getPoints() + " 分");
       }
    }



    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, in the same pattern as the list screen.
        EventBus.getDefault().register(this);
    }

    /**
     * 从外部调用并跳转
     *
     * @param activity 当前Activity.this
     */
    public static void startCourseDetailActivity(Activity activity, CourseExamPaperBean examPaperBean) {
        Intent intent = new Intent(activity, CourseExamPaperDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("examPaperBean",examPaperBean);
        // The bean is nested in its own Bundle rather than put as a direct extra, so initParams
        // must read it with getBundleExtra.
        intent.putExtra("bundle",bundle);
        activity.startActivity(intent);
    }



    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }


    @OnClick({R.id.common_back,R.id.btn_agree_high_opion})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.btn_agree_high_opion:
                // Finishing here means back from practice returns to the paper list, not to this
                // detail page.
                QuestionExamPractiseActivity.startActivityForPractise(this, examPaperBean.getId());
                finish();
                break;
            default:
                break;
        }

    }


    /**
     * Gives llBar the status bar's height so the title bar sits below it; the cast needs llBar's
     * parent to be a RelativeLayout.
     */
    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        layoutParams.height = statusHeight;
        llBar.setLayoutParams(layoutParams);
    }
}
