/*
 * Shows the follow-up reviews nested in a review row of GoodsEvaluationAdapter: each row has a
 * time, the text and, when present, a nested list of shop replies. The reply list gets a
 * non-scrolling vertical layout manager once in the holder, and a new GoodsEvaluationReplyAdapter
 * each time a row with replies is bound. add and refresh change the list object passed to the
 * constructor.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.bean.GoodsEvaluationBean;

import java.util.List;

public class GoodsEvaluationAddAdapter extends RecyclerView.Adapter<GoodsEvaluationAddAdapter.ViewHolder> {

    private List<GoodsEvaluationBean> mList;
    private Context context;

    public GoodsEvaluationAddAdapter(List<GoodsEvaluationBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public GoodsEvaluationAddAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_evaluation_add, null);
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GoodsEvaluationBean evaluationBean = mList.get(position);
        holder.evaluationTime.setText(evaluationBean.getInsertTime());
        //评价内容
        holder.evaluationContent.setText(evaluationBean.getContent());

        //商家回复
        if (evaluationBean.getGoodsOrderEvaluationReplyList() != null && evaluationBean.getGoodsOrderEvaluationReplyList().size() > 0) {
            holder.evaluationReplyLL.setVisibility(View.VISIBLE);
            GoodsEvaluationReplyAdapter adapter = new GoodsEvaluationReplyAdapter(evaluationBean.getGoodsOrderEvaluationReplyList(), context);
            holder.evaluationReplyList.setAdapter(adapter);
        }else{
            holder.evaluationReplyLL.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View categoryView;
        TextView evaluationTime;
        TextView evaluationContent;
        RecyclerView evaluationReplyList;
        LinearLayout evaluationReplyLL;

        /**
         * Context is needed here to build the reply list's layout manager once per inflated row.
         */
        public ViewHolder(View view, Context context) {
            super(view);
            categoryView = view;
            evaluationTime = (TextView) view.findViewById(R.id.evaluation_time);
            evaluationContent = (TextView) view.findViewById(R.id.evaluation_content);
            evaluationReplyList = (RecyclerView) view.findViewById(R.id.evaluation_reply_list);
            evaluationReplyLL = (LinearLayout) view.findViewById(R.id.evaluation_reply_ll);

            // Scrolling is disabled so the reply list does not scroll on its own inside the
            // enclosing lists.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            //设置布局管理器
            evaluationReplyList.setLayoutManager(layoutManager);
        }
    }

    /**
     * 往adapter添加数据,只刷新部分view
     */
    public void add(List<GoodsEvaluationBean> collectionList) {
        // Appends after the last index and announces only that range, e.g. 1 row plus 2 new ones
        // inserts positions 1 and 2.
        int position = mList.size();
        mList.addAll(position, collectionList);
        notifyItemRangeInserted(position, collectionList.size());
    }

    /**
     * 往adapter刷新数据,刷新全部view
     */
    public void refresh(List<GoodsEvaluationBean> collectionList) {
        // Empties the shared list in place, copies in the new items and rebinds every row.
        mList.removeAll(mList);
        mList.addAll(collectionList);
        notifyDataSetChanged();
    }
}
