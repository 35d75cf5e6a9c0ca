/*
 * Wraps one private SharedPreferences file named by FILE_NAME, storing values by their runtime
 * type and reading them back with fixed or caller-given defaults. Every write commits
 * synchronously before returning. clear wipes the file but carries three boolean flags across the
 * wipe.
 */
package com.norvinex.learn.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharePreferencesUtils {

    public static final String FILE_NAME = "norvinex_learn"; //配置文件名称

    /**
     * 存放数据
     * @param context 上下文
     * @param key 键
     * @param object 值
     */
    public static void put(Context context,String key,Object object){
        //获得sp对象
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        //存储节点对象
        SharedPreferences.Editor editor = sp.edit();
        // The branch follows the runtime type of object, so callers must pass Boolean, Float,
        // Integer, Long or String; any other type is cast to String and throws ClassCastException,
        // and null is stored as a null String.
        if(object instanceof Boolean){
            editor.putBoolean(key, (Boolean) object);
        }else if(object instanceof Float){
            editor.putFloat(key, (Float) object);
        }else if(object instanceof Integer){
            editor.putInt(key, (Integer) object);
        }else if(object instanceof Long){
            editor.putLong(key, (Long) object);
        }else{
            editor.putString(key, (String) object);//默认是String类型
        }
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * 数字类型，默认获取值的-1
     * @param context
     * @param id
     * @return
     */
    public static int getInt(Context context,String id){
        // Reading a key stored with another type throws ClassCastException; -1 is returned only
        // when the key is absent.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getInt(id, -1);
    }

    /**
     * 获取SharePreferences中String类型的数据，默认是空的
     * @param context
     * @param id
     * @return
     */
    public static String getString(Context context, String id){
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(id, "");
    }

    /**
     * 获取SharePreferences中Boolean类型的数据，默认是false
     * @param context
     * @param id
     * @return
     */
    public static boolean getBoolean(Context context,String id){
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(id, false);
    }

    /**
     * 获取sp中对应的key值
     * @param context 上下文
     * @param key 键
     * @parm defaultObject 默认值(需要什么类型的值，就传什么类型的默认值)
     * @return 数据
     */
    public static Object get(Context context,String key,Object defaultObject){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default's runtime type picks the getter, so pass 0L rather than 0 for a Long value;
        // a null default or any other type returns null without reading.
        if(defaultObject instanceof Boolean){
            return sp.getBoolean(key, (Boolean) defaultObject);
        }else if(defaultObject instanceof Float){
            return sp.getFloat(key, (Float) defaultObject);
        }else if(defaultObject instanceof Integer){
            return sp.getInt(key, (Integer) defaultObject);
        }else if(defaultObject instanceof Long){
            return sp.getLong(key, (Long) defaultObject);
        }else if(defaultObject instanceof String){
            return sp.getString(key, (String) defaultObject);
        }
        return null;
    }

    /**
     * 移除sp中对应的key值
     * @param context 上下文
     * @param key 键
     */
    public static void remove(Context context,String key){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        // Removing an absent key leaves the file unchanged.
        editor.commit();
    }

    /**
     * 获取所有key对应的值
     * @param context
     * @return
     */
    public static Map<String, ?> getAll(Context context){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * 获取用户id
     * @param context 上下文
     * @return userId
     */
    public static int getUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Returns -1 when no "userId" entry exists.
        return sp.getInt("userId", -1);
    }


    /**
     * 清空sp，保留isFirst、permissionStatus、wifiStatus
     * @param context
     */
    public static void clear(Context context){
        // The three flags are read before the wipe because clear removes them; absent flags read
        // as false.
        boolean isFirst= SharePreferencesUtils.getBoolean(context,"isFirst");
        boolean permissionStatus= SharePreferencesUtils.getBoolean(context,"permissionStatus");
        boolean wifiStatus= SharePreferencesUtils.getBoolean(context,"wifiStatus");
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear().commit();

        // Each put commits separately, and the flags come back as explicit false values even if
        // they were absent before the clear.
        SharePreferencesUtils.put(context,"isFirst",isFirst);
        SharePreferencesUtils.put(context,"permissionStatus",permissionStatus);
        SharePreferencesUtils.put(context,"wifiStatus",wifiStatus);
    }

    /**
     * 检查sp中是否有对应的key
     * @param context 上下文
     * @param key 键
     * @return true：存在 false：不存在
     */
    public static boolean contains(Context context,String key){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }
}
