/*
 * Shows home page categories as an icon and a name per CategoryBean, and reports taps by position
 * through OnCategoryClickListener. Icons with a URL load through GlideUtils, while empty ones use
 * a bundled image. add and refresh change the list object given to the constructor, then notify
 * the RecyclerView.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.bean.CategoryBean;
import com.norvinex.learn.utils.GlideUtils;
import com.norvinex.learn.view.DefineCircleImageView;

import java.util.List;

public class HomeCategoryAdapter extends RecyclerView.Adapter<HomeCategoryAdapter.ViewHolder> {

    private List<CategoryBean> mList;
    private Context context;
    private OnCategoryClickListener onCategoryClickListener;

    public void setOnCategoryClickListener(OnCategoryClickListener onCategoryClickListener) {
        this.onCategoryClickListener = onCategoryClickListener;
    }

    public HomeCategoryAdapter(List<CategoryBean> list, Context context) {
        this.mList = list;
        this.context = context;

    }

    @Override
    public HomeCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_home, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CategoryBean bean = mList.get(position);
        // A null or empty icon both count as missing for TextUtils.isEmpty and show the bundled
        // image.
        if (TextUtils.isEmpty(bean.getIcon())) {
            holder.imageView.setImageResource(R.mipmap.icon_more_category_new);
        } else {
            GlideUtils.glideSchoolIconView(bean.getIcon(), holder.imageView);
        }
        holder.title.setText(bean.getName());
        // A new listener is set on each bind so the reported position matches this row; the
        // callback field is read at click time and a null one makes the tap do nothing.
        holder.categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCategoryClickListener != null) {
                    onCategoryClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View categoryView;
        DefineCircleImageView imageView;
        TextView title;

        public ViewHolder(View view) {
            super(view);
            categoryView = view;
            imageView = (DefineCircleImageView) view.findViewById(R.id.category_icon);
            title = (TextView) view.findViewById(R.id.category_title);
        }
    }

    /**
     * Receives the adapter position of the tapped category.
     */
    public interface OnCategoryClickListener {
        void onItemClick(int position);
    }

    /**
     * 往adapter添加数据,只刷新部分view
     */
    public void add(List<CategoryBean> collectionList) {
        // Appends after the last index, e.g. 8 categories plus 4 new ones inserts positions 8 to
        // 11 without rebinding earlier rows.
        int position = mList.size();
        mList.addAll(position, collectionList);
        notifyItemRangeInserted(position, collectionList.size());
    }

    /**
     * 往adapter刷新数据,刷新全部view
     */
    public void refresh(List<CategoryBean> collectionList) {
        // Empties the shared list in place, copies in the new categories and rebinds every row.
        mList.removeAll(mList);
        mList.addAll(collectionList);
        notifyDataSetChanged();
    }
}
