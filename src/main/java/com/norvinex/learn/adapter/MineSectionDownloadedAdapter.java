/*
 * Binds downloaded course sections to rows that show a title, duration and size, and adds an edit
 * mode for marking rows. checkedPosition holds the marked row positions and is shared by
 * onBindItemHolder, the row click handler and setSelectedAll. setEdit and setSelectedAll both call
 * notifyDataSetChanged, so the rows are redrawn from that state. Outside edit mode a row tap
 * reports onItemClick; in edit mode it toggles the row and reports the new state through
 * onItemDeleteClick.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.alivideo.utils.download.CourseSectionMediaInfo;
import com.norvinex.learn.base.ListBaseAdapter;
import com.norvinex.learn.base.SuperViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * MineSectionDownloadedAdapter
 */
public class MineSectionDownloadedAdapter extends ListBaseAdapter<CourseSectionMediaInfo> {

    private int resId;
    /**
     * Positions of rows marked in edit mode, stored as Integer objects. Each add and remove wraps
     * the index in an Integer, so that List.remove(Object) removes that value instead of
     * List.remove(int) removing by index. For example, with [3, 0], remove(new Integer(0)) leaves
     * [3], whereas remove(0) would drop the 3.
     */
    private List<Integer> checkedPosition;
    /**
     * True right after setSelectedAll(true); any row tap resets it to false.
     */
    private boolean selectedAll = false;
    private boolean isEdit = false;

    private Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        /**
         * item点击
         *
         * @param position
         */
        void onItemClick(int position);

        /**
         * 删除
         *
         * @param position
         */
        void onItemDeleteClick(boolean isSelected,int position);

    }

    public MineSectionDownloadedAdapter(Context context, int resId) {
        super(context);
        this.context= context;
        this.resId = resId;
        checkedPosition = new ArrayList();
    }

    @Override
    public int getLayoutId() {
        return resId;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final int pos = position;
        RelativeLayout container = (RelativeLayout) holder.getView(R.id.data_item_container);
        final ImageView selectedStatus  = (ImageView) holder.getView(R.id.selected_status);
        TextView sectionTitle = (TextView) holder.getView(R.id.section_title);
        TextView sectionDuration = (TextView) holder.getView(R.id.section_duration);
        TextView sectionSize = (TextView) holder.getView(R.id.section_size);
        TextView downloadStatus = (TextView) holder.getView(R.id.download_status);

        CourseSectionMediaInfo info = mDataList.get(position);

        // The download status is never shown in this list.
        downloadStatus.setVisibility(View.GONE);
        selectedStatus.setVisibility(View.GONE);

        // While selectedAll is true, a bind only switches a marked row on and never switches a row
        // off; otherwise the mark follows checkedPosition both ways. Outside edit mode the mark is
        // hidden and cleared.
        if (isEdit){
            selectedStatus.setVisibility(View.VISIBLE);
            if (selectedAll){
                if (checkedPosition.contains(new Integer(pos))){
                    selectedStatus.setSelected(true);
                }
            }else{
                if (checkedPosition.contains(new Integer(pos))){
                    selectedStatus.setSelected(true);
                }else {
                    selectedStatus.setSelected(false);
                }
            }
        }else {
            selectedStatus.setVisibility(View.GONE);
            selectedStatus.setSelected(false);
        }
        // 条目点击
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap clears selectedAll, so isSelectedAll reports false after a single toggle
                // even if every row is still marked.
                selectedAll = false;
                if (isEdit){
                    // The view's selected state, not checkedPosition, decides which way the toggle
                    // goes; both are then updated together and the listener receives the new
                    // state.
                    if (selectedStatus.isSelected()){
                        selectedStatus.setSelected(false);
                        if (checkedPosition.contains(new Integer(pos))){
                            checkedPosition.remove(new Integer(pos));
                        }
                    }else {
                        selectedStatus.setSelected(true);
                        if (!checkedPosition.contains(new Integer(pos))){
                            checkedPosition.add(new Integer(pos));
                        }
                    }
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemDeleteClick(selectedStatus.isSelected(),pos);
                    }
                }else {
                    // 播放
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemClick(pos);
                    }
                }

            }
        });
        // 录播播放时长
        sectionDuration.setText(info.getDurationStr());
        // 录播文件大小
        sectionSize.setText(info.getSizeStr());

        // With a chapter name, the title is the chapter in corner brackets followed by the
        // section: chapter "第一章" with section "概述" gives "【第一章】概述". An empty or null chapter name
        // gives just the section name.
        if (TextUtils.isEmpty(info.getChapterName())){
            sectionTitle.setText(info.getSectionName());
        }else {
            sectionTitle.setText("【" + info.getChapterName() + "】" + info.getSectionName());
        }
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Redraws every row, so the marks appear or disappear at once.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public boolean isSelectedAll() {
        return selectedAll;
    }

    /**
     * Marks or unmarks every index from 0 to size−1, skipping any already in the wanted state,
     * then redraws all rows.
     */
    public void setSelectedAll(boolean selectedAll) {
        this.selectedAll = selectedAll;
        if (this.selectedAll){
            for (int i = 0 ;i < mDataList.size(); i++){
                if (!checkedPosition.contains(new Integer(i))){
                    checkedPosition.add(new Integer(i));
                }
            }
        }else {
            for (int i = 0 ;i < mDataList.size(); i++){
                if (checkedPosition.contains(new Integer(i))){
                    checkedPosition.remove(new Integer(i));
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Payload rebinds are ignored here.
     */
    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {

    }
}
