/*
 * Shows the shop replies under a review or follow-up, one text row per EvaluationReply. Both
 * review adapters create a new instance for each bound row that has replies and hand it that row's
 * reply list.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.bean.GoodsEvaluationBean;

import java.util.List;

public class GoodsEvaluationReplyAdapter extends RecyclerView.Adapter<GoodsEvaluationReplyAdapter.ViewHolder> {

    private List<GoodsEvaluationBean.EvaluationReply> mList;
    private Context context;

    public GoodsEvaluationReplyAdapter(List<GoodsEvaluationBean.EvaluationReply> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public GoodsEvaluationReplyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_evaluation_reply, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GoodsEvaluationBean.EvaluationReply evaluationBean = mList.get(position);
        //回复内容
        holder.replyContent.setText(evaluationBean.getContent());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View categoryView;
        TextView replyContent;

        public ViewHolder(View view) {
            super(view);
            categoryView = view;
            replyContent = (TextView) view.findViewById(R.id.reply_content);

        }

    }

    /**
     * 往adapter添加数据,只刷新部分view
     */
    public void add(List<GoodsEvaluationBean.EvaluationReply> collectionList) {
        // Appends at the end and announces only the inserted range, e.g. 2 existing replies plus 1
        // new one inserts position 2.
        int position = mList.size();
        mList.addAll(position, collectionList);
        notifyItemRangeInserted(position, collectionList.size());
    }

    /**
     * 往adapter刷新数据,刷新全部view
     */
    public void refresh(List<GoodsEvaluationBean.EvaluationReply> collectionList) {
        // Empties the list in place, copies in the new replies and rebinds every row.
        mList.removeAll(mList);
        mList.addAll(collectionList);
        notifyDataSetChanged();
    }
}
