/*
 * Holds one course's display, ownership and cache fields, and converts lists of them to and from a
 * JSON array string. `getJsonFromInfos` writes each non-null info through `formatInfoToJsonobj`,
 * and `getInfosFromJson` reads objects back through `getInfoFromJson` using the same keys. The
 * cover is stored under the key "coverUrl". Equality and hashing use only `id`, so two infos with
 * the same `id` count as the same course whatever their other fields hold.
 */
package com.norvinex.learn.alivideo.utils.download;

import android.text.TextUtils;

import com.aliyun.utils.JsonUtil;
import com.aliyun.utils.VcPlayerLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseInfo implements Serializable {

    /**
     * Tag for the `VcPlayerLog` messages written when JSON building or parsing fails.
     */
    private static final String TAG = "CourseInfo";

    private String title; //课程标题
    private String cover; //课程缩略图
    private int id; //id
    private Integer userId; //用户id
    private Integer sectionCount;    //课节数
    private Integer courseId; //课程id
    private long cacheSize; //缓存大小
    private int isMall; //课程是否下架
    private String projectType; //项目名称
    private int type; //课程类型 0点播 1直播
    private int status; //课程直播类型 0非直播 1直播中

    private String courseCode; //课程code

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getSectionCount() {
        return sectionCount;
    }

    public void setSectionCount(Integer sectionCount) {
        this.sectionCount = sectionCount;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public int getIsMall() {
        return isMall;
    }

    public void setIsMall(int isMall) {
        this.isMall = isMall;
    }

    public String getProjectType() {
        return projectType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }



    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns "[]" for null or empty input. Null entries are skipped, and so is any entry whose
     * conversion fails, so the array can hold fewer items than the list.
     */
    public static String getJsonFromInfos(List<CourseInfo> infos) {

        JSONArray jsonArray = new JSONArray();

        if (infos == null || infos.isEmpty()) {
            return jsonArray.toString();
        }

        for (CourseInfo info : infos) {
            JSONObject object = formatInfoToJsonobj(info);
            if (object != null) {
                jsonArray.put(object);
            }
        }

        return jsonArray.toString();
    }

    /**
     * Returns null for a null info, or when any `put` throws; the caller then leaves that entry
     * out of the array.
     */
    private static JSONObject formatInfoToJsonobj(CourseInfo info) {


        if (info == null) {
            return null;
        }

        JSONObject object = new JSONObject();

        try {

            object.put("id", info.getId());

            object.put("title", info.getTitle());

            // The key must stay "coverUrl" to match what `getInfoFromJson` reads into `cover`.
            object.put("coverUrl", info.getCover());

            object.put("userId", info.getUserId());

            object.put("courseId", info.getCourseId());

            object.put("sectionCount", info.getSectionCount());

            object.put("cacheSize", info.getCacheSize());

            object.put("isMall", info.getIsMall());


            object.put("projectType", info.getProjectType());

            object.put("courseCode", info.getCourseCode());

            object.put("status", info.getStatus());
            object.put("type", info.getType());

            return object;
        } catch (JSONException e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
        }

        return null;
    }



    /**
     * Returns null for a null or empty string, or when the top level is not a parsable array. An
     * element that is not a JSON object is logged and skipped, so [obj, 5, obj] yields two infos.
     */
    public static List<CourseInfo> getInfosFromJson(String json) {

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        JSONArray jsonArray = null;

        try {
            jsonArray = new JSONArray(json);
        } catch (JSONException e) {
            VcPlayerLog.d(TAG, " e..." + e);
        }

        if (jsonArray == null) {
            return null;
        }

        List<CourseInfo> infos = new ArrayList<>();

        for (int index = 0, len = jsonArray.length();
             index < len; index++) {
            try {
                infos.add(getInfoFromJson(jsonArray.getJSONObject(index)));
            } catch (JSONException e) {
                VcPlayerLog.d(TAG, " e..." + e);
            }
        }

        return infos;
    }

    /**
     * Every key written by `formatInfoToJsonobj` is read back here, so adding a field means
     * changing both methods.
     */
    private static CourseInfo getInfoFromJson(JSONObject object) {
        CourseInfo info = new CourseInfo();

        info.setId(JsonUtil.getInt(object, "id"));

        info.setTitle(JsonUtil.getString(object, "title"));

        info.setCover(JsonUtil.getString(object, "coverUrl"));

        info.setUserId(JsonUtil.getInt(object, "userId"));

        info.setCourseId(JsonUtil.getInt(object, "courseId"));

        info.setSectionCount(JsonUtil.getInt(object, "sectionCount"));

        info.setCacheSize(JsonUtil.getLong(object, "cacheSize"));

        info.setIsMall(JsonUtil.getInt(object, "isMall"));

        info.setStatus(JsonUtil.getInt(object, "status"));

        info.setProjectType(JsonUtil.getString(object, "projectType"));
        info.setCourseCode(JsonUtil.getString(object, "courseCode"));
        info.setType(JsonUtil.getInt(object, "type"));

        return info;
    }

    /**
     * Compares only `id`, so `List.contains` or `remove` matches a course by `id` even when its
     * title or cover differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CourseInfo info = (CourseInfo) o;
        return id == (info.id);
    }

    @Override
    public int hashCode() {
        // Kept consistent with `equals` by hashing only `id`; for example, `id` 5 gives 31 * 1 + 5
        // = 36.
        return Arrays.hashCode(new Object[]{id});
    }
}
