/*
 * Binds course rows for a ListBaseAdapter, using an item layout chosen by the caller. Each row
 * shows the course title, a learned-percent text, a progress bar and a round cover image loaded
 * through GlideUtils.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.base.ListBaseAdapter;
import com.norvinex.learn.base.SuperViewHolder;
import com.norvinex.learn.bean.CourseBean;
import com.norvinex.learn.utils.GlideUtils;
import com.norvinex.learn.view.DefineCircleImageView;

import java.util.List;

public class CourseVideoIndexAdapter extends ListBaseAdapter<CourseBean.DataBean> {

    private Context context;
    /**
     * Layout id passed in by the caller and returned unchanged from getLayoutId.
     */
    private int resId;

    public CourseVideoIndexAdapter(Context context, int resId) {
        super(context);
        this.context = context;
        this.resId = resId;
    }

    @Override
    public int getLayoutId() {
        return resId;
    }
    /**
     * This payload overload leaves the holder untouched, so a partial rebind with payloads changes
     * nothing in the row.
     */
    @Override
    public void onBindItemHolder(SuperViewHolder holder,final int position,List<Object> payloads) {


    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView titleView = (TextView) holder.getView(R.id.course_title);
        TextView percentView = (TextView) holder.getView(R.id.course_percent);
        ProgressBar progress = (ProgressBar) holder.getView(R.id.course_progress);
        DefineCircleImageView imageView = (DefineCircleImageView) holder.getView(R.id.course_cover);

        CourseBean.DataBean bean = mDataList.get(position);
        titleView.setText(bean.getName());
        // A percent of zero or below shows the fixed start prompt instead of a percent text. The
        // progress bar below still receives the raw value either way, so 0 gives an empty bar.
        if (bean.getPercent() > 0) {
            percentView.setText("已学：" + bean.getPercent() + "%");
        } else {
            percentView.setText("开始学习");
        }

        progress.setProgress(bean.getPercent());
        // The cover view's shape settings are applied before the image is loaded into it.
        imageView.setType(1, 4, 5);
        GlideUtils.glideCourseCoverView(bean.getCover(), imageView);
    }
}
