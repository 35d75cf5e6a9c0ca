/*
 * Shows a course's live sections in a RecyclerView for choosing downloads, based on
 * ListBaseAdapter and its SuperViewHolder. For a section that can be downloaded, each bind asks
 * the AliyunDownloadManager for a stored record keyed by section id, course, user and project
 * type. If a record exists the row shows its download status. Otherwise the row becomes a checkbox
 * whose state is kept in checkedPosition. updateProgress sends a "progress" payload that only
 * rewrites the status text. setSelectedAll fills or clears checkedPosition and then rebinds every
 * row.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.alivideo.utils.Formatter;
import com.norvinex.learn.alivideo.utils.download.AliyunDownloadManager;
import com.norvinex.learn.alivideo.utils.download.CourseSectionMediaInfo;
import com.norvinex.learn.base.ListBaseAdapter;
import com.norvinex.learn.base.SuperViewHolder;
import com.norvinex.learn.bean.LiveBean;
import com.norvinex.learn.utils.SharePreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveMediaDownloadAdapter extends ListBaseAdapter<LiveBean> {


    /**
     * Positions of the rows the user has checked, stored as boxed Integers. The remove calls pass
     * an Integer so List.remove(Object) removes by value; remove(int) would remove by index
     * instead.
     */
    private List<Integer> checkedPosition;

    private Context context;
    private int resId;

    /**
     * Set by setSelectedAll. A click on any row sets it back to false.
     */
    private boolean selectedAll = false;

    private OnItemClickListener onItemClickListener;

    private int courseId;
    private String projectType;
    private int userId;
    private AliyunDownloadManager mAliyunDownloadManager;

    public LiveMediaDownloadAdapter(Context context, int resId, AliyunDownloadManager mAliyunDownloadManager, int courseId, String projectType) {
        super(context);
        this.context = context;
        this.resId = resId;
        this.mAliyunDownloadManager = mAliyunDownloadManager;
        this.courseId = courseId;
        // The user id is read once here and used in every download-record lookup.
        userId = SharePreferencesUtils.getUserId(context);
        checkedPosition = new ArrayList<>();
        this.projectType = projectType;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getLayoutId() {
        return resId;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        RelativeLayout dataItemContainer = (RelativeLayout) holder.getView(R.id.data_item_container);
        ImageView selectedStatus = (ImageView) holder.getView(R.id.selected_status);
        TextView sectionTitle = (TextView) holder.getView(R.id.section_title);
        TextView sectionDuration = (TextView) holder.getView(R.id.section_duration);
        TextView sectionSize = (TextView) holder.getView(R.id.section_size);
        TextView downloadStatus = (TextView) holder.getView(R.id.download_status);
        LiveBean liveBean = mDataList.get(position);

        // These views are reset first because recycled holders may still carry GONE from a row
        // that could not be downloaded.
        sectionSize.setVisibility(View.VISIBLE);
        downloadStatus.setVisibility(View.VISIBLE);
        sectionDuration.setVisibility(View.VISIBLE);
        // Clears a click listener left by an earlier binding, so only rows without a download
        // record can be clicked.
        dataItemContainer.setOnClickListener(null);
        //可以下载
        if (liveBean.getStatus() == 5){

            // Returns null when this section has no download record for this course, user and
            // project type. That null case is what makes the row selectable.
            CourseSectionMediaInfo  mAliyunMediaInfo = mAliyunDownloadManager.selectedCourseSectionItem(liveBean.getId(), courseId, userId, projectType);

            sectionTitle.setTextColor(context.getResources().getColor(R.color.color_333333));
            // A row that already has a record shows its state text and a fixed unchecked icon, and
            // gets no click handler. The Error state has no label here and keeps whatever text the
            // view already had.
            if (mAliyunMediaInfo != null) {
                downloadStatus.setVisibility(View.VISIBLE);
                if (mAliyunMediaInfo.getStatus() == CourseSectionMediaInfo.Status.Complete){
                    downloadStatus.setText("已下载");
                }else if (mAliyunMediaInfo.getStatus() == CourseSectionMediaInfo.Status.Prepare){
                    downloadStatus.setText("等待下载");
                }else if (mAliyunMediaInfo.getStatus() == CourseSectionMediaInfo.Status.Wait){
                    downloadStatus.setText("等待下载");
                }else if (mAliyunMediaInfo.getStatus() == CourseSectionMediaInfo.Status.Stop){
                    downloadStatus.setText("暂停中");
                }else if (mAliyunMediaInfo.getStatus() == CourseSectionMediaInfo.Status.Start){
                    downloadStatus.setText("正在下载");
                }
                selectedStatus.setImageResource(R.mipmap.icon_course_unchecked);
            }else {
                // Both branches below set the icon from checkedPosition alone. For example, after
                // setSelectedAll(true) every index is in the list, so every selectable row shows
                // as selected.
                selectedStatus.setImageResource(R.drawable.icon_address_status_selector);
                downloadStatus.setVisibility(View.GONE);
                if (selectedAll){
                    if (checkedPosition.contains(new Integer(position))){
                        selectedStatus.setSelected(true);
                    }else {
                        selectedStatus.setSelected(false);
                    }
                }else {
                    if (checkedPosition.contains(new Integer(position))){
                        selectedStatus.setSelected(true);
                    }else {
                        selectedStatus.setSelected(false);
                    }
                }

                // The listener keeps the position it was bound with. The icon's selected state and
                // checkedPosition are toggled together, then the listener receives the new state.
                dataItemContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedAll = false;
                        if (selectedStatus.isSelected()){
                            selectedStatus.setSelected(false);
                            if (checkedPosition.contains(new Integer(position))){
                                checkedPosition.remove(new Integer(position));
                            }
                        }else {
                            selectedStatus.setSelected(true);
                            if (!checkedPosition.contains(new Integer(position))){
                                checkedPosition.add(new Integer(position));
                            }
                        }

                        if (onItemClickListener != null){
                            onItemClickListener.onItemClick(selectedStatus.isSelected(), position);
                        }

                    }
                });
            }

            // The total time is multiplied by 1000 before formatting (90 becomes 90000). The size
            // is passed through unchanged.
            sectionDuration.setText(Formatter.getStringTime(liveBean.getVideoTotalTime()*1000));
            sectionSize.setText(Formatter.getFileSizeDescription(liveBean.getVideoSize()));
        }else {
            //不可下载

            selectedStatus.setImageResource(R.drawable.layout_circle_answer_normal);
            downloadStatus.setVisibility(View.GONE);
            sectionSize.setVisibility(View.GONE);
            sectionDuration.setVisibility(View.GONE);
            sectionTitle.setTextColor(context.getResources().getColor(R.color.color_999999));
        }


        sectionTitle.setText(liveBean.getTitle());
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {

    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind. Otherwise only the download status text is
        // refreshed, leaving the selection and other views alone.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }else {
            TextView downloadStatus = (TextView) holder.getView(R.id.download_status);
            LiveBean liveBean = mDataList.get(position);
            CourseSectionMediaInfo mAliyunMediaInfo = mAliyunDownloadManager.selectedCourseSectionItem(liveBean.getId(), courseId, userId, projectType);
            // Without a download record nothing changes for this payload. Only the "progress"
            // payload is handled; any other value is ignored.
            if (mAliyunMediaInfo != null) {
                for (Object payload : payloads) {
                    switch (payload.toString()) {
                        case "progress" :
                            // These labels differ slightly from the ones used in the full bind,
                            // and the Error state gets its own label here.
                            if (mAliyunMediaInfo.getStatus() == CourseSectionMediaInfo.Status.Complete){
                                downloadStatus.setText("已下载");
                            }else if (mAliyunMediaInfo.getStatus() == CourseSectionMediaInfo.Status.Prepare){
                                downloadStatus.setText("准备下载");
                            }else if (mAliyunMediaInfo.getStatus() == CourseSectionMediaInfo.Status.Error){
                                downloadStatus.setText("下载错误");
                            }else if (mAliyunMediaInfo.getStatus() == CourseSectionMediaInfo.Status.Wait){
                                downloadStatus.setText("等待中");
                            }else if (mAliyunMediaInfo.getStatus() == CourseSectionMediaInfo.Status.Stop){
                                downloadStatus.setText("已暂停");
                            }else if (mAliyunMediaInfo.getStatus() == CourseSectionMediaInfo.Status.Start){
                                downloadStatus.setText("正在下载");
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Finds the first row whose id matches the record's section id and whose video id matches its
     * vid. It then asks for a partial rebind of just that row with the "progress" payload. If no
     * row matches, nothing happens.
     */
    public void updateProgress(CourseSectionMediaInfo mAliyunMediaInfo){
        for (int i = 0; i < mDataList.size(); i++) {
            if (mAliyunMediaInfo.getSectionId().intValue() == mDataList.get(i).getId()
                    && mAliyunMediaInfo.getVid().equals(mDataList.get(i).getVideoId())){
                notifyItemChanged(i, "progress");
                break;
            }
        }
    }

    /**
     * Passing true adds every index from 0 to size-1, skipping ones already present. Passing false
     * removes those indexes. Any value outside that range is left alone. Checked indexes can
     * include rows that have a download record or cannot be downloaded.
     */
    public void setSelectedAll(boolean selectedAll) {
        this.selectedAll = selectedAll;
            if (selectedAll){
                for (int i = 0; i < mDataList.size(); i++) {
                    if (!checkedPosition.contains(new Integer(i))){
                        checkedPosition.add(new Integer(i));
                    }
                }
            }else {
                for (int i = 0; i < mDataList.size(); i++) {
                    if (checkedPosition.contains(new Integer(i))){
                        checkedPosition.remove(new Integer(i));
                    }
                }
            }

        // A full rebind is needed so every visible icon reflects the updated checkedPosition.
        notifyDataSetChanged();
    }

    public boolean isSelectedAll() {
        return selectedAll;
    }

    /**
     * Receives the row's new checked state and its bound position after each toggle.
     */
    public interface OnItemClickListener {
        public void onItemClick(boolean checkedStatus, int position);
    }
}
