/*
 * Shows one row per blank of a fill-in question. Each row has the option label and, depending on
 * the question bean's isUnAnswerable flag, either a read-only text of the stored student answer or
 * an editable field. Each edit is reported through the listener, with the row position and the
 * full text. Each holder keeps its own TextWatcher so the next bind can detach it. add and refresh
 * change the list object given to the constructor, which getDataList also returns.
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

public class AnswerFillInAdapter  extends RecyclerView.Adapter<AnswerFillInAdapter.ViewHolder> {

    /**
     * Held by reference, so changes made here and by the owner of the list are shared.
     */
    private List<QuestionAnswerBean> mList;
    
    private Context context;
    private QuestionBean questionBean;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AnswerFillInAdapter(List<QuestionAnswerBean> list, Context context, QuestionBean bean) {
        mList = list;
        this.context = context;
        this.questionBean = bean;
    }

    /**
     * 重写创建ViewHolder方法，返回每个item的视图
     */
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // With a null parent the root layout_* attributes of the item layout are ignored when it
        // is inflated.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_fill_in, null);

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * 重写绑定ViewHolder方法，显示传入数据
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final QuestionAnswerBean bean = mList.get(position);
        holder.questionAnswer.setText(bean.getAnswerOption());
        // In read-only mode the edit field is hidden and disabled, and no watcher is attached in
        // this branch.
        if (questionBean.isUnAnswerable()) {
            holder.answerTitle.setVisibility(View.GONE);
            holder.answerTitle.setEnabled(false);
            holder.questionAnswerText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getStudentAnswer())) {
                holder.questionAnswerText.setText(bean.getStudentAnswer());
            } else {
                holder.questionAnswerText.setText("");
            }
        } else {
            // The watcher of an earlier bind goes first, so the text set here reaches no stale
            // position.
            holder.answerTitle.removeTextChangedListener(holder.textWatcher);
            // Prefilled with the stored answer, else cleared, so a recycled holder never shows
            // another blank's text.
            if (!TextUtils.isEmpty(bean.getStudentAnswer())) {
                holder.answerTitle.setText(bean.getStudentAnswer());
            } else {
                holder.answerTitle.setText("");
            }
            holder.questionAnswerText.setVisibility(View.GONE);
            holder.answerTitle.setVisibility(View.VISIBLE);
            holder.answerTitle.setEnabled(true);
            // A new watcher is made on each bind and captures that bind's position, so reports
            // name the row as it was at that bind.
            holder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // No listener is required; without one, edits are simply not reported.
                    if (onItemClickListener != null) {
                        onItemClickListener.onEditTextChangedListener(position, s.toString());
                    }
                }
            };
            holder.answerTitle.addTextChangedListener(holder.textWatcher);
        }
    }

    public interface OnItemClickListener {
        void onEditTextChangedListener(int position, String content);
    }

    /**
     * 获取item条数
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    //获取数据的方法
    public List<QuestionAnswerBean> getDataList() {
        return mList;
    }

    //添加数据的方法
    public void add(List<QuestionAnswerBean> addList) {
        // Appends at the end. For example, with 3 rows, adding 2 inserts at positions 3 and 4 and
        // notifies that range only.
        int position = mList.size();
        mList.addAll(position, addList);
        notifyItemRangeInserted(position, addList.size());
    }

    public void refresh(List<QuestionAnswerBean> addList) {
        // Empties the same list object in place rather than replacing it, so references held
        // elsewhere see the new contents.
        mList.removeAll(mList);
        mList.addAll(addList);
        notifyDataSetChanged();
    }

    /**
     * 自定义ViewHolder类，得到每个item的显示控件
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View categoryView;
        TextView questionAnswer, questionAnswerText;
        EditText answerTitle;
        /**
         * The watcher from the most recent bind, kept so the next bind can remove it before
         * attaching a new one.
         */
        TextWatcher textWatcher;

        public ViewHolder(View view) {
            super(view);
            categoryView = view;
            questionAnswer = (TextView) view.findViewById(R.id.question_answer);
            questionAnswerText = (TextView) view.findViewById(R.id.answer_title_text);
            answerTitle = (EditText) view.findViewById(R.id.answer_title);
        }
    }
}
