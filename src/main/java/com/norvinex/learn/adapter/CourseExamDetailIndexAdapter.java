/*
 * Binds exam papers into rows of a caller-chosen layout, showing the title, a lock icon and a
 * question-count line. The wording of that line depends on whether the paper is in progress and
 * how many times it has been done. Item IDs are the row positions.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.base.ListBaseAdapter;
import com.norvinex.learn.base.SuperViewHolder;
import com.norvinex.learn.bean.CourseExamPaperBean;

import java.util.List;

public class CourseExamDetailIndexAdapter extends ListBaseAdapter<CourseExamPaperBean> {

    private Context context;

    private int resId;

    public CourseExamDetailIndexAdapter(Context context, int resId) {
        super(context);
        this.context = context;
        this.resId = resId;
    }

    @Override
    public int getLayoutId() {
        return resId;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        CourseExamPaperBean data = mDataList.get(position);
        TextView paperTitle = holder.getView(R.id.paper_title);
        TextView questionCount = holder.getView(R.id.question_count);
        ImageView isLocked = holder.getView(R.id.is_locked);
        paperTitle.setText(data.getTitle());
        // Locked papers get the lock icon and a muted title colour. Both are reset in the other
        // branch so that recycled rows stay correct.
        if (data.getIsLocked() == 1) {  //锁定
            isLocked.setVisibility(View.VISIBLE);
            paperTitle.setTextColor(mContext.getResources().getColor(R.color.color_C7C3C3));
        } else {
            isLocked.setVisibility(View.GONE);
            paperTitle.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }
        // Three summaries are possible. isDoing 0 shows the question count with the attempt number
        // highlighted as in progress. Otherwise a positive study count shows how many times the
        // paper was done, and a count of zero shows only the question count. Html.fromHtml turns
        // the font tag into a coloured span.
        if (data.getIsDoing() == 0) {   //当前试卷
            questionCount.setText(Html.fromHtml(data.getQuestionNum() + " 题 | 第 <font color='#24CF74'>" + data.getStudentStudyCount() + "</font> 遍进行中"));
        } else {
            if (data.getStudentStudyCount() > 0) {
                questionCount.setText(Html.fromHtml(data.getQuestionNum() + " 题 | 已做 <font color='#24CF74'>" + data.getStudentStudyCount() + "</font> 遍"));
            } else {
                questionCount.setText(data.getQuestionNum() + " 题");
            }
        }
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {

    }
}
