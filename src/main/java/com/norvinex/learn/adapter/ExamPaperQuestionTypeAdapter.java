/*
 * Binds per-type summary rows for an exam paper. Each row shows a question type with its question
 * count and, beside it, the type's total points in parentheses, using a layout id given by the
 * caller.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.base.ListBaseAdapter;
import com.norvinex.learn.base.SuperViewHolder;
import com.norvinex.learn.bean.CourseQuestionTypeBean;

import java.util.List;

public class ExamPaperQuestionTypeAdapter extends ListBaseAdapter<CourseQuestionTypeBean> {

    private Context context;
    private int resId;

    public ExamPaperQuestionTypeAdapter(Context context, int resId) {
        super(context);
        this.context = context;
        this.resId = resId;
    }

    @Override
    public int getLayoutId() {
        return resId;
    }
    /**
     * Payload binds leave the row as it is.
     */
    @Override
    public void onBindItemHolder(SuperViewHolder holder,final int position,List<Object> payloads) {


    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView typeNameView = (TextView) holder.getView(R.id.type_name);
        TextView questionCountView = (TextView) holder.getView(R.id.question_count);

        CourseQuestionTypeBean bean = mDataList.get(position);
        // Type "A" with 5 questions becomes "A:5" followed by a fixed suffix. In the next line, 20
        // points appear after a fixed prefix inside parentheses.
        typeNameView.setText(bean.getQuestionType() + ":" + bean.getQuestionCount() + "题");
        questionCountView.setText("(共" + bean.getQuestionPoints() + "分)");
    }
}
