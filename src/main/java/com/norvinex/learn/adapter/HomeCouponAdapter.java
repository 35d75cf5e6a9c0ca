/*
 * Binds a list of coupon beans into RecyclerView rows, one inflated item layout per coupon,
 * showing its name, discount and minimum-charge condition. The list passed to the constructor is
 * held by reference, not copied, so add and refresh change the caller's list and then notify the
 * RecyclerView. Only the get button reports clicks, through an optional OnItemClickListener that
 * receives the bound position. Row margins depend on whether a row is the last one, which is why
 * add also rebinds the former last row.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.bean.CouponIndexBean;
import com.norvinex.learn.utils.PixAndDpUtil;

import java.text.DecimalFormat;
import java.util.List;

public class HomeCouponAdapter extends RecyclerView.Adapter<HomeCouponAdapter.ViewHolder> {

    /**
     * Backing list shared with the caller; every bind, count and lookup reads it directly.
     */
    private List<CouponIndexBean> mList;
    private Context context;
    /**
     * Layout inflated for every row; the bind step casts coupon_container's params to
     * RecyclerView.LayoutParams, which holds when that view is the inflated root.
     */
    private int resId;
    private DecimalFormat decimalFormat;

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HomeCouponAdapter(List<CouponIndexBean> mList, Context context, int resId) {
        this.mList = mList;
        this.context = context;
        this.resId = resId;
        // Up to two fraction digits with trailing zeros dropped: 20.0 prints as "20" and 9.5 as
        // "9.5"; integer digits are never cut, so 150 prints as "150".
        decimalFormat=new DecimalFormat("##.##");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the root RecyclerView.LayoutParams,
        // which the margin code in onBindViewHolder relies on.
        View view = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        CouponIndexBean couponIndexBean = mList.get(position);
        // The minimum charge is formatted with decimalFormat and wrapped in fixed text before and
        // after it.
        holder.couponCondition.setText("\u6ee1" + decimalFormat.format(couponIndexBean.getMinCharge()) + "\u5143\u53ef\u7528");
        holder.couponName.setText(couponIndexBean.getName());
        holder.couponMoney.setText(decimalFormat.format(couponIndexBean.getDiscount()));

        // A new listener is set on each bind so a reused holder reports the position it now shows;
        // with no listener set the click does nothing.
        holder.btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        // Margins are set on every bind because holders are recycled, so a holder that was last
        // gets its right margin reset here. Every row gets 10dp on the left, and the last one also
        // 10dp on the right, closing the end of the strip.
        if (position == mList.size() - 1) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.couponContainer.getLayoutParams();
            layoutParams.setMargins(PixAndDpUtil.dp2px(10, context), 0, PixAndDpUtil.dp2px(10, context), 0);
            holder.couponContainer.setLayoutParams(layoutParams);
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.couponContainer.getLayoutParams();
            layoutParams.setMargins(PixAndDpUtil.dp2px(10, context), 0, 0, 0);
            holder.couponContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Reads straight from the backing list, so an index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public CouponIndexBean getItem(int position) {
        return mList.get(position);
    }

    /**
     * 用于RecyclerView的添加
     */
    public void add(List<CouponIndexBean> addItem) {
        // New coupons go after the current end, and only the inserted range is announced.
        int oldSize = mList.size();
        mList.addAll(oldSize, addItem);
        notifyItemRangeInserted(oldSize, addItem.size());
        // The former last row is rebound, as it is no longer the last.
        if (oldSize > 0) {
            notifyItemChanged(oldSize - 1);
        }
    }

    /**
     * 用于RecyclerView的刷新
     */
    public void refresh(List<CouponIndexBean> refreshItems) {
        // removeAll with the list itself empties it; the same list object is then refilled, so the
        // caller's reference sees the new contents. A full data-set change is announced because
        // every row may differ.
        mList.removeAll(mList);
        mList.addAll(refreshItems);
        notifyDataSetChanged();
    }

    //extend ViewHolder
    static class ViewHolder extends RecyclerView.ViewHolder {
        View categoryView;
        RelativeLayout couponContainer;
        TextView couponName;
        TextView couponCondition;
        TextView couponMoney;
        TextView btnGet;


        public ViewHolder(View view) {
            super(view);
            categoryView = view;
            couponContainer = view.findViewById(R.id.coupon_container);
            couponName = view.findViewById(R.id.coupon_name);
            couponCondition = view.findViewById(R.id.coupon_condition);
            couponMoney = view.findViewById(R.id.coupon_money);
            btnGet = view.findViewById(R.id.btn_get);
        }
    }
}
