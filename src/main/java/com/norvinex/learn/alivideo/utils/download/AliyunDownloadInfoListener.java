/*
 * Callback contract through which the download manager reports preparation, queueing, progress,
 * pausing, completion, errors and deletion of course section downloads. The info passed is the
 * manager's own object, which it keeps changing while the download continues.
 */
package com.norvinex.learn.alivideo.utils.download;

import com.aliyun.player.bean.ErrorCode;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 下载回调，均在主线程调用
 */
public interface AliyunDownloadInfoListener {

    /**
     * 视频信息准备完成，可选择其中一项开始下载
     */
    void onPrepared(List<CourseSectionMediaInfo> infos);

    /**
     * 新增下载记录
     */
    void onAdd(CourseSectionMediaInfo info);

    /**
     * Called when a queued task begins running, before any bytes are read.
     */
    void onStart(CourseSectionMediaInfo info);

    /**
     * 下载进度 0-100
     */
    void onProgress(CourseSectionMediaInfo info, int percent);

    void onStop(CourseSectionMediaInfo info);

    /**
     * 批量暂停完成
     */
    void onStopInfos(ConcurrentLinkedQueue<CourseSectionMediaInfo> infos);

    /**
     * Called after a final onProgress with 100.
     */
    void onCompletion(CourseSectionMediaInfo info);

    /**
     * The manager always passes a generic network code and a null requestId.
     */
    void onError(CourseSectionMediaInfo info, ErrorCode code, String msg, String requestId);

    /**
     * 进入等待队列
     */
    void onWait(CourseSectionMediaInfo info);

    void onDelete(CourseSectionMediaInfo info);

    void onDeleteAll();

    void onFileProgress(CourseSectionMediaInfo info);

    /**
     * 批量删除完成
     */
    void onDeleteFiles(List<CourseSectionMediaInfo> infos);
}
