/*
 * Binds downloaded-course entries into rows of a caller-chosen layout, showing the cover, title,
 * section count and cached size. Row taps go to an optional OnItemClickListener along with the
 * row's position.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.alivideo.utils.download.CourseInfo;
import com.norvinex.learn.base.ListBaseAdapter;
import com.norvinex.learn.base.SuperViewHolder;
import com.norvinex.learn.utils.GlideUtils;
import com.norvinex.learn.view.DefineCircleImageView;

import java.text.DecimalFormat;
import java.util.List;

public class CourseDownloadAdapter extends ListBaseAdapter<CourseInfo> {

    private Context context;

    private int resId;

    /**
     * Formats sizes with exactly two decimals, so 2.5 becomes "2.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public CourseDownloadAdapter(Context context, int resId) {
        super(context);
        this.context = context;
        this.resId = resId;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getLayoutId() {
        // The layout comes from the constructor, so this adapter works with any layout that holds
        // the IDs looked up in onBindItemHolder.
        return resId;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {

        RelativeLayout rlDataContainer = holder.getView(R.id.data_item_container);
        DefineCircleImageView imgCourseCover = holder.getView(R.id.course_cover);
        ImageView imgSelectedStatus = holder.getView(R.id.selected_status);
        CourseInfo data = mDataList.get(position);
        imgCourseCover.setType(1,4,5);
        GlideUtils.glideCourseCoverView(data.getCover(), imgCourseCover);
        TextView courseTitle = holder.getView(R.id.course_title);
        TextView sectionCount = holder.getView(R.id.section_count);
        TextView sectionSize = holder.getView(R.id.section_size);
        courseTitle.setText(data.getTitle());
        sectionCount.setText(data.getSectionCount() + "节");
        // The cache size is divided by 1024 once for KB, and once more for MB when the KB value
        // reaches 1024. For example, 512000 gives 500.00KB. 2621440 gives 2560 KB, which is at
        // least 1024, so 2.50MB is shown.
        float size = data.getCacheSize() / 1024f;
        if (size < 1024) {
            sectionSize.setText(decimalFormat.format(size) + "KB");
        } else {
            sectionSize.setText(decimalFormat.format(size / 1024f) + "MB");
        }

        // A new listener is attached on each bind so the captured position matches the row now
        // shown. Taps are ignored while no OnItemClickListener is set.
        rlDataContainer.setOnClickListener(new View.OnClickListener() {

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
}
