/*
 * Shows local image files as a RecyclerView grid of squares, each a third of the screen width,
 * with a checkbox per image. A bean's isSelected value of 1 drives the checkbox state. User
 * changes are reported through OnCategoryClickListener as checked or unchecked positions, and the
 * adapter itself never writes to the beans. The list given to the constructor is kept by reference
 * and exposed through getDatas, so add, refresh and outside changes all act on the same list.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norvinex.learn.R;
import com.norvinex.learn.alivideo.utils.ScreenUtils;
import com.norvinex.learn.bean.ImageBean;

import java.io.File;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ViewHolder> {

    private List<ImageBean> mList;
    private Context context;
    /**
     * Side length of each square tile in pixels, fixed at construction.
     */
    private int mImageWidth;

    public interface OnCategoryClickListener {
        void onItemChecked(int pos);
        void onItemUnChecked(int pos);
    }

    private OnCategoryClickListener onCategoryClickListener;

    public void setOnCategoryClickListener(OnCategoryClickListener onCategoryClickListener) {
        this.onCategoryClickListener = onCategoryClickListener;
    }

    public ImagePickerAdapter(List<ImageBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
        // Integer division drops any remainder: a width of 1080 pixels gives 360-pixel tiles.
        mImageWidth = ScreenUtils.getWidth(context) / 3;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_picker, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ImageBean imageBean = mList.get(position);
        // Width and height are both forced to the tile size, so each image is square whatever the
        // layout file says.
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        layoutParams.width = mImageWidth;
        layoutParams.height = mImageWidth;
        holder.imageView.setLayoutParams(layoutParams);
        // Only a non-empty path starts a Glide load from that file.
        if (!TextUtils.isEmpty(imageBean.getFilePath())) {
            Glide.with(context)
                    .load(new File(imageBean.getFilePath()))
                    .into(holder.imageView);
        }
        // The listener is removed before setChecked so that restoring the state from the bean does
        // not fire onItemChecked or onItemUnChecked, including through a listener left from this
        // holder's previous position.
        holder.imageSelected.setOnCheckedChangeListener(null);
        // Only 1 means selected; any other value shows the box unchecked.
        if (imageBean.getIsSelected()==1){
            holder.imageSelected.setChecked(true);
        }else {
            holder.imageSelected.setChecked(false);
        }
        // Reports user toggles with the position bound here. The adapter does not update the bean,
        // so the listener has to keep isSelected in step, or a later bind shows the old state.
        holder.imageSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onCategoryClickListener != null) {
                 if (isChecked){
                     onCategoryClickListener.onItemChecked(position);
                 }else {
                     onCategoryClickListener.onItemUnChecked(position);
                 }
                }
            }
        });
        // A tap on the row itself always reports onItemChecked, never unchecked, and does not
        // toggle the checkbox.
        holder.categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCategoryClickListener != null) {
                    onCategoryClickListener.onItemChecked(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (mList == null || mList.size() == 0) return 0;
        return mList.size();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<ImageBean> getDatas(){
        return mList;
    }

    public ImageBean getItem(int pos){
        return mList.get(pos);
    }

    /**
     * 用于RecyclerView的添加
     */
    public void add(List<ImageBean> addItem) {
        // Appends after the current end and announces only the inserted range.
        int oldSize = mList.size();
        mList.addAll(oldSize, addItem);
        notifyItemRangeInserted(oldSize, addItem.size());
    }

    /**
     * 用于RecyclerView的刷新
     */
    public void refresh(List<ImageBean> refreshItems) {
        // Empties the same list object, refills it from refreshItems and redraws every row.
        mList.removeAll(mList);
        mList.addAll(refreshItems);
        notifyDataSetChanged();
    }

    //extend ViewHolder
    static class ViewHolder extends RecyclerView.ViewHolder {
        View categoryView;
        ImageView imageView;
        CheckBox imageSelected;

        public ViewHolder(View view) {
            super(view);
            categoryView = view;
            imageView = view.findViewById(R.id.id_pick_image);
            imageSelected = view.findViewById(R.id.id_select_image);
        }
    }
}
