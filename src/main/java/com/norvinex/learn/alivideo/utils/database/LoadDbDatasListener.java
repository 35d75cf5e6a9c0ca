/*
 * Callback that is handed a loaded list of `CourseSectionMediaInfo` records.
 */
package com.norvinex.learn.alivideo.utils.database;

import com.norvinex.learn.alivideo.utils.download.CourseSectionMediaInfo;

import java.util.List;

public interface LoadDbDatasListener {
    void onLoadSuccess(List<CourseSectionMediaInfo> infos);
}
