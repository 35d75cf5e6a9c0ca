/*
 * Prepares and downloads course section video files over HTTP, one file at a time, and keeps each
 * download's state both in the database and in memory. prepareDownloadLists sends a HEAD request
 * on its own thread and posts the size, duration and format back. startDownload writes or updates
 * the database row, records a Task in mTasks and queues it on a single-thread executor. Each task
 * resumes from the length of the existing file with a Range request and posts every state change
 * to the main thread, where the row is saved and the listeners are told. stop, deleteFiles and
 * release remove the task and set its stopped flag, and both the download loop and the pending
 * posts check that flag.
 */
package com.norvinex.learn.alivideo.utils.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidSts;
import com.norvinex.learn.alivideo.utils.database.DatabaseManager;
import com.norvinex.learn.alivideo.utils.database.LoadCourseDatasListener;
import com.norvinex.learn.alivideo.utils.database.LoadDbDatasListener;
import com.norvinex.learn.alivideo.utils.download.CourseSectionMediaInfo.Status;
import com.norvinex.learn.utils.ConstantUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 课节视频下载管理：向后台取视频信息、按顺序逐个下载视频文件（支持断点续传）、暂停、删除，
 * 状态保存在 DatabaseManager 的 course_section 表中。
 * 视频文件地址为 ConstantUtil.BASE_URL + "media/" + 视频id。
 * 所有公开方法在主线程调用，所有回调在主线程发出。
 */
public class AliyunDownloadManager {

    /**
     * Created on the first call to getInstance and kept for the life of the process.
     */
    private static AliyunDownloadManager mInstance;

    private final Context mContext;
    private final DatabaseManager mDatabaseManager;
    /**
     * Worker threads change state only by posting here, which keeps database writes and callbacks
     * on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * One client, shared by the HEAD requests and the downloads.
     */
    private final OkHttpClient mClient = new OkHttpClient();
    /*获取视频信息*/
    private final ExecutorService mPrepareExecutor = Executors.newSingleThreadExecutor();
    /*同一时间只下载一个，其余排队等待*/
    private final ExecutorService mDownloadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Callbacks follow the order of registration; mListeners has no locking.
     */
    private final List<AliyunDownloadInfoListener> mListeners = new ArrayList<>();
    /*等待中和下载中的任务*/
    private final Map<String, Task> mTasks = new HashMap<>();

    private AliyunDownloadManager(Context context) {
        mContext = context.getApplicationContext();
        mDatabaseManager = DatabaseManager.getInstance();
        mDatabaseManager.createDataBase(mContext);
    }

    /**
     * Only the context from the first call is used; contexts passed later are ignored.
     */
    public static synchronized AliyunDownloadManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AliyunDownloadManager(context);
        }
        return mInstance;
    }

    public void addDownloadInfoListener(AliyunDownloadInfoListener listener) {
        // Null listeners and listeners already registered are ignored.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeDownloadInfoListener(AliyunDownloadInfoListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 回调时的监听者副本，回调中可以注销监听
     */
    private List<AliyunDownloadInfoListener> listeners() {
        return new ArrayList<>(mListeners);
    }

    /**
     * 下载目录
     */
    public String getDownloadDir() {
        // Prefers app-specific external storage and falls back to internal files when that is
        // unavailable; the result of mkdirs is not checked.
        File dir = mContext.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(mContext.getFilesDir(), "download");
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 课节是否已有下载记录（任意状态），返回记录数
     */
    public int selectedCourseSection(String vid, int sectionId, int courseId, int userId, String projectType) {
        // Only the identifying fields are filled; every other field keeps its default.
        CourseSectionMediaInfo info = new CourseSectionMediaInfo();
        info.setVid(vid);
        info.setSectionId(sectionId);
        info.setCourseId(courseId);
        info.setUserId(userId);
        info.setProjectType(projectType);
        return mDatabaseManager.selectSectionExist(info);
    }

    /**
     * 课节的下载记录，没有时为 null
     */
    public CourseSectionMediaInfo selectedCourseSectionItem(int sectionId, int courseId, int userId, String projectType) {
        // The database call takes the ids in the order courseId, userId, sectionId, which differs
        // from this method's parameters.
        return mDatabaseManager.selectDownloadedItem(courseId, userId, sectionId, projectType);
    }

    public void insertCourseInfo(CourseInfo courseInfo) {
        mDatabaseManager.insertCourseInfo(courseInfo);
    }

    public void updateCourseInfo(CourseInfo courseInfo) {
        mDatabaseManager.update(courseInfo);
    }

    /**
     * 用户已下载完成课节的课程
     */
    public void findCourseDatasFromDb(int userId, LoadCourseDatasListener listener) {
        // Queries run synchronously on the calling thread, and the listener is called before the
        // method returns.
        listener.onLoadSuccess(mDatabaseManager.selectCourseList(userId));
    }

    /**
     * 用户未下载完成的课节
     */
    public void findSectionDatasFromDb(int userId, LoadDbDatasListener listener) {
        listener.onLoadSuccess(mDatabaseManager.selectDataListExceptDownloaded(userId));
    }

    /**
     * 一门课程已下载完成的课节
     */
    public void findSectionByCourseId(Integer courseId, int userId, String projectType, LoadDbDatasListener listener) {
        listener.onLoadSuccess(mDatabaseManager.selectCompletedList(courseId, userId, projectType));
    }

    /**
     * 用户已下载完成的文件总大小（字节）
     */
    public long downloadCache(int userId) {
        return mDatabaseManager.selectSumCache(userId);
    }

    /**
     * 获取视频信息（地址、大小、时长、格式），完成后回调 onPrepared，再由页面调用 startDownload
     */
    public void prepareDownloadLists(VidSts vidSts, final CourseSectionMediaInfo info) {
        // The media URL depends only on the vid.
        final String url = mediaUrl(info.getVid());
        // HEAD requests run one at a time on their own thread, separate from the downloads.
        mPrepareExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // HEAD fetches headers only, so no video bytes are transferred here.
                Request request = new Request.Builder().url(url).head().build();
                try (Response response = mClient.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Missing headers fall back to their defaults; a non-numeric value throws
                    // NumberFormatException, which the catch below reports as an error. Duration
                    // seconds are scaled to milliseconds, so 12.5 becomes 12500.
                    final long size = Long.parseLong(response.header("Content-Length", "0"));
                    // 时长：RFC 3803 Content-Duration，单位秒
                    final long duration = (long) (Double.parseDouble(response.header("Content-Duration", "0")) * 1000);
                    String type = response.header("Content-Type", "video/mp4");
                    // Keeps the subtype and drops any parameters: "video/mp4; codecs=x" gives mp4,
                    // and text without a slash is kept whole because indexOf returns -1.
                    final String format = type.substring(type.indexOf('/') + 1).split(";")[0].trim();
                    // The fields of info are changed only on the main thread, after the network
                    // call has finished.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            TrackInfo trackInfo = new TrackInfo();
                            trackInfo.vodPlayUrl = url;
                            info.setTrackInfo(trackInfo);
                            info.setSize(size);
                            info.setDuration(duration);
                            info.setFormat(format);
                            // Only an untouched item moves to Prepare; items that are waiting,
                            // downloading or stopped keep their status.
                            if (info.getStatus() == Status.Idle) {
                                info.setStatus(Status.Prepare);
                            }
                            // Listeners always receive a list with one element.
                            List<CourseSectionMediaInfo> infos = new ArrayList<>();
                            infos.add(info);
                            for (AliyunDownloadInfoListener listener : listeners()) {
                                listener.onPrepared(infos);
                            }
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    // With no task, the error is recorded and reported without touching mTasks.
                    postError(null, info, "获取视频信息失败：" + e.getMessage());
                }
            }
        });
    }

    /**
     * 加入下载队列：没有记录时新增记录（onAdd），进入等待（onWait），轮到时开始下载
     */
    public void startDownload(CourseSectionMediaInfo info) {
        // A task stays in mTasks, under key(info), from this call until it completes, fails, is
        // stopped or is deleted; while it is there, a second start is ignored.
        if (info == null || info.getStatus() == Status.Complete || mTasks.containsKey(key(info))) {
            return;
        }
        // The save path is fixed on the first start and reused later, so a new start resumes the
        // same file. Example: user 7, course 3, section 12, type abc and format mp4 give
        // 7_3_12_abc.mp4.
        if (TextUtils.isEmpty(info.getSavePath())) {
            String format = TextUtils.isEmpty(info.getFormat()) ? "mp4" : info.getFormat();
            info.setSavePath(new File(getDownloadDir(), key(info) + "." + format).getAbsolutePath());
        }
        // The status becomes Wait before saving, so the stored row shows the item as queued.
        info.setStatus(Status.Wait);
        boolean added = false;
        // A count of 0 means a new record; the generated id is copied back only when it is
        // positive.
        if (mDatabaseManager.selectSectionExist(info) == 0) {
            long id = mDatabaseManager.insertSectionInfo(info);
            if (id > 0) {
                info.setId((int) id);
            }
            added = true;
        } else {
            mDatabaseManager.update(info);
        }
        // For a new record, each listener gets onAdd and then onWait.
        for (AliyunDownloadInfoListener listener : listeners()) {
            if (added) {
                listener.onAdd(info);
            }
            listener.onWait(info);
        }
        // The task is recorded before it is queued, so stop and delete can find it at once.
        Task task = new Task(info);
        mTasks.put(key(info), task);
        mDownloadExecutor.execute(task);
    }

    /**
     * 暂停下载（等待中的任务移出队列），回调 onStop
     */
    public void stopDownload(CourseSectionMediaInfo info) {
        // Completed items are left alone; an item with no task is still saved as Stop.
        if (info == null || info.getStatus() == Status.Complete) {
            return;
        }
        // Listeners receive the task's own object when a task existed, and the argument otherwise.
        CourseSectionMediaInfo current = stop(info);
        for (AliyunDownloadInfoListener listener : listeners()) {
            listener.onStop(current);
        }
    }

    /**
     * 暂停队列中所有等待和下载中的任务，完成后回调 onStopInfos
     */
    public void stopDownloads(ConcurrentLinkedQueue<CourseSectionMediaInfo> infos) {
        for (CourseSectionMediaInfo info : infos) {
            // An item is stopped if it has a task or if its status says waiting or downloading;
            // listeners then get the whole queue, whether each item was stopped or not.
            if (mTasks.containsKey(key(info)) || info.getStatus() == Status.Start || info.getStatus() == Status.Wait) {
                stop(info);
            }
        }
        for (AliyunDownloadInfoListener listener : listeners()) {
            listener.onStopInfos(infos);
        }
    }

    /**
     * 停止任务并保存为暂停状态，返回进度最新的下载信息
     */
    private CourseSectionMediaInfo stop(CourseSectionMediaInfo info) {
        // Setting stopped ends the download loop after the current read and makes the task's
        // queued posts return without effect.
        Task task = mTasks.remove(key(info));
        CourseSectionMediaInfo current = info;
        if (task != null) {
            task.stopped = true;
            current = task.info;
            current.setStatus(Status.Stop);
            // When the caller holds a different object for the same key, its progress and status
            // are copied from the task's object.
            info.setProgress(current.getProgress());
        }
        info.setStatus(Status.Stop);
        // The row saved is the task's object when a task existed.
        mDatabaseManager.update(current);
        return current;
    }

    /**
     * 删除下载记录和本地文件（下载中的先停止），逐个回调 onDelete，最后回调 onDeleteFiles
     */
    public void deleteFiles(List<CourseSectionMediaInfo> infos) {
        // Iterates over a copy, so listeners may change the caller's list during onDelete.
        List<CourseSectionMediaInfo> deleted = new ArrayList<>(infos);
        for (CourseSectionMediaInfo info : deleted) {
            // Flagging the task stops its loop and voids its pending posts, so no row update
            // follows the delete.
            Task task = mTasks.remove(key(info));
            if (task != null) {
                task.stopped = true;
            }
            if (!TextUtils.isEmpty(info.getSavePath())) {
                // The result of File.delete is not checked.
                new File(info.getSavePath()).delete();
            }
            mDatabaseManager.delete(info);
            for (AliyunDownloadInfoListener listener : listeners()) {
                listener.onDelete(info);
            }
        }
        for (AliyunDownloadInfoListener listener : listeners()) {
            listener.onDeleteFiles(deleted);
        }
    }

    /**
     * 停止所有任务并保存为暂停状态，下次可继续下载
     */
    public void release() {
        // The values are copied first because stop removes entries from mTasks.
        for (Task task : new ArrayList<>(mTasks.values())) {
            stop(task.info);
        }
    }

    private static String mediaUrl(String vid) {
        return ConstantUtil.BASE_URL + "media/" + vid;
    }

    /**
     * 任务键：用户、课程、课节、项目
     */
    private static String key(CourseSectionMediaInfo info) {
        // Example: user 7, course 3, section 12 and no project type give 7_3_12; with type abc the
        // key is 7_3_12_abc. Null ids print as "null".
        return info.getUserId() + "_" + info.getCourseId() + "_" + info.getSectionId()
                + (TextUtils.isEmpty(info.getProjectType()) ? "" : "_" + info.getProjectType());
    }

    /**
     * Runs on the main thread. For a task that was stopped or deleted, the error is discarded;
     * otherwise the task leaves mTasks, so the item can be started again.
     */
    private void postError(final Task task, final CourseSectionMediaInfo info, final String msg) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (task != null) {
                    if (task.stopped) {
                        return;
                    }
                    mTasks.remove(key(info));
                }
                info.setStatus(Status.Error);
                info.setErrorMsg(msg);
                mDatabaseManager.update(info);
                for (AliyunDownloadInfoListener listener : listeners()) {
                    listener.onError(info, ErrorCode.ERROR_NETWORK_UNKNOWN, msg, null);
                }
            }
        });
    }

    /**
     * 一个课节的下载：已有部分文件时按 Range 续传
     */
    private class Task implements Runnable {

        private final CourseSectionMediaInfo info;
        /**
         * Volatile because it is set on the main thread and read on the download thread.
         */
        private volatile boolean stopped = false;

        Task(CourseSectionMediaInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            // A task stopped while waiting in the executor queue exits without sending a request.
            if (stopped) {
                return;
            }
            // A progress of -1 makes post report onStart without changing the stored progress.
            post(Status.Start, -1, 0);
            // Uses the prepared URL when there is one, and otherwise rebuilds it from the vid.
            String url = info.getTrackInfo() != null ? info.getTrackInfo().getVodPlayUrl() : mediaUrl(info.getVid());
            File file = new File(info.getSavePath());
            // The bytes already on disk become the resume offset; a 5 MB partial file asks for
            // bytes=5242880-.
            long done = file.exists() ? file.length() : 0;
            Request request = new Request.Builder().url(url).header("Range", "bytes=" + done + "-").build();
            try (Response response = mClient.newCall(request).execute()) {
                // 416：文件已完整
                if (response.code() == 416) {
                    // The offset is taken as the final file size.
                    post(Status.Complete, 100, done);
                    return;
                }
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // A 200 reply sends the whole file, so the offset resets to 0 and the file is
                // overwritten instead of appended.
                if (response.code() != 206) {
                    done = 0;
                }
                // contentLength is -1 when unknown, and total then falls back to the prepared
                // size. Example: an offset of 5 MB plus 15 MB remaining gives a total of 20 MB.
                long length = response.body().contentLength();
                long total = length >= 0 ? done + length : info.getSize();
                int percent = -1;
                // Checked before the file is opened, so a stop during the request leaves the
                // partial file as it was.
                if (stopped) {
                    return;
                }
                // The stream appends when resuming and truncates the file when starting from 0.
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(file, done > 0)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // stopped is checked before each read, so a pause takes effect after at most
                    // one more buffer.
                    while (!stopped && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // Capped at 99 until the stream ends, and 0 when the total is unknown; 10
                        // MB of 20 MB gives 50. A post is sent only when the whole percent
                        // changes.
                        int now = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                        if (now != percent) {
                            percent = now;
                            post(Status.Start, now, done);
                        }
                    }
                }
                // A stopped task posts nothing, because stop has already saved its state.
                if (!stopped) {
                    post(Status.Complete, 100, done);
                }
            } catch (IOException | RuntimeException e) {
                // Failures in the request, the read or the write all go through postError with
                // this task.
                postError(this, info, "下载失败：" + e.getMessage());
            }
        }

        /**
         * 在主线程更新状态、进度并保存、回调；暂停或删除后不再更新
         *
         * @param progress 小于0时只表示开始下载
         */
        private void post(final Status status, final int progress, final long size) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked when the runnable runs on the main thread, so updates queued before
                    // a pause or delete are dropped.
                    if (stopped) {
                        return;
                    }
                    info.setStatus(status);
                    if (progress >= 0) {
                        info.setProgress(progress);
                    }
                    // A completed task leaves mTasks, and size becomes the number of bytes
                    // received.
                    if (status == Status.Complete) {
                        mTasks.remove(key(info));
                        info.setSize(size);
                    }
                    mDatabaseManager.update(info);
                    for (AliyunDownloadInfoListener listener : listeners()) {
                        // A progress below 0 gives only onStart; Complete gives onProgress with
                        // 100 and then onCompletion.
                        if (progress < 0) {
                            listener.onStart(info);
                        } else {
                            listener.onProgress(info, progress);
                            if (status == Status.Complete) {
                                listener.onCompletion(info);
                            }
                        }
                    }
                }
            });
        }
    }
}
