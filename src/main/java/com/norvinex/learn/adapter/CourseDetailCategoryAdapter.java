/*
 * Shows a course's chapters as expandable groups and their sections as the children of an
 * ExpandableListView, reading every row straight from the supplied chapter list. Section rows are
 * styled from each section's lock, pay, current and percent fields, which the adapter itself
 * rewrites. setCurrentPosition moves the current flag and notifyVideoPercent raises a section's
 * percent, and each then calls notifyDataSetChanged so the list rebinds. Taps passed to
 * setCurrentPosition are forwarded to the registered OnChildCliclListener.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.alivideo.utils.Formatter;
import com.norvinex.learn.bean.CourseChapterBean;
import com.norvinex.learn.bean.CourseSectionBean;
import com.norvinex.learn.view.RoundProgressBar;

import java.util.List;

public class CourseDetailCategoryAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<CourseChapterBean> chapterDatas;
    /**
     * Both stay -1 until setCurrentPosition accepts an unlocked section, after which they hold
     * that section's group and child positions.
     */
    private int currentGroupId = -1;
    private int currentChildId = -1;
    private OnChildCliclListener onChildCliclListener;

    public CourseDetailCategoryAdapter(Context mContext, List<CourseChapterBean> chapterDatas) {
        this.chapterDatas = chapterDatas;
        this.mContext = mContext;
    }

    @Override
    public int getGroupCount() {
        return chapterDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A chapter whose section list is null counts as having no children, so it shows as a
        // header with nothing under it instead of throwing.
        return chapterDatas.get(groupPosition).getSectionDatas() == null ? 0 : chapterDatas.get(groupPosition).getSectionDatas().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapterDatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null rather than throwing when the chapter has no section list.
        return chapterDatas.get(groupPosition).getSectionDatas() == null ? null : chapterDatas.get(groupPosition).getSectionDatas().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * IDs are plain positions, so child IDs repeat across groups: the first section of every
     * chapter is 0. hasStableIds below still reports them as stable.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder viewHolder;
        // A recycled row already carries its GroupViewHolder in its tag, so findViewById runs only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_detail_chapter, parent, false);
            viewHolder = new GroupViewHolder();
            viewHolder.chapterTitle = (TextView) convertView.findViewById(R.id.chapter_title);
            viewHolder.expandView = (ImageView) convertView.findViewById(R.id.chapter_expand);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        viewHolder.chapterTitle.setText(chapterDatas.get(groupPosition).getTitle());
        // The arrow icon is set on every bind because a recycled header may come from a group in
        // the opposite state.
        if (isExpanded) {
            viewHolder.expandView.setImageResource(R.mipmap.icon_up);
        } else {
            viewHolder.expandView.setImageResource(R.mipmap.icon_down);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup
            parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_detail_section, parent, false);
            viewHolder.sectionTitle = (TextView) convertView.findViewById(R.id.section_title);
            viewHolder.coursePercent = (TextView) convertView.findViewById(R.id.course_percent);
            viewHolder.sectionDuration = (TextView) convertView.findViewById(R.id.section_duration);
            viewHolder.educationRight = (ImageView) convertView.findViewById(R.id.education_right);
            viewHolder.courseProgress = (RoundProgressBar) convertView.findViewById(R.id.course_progress);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        CourseSectionBean sectionData = chapterDatas.get(groupPosition).getSectionDatas().get(childPosition);
        viewHolder.sectionTitle.setText(sectionData.getTitle());
        // The stored total time is multiplied by 1000 before Formatter turns it into display text.
        viewHolder.sectionDuration.setText(Formatter.getStringTime(sectionData.getVideoTotalTime() * 1000));
        // A section is drawn as locked when isLocked is 1 or payStatus is 0. For example, isLocked
        // 0 with payStatus 0 still shows the lock icon and hides progress. Each branch sets the
        // icon, title colour, background and progress visibility, so a recycled row never keeps
        // the look of its previous section.
        if (sectionData.getIsLocked() == 1 || sectionData.getPayStatus() == 0) {
            viewHolder.educationRight.setVisibility(View.VISIBLE);
            viewHolder.educationRight.setImageResource(R.mipmap.icon_locked_normal);
            viewHolder.sectionTitle.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.color_FFFFFF));
            viewHolder.courseProgress.setVisibility(View.GONE);
            viewHolder.coursePercent.setVisibility(View.GONE);
        } else {
            viewHolder.educationRight.setVisibility(View.GONE);
            // Only a section with isCurrent 1 gets the highlighted title and tinted background;
            // setCurrentPosition keeps that flag on one section at a time.
            if (sectionData.getIsCurrent() == 1) {
                viewHolder.sectionTitle.setTextColor(mContext.getResources().getColor(R.color.color_24CF74));
                convertView.setBackgroundColor(mContext.getResources().getColor(R.color.color_eff0f4));
            } else {
                viewHolder.sectionTitle.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                convertView.setBackgroundColor(mContext.getResources().getColor(R.color.color_FFFFFF));
            }
            // The ring and the "N%" label appear only for a percent above zero; 0 hides both.
            if (sectionData.getPercent() > 0) {
                viewHolder.courseProgress.setVisibility(View.VISIBLE);
                viewHolder.coursePercent.setVisibility(View.VISIBLE);
                viewHolder.courseProgress.setCircleProgressColor(mContext.getResources().getColor(R.color.color_24CF74));
                viewHolder.courseProgress.setProgress(sectionData.getPercent());
                viewHolder.coursePercent.setText(sectionData.getPercent() + "%");
            } else {
                viewHolder.courseProgress.setVisibility(View.GONE);
                viewHolder.coursePercent.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // ExpandableListView delivers child clicks only for children reported as selectable, so
        // returning true lets every section row be tapped.
        return true;
    }


    static class GroupViewHolder {
        TextView chapterTitle;
        ImageView expandView;
    }

    static class ChildViewHolder {
        TextView sectionTitle;
        TextView coursePercent;
        TextView sectionDuration;
        ImageView educationRight;
        RoundProgressBar courseProgress;
        View bottomLine;
    }

    /**
     * Only isLocked decides whether the current section moves, while getChildView also treats
     * payStatus 0 as locked. The listener is called whether or not the section was accepted, so
     * the caller also sees taps on locked rows.
     */
    public void setCurrentPosition(int groupPosition, int childPosition) {
        // Only an unlocked section can become current. It clears isCurrent on every section, sets
        // it on this one, then redraws.
        if (chapterDatas.get(groupPosition).getSectionDatas().get(childPosition).getIsLocked() == 0) {
            currentGroupId = groupPosition;
            currentChildId = childPosition;
            for (int j = 0; j < chapterDatas.size(); j++) {
                for (int k = 0; k < getChildrenCount(j); k++) {
                    chapterDatas.get(j).getSectionDatas().get(k).setIsCurrent(0);
                }
            }
            chapterDatas.get(groupPosition).getSectionDatas().get(childPosition).setIsCurrent(1);
            CourseDetailCategoryAdapter.this.notifyDataSetChanged();
        }
        if (onChildCliclListener != null) {
            onChildCliclListener.onItemClickListener(groupPosition, childPosition);
        }
    }

    /**
     * 刷新进度
     */
    public void notifyVideoPercent(int sectionId, int progress) {
        // Scans every chapter for the section with this ID and only ever raises its percent. A
        // stored 40 becomes 60 for progress 60 and is redrawn, but it stays 40 for progress 30 and
        // no redraw happens. The break ends only the scan of the current chapter, so later
        // chapters are still searched.
        for (int i = 0; i < chapterDatas.size(); i++) {
            for (int j = 0; j < getChildrenCount(i); j++) {
                if (chapterDatas.get(i).getSectionDatas().get(j).getId() == sectionId) {
                    if (chapterDatas.get(i).getSectionDatas().get(j).getPercent() < progress) {
                        chapterDatas.get(i).getSectionDatas().get(j).setPercent(progress);
                        CourseDetailCategoryAdapter.this.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    public void setOnChildCliclListener(OnChildCliclListener onChildCliclListener) {
        this.onChildCliclListener = onChildCliclListener;
    }

    /**
     * Receives the group and child positions passed to setCurrentPosition.
     */
    public interface OnChildCliclListener {
        void onItemClickListener(int groupPosition, int childPosition);
    }
}
