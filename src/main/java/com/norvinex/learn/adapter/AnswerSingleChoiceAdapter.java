/*
 * Renders the options of a single-choice question. Each row shows an option letter and its detail
 * as HTML, which is routed through TextToHtmlUtils when it holds a data-URI image. A row is
 * highlighted when its bean's selected flag is 1. When the question is isUnAnswerable, the row
 * whose option equals the answer gets the correct mark. Clicks only report the position. The
 * caller changes the selected flags and notifies the adapter, and the next bind restyles from
 * those beans.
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

public class AnswerSingleChoiceAdapter  extends RecyclerView.Adapter<AnswerSingleChoiceAdapter.ViewHolder> {

    private List<QuestionAnswerBean> mList;

    private OnItemClickListener onItemClickListener;
    
    private Context context;
    private QuestionBean questionBean;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    
    public AnswerSingleChoiceAdapter(List<QuestionAnswerBean> list, Context mContext, QuestionBean  questionBean) {
        mList = list;
        context = mContext;
        this.questionBean = questionBean;
    }

    /**
     * 重写创建ViewHolder方法，返回每个item的视图
     */
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout_* attributes of the item layout are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_single_choice, null);

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * 重写绑定ViewHolder方法，显示传入数据
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final QuestionAnswerBean bean = mList.get(position);
        holder.questionAnswer.setText(bean.getAnswerOption());
        // Image-bearing details get their text from the TextToHtmlUtils callback. Plain details
        // are parsed synchronously with Html.fromHtml.
        if (bean.getAnswerDetail().contains("<img src=\"data:image/")) {
            // The name passed last joins dictionary name, question id and option. For example,
            // "english", 7 and "C" give "english_7_answer_C".
            TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                @Override
                public void toFile(CharSequence charSequence) {
                    holder.answerTitle.setText(charSequence);
                }
            }, bean.getAnswerDetail(), context, "question", questionBean.getDictionaryName() + "_" + questionBean.getId() + "_answer_" + bean.getAnswerOption());
        } else {
            holder.answerTitle.setText(Html.fromHtml(bean.getAnswerDetail()));
        }
        // Set again on each bind so the captured position matches the row's current content.
        holder.categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        if (questionBean.isUnAnswerable()) {
            // An exact match, so at most one option is marked. For example, answer "B" marks only
            // option B.
            if (questionBean.getAnswer().equals(bean.getAnswerOption())) {
                holder.rightView.setVisibility(View.VISIBLE);
            } else {
                holder.rightView.setVisibility(View.GONE);
            }
        } else {
            // Outside read-only mode the mark is always hidden.
            holder.rightView.setVisibility(View.GONE);
        }
        // The value 1 selects the circled-letter highlight and the accent text color. Any other
        // value restores the normal drawable and colors.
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

    public interface OnItemClickListener {
        void onItemClick(int position);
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
        // Appends at the current end. For example, 2 rows plus 2 new ones notifies inserts at
        // positions 2 and 3.
        int position = mList.size();
        mList.addAll(position, addList);
        notifyItemRangeInserted(position, addList.size());
    }

    public void refresh(List<QuestionAnswerBean> addList) {
        // Empties the list in place and refills it, keeping the object that getDataList returned.
        mList.removeAll(mList);
        mList.addAll(addList);
        notifyDataSetChanged();
    }

    /**
     * 自定义ViewHolder类，得到每个item的显示控件
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View categoryView;
        TextView questionAnswer, answerTitle;
        ImageView rightView;

        public ViewHolder(View view) {
            super(view);
            categoryView = view;
            questionAnswer = (TextView) view.findViewById(R.id.question_answer);
            answerTitle = (TextView) view.findViewById(R.id.answer_title);
            rightView = (ImageView) view.findViewById(R.id.right_view);
        }
    }
}
