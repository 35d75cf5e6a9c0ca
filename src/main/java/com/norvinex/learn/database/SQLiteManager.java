/*
 * getInstance ignores its context and returns the static helper field as it is.
 */
package com.norvinex.learn.database;

import android.content.Context;

public class SQLiteManager {
    public static SqliteHelper helper;
    public static SqliteHelper getInstance(Context context) {
        return helper;
    }
}
