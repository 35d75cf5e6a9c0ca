/*
 * Shows one editable blank per answer slot of a fill-in question and reports every edit to a
 * listener with the slot's position and full text. Each row is prefilled from the slot's own
 * student answer or, when that is empty, from the question's comma-separated user answer. The
 * holder keeps the watcher it was last given, so a rebind can detach it before the text is
 * replaced and attach a fresh one afterwards. The slot list is the caller's own object, changed in
 * place by add and refresh.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.bean.QuestionAnswerBean;
import com.norvinex.learn.bean.QuestionBean;

import java.util.List;

public class ExamAnswerFillInAdapter extends RecyclerView.Adapter<ExamAnswerFillInAdapter.ViewHolder>{
    private Context context;
    private List<QuestionAnswerBean> mList;
    /**
     * Supplies the comma-separated saved answer used when a slot has no student answer of its own
     * yet.
     */
    private QuestionBean questionBean;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ExamAnswerFillInAdapter(List<QuestionAnswerBean> mList, Context context, QuestionBean questionBean) {
        this.mList = mList;
        this.context = context;
        this.questionBean = questionBean;
    }


    @Override
    public ExamAnswerFillInAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_fill_in,null);
        return new ExamAnswerFillInAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ExamAnswerFillInAdapter.ViewHolder holder,  final int position) {
        QuestionAnswerBean bean = mList.get(position);
        holder.questionAnswer.setText(bean.getAnswerOption());
        // The watcher of an earlier bind goes first, so the text set here reaches no stale
        // position; the field is cleared in case neither answer below fills it.
        holder.answerTitle.removeTextChangedListener(holder.textWatcher);
        holder.answerTitle.setText("");
        // The slot's own answer takes priority. The question-level answer is read only when the
        // slot's answer is null or empty.
        if (!TextUtils.isEmpty(bean.getStudentAnswer())) {
            holder.answerTitle.setText(bean.getStudentAnswer());
        } else if (!TextUtils.isEmpty(questionBean.getUserAnswer())){
            // Splitting "3,7,12" gives three pieces, so position 1 receives "7". When there are no
            // more pieces than the position, the field stays blank. Trailing empty pieces are
            // dropped by split, so "3,," yields one piece.
            String[] str = questionBean.getUserAnswer().split(",");
            if (str.length > position) {
                holder.answerTitle.setText(str[position]);
                // Writing the piece back to the bean means later binds of this slot take the first
                // branch.
                bean.setStudentAnswer(str[position]);
            }
        }
        // Built after the prefill, so the text set above never reaches the listener. Every later
        // change reports the slot's whole current text, tagged with the position captured at this
        // bind.
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(onItemClickListener != null) {
                    onItemClickListener.onEditTextChangedListener(position, s.toString());
                }
            }
        };
        holder.answerTitle.addTextChangedListener(holder.textWatcher);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<QuestionAnswerBean> getDataList() {
        return mList;
    }

    public void add(List<QuestionAnswerBean> list) {
        int position = mList.size();
        mList.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }

    public void refresh(List<QuestionAnswerBean> list) {
        mList.removeAll(mList);
        mList.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View categoryView;
        TextView questionAnswer;
        EditText answerTitle;
        /**
         * Last watcher attached to answerTitle, kept so the next bind of this holder can remove it
         * before changing the text.
         */
        TextWatcher textWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            this.categoryView = itemView;
            questionAnswer = (TextView) itemView.findViewById(R.id.question_answer);
            answerTitle = (EditText) itemView.findViewById(R.id.answer_title);
        }
    }

    public interface OnItemClickListener {
        /**
         * Called after each edit with the slot position and the full text of its blank.
         */
        void onEditTextChangedListener(int position, String s);
    }
}
