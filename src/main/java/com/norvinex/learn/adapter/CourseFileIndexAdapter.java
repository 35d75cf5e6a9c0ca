/*
 * Binds course-file categories into rows that show the name, a material count and a round badge
 * holding the first two characters of the name. The badge background and text colour cycle through
 * five colour pairs by row position.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.base.ListBaseAdapter;
import com.norvinex.learn.base.SuperViewHolder;
import com.norvinex.learn.bean.CourseFileBean;

import java.util.List;

public class CourseFileIndexAdapter extends ListBaseAdapter<CourseFileBean.DataBean> {

    private Context context;

    private int resId;

    public CourseFileIndexAdapter(Context context, int resId) {
        super(context);
        this.context = context;
        this.resId = resId;
    }

    @Override
    public int getLayoutId() {
        // Returns the layout passed to the constructor; that layout must contain every ID looked
        // up in onBindItemHolder.
        return resId;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView courseTitle = holder.getView(R.id.course_title);
        TextView courseCount = holder.getView(R.id.course_count);
        TextView courseTitleSummary = holder.getView(R.id.course_title_summary);
        LinearLayout courseProgressView = holder.getView(R.id.course_progress);
        LinearLayout lLayoutDivideView = holder.getView(R.id.live_devide_view);
        CourseFileBean.DataBean data = mDataList.get(position);
        courseTitle.setText(data.getName());
        courseCount.setText("数量：" + data.getMaterialCount());
        // Math.min keeps substring in range for short names, so "A" gives "A" and an empty name
        // gives an empty badge.
        courseTitleSummary.setText(data.getName().substring(0, Math.min(2, data.getName().length())));
        // Positions cycle through five colour pairs, so position 7 uses case 2 and position 10
        // wraps back to case 0. Every remainder from 0 to 4 has a case, so each bind overwrites
        // both the background and the text colour of a recycled row.
        switch (position % 5) {
            case 0:
                courseProgressView.setBackgroundResource(R.drawable.circle_color_7bc7b6);
                courseTitleSummary.setTextColor(context.getResources().getColor(R.color.color_7bc7b6));
                break;
            case 1:
                courseProgressView.setBackgroundResource(R.drawable.circle_color_7fa2ca);
                courseTitleSummary.setTextColor(context.getResources().getColor(R.color.color_7fa2ca));
                break;
            case 2:
                courseProgressView.setBackgroundResource(R.drawable.circle_color_c87eb9);
                courseTitleSummary.setTextColor(context.getResources().getColor(R.color.color_c87eb9));
                break;
            case 3:
                courseProgressView.setBackgroundResource(R.drawable.circle_color_c8af7d);
                courseTitleSummary.setTextColor(context.getResources().getColor(R.color.color_c8af7d));
                break;
            case 4:
                courseProgressView.setBackgroundResource(R.drawable.circle_color_8dc77e);
                courseTitleSummary.setTextColor(context.getResources().getColor(R.color.color_8dc77e));
                break;
        }
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {

    }
}
