/*
 * Callback contract for reporting a download's start, progress, result path and failure.
 */
package com.norvinex.learn.service;

public interface DownloadListener {
    void onStart();

    void onProgress(int currentLength);

    void onFinish(String path);

    void onFail(String errorInfo);
}
