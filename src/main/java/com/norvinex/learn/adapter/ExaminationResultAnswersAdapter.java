/*
 * Shows each answer option of a finished exam question as a row: its letter, its text, a mark on
 * the correct option, and colors that show whether the user picked it. Rows come from a list of
 * QuestionAnswerBean, while one QuestionBean shared by every row supplies the question type and
 * id. Option text that embeds a data-image tag is handed to TextToHtmlUtils under a per-option
 * name; other text goes through Html.fromHtml. add and refresh change the same list object the
 * caller passed in, then notify the RecyclerView.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.bean.QuestionAnswerBean;
import com.norvinex.learn.bean.QuestionBean;
import com.norvinex.learn.utils.TextToHtmlUtils;

import java.util.List;

public class ExaminationResultAnswersAdapter extends RecyclerView.Adapter<ExaminationResultAnswersAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so add and refresh change the caller's list as well.
     */
    private List<QuestionAnswerBean> mList;
    private Context context;
    /**
     * The question these options belong to; its dictionary name picks the badge style and, with
     * its id, builds the name given to TextToHtmlUtils.
     */
    private QuestionBean questionBean;

    public ExaminationResultAnswersAdapter(List<QuestionAnswerBean> mList, Context context, QuestionBean questionBean) {
        this.mList = mList;
        this.context = context;
        this.questionBean = questionBean;
    }

    @Override
    public ExaminationResultAnswersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_single_choice, null);
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final QuestionAnswerBean answerBean = mList.get(position);
        //选项(A，B，C，D)
        holder.questionAnswer.setText(answerBean.getAnswerOption());
        // Text with an inline data-URI image goes to TextToHtmlUtils with a name made of type,
        // question id and option, e.g. type 多选题, id 7, option B gives 多选题_7_answer_B; the row text
        // is set when the utility calls back with the built CharSequence.
        if(answerBean.getAnswerDetail().contains("<img src=\"data:image/")){//图文混合
            TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                @Override
                public void toFile(CharSequence data) {
                    holder.answerTitle.setText(data);
                }
            },answerBean.getAnswerDetail(), context,"question", questionBean.getDictionaryName() + "_" + questionBean.getId() + "_answer_"+ answerBean.getAnswerOption());
        }else {
            holder.answerTitle.setText(Html.fromHtml(answerBean.getAnswerDetail()));
        }

        //是否是正确答案
        if(answerBean.getRightAnswer() == 1){
            // Both branches set visibility because holders are reused; without the GONE branch a
            // row once bound as correct would keep its mark.
            holder.rightView.setVisibility(View.VISIBLE);
        }else {
            holder.rightView.setVisibility(View.GONE);
        }
        //是否是被选中的答案
        if("多选题".equals(questionBean.getDictionaryName())){
            // The 多选题 type uses the range-style badge drawables and every other type the round
            // ones; in both, a picked option gets a white letter and red text, an unpicked one
            // grey for both.
            if(answerBean.getAnswerSelected() == 1){
                holder.questionAnswer.setBackgroundResource(R.drawable.layout_circle_answer_range_selected);
                holder.questionAnswer.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
                holder.answerTitle.setTextColor(context.getResources().getColor(R.color.color_f25b58));

            }else {
                holder.questionAnswer.setBackgroundResource(R.drawable.layout_circle_answer_range_normal);
                holder.questionAnswer.setTextColor(context.getResources().getColor(R.color.color_C7C3C3));
                holder.answerTitle.setTextColor(context.getResources().getColor(R.color.color_C7C3C3));
            }
        }else {
            if(answerBean.getAnswerSelected() == 1){
                holder.questionAnswer.setBackgroundResource(R.drawable.layout_circle_answer_selected);
                holder.questionAnswer.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
                holder.answerTitle.setTextColor(context.getResources().getColor(R.color.color_f25b58));

            }else {
                holder.questionAnswer.setBackgroundResource(R.drawable.layout_circle_answer_normal);
                holder.questionAnswer.setTextColor(context.getResources().getColor(R.color.color_C7C3C3));
                holder.answerTitle.setTextColor(context.getResources().getColor(R.color.color_C7C3C3));
            }
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the option letter, option text and correct-mark views once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View categoryView;
        TextView questionAnswer;
        TextView answerTitle;
        ImageView rightView;

        public ViewHolder(View view) {
            super(view);
            categoryView = view;
            //选项(A，B，C，D)
            questionAnswer = (TextView) view.findViewById(R.id.question_answer);
            //选项名
            answerTitle = (TextView) view.findViewById(R.id.answer_title);
            //正确图标
            rightView = (ImageView) view.findViewById(R.id.right_view);

        }
    }

    /**
     * 获取adapter的data数据源
     */
    public List<QuestionAnswerBean> getDataList() {
        return mList;
    }

    /**
     * 往adapter添加数据,只刷新部分view
     */
    public void add(List<QuestionAnswerBean> collectionList) {
        // New items go after the current last index, so with 10 rows and 3 new ones the inserted
        // range is positions 10 to 12 and existing rows are not rebound.
        int position = mList.size();
        mList.addAll(position, collectionList);
        notifyItemRangeInserted(position, collectionList.size());
    }

    /**
     * 往adapter刷新数据,刷新全部view
     */
    public void refresh(List<QuestionAnswerBean> collectionList) {
        // Removing the list's own contents empties it in place; the new items are then copied in
        // and every row is rebound.
        mList.removeAll(mList);
        mList.addAll(collectionList);
        notifyDataSetChanged();
    }
}
