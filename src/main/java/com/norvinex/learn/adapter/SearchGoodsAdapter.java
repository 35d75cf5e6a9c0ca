/*
 * Binds goods search results into RecyclerView rows from a list that the caller passes in. add and
 * refresh then change that list in place. Each row shows a cover loaded with Glide, or the
 * launcher icon when there is no cover URL. It also shows a padded name, a tag for on-demand or
 * live goods chosen by type, prices from the first price entry, a shortened keyword line and the
 * number sold. Taps anywhere on the row go to an optional listener with the row's position at bind
 * time.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvinex.learn.R;
import com.norvinex.learn.bean.GoodsBean;
import com.norvinex.learn.bean.GoodsPriceBean;
import com.norvinex.learn.view.DefineCircleImageView;

import java.text.DecimalFormat;
import java.util.List;

public class SearchGoodsAdapter extends RecyclerView.Adapter<SearchGoodsAdapter.ViewHolder> {

    private List<GoodsBean> mList;
    private Context context;
    private int resId;

    private DecimalFormat decimalFormat;    //最多保留两位小数

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public SearchGoodsAdapter(List<GoodsBean> mList,Context context,int resId){
        this.mList = mList;
        this.context = context;
        this.resId = resId;
        // For example, 99.0 formats as "99" and 12.5 as "12.5".
        decimalFormat = new DecimalFormat("#.##");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row layout's root layout_ attributes are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(resId,null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        final GoodsBean goodsBean = mList.get(position);
        // A null or empty cover URL falls back to the launcher icon; otherwise Glide loads the URL
        // into the circular image view.
        if(TextUtils.isEmpty(goodsBean.getCover())){
            holder.imageView.setImageResource(R.mipmap.ic_launcher);
        }else{
            Glide.with(context)
                    .load(goodsBean.getCover())
                    .into(holder.imageView);
        }

        // Nine leading spaces pad the name. The goods_class tag reads 点播 for type 0 and 直播 for any
        // other type value.
        holder.title.setText("         "+goodsBean.getName());
        if(goodsBean.getType() == 0){
            holder.goodsClass.setText("点播");
            holder.goodsClass.setBackgroundResource(R.drawable.layout_goods_video_bg);
        }else{
            holder.goodsClass.setText("直播");
            holder.goodsClass.setBackgroundResource(R.drawable.layout_goods_live_bg);
        }

        //默认展示第一个折扣信息
        List<GoodsPriceBean> goodsPrices = goodsBean.getGoodsPrices();
        // Only the first price entry is shown. With a null or empty list, both price views are
        // cleared.
        if(goodsPrices != null &&
                goodsPrices.size() > 0){
            GoodsPriceBean priceBean = goodsPrices.get(0);
            // A positive discount price uses the two-price form: goods_price shows getGoodsPrice,
            // and price shows getPrice with a strike-through flag added to its paint. Otherwise
            // goods_price shows getPrice and price is blanked.
            if(priceBean.getDiscountPrice() > 0){
                //有折扣价格和原价格
                holder.goodsPrice.setText("¥"+decimalFormat.format(priceBean.getGoodsPrice()));
                holder.price.setText("¥"+decimalFormat.format(priceBean.getPrice()));
                TextPaint tp = holder.price.getPaint();
                tp.setFlags(tp.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                //只有原价格
                holder.goodsPrice.setText("¥"+decimalFormat.format(priceBean.getPrice()));
                holder.price.setText("");
            }
        }else{
            holder.goodsPrice.setText("");
            holder.price.setText("");
        }

        //多个关键字拼接
        if(!TextUtils.isEmpty(goodsBean.getKeyWord())){
            String keyWord = "";
            String[] kw = goodsBean.getKeyWord().split(",");
            if(kw !=null &&
                    kw.length > 0){
                for(int j=0;j<kw.length;j++){
                    //只显示四个字的关键字
                    if(kw[j].length() > 4){
                        if(TextUtils.isEmpty(keyWord)){
                            keyWord = kw[j].substring(0,4);
                        }else{
                            keyWord = keyWord + " · " +kw[j].substring(0,4);
                        }
                    }else{
                        if(TextUtils.isEmpty(keyWord)){
                            keyWord = kw[j];
                        }else{
                            keyWord = keyWord + " · " +kw[j];
                        }
                    }

                }
            }
            holder.goodsKeyword.setText(keyWord);
        }else{
            holder.goodsKeyword.setText("");
        }
        // The sold count is shown as a plain number followed by 人报名.
        holder.goodsSellNum.setText(String.valueOf(goodsBean.getSellNum()) + "人报名");

        holder.categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Appends after the last item and notifies only the new range, so existing rows are not
     * rebound. With 10 items and 5 added, rows 10 to 14 are reported as inserted.
     */
    public void add(List<GoodsBean> addMessageList) {
        int position = mList.size();
        mList.addAll(position, addMessageList);
        notifyItemRangeInserted(position, addMessageList.size());
    }

    /**
     * removeAll with the list itself as the argument empties it before the copy. newBeanList must
     * therefore be a different list object from the held one, or the result is empty. A full
     * notifyDataSetChanged follows, so every row is rebound.
     */
    public void refresh(List<GoodsBean> newBeanList) {
        mList.removeAll(mList);
        mList.addAll(newBeanList);
        notifyDataSetChanged();
    }


    public interface OnItemClickListener{
        void onItemClick(int index);
    }

    /**
     * Looks up the row's child views once per holder so that later binds reuse them. categoryView
     * is the whole row and is the target for clicks.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View categoryView;

        DefineCircleImageView imageView;
        TextView title;
        TextView goodsKeyword;
        TextView goodsPrice;
        TextView price;
        TextView goodsSellNum;
        TextView goodsClass;

        public ViewHolder(View itemView) {
            super(itemView);
            categoryView = itemView;
            imageView = itemView.findViewById(R.id.goods_cover);
            title = itemView.findViewById(R.id.goods_name);
            goodsKeyword = itemView.findViewById(R.id.goods_keyword);
            goodsPrice = itemView.findViewById(R.id.goods_price);
            price = itemView.findViewById(R.id.price);
            goodsSellNum = itemView.findViewById(R.id.goods_sell_num);
            goodsClass = itemView.findViewById(R.id.goods_class);
        }
    }

}
