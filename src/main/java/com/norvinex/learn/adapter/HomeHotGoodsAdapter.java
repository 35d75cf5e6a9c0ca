/*
 * Binds hot goods into RecyclerView rows inflated from a layout resource chosen by the caller. For
 * each goods bean it loads the cover, shows the first price entry with an optional struck-through
 * original price, builds a short keyword line, shows the sign-up count and sets a type badge
 * beside a padded title. The list given to the constructor is kept by reference; add and refresh
 * mutate it and then notify the RecyclerView. Taps anywhere on a row go to an optional
 * OnItemClickListener with the bound position.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.bean.GoodsBean;
import com.norvinex.learn.bean.GoodsPriceBean;
import com.norvinex.learn.utils.GlideUtils;
import com.norvinex.learn.utils.TextManagerUtils;
import com.norvinex.learn.view.DefineCircleImageView;

import java.text.DecimalFormat;
import java.util.List;

public class HomeHotGoodsAdapter extends RecyclerView.Adapter<HomeHotGoodsAdapter.ViewHolder> {

    /**
     * Caller's list, held by reference and read on every bind and count.
     */
    private List<GoodsBean> mList;
    private Context context;
    private int resId;
    private DecimalFormat decimalFormat;

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HomeHotGoodsAdapter(List<GoodsBean> mList, Context context, int resId) {
        this.mList = mList;
        this.context = context;
        this.resId = resId;
        // Two fraction digits at most, trailing zeros dropped: 49.90 prints "49.9" and 100.0
        // prints "100".
        decimalFormat=new DecimalFormat("##.##");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(resId, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        GoodsBean goodsBean = mList.get(position);
        // The cover view is configured through its own setType calls before the image is loaded
        // into it.
        holder.imageView.setType(1);
        holder.imageView.setType(1, 3, 5);
        GlideUtils.glideCourseCoverView(goodsBean.getCover(), holder.imageView);

        List<GoodsPriceBean> goodsPriceList = goodsBean.getGoodsPrices();
        // Only the first price entry counts. A positive discount price shows getGoodsPrice as the
        // main price and getPrice struck through; otherwise getPrice is the main price and the
        // second field is hidden. With no entries the main price is cleared and the second field
        // hidden.
        if (goodsPriceList != null && goodsPriceList.size() > 0) {
            GoodsPriceBean goodsPriceBean = goodsPriceList.get(0);
            if (goodsPriceBean.getDiscountPrice() > 0) {
                holder.goodsPrice.setText("\u00a5" + decimalFormat.format(goodsPriceBean.getGoodsPrice()));
                holder.price.setText("\u00a5" + decimalFormat.format(goodsPriceBean.getPrice()));
                holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Visibility is set on both paths because holders are reused; a row that hid this
                // field earlier needs it shown again.
                holder.price.setVisibility(View.VISIBLE);
            } else {
                holder.price.setVisibility(View.GONE);
                holder.goodsPrice.setText("\u00a5" + decimalFormat.format(goodsPriceBean.getPrice()));
            }
        } else {
            holder.price.setVisibility(View.GONE);
            holder.goodsPrice.setText("");
        }

        // Each comma-separated keyword is cut to four characters and joined with " · ".
        if (!TextUtils.isEmpty(goodsBean.getKeyWord())) {
            // For example "Python,Data" gives "Pyth · Data"; a four-character piece such as "Data"
            // is kept whole.
            String[] keys = goodsBean.getKeyWord().split(",");
            String key = "";
            if (keys != null && keys.length > 0) {
                for (int i = 0; i < keys.length; i++) {
                    if (keys[i].length() > 4) {
                        if (TextUtils.isEmpty(key)) {
                            key = keys[i].substring(0, 4);
                        } else {
                            key = key + " · " + keys[i].substring(0, 4);
                        }
                    } else {
                        if (TextUtils.isEmpty(key)) {
                            key = keys[i];
                        } else {
                            key = key + " · " + keys[i];
                        }
                    }
                }
            }
            holder.goodsKeyword.setText(key);
        } else {
            holder.goodsKeyword.setText("");
        }

        // The sell count is shown as a number followed by a fixed suffix.
        holder.goodsSellNum.setText(goodsBean.getSellNum() + "人报名");
        // The click listener is replaced on every bind so it reports the position of the goods now
        // in this holder; without a listener the tap is dropped.
        holder.categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(position);
            }
        });
        // The badge is hidden first; only types 0, 1 and 2 make it visible again.
        holder.goodsType.setVisibility(View.GONE);
        // The name converted by TextManagerUtils.toSBC is the title text in every branch.
        String charToSBC = TextManagerUtils.toSBC(goodsBean.getName());
        // Badge types pad the title with leading spaces: nine for types 0 and 1, and eleven for
        // type 2, whose label is one character longer.
        if (goodsBean.getType() == 0) {
            holder.goodsType.setVisibility(View.VISIBLE);
            holder.goodsType.setText("点播");
            holder.goodsType.setBackgroundResource(R.drawable.layout_goods_video_bg);
            holder.title.setText("         "+charToSBC);
        } else if (goodsBean.getType() == 1) {
            holder.goodsType.setVisibility(View.VISIBLE);
            holder.goodsType.setText("直播");
            holder.goodsType.setBackgroundResource(R.drawable.layout_goods_live_bg);
            holder.title.setText("         "+charToSBC);
        } else if (goodsBean.getType() == 2) {
            holder.goodsType.setVisibility(View.VISIBLE);
            holder.goodsType.setText("课程包");
            holder.goodsType.setBackgroundResource(R.drawable.layout_goods_course_bg);
            holder.title.setText("           "+charToSBC);
        } else if (goodsBean.getType() == 3) {
            holder.goodsType.setText("");
            holder.goodsType.setVisibility(View.GONE);
            holder.title.setText(charToSBC);
        } else {
            holder.goodsType.setText("");
            holder.goodsType.setVisibility(View.GONE);
            holder.title.setText(charToSBC);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 用于RecyclerView的添加
     */
    public void add(List<GoodsBean> addItem) {
        // New goods go after the current end and only that range is announced, so rows already
        // shown are not rebound.
        int oldSize = mList.size();
        mList.addAll(oldSize, addItem);
        notifyItemRangeInserted(oldSize, addItem.size());
    }

    /**
     * 用于RecyclerView的刷新
     */
    public void refresh(List<GoodsBean> refreshItems) {
        // Empties the shared list in place, refills it from refreshItems and redraws every row.
        mList.removeAll(mList);
        mList.addAll(refreshItems);
        notifyDataSetChanged();
    }

    //extend ViewHolder
    static class ViewHolder extends RecyclerView.ViewHolder {
        View categoryView;
        DefineCircleImageView imageView;
        TextView title;
        TextView goodsKeyword;
        TextView goodsPrice;
        TextView price;
        TextView goodsSellNum;
        TextView goodsType;

        public ViewHolder(View view) {
            super(view);
            categoryView = view;
            imageView = view.findViewById(R.id.goods_cover);
            title = view.findViewById(R.id.goods_name);
            goodsKeyword = view.findViewById(R.id.goods_keyword);
            goodsPrice = view.findViewById(R.id.goods_price);
            price = view.findViewById(R.id.price);
            goodsSellNum = view.findViewById(R.id.goods_sell_num);
            goodsType = view.findViewById(R.id.goods_type);
        }
    }
}
