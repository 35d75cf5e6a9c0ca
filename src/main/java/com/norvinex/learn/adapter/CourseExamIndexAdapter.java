/*
 * Binds exam categories into rows that show the name, a summary of done questions and papers, and
 * a ring whose value averages two completion percentages. Each pair of counts switches between a
 * done-versus-total form and a plain total while nothing is done yet. The divider under the last
 * row is hidden.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.base.ListBaseAdapter;
import com.norvinex.learn.base.SuperViewHolder;
import com.norvinex.learn.bean.CourseExamBean;
import com.norvinex.learn.view.RoundProgressBar;

import java.util.List;

public class CourseExamIndexAdapter extends ListBaseAdapter<CourseExamBean.DataBean> {

    private Context context;

    private int resId;

    public CourseExamIndexAdapter(Context context, int resId) {
        super(context);
        this.context = context;
        this.resId = resId;
    }

    @Override
    public int getLayoutId() {
        // Returns the layout passed to the constructor; that layout must contain every ID looked
        // up in onBindItemHolder.
        return resId;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView courseTitle = holder.getView(R.id.course_title);
        TextView courseSummary = holder.getView(R.id.course_percent);
        RoundProgressBar roundProgressBar = holder.getView(R.id.course_progress);
        LinearLayout liveDivideView = holder.getView(R.id.live_devide_view);
        CourseExamBean.DataBean data = mDataList.get(position);
        courseTitle.setText(data.getName());
        // Built as HTML so the done counts can be coloured; it is parsed only after both parts are
        // joined.
        String str = "";
        if (data.getStudentQuestionCount() > 0) {
            str = "已做题 <font color='#24CF74'>" + data.getStudentQuestionCount() + "</font> / " + data.getQuestionCount();
        } else {
            str = "共 " + data.getQuestionCount() + " 题";
        }
        if (data.getStudentPaperCount() > 0) {
            str += " | 已做卷 <font color='#24CF74'>" + data.getStudentPaperCount() + "</font> / " + data.getPaperCount();
        } else {
            str += " | 共 " + data.getPaperCount() + " 套试卷";
        }
        // Each percentage uses integer division and is skipped when its total is zero, which
        // avoids division by zero. For example, 30 of 60 questions gives 50 and 1 of 4 papers
        // gives 25, so percent is 75 and progress is 37 after integer halving.
        int questionPercent = 0;
        if (data.getQuestionCount() > 0) {  //做题进度
            questionPercent = data.getStudentQuestionCount() * 100 / data.getQuestionCount();
        }
        int paperPercent = 0;
        if (data.getPaperCount() > 0) { //做卷子进度
            paperPercent = data.getStudentPaperCount() * 100 / data.getPaperCount();
        }
        int percent = questionPercent + paperPercent;
        courseSummary.setText(Html.fromHtml(str));
        int progress = percent / 2;
        // With zero progress the ring text is also set to size 30; the progress colour is set only
        // when progress is above zero.
        if (progress > 0) {
            roundProgressBar.setCircleProgressColor(context.getResources().getColor(R.color.color_24CF74));
            roundProgressBar.setTextColor(context.getResources().getColor(R.color.color_24CF74));
        } else {
            roundProgressBar.setTextColor(context.getResources().getColor(R.color.color_24CF74));
            roundProgressBar.setTextSize(30);
        }
        roundProgressBar.setProgress(progress);
        // Hides the divider only under the final item of mDataList and shows it on every other
        // row, so recycled rows are reset.
        if (position == mDataList.size() - 1) {
            liveDivideView.setVisibility(View.GONE);
        } else {
            liveDivideView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {

    }
}
