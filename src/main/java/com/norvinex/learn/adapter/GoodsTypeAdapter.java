/*
 * Shows goods price types as selectable chips on top of ListBaseAdapter, which holds the data in
 * mDataList and inflates the layout id given to the constructor. A type whose selected value is 1
 * gets the green style, any other value the grey one. Taps only report the row position to the
 * listener; this adapter never changes selected itself, so the listener has to update the data and
 * cause a rebind for the style to change.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.base.ListBaseAdapter;
import com.norvinex.learn.base.SuperViewHolder;
import com.norvinex.learn.bean.GoodsPriceBean;

import java.util.List;

public class GoodsTypeAdapter extends ListBaseAdapter<GoodsPriceBean> {

    private OnItemClickListener onItemClickListener;
    private Context context;
    /**
     * Layout inflated for each row; it has to contain type_view and type_name.
     */
    private int resId;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GoodsTypeAdapter(Context context, int resId) {
        super(context);
        this.context = context;
        this.resId = resId;
    }

    @Override
    public int getLayoutId() {
        return resId;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        LinearLayout typeView = (LinearLayout) holder.getView(R.id.type_view);
        TextView textView = (TextView) holder.getView(R.id.type_name);
        GoodsPriceBean priceBean = mDataList.get(position);
        textView.setText(priceBean.getTypeName());
        if (priceBean.getSelected() == 1) {
            typeView.setBackgroundResource(R.drawable.course_category_child_normal);
            textView.setTextColor(context.getResources().getColor(R.color.color_24CF74));
        } else {
            typeView.setBackgroundResource(R.drawable.layout_mine_order_grey_bg);
            textView.setTextColor(context.getResources().getColor(R.color.color_333333));

        }

        // The listener field is read at click time, so it may be set after binding; the position
        // is the one captured when this row was bound.
        typeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
