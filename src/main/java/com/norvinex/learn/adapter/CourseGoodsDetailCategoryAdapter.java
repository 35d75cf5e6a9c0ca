/*
 * Feeds an ExpandableListView with course chapters as groups and each chapter's sections as
 * children, reading straight from the list given to the constructor. Group rows show the chapter
 * title and an up or down arrow that follows the expanded state. Child rows show the section title
 * and a formatted duration. setCurrentPosition marks one section as current across the whole list,
 * passes the chosen positions to the registered listener and then redraws every row. Views are
 * recycled through holders kept in each row's tag.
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

import java.util.List;

/**
 * 课程详情 --- 目录
 *
 */
public class CourseGoodsDetailCategoryAdapter extends BaseExpandableListAdapter {

    private Context mContext;

    //判断展开点击的是否是类别
    private boolean isCategory = false;

    /**
     * Held by reference rather than copied, so the isCurrent flags written by setCurrentPosition
     * land in the caller's beans.
     */
    private List<CourseChapterBean> chapterDatas;

    //当前group
    private int currentGroupId = -1;

    //当前章节中的section
    private int currentChildId = -1;

    /**
     * Invoked from setCurrentPosition, not from a click handler inside this adapter; while it is
     * null, only the flags and the redraw happen.
     */
    private OnChildCliclListener onChildCliclListener;

    public interface OnChildCliclListener {
        void onItemClickListener(int chapterPosition,int sectionPosition);
    }

    public CourseGoodsDetailCategoryAdapter(Context context, List<CourseChapterBean> chapterDatas,boolean isCategory) {
        this.chapterDatas = chapterDatas;
        this.mContext = context;
        this.isCategory = isCategory;
    }

    public void setOnChildCliclListener(OnChildCliclListener onChildCliclListener) {
        this.onChildCliclListener = onChildCliclListener;
    }

    //组数量
    @Override
    public int getGroupCount() {
        return chapterDatas.size();
    }

    //每组孩子数量
    @Override
    public int getChildrenCount(int groupPosition) {
        // A chapter whose section list is null counts as having zero children. The list therefore
        // never asks getChildView for such a chapter, which is why getChildView reads the section
        // list without a null check.
        return chapterDatas.get(groupPosition).getSectionDatas() == null ? 0:chapterDatas.get(groupPosition).getSectionDatas().size();
    }

    //获取某一个组
    @Override
    public Object getGroup(int groupPosition) {
        return chapterDatas.get(groupPosition);
    }

    //获取某一个组的某一个孩子
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return chapterDatas.get(groupPosition).getSectionDatas() == null ? null:chapterDatas.get(groupPosition).getSectionDatas().get(childPosition);
    }

    //获取组id
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, and hasStableIds reports true on that basis; a child
        // id is only unique within its group, e.g. child 0 of groups 0 and 1 both get id 0.
        return groupPosition;
    }

    //获取孩子id
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    //组和孩子的id是否是唯一的
    @Override
    public boolean hasStableIds() {
        return true;
    }

    //获取每个组的View
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // The first use inflates the chapter row and caches its views in a holder stored on the
        // tag; a recycled row reuses that holder, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_goods_detail_chapter, parent, false);
            holder = new GroupViewHolder();
            holder.chapterTitle = convertView.findViewById(R.id.chapter_title);
            holder.expandView = convertView.findViewById(R.id.chapter_expand);
            convertView.setTag(holder);
        }else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.chapterTitle.setText(chapterDatas.get(groupPosition).getTitle());
        if (isExpanded) {  //当ExpandableListView对应的分组展开时，图标变成向上的箭头
            holder.expandView.setImageResource(R.mipmap.icon_up);
        } else {
            holder.expandView.setImageResource(R.mipmap.icon_down);
        }
        return convertView;
    }

    //获取每个Childitem的Veiw
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_goods_detail_section, parent, false);
            holder = new ChildViewHolder();
            holder.sectionTitle = convertView.findViewById(R.id.section_title);
            holder.sectionDuration = convertView.findViewById(R.id.section_duration);
            holder.educationRight = convertView.findViewById(R.id.education_right);
            convertView.setTag(holder);
        }else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        CourseSectionBean sectionBean = chapterDatas.get(groupPosition).getSectionDatas().get(childPosition);
        holder.sectionTitle.setText(sectionBean.getTitle());
        // The stored total is multiplied by 1000 before formatting, e.g. 90 becomes 90000.
        holder.sectionDuration.setText(Formatter.getStringTime(sectionBean.getVideoTotalTime()*1000));

        return convertView;
    }

    //判断孩子是否可以被选中
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupViewHolder {
        TextView chapterTitle;
        ImageView expandView;
    }

    static class ChildViewHolder {
        TextView sectionTitle;
        TextView sectionDuration;
        ImageView educationRight;
    }

    /**
     * 设置当前位置并通知更新
      * @param groupPosition
     * @param childPosition
     */
    public void setCurrentPosition(int groupPosition,int childPosition) {
        this.currentGroupId = groupPosition;
        this.currentChildId = childPosition;
        // Every section's flag is cleared first so that exactly one section ends up marked;
        // getChildrenCount returns 0 for chapters with null sections, so those are skipped.
        for (int i = 0; i < chapterDatas.size(); i++) {
            for (int j = 0; j < getChildrenCount(i); j++) {
                chapterDatas.get(i).getSectionDatas().get(j).setIsCurrent(0);
            }
        }
        // Both positions must be in range and the chosen chapter's section list must be non-null,
        // otherwise this line throws.
        chapterDatas.get(currentGroupId).getSectionDatas().get(currentChildId).setIsCurrent(1);
        if (onChildCliclListener != null) {
            onChildCliclListener.onItemClickListener(groupPosition,childPosition);
        }
        // Rebinds all visible rows after the flags change.
        notifyDataSetChanged();
    }
}
