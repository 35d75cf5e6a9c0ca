/*
 * Shows question types as a list of labels, each reading the type name followed by its question
 * count in parentheses, so a name with count 12 shows as "name(12)". The adapter holds the
 * caller's list itself, not a copy, and add and refresh change that same list before notifying
 * RecyclerView. Taps go to an optional listener, which receives the tapped row's position. The
 * item whose bean reports isCurrent gets its own text color and background, and every other item
 * gets the default pair.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.bean.QuestionTypeBean;

import java.util.List;

public class CourseQuestionTypeAdapter extends RecyclerView.Adapter<CourseQuestionTypeAdapter.ViewHolder>{
    private Context context;
    /**
     * Same list object the constructor received. getDataList, add and refresh all read or change
     * it in place, so the caller sees every change.
     */
    private List<QuestionTypeBean> mList;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CourseQuestionTypeAdapter(List<QuestionTypeBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }


    @Override
    public CourseQuestionTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_question_type,null);
        return new CourseQuestionTypeAdapter.ViewHolder(view);
    }


    /**
     * Fills the label, wires the tap and picks the style for one row. The holder may be recycled,
     * so every property set here is set on both paths.
     */
    @Override
    public void onBindViewHolder(CourseQuestionTypeAdapter.ViewHolder holder,  final int position) {
        QuestionTypeBean bean = mList.get(position);
        holder.typeName.setText(bean.getDictionaryName() + "(" + bean.getQuestionCount() + ")");
        holder.categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when no listener is registered. The position sent is the one
                // captured when this row was last bound.
                if(onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        // Both color and background are set in each branch, because a recycled holder may still
        // carry the other style.
        if (bean.isCurrent()) {
            holder.typeName.setTextColor(context.getResources().getColor(R.color.color_24CF74));
            holder.typeName.setBackgroundResource(R.drawable.layout_mine_course_bt_bg);
        } else {
            holder.typeName.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.typeName.setBackgroundResource(R.drawable.layout_mine_order_grey_bg);
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<QuestionTypeBean> getDataList() {
        return mList;
    }

    /**
     * Appends after the current last item and announces only the new range. With 3 items and 2
     * added, positions 3 and 4 are inserted.
     */
    public void add(List<QuestionTypeBean> list) {
        int position = mList.size();
        mList.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }

    public void refresh(List<QuestionTypeBean> list) {
        // Removing the list from itself empties it before the new items are copied in. A full
        // data-set change is then signalled, since any position may now differ.
        mList.removeAll(mList);
        mList.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View categoryView;
        TextView typeName;

        public ViewHolder(View itemView) {
            super(itemView);
            this.categoryView = itemView;
            typeName = (TextView) itemView.findViewById(R.id.type_name);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
