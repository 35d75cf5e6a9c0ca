/*
 * Binds refund record rows from EnrollRefundBean into three text views: refund way, refund amount
 * and refund time. Each bind overwrites all three fields, so recycled rows carry nothing over.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.base.ListBaseAdapter;
import com.norvinex.learn.base.SuperViewHolder;
import com.norvinex.learn.bean.EnrollRefundBean;

import java.util.List;

public class MineEnrollRefundAdapter extends ListBaseAdapter<EnrollRefundBean> {

    private Context context;
    private int resId;


    /**
     * resId is the row layout that getLayoutId reports for every item.
     */
    public MineEnrollRefundAdapter(Context context, int resId) {
        super(context);
        this.context = context;
        this.resId = resId;
    }

    @Override
    public int getLayoutId() {
        return resId;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {

        // The layout given as resId must contain all three of these ids.
        TextView refundWay = holder.getView(R.id.refund_way);
        TextView refundMoney = holder.getView(R.id.refund_money);
        TextView refundTime = holder.getView(R.id.refund_time);

        EnrollRefundBean enrollRefundBean = mDataList.get(position);
        refundWay.setText(enrollRefundBean.getRefundWay());
        // The amount is shown in its default string form through String.valueOf, not with the
        // two-decimal format used by the order list.
        refundMoney.setText(String.valueOf(enrollRefundBean.getRefundMoney()));
        refundTime.setText(enrollRefundBean.getRefundTime());
    }

    /**
     * Binding with payloads does nothing here.
     */
    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {

    }

    public interface OnItemClickListener {
        void onItemPayClick(int position);

        void onItemServiceClick(int position);

        void onItemDeleteClick(int position);
    }

    private MineEnrollRefundAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(MineEnrollRefundAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
