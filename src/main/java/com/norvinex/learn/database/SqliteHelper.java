/*
 * Opens a SQLite database and, when it is first created, makes three tables: animal, dog and cat.
 * Each table is keyed by an autoincrement _id and carries an animalid text column.
 */
package com.norvinex.learn.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteHelper extends SQLiteOpenHelper {
    /**
     * Fixes the name to test, with no cursor factory and version 1.
     */
    public SqliteHelper(Context context){
        super(context,"test",null,1);
    }
    public SqliteHelper(Context context,String name, SQLiteDatabase.CursorFactory factory,int version){
        super(context,name,factory,version);
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // onCreate runs only when the database file is new; IF NOT EXISTS makes each statement a
        // no-op if its table is already there.
        sqLiteDatabase.execSQL("create table IF NOT EXISTS animal(_id integer primary key autoincrement ,animalid varchar(255) ," +
                "name varchar(255) ," +
                "animalclass varchar(255) ," +
                "age varchar(255));");
        sqLiteDatabase.execSQL("create table IF NOT EXISTS dog(_id integer primary key autoincrement ,animalid varchar(255) ," +
                "time varchar(255) ," +
                "dogname varchar(255) ," +
                "dogage varchar(255) ," +
                "weight integer);"
        );
        sqLiteDatabase.execSQL("create table IF NOT EXISTS cat(_id integer primary key autoincrement ,animalid varchar(255) ," +
                "time varchar(255) ," +
                "catname varchar(255) ," +
                "catage varchar(255) ," +
                "weight integer);"
        );
    }
    /**
     * Does nothing, so raising the version records the new number without changing any table, and
     * onCreate is not run again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }
}
