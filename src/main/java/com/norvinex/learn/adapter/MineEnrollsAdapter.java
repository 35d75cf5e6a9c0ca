/*
 * Binds enrollment rows from UserEnrollBean: school, an education detail joined with dots, project
 * type, and a status control that differs for the current enrollment. An isCurrent of 1 styles the
 * control as a static marker and removes its click listener. Any other value styles it as a switch
 * button whose click forwards the position to the OnViewClickListener set via
 * setOnViewClickListener. Both branches set background, text, color, icon and listener, so a
 * recycled row always reflects its own bean.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.base.ListBaseAdapter;
import com.norvinex.learn.base.SuperViewHolder;
import com.norvinex.learn.bean.UserEnrollBean;

import java.util.List;

public class MineEnrollsAdapter extends ListBaseAdapter<UserEnrollBean> {

    private Context context;
    private int resId;

    public MineEnrollsAdapter(Context context, int resId) {
        super(context);
        this.context = context;
        this.resId = resId;
    }

    @Override
    public int getLayoutId() {
        return resId;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        UserEnrollBean studentCollegeBean = mDataList.get(position);
        TextView schoolName = holder.getView(R.id.school_name);
        TextView educationDetail = holder.getView(R.id.education_detail);
        TextView projectType = holder.getView(R.id.project_type);
        LinearLayout educationStatusContainer = holder.getView(R.id.education_status_container);
        ImageView iconEducationStatus = holder.getView(R.id.icon_education_status);
        TextView educationStatus = holder.getView(R.id.education_status);

        schoolName.setText(studentCollegeBean.getSchool());
        // Education type, batch, arrangement and major are joined with middle dots on one line; a
        // null part prints as "null".
        educationDetail.setText(studentCollegeBean.getEducationType() + "·" + studentCollegeBean.getBatch() + "·" +
                studentCollegeBean.getArrangement() + "·" + studentCollegeBean.getMajor());
        projectType.setText(studentCollegeBean.getProjectType());

        // Only exactly 1 marks the current enrollment; 0 or any other value takes the switch
        // branch.
        if (studentCollegeBean.getIsCurrent() == 1) {
            educationStatusContainer.setBackgroundResource(R.drawable.layout_white_conner_bg);
            educationStatus.setText("当前学历");
            educationStatus.setTextColor(context.getResources().getColor(R.color.color_24CF74));
            iconEducationStatus.setImageResource(R.mipmap.icon_education_checked);
            // Clearing the listener matters with recycling: without it, a current row bound into a
            // view that once held a non-current item would still fire onViewClick.
            educationStatusContainer.setOnClickListener(null);
        } else {
            educationStatusContainer.setBackgroundResource(R.drawable.login_bg_layout);
            educationStatus.setText("切换学历");
            educationStatus.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
            iconEducationStatus.setImageResource(R.mipmap.icon_education_change);

            // The listener captures the position at bind time and forwards it only when a listener
            // has been set.
            educationStatusContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onViewClickListener != null) {
                        onViewClickListener.onViewClick(position);
                    }
                }
            });
        }
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Null until setOnViewClickListener is called, and clicks are ignored until then.
     */
    private OnViewClickListener onViewClickListener;

    /**
     * Binding with payloads does nothing here.
     */
    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {

    }

    public interface OnViewClickListener {
        void onViewClick(int position);
    }
}
