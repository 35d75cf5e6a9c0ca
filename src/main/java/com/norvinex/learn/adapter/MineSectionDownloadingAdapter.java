/*
 * Binds in-progress section downloads to rows that show title, status text, progress bar, speed
 * and downloaded-versus-total size, with the same edit-mode marking as the downloaded list. A full
 * bind sets everything; the payload overload refreshes only the speed parts or only the progress
 * parts, chosen by whether the first payload is "speed" or "progress". Marked positions live in
 * checkedPosition and are changed by row taps and by setSelectedAll. setEdit and setSelectedAll
 * only change state here, so the caller must trigger a redraw for rows to show it. removeData
 * drops one entry matched by section and course id.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.alivideo.utils.download.CourseSectionMediaInfo;
import com.norvinex.learn.base.ListBaseAdapter;
import com.norvinex.learn.base.SuperViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * MineSectionDownloadingAdapter
 */
public class MineSectionDownloadingAdapter extends ListBaseAdapter<CourseSectionMediaInfo> {

    private int resId;
    /**
     * Marked row positions as Integer objects. Adds and removes wrap the index so that
     * List.remove(Object) removes by value, not by index.
     */
    private List<Integer> checkedPosition;
    private boolean selectedAll = false;
    private boolean isEdit = false;
    /**
     * Formats the downloaded size with two decimals, so 4.8828 prints as "4.88".
     */
    private DecimalFormat decimalFormat;

    private Context context;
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
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MineSectionDownloadingAdapter(Context context, int resId) {
        super(context);
        this.context = context;
        this.resId = resId;
        checkedPosition = new ArrayList();
        this.decimalFormat = new DecimalFormat("0.00");
    }

    @Override
    public int getLayoutId() {
        return resId;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        RelativeLayout container = (RelativeLayout) holder.getView(R.id.data_item_container);
        final ImageView selectedStatus = (ImageView) holder.getView(R.id.selected_status);
        ProgressBar downloadPercent = (ProgressBar) holder.getView(R.id.download_percent);
        TextView sectionTitle = (TextView) holder.getView(R.id.section_title);
        TextView downloadSpeed = (TextView) holder.getView(R.id.download_speed);
        TextView downloadSize = (TextView) holder.getView(R.id.download_size);
        TextView downloadStatus = (TextView) holder.getView(R.id.download_status);

        CourseSectionMediaInfo info = mDataList.get(position);

        // While selectedAll is true, a bind only switches marked rows on; otherwise the mark
        // follows checkedPosition. Outside edit mode the mark is hidden and cleared.
        if (isEdit){
            selectedStatus.setVisibility(View.VISIBLE);
            if (selectedAll){
                if (checkedPosition.contains(new Integer(position))){
                    selectedStatus.setSelected(true);
                }
            }else{
                if (checkedPosition.contains(new Integer(position))){
                    selectedStatus.setSelected(true);
                }else {
                    selectedStatus.setSelected(false);
                }
            }
        }else {
            selectedStatus.setVisibility(View.GONE);
            selectedStatus.setSelected(false);
        }
        // 点击
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap clears selectedAll, so isSelectedAll is false after a single toggle even
                // if every row is still marked.
                selectedAll = false;
                if (isEdit){
                    // In edit mode, the view's current selected state decides the toggle
                    // direction, checkedPosition is kept in step, and the listener gets the new
                    // state. Outside edit mode the tap reports onItemClick.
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
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemDeleteClick(selectedStatus.isSelected(),position);
                    }
                }else {
                    // 播放
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemClick(position);
                    }
                }

            }
        });

        // 课程名称
        sectionTitle.setText(info.getSectionName());
        // Every status except Start writes a zero speed, while Start only sets the status text. A
        // status other than these five leaves the status text as it was.
        if (info.getStatus() == CourseSectionMediaInfo.Status.Prepare) {
            downloadStatus.setText("准备下载");
            downloadSpeed.setText("0KB/s");
        } else if (info.getStatus() == CourseSectionMediaInfo.Status.Error) {
            downloadStatus.setText("下载错误" + (info.getErrorMsg() == null ? "" : info.getErrorMsg()));
            downloadSpeed.setText("0KB/s");
        } else if (info.getStatus() == CourseSectionMediaInfo.Status.Wait) {
            downloadStatus.setText("等待中");
            downloadSpeed.setText("0KB/s");
        } else if (info.getStatus() == CourseSectionMediaInfo.Status.Stop) {
            downloadStatus.setText("已暂停");
            downloadSpeed.setText("0KB/s");
        } else if (info.getStatus() == CourseSectionMediaInfo.Status.Start) {
            downloadStatus.setText("正在下载");
        }
        // 下载进度
        downloadPercent.setProgress(info.getProgress());
        // 下载速度
        if (!TextUtils.isEmpty(info.getDownloadSpeed())) {
            downloadSpeed.setText(info.getDownloadSpeed());
        } else {
            downloadSpeed.setText("0KB/s");
        }
        // 已下载大小
        float downloadSizeKB = info.getSize() / 100 * info.getProgress() / 1024f;
        downloadSize.setText((downloadSizeKB < 1024 ? decimalFormat.format(downloadSizeKB) + "KB" : decimalFormat.format(downloadSizeKB / 1024f) + "MB") + "/" + info.getSizeStr());
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {

        // Only the first payload is read, so the list must have at least one entry. "speed"
        // refreshes just the speed text, "progress" refreshes the status, bar and size, and any
        // other flag changes nothing.
        CourseSectionMediaInfo info = mDataList.get(position);
        String flag = payloads.get(0).toString();
        if ("speed".equals(flag.toString())) {
            // 下载速度
            TextView downloadSpeed = (TextView) holder.getView(R.id.download_speed);
            if (!TextUtils.isEmpty(info.getDownloadSpeed())) {
                downloadSpeed.setText(info.getDownloadSpeed());
            } else {
                downloadSpeed.setText("0KB/s");
            }
        } else if ("progress".equals(flag.toString())) {
            ProgressBar downloadPercent = (ProgressBar) holder.getView(R.id.download_percent);
            TextView downloadSize = (TextView) holder.getView(R.id.download_size);
            TextView downloadStatus = (TextView) holder.getView(R.id.download_status);
            TextView downloadSpeed = (TextView) holder.getView(R.id.download_speed);

            Log.i("MineSectionDownLoading", "下载进度:" + "progress");

            // This is the same status chain as in the full bind, but no speed line follows it.
            // After a progress payload, the speed therefore shows 0KB/s for every status except
            // Start, which keeps the last speed text.
            if (info.getStatus() == CourseSectionMediaInfo.Status.Prepare) {
                downloadStatus.setText("准备下载");
                downloadSpeed.setText("0KB/s");
            } else if (info.getStatus() == CourseSectionMediaInfo.Status.Error) {
                downloadStatus.setText("下载错误" + (info.getErrorMsg() == null ? "" : info.getErrorMsg()));
                downloadSpeed.setText("0KB/s");
            } else if (info.getStatus() == CourseSectionMediaInfo.Status.Wait) {
                downloadStatus.setText("等待中");
                downloadSpeed.setText("0KB/s");
            } else if (info.getStatus() == CourseSectionMediaInfo.Status.Stop) {
                downloadStatus.setText("已暂停");
                downloadSpeed.setText("0KB/s");
            } else if (info.getStatus() == CourseSectionMediaInfo.Status.Start) {
                downloadStatus.setText("正在下载");
            }

            downloadPercent.setProgress(info.getProgress());
            // Uses the same formula and KB/MB switch as the full bind.
            float downloadSizeKB = info.getSize() / 100 * info.getProgress() / 1024f;
            downloadSize.setText((downloadSizeKB < 1024 ? decimalFormat.format(downloadSizeKB) + "KB" : decimalFormat.format(downloadSizeKB / 1024f) + "MB") + "/" + info.getSizeStr());
        }
    }

    /**
     * 删除item
     *
     * @param courseSectionMediaInfo
     */
    public void removeData(CourseSectionMediaInfo courseSectionMediaInfo) {
        // Finds the first entry whose sectionId and courseId match as int values, removes it and
        // redraws. Later duplicates stay, and no match changes nothing. Both ids are unboxed with
        // intValue, so a null id throws NullPointerException.
        for (int i = 0; i < mDataList.size(); i++) {
            if (courseSectionMediaInfo.getSectionId().intValue() == mDataList.get(i).getSectionId().intValue()&&
                    courseSectionMediaInfo.getCourseId().intValue() == mDataList.get(i).getCourseId().intValue()) {
                mDataList.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Only stores the flag; the rows show the marks after the caller asks for a redraw.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isSelectedAll() {
        return selectedAll;
    }

    /**
     * Adds or removes every index from 0 to size−1 in checkedPosition without redrawing; the rows
     * reflect the change only after the caller refreshes the list.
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
    }
}
