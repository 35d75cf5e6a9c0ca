/*
 * Sets up the SQLite database "xueba_download" with a `course` table and a `course_section` table;
 * the section table carries download fields such as path, progress, status, size and format.
 * `getInstance` lazily builds one shared helper at `DATABASE_VERSION` using double-checked
 * locking. `onUpgrade` drops both tables and rebuilds them through `onCreate`, so every version
 * bump discards all stored rows.
 */
package com.norvinex.learn.alivideo.utils.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Passed in only by `getInstance`; raising it makes `onUpgrade` run on the next open, which
     * wipes both tables.
     */
    private static int DATABASE_VERSION = 11;
    private static DatabaseHelper mInstance;

    public DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /**
     * The context from the first call builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DatabaseHelper.class) {
                if (mInstance == null) {
                    mInstance = new DatabaseHelper(context,
                        "xueba_download", DATABASE_VERSION);
                }
            }
        }
        return mInstance;
    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists course ("
            + "id integer primary key autoincrement, "
            + "courseid integer, "    //课程id
            + "userid integer, "    //用户id
            + "title text,"
            + "ismall integer "    //是否下线
            + ", type integer"        //判断直播还是点播
            + ", status integer"
            + ", projecttype text"
            + ",coursecode text"
            + ",coverurl text)");


        db.execSQL("create table if not exists course_section ("
            + "id integer primary key autoincrement,"
            + "vid text," //直播id
            + "quality text," //清晰度
            + "sectionname text," //课节名
            + "projecttype text," //项目名称
            + "chaptername text," //章节名称
            + "title text," //课节名
            + "coverurl text,"
            + "duration text,"


            + "size integer,"
            + "sectionid integer,"

            + "courseid integer,"
            + "userid integer, "
            + "progress integer,"
            + "status integer,"
            + "path text,"
            + "trackindex integer,"
            + "format text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables must be dropped first, because `onCreate` uses "if not exists" and would
        // otherwise leave the old schema in place.
        db.execSQL("drop table if exists course");
        db.execSQL("drop table if exists course_section");
        onCreate(db);
    }
}
