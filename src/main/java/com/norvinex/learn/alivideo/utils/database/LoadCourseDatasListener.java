/*
 * Callback that is handed a loaded list of `CourseInfo` records.
 */
package com.norvinex.learn.alivideo.utils.database;

import com.norvinex.learn.alivideo.utils.download.CourseInfo;

import java.util.List;

public interface LoadCourseDatasListener {
    void onLoadSuccess(List<CourseInfo> courseInfos);
}
