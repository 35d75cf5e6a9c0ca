/*
 * Lists goods reviews, one row per GoodsEvaluationBean, with avatar, display name, time, text and
 * star score. Each row can nest two vertical lists: shop replies through
 * GoodsEvaluationReplyAdapter and follow-up reviews through GoodsEvaluationAddAdapter, which nests
 * its own replies. The nested lists get non-scrolling layout managers once per holder and a fresh
 * child adapter on each bind. The divider below a row shows on every row except the last, so add
 * also rebinds the row that used to be last.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvinex.learn.R;
import com.norvinex.learn.bean.GoodsEvaluationBean;
import com.norvinex.learn.utils.MobileUtils;
import com.norvinex.learn.view.NiceImageView;

import java.util.List;

public class GoodsEvaluationAdapter extends RecyclerView.Adapter<GoodsEvaluationAdapter.ViewHolder> {

    private List<GoodsEvaluationBean> mList;
    /**
     * Passed to every holder and child adapter for Glide, resources and the nested layout
     * managers.
     */
    private Context context;

    public GoodsEvaluationAdapter(List<GoodsEvaluationBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public GoodsEvaluationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_evaluation, null);
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GoodsEvaluationBean evaluationBean = mList.get(position);

        // With no avatar URL, the image a reused row loaded is cleared and a fallback drawable is
        // set as the background. Otherwise Glide loads the URL into the image.
        if(TextUtils.isEmpty(evaluationBean.getUserIcon())){
            Glide.with(context).clear(holder.userIcon);
            holder.userIcon.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_more_category));

        }else {
            Glide.with(context).load(evaluationBean.getUserIcon()).into(holder.userIcon);
        }
        // The display name falls back from user name to mobile number, each passed through
        // MobileUtils.getStarName, and to a single * when both are empty.
        if(!TextUtils.isEmpty(evaluationBean.getUserName())){
            holder.userName.setText(MobileUtils.getStarName(evaluationBean.getUserName()));

        }else if(!TextUtils.isEmpty(evaluationBean.getMobile())){
            holder.userName.setText(MobileUtils.getStarName(evaluationBean.getMobile()));

        }else {
            holder.userName.setText("*");

        }
        holder.evaluationTime.setText(evaluationBean.getInsertTime());
        //评价内容
        holder.evaluationContent.setText(evaluationBean.getContent());
        //评分
        holder.evaluationScore.setRating(evaluationBean.getScore());

        //商家回复
        if (evaluationBean.getGoodsOrderEvaluationReplyList() != null && evaluationBean.getGoodsOrderEvaluationReplyList().size() > 0) {
            holder.evaluationReplyLL.setVisibility(View.VISIBLE);
            GoodsEvaluationReplyAdapter adapter = new GoodsEvaluationReplyAdapter(evaluationBean.getGoodsOrderEvaluationReplyList(), context);
            holder.evaluationReplyList.setAdapter(adapter);
        }else{
            holder.evaluationReplyLL.setVisibility(View.GONE);
        }

        //追加评论
        if(evaluationBean.getGoodsOrderEvaluationList() != null && evaluationBean.getGoodsOrderEvaluationList().size() > 0){
            holder.addEvaluationList.setVisibility(View.VISIBLE);
            GoodsEvaluationAddAdapter adapter = new GoodsEvaluationAddAdapter(evaluationBean.getGoodsOrderEvaluationList(), context);
            holder.addEvaluationList.setAdapter(adapter);
        }else {
            holder.addEvaluationList.setVisibility(View.GONE);

        }
        // Only the last row hides its divider: with 5 items, position 4 hides it and positions 0
        // to 3 show it.
        if(position == mList.size() - 1){
            holder.devideLine.setVisibility(View.GONE);

        }else {
            holder.devideLine.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View categoryView;
        NiceImageView userIcon;
        TextView userName;
        TextView evaluationTime;
        TextView evaluationContent;
        RatingBar evaluationScore;
        RecyclerView addEvaluationList;
        RecyclerView evaluationReplyList;
        LinearLayout evaluationReplyLL;
        View devideLine;


        /**
         * Takes the adapter's context because both nested lists need their layout managers built
         * here, once per inflated row.
         */
        public ViewHolder(View view, Context context) {
            super(view);
            categoryView = view;
            userIcon = (NiceImageView) view.findViewById(R.id.user_icon);
            userName = (TextView) view.findViewById(R.id.user_name);
            evaluationTime = (TextView) view.findViewById(R.id.evaluation_time);
            evaluationContent = (TextView) view.findViewById(R.id.evaluation_content);
            evaluationScore = (RatingBar) view.findViewById(R.id.goods_score);
            addEvaluationList = (RecyclerView) view.findViewById(R.id.add_evaluation_list);
            evaluationReplyList = (RecyclerView) view.findViewById(R.id.evaluation_reply_list);
            evaluationReplyLL = (LinearLayout) view.findViewById(R.id.evaluation_reply_ll);
            devideLine = view.findViewById(R.id.devide_line);

            // Vertical scrolling is turned off so the nested reply list does not take scroll
            // gestures of its own inside the outer list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            //设置布局管理器
            evaluationReplyList.setLayoutManager(layoutManager);
            // Same non-scrolling vertical manager for the follow-up list; each RecyclerView needs
            // its own manager instance.
            LinearLayoutManager addLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            //设置布局管理器
            addEvaluationList.setLayoutManager(addLayoutManager);
        }

    }

    /**
     * 往adapter添加数据,只刷新部分view
     */
    public void add(List<GoodsEvaluationBean> collectionList) {
        // Appends after the last index, e.g. 4 rows plus 2 new ones inserts positions 4 and 5.
        int position = mList.size();
        mList.addAll(position, collectionList);
        notifyItemRangeInserted(position, collectionList.size());
        // The former last row is rebound, as it is no longer the last.
        if (position > 0) {
            notifyItemChanged(position - 1);
        }
    }

    /**
     * 往adapter刷新数据,刷新全部view
     */
    public void refresh(List<GoodsEvaluationBean> collectionList) {
        // Empties the shared list in place, copies in the new items and rebinds every row,
        // dividers included.
        mList.removeAll(mList);
        mList.addAll(collectionList);
        notifyDataSetChanged();
    }
}
