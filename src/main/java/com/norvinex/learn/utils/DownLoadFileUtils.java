/*
 * Streams a URL to a file on a new thread and reports each stage to a DownloadListener on the main
 * thread. download does all network and file work off the main thread and sends every event
 * through post as a numeric code. MAIN then turns each code into one listener call on the main
 * looper, in the order it was posted. A download gives onStart, then zero or more onProgress
 * calls, then either onFinish with the path or onFail.
 */
package com.norvinex.learn.utils;

import android.os.Handler;
import android.os.Looper;

import com.norvinex.learn.service.DownloadListener;
import com.norvinex.learn.service.HttpChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Downloads a file to a local path on a worker thread. The listener is called on the main thread;
 * onProgress gets the percentage done.
 */
public class DownLoadFileUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void download(final String url, final String path, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Posted before any network work, so onStart comes before every other callback for
                // this download.
                post(listener, -1, null);
                File file = new File(path);
                try {
                    Response<ResponseBody> response = HttpChannel.getInstance().getDownloadService().download(url).execute();
                    ResponseBody body = response.body();
                    // A non-2xx status or a missing body goes to the catch below like any other
                    // failure; a 404 gives onFail with text containing "HTTP 404".
                    if (!response.isSuccessful() || body == null) {
                        throw new IllegalStateException("HTTP " + response.code());
                    }
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    // contentLength is -1 when the length is unknown. In that case percent stays 0
                    // and no progress is posted before the finish.
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = 0;
                    InputStream in = body.byteStream();
                    OutputStream out;
                    // If the file can't be opened, the response stream is closed here before
                    // rethrowing, because the finally below only covers the copy loop.
                    try {
                        out = new FileOutputStream(file);
                    } catch (Exception e) {
                        in.close();
                        throw e;
                    }
                    try {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            done += len;
                            // Multiplying before dividing keeps whole percents in long arithmetic:
                            // 4096 of 8192 bytes gives 50.
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // Only a change in the whole percent is posted, so at most about 100
                            // progress messages reach the main thread, however small the reads
                            // are.
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                post(listener, percent, null);
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    // Posted after both streams are closed, so the file is complete when onFinish
                    // receives the path.
                    post(listener, 100, path);
                } catch (Exception e) {
                    // Any failure deletes the partial file, so a later reader never finds a
                    // truncated download at path.
                    file.delete();
                    post(listener, -2, e.toString());
                }
            }
        }).start();
    }

    /**
     * what: -1 start, -2 failure (text = error), 0..99 progress, 100 with a path = finished.
     */
    private static void post(final DownloadListener listener, final int what, final String text) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // A non-null text with any code other than -1 or -2 means finished. Progress posts
                // always pass null, so a 100 from the loop arrives as onProgress(100) before
                // onFinish.
                if (what == -1) {
                    listener.onStart();
                } else if (what == -2) {
                    listener.onFail(text);
                } else if (text != null) {
                    listener.onFinish(text);
                } else {
                    listener.onProgress(what);
                }
            }
        });
    }
}
