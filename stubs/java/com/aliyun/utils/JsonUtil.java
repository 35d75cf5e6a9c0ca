// Stand-in for the Aliyun player SDK class com.aliyun.utils.JsonUtil: reads a value from a
// JSONObject, giving 0 or null when the key is absent or of another type.
package com.aliyun.utils;

import org.json.JSONObject;

public class JsonUtil {

    public static int getInt(JSONObject object, String key) {
        return object == null ? 0 : object.optInt(key, 0);
    }

    public static long getLong(JSONObject object, String key) {
        return object == null ? 0 : object.optLong(key, 0);
    }

    public static String getString(JSONObject object, String key) {
        if (object == null || object.isNull(key)) {
            return null;
        }
        return object.optString(key, null);
    }
}
