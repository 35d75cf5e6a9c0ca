/*
 * Lists the options of a single-choice question, each with an option label and an answer text that
 * may be HTML, and marks options whose selection flag is 1 with a filled circle. Details that
 * embed an inline data-URI image go through TextToHtmlUtils under a name made from the question's
 * dictionary name, id and option, and the row shows whatever text that utility returns to the
 * callback. Other details are rendered with Html.fromHtml. Tapping a row only passes its position
 * to the listener, so keeping a single selection is the caller's job. The option list is shared
 * with the caller and changed in place by add and refresh.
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

public class ExamAnswerSingleChoiceAdapter extends RecyclerView.Adapter<ExamAnswerSingleChoiceAdapter.ViewHolder>{
    private Context context;
    private List<QuestionAnswerBean> mList;
    /**
     * Source of the dictionary name and id used to name converted answer images.
     */
    private QuestionBean questionBean;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ExamAnswerSingleChoiceAdapter(List<QuestionAnswerBean> mList, Context context, QuestionBean questionBean) {
        this.mList = mList;
        this.context = context;
        this.questionBean = questionBean;
    }


    @Override
    public ExamAnswerSingleChoiceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Item layout shared with the multiple-choice adapter, which differs only in the circle
        // drawables it applies.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_single_choice,null);
        return new ExamAnswerSingleChoiceAdapter.ViewHolder(view);
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onBindViewHolder(final ExamAnswerSingleChoiceAdapter.ViewHolder holder,  final int position) {
        QuestionAnswerBean bean = mList.get(position);
        holder.questionAnswer.setText(bean.getAnswerOption());
        // Any detail containing the inline image tag prefix is converted, and every other detail
        // is parsed as HTML at once.
        if (bean.getAnswerDetail().contains("<img src=\"data:image/")) {
            // With dictionary name "Math", id 7 and option "C", the name given is
            // "Math_7_answer_C". The callback sets text on the holder captured during this bind.
            TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                @Override
                public void toFile(CharSequence html) {
                    holder.answerTitle.setText(html);
                }
            }, bean.getAnswerDetail(), context, "question", questionBean.getDictionaryName() + "_" + questionBean.getId() + "_answer_" + bean.getAnswerOption());
        } else {
            holder.answerTitle.setText(Html.fromHtml(bean.getAnswerDetail()));
        }

        holder.categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing. The reported position is fixed when
                // this row was bound.
                if(onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        // The right-mark image is hidden for every option here.
        holder.rightView.setVisibility(View.GONE);
        // A flag of exactly 1 gets the selected circle and highlight colors. Any other value
        // restores the normal circle and plain colors, so a recycled row loses an earlier
        // highlight.
        if (bean.getAnswerSelected() == 1) {
            holder.questionAnswer.setBackgroundResource(R.drawable.layout_circle_answer_selected);
            holder.questionAnswer.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
            holder.answerTitle.setTextColor(context.getResources().getColor(R.color.color_f58223));
        } else {
            holder.questionAnswer.setBackgroundResource(R.drawable.layout_circle_answer_normal);
            holder.questionAnswer.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.answerTitle.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<QuestionAnswerBean> getDataList() {
        return mList;
    }

    /**
     * New options go after the last one, and only that range is notified. With 3 options and 2
     * added, positions 3 and 4 are inserted.
     */
    public void add(List<QuestionAnswerBean> list) {
        int position = mList.size();
        mList.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }

    public void refresh(List<QuestionAnswerBean> list) {
        // Empties the shared list by removing it from itself, copies the new options in, then
        // redraws everything.
        mList.removeAll(mList);
        mList.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View categoryView;
        TextView questionAnswer;
        TextView answerTitle;
        /**
         * Right-mark image from the shared layout, hidden whenever a row is bound.
         */
        ImageView rightView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.categoryView = itemView;
            questionAnswer = (TextView) itemView.findViewById(R.id.question_answer);
            answerTitle = (TextView) itemView.findViewById(R.id.answer_title);
            rightView = (ImageView) itemView.findViewById(R.id.right_view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
