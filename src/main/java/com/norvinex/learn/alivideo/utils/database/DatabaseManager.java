/*
 * Stores offline course downloads in two SQLite tables: one row per course and one row per section
 * media file, each keyed by user id, course id and, when given, a project type. A single shared
 * instance holds a writable database that createDataBase opens through DatabaseHelper, so that
 * call must come before any other. Many methods reopen the handle when they find it closed.
 * Writers check for an existing row before inserting, and they update or delete by the same key.
 * Readers run fixed SQL and turn each row back into a CourseInfo or CourseSectionMediaInfo,
 * mapping the stored status integer to a Status value. Course listings are built by joining course
 * rows with aggregates of their completed sections.
 */
package com.norvinex.learn.alivideo.utils.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.norvinex.learn.alivideo.utils.download.CourseInfo;
import com.norvinex.learn.alivideo.utils.download.CourseSectionMediaInfo;
import com.norvinex.learn.alivideo.utils.download.CourseSectionMediaInfo.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances come only from getInstance. The private constructor leaves both database fields unset
 * until createDataBase runs.
 */
public class DatabaseManager {

    /**
     * Handle shared by every query and write. It is null until createDataBase runs. Methods that
     * test isOpen replace it with a fresh getWritableDatabase result when it has been closed.
     */
    private SQLiteDatabase mSqliteDatabase;

    /**
     * Kept so that methods can reopen the handle after close. It is reassigned on every
     * createDataBase call.
     */
    private DatabaseHelper databaseHelper;

    /**
     * Created on first use by getInstance under the class lock.
     */
    private static DatabaseManager mInstance;

    public static final String DB_NAME = "xueba_download";
    /**
     * 表名
     */
    private static final String TABLE_COURSE_NAME = "course";

    private static final String TABLE_COURSE_SECTION_NAME = "course_section";

    /**
     * 列名
     */
    private static final String ID = "id";
    /**
     * vid, quality, format and trackindex exist only in course_section, while ismall, type and
     * coursecode exist only in course. Keys in ContentValues must match these names exactly.
     */
    private static final String VID = "vid";
    private static final String QUALITY = "quality";
    private static final String COURSEID = "courseid";
    private static final String SECTIONID= "sectionid";
    private static final String USERID= "userid";
    private static final String SECTIONNAME = "sectionname";
    private static final String PROGRESS = "progress";
    /**
     * An integer in both tables. For sections it is the Status ordinal written by
     * insertSectionInfo and update. For courses it is whatever CourseInfo.getStatus returns.
     */
    private static final String STATUS = "status";
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CHAPTERNAME = "chaptername";
    private static final String TRACKINDEX = "trackindex";
    private static final String COVERURL = "coverurl";
    /**
     * Declared as text in course_section, which is why every reader parses it back with
     * Long.valueOf.
     */
    private static final String DURATION = "duration";
    /**
     * Integer column that is summed into cache_size for completed sections. Readers still fetch it
     * as a string and parse it with Long.valueOf.
     */
    private static final String SIZE = "size";
    /**
     * Not a table column. It is only an alias produced by SELECT_COURSE_SQL and
     * SELECT_SUM_CACHE_SQL.
     */
    private static final String CACHESIZE = "cache_size";
    private static final String FORMAT = "format";
    private static final String PROJECTTYPE = "projecttype";
    /**
     * Not a table column either. It is the count alias computed in SELECT_COURSE_SQL.
     */
    private static final String SECTIONCOUNT = "section_count";
    private static final String ISMALL = "ismall";
    private static final String TYPE = "type";
    private static final String COURSECODE = "coursecode";


    /**
     * Public, and nothing in this class runs them. The create forms use 'if not exists', so
     * running them against an existing table leaves that table and its rows unchanged.
     */
    public static final String  DROP_COURSE_SECTION_TABLE = "drop table if exists course_section";
    public static final String  DROP_COURSE_TABLE = "drop table if exists course";
    /**
     * The course table has no unique constraint on courseid and userid. Duplicates are kept out
     * only by the existence check in insertCourseInfo.
     */
    public static final String  CREATE_COURSE_TABLE_SQL = "create table if not exists course (id integer primary key autoincrement, courseid integer, userid integer, title text,ismall integer , type integer, status integer, projecttype text,coursecode text,coverurl text)";
    /**
     * No unique key here either, so selectSectionExist guards inserts. insertSectionInfo supplies
     * id itself, which takes precedence over autoincrement.
     */
    public static final String  CREATE_COURSE_SECTION_TABLE_SQL = "create table if not exists course_section (id integer primary key autoincrement,vid text,quality text,sectionname text,projecttype text,chaptername text,title text,coverurl text,duration text,size integer,sectionid integer,courseid integer,userid integer," +
            " progress integer,status integer,path text,trackindex integer,format text)";

    /**
     * Stored status values. The reader switch maps them as 1 Prepare, 2 Wait, 3 Start, 4 Stop, 5
     * Complete and 6 Error. The value 0, and any value outside 0 to 6, reads back as Idle.
     */
    public static final int PREPARED_STATE = 1;
    public static final int WAIT_STATE = 2;
    public static final int DOWNLOADING_STATE = 3;
    public static final int STOP_STATE = 4;
    public static final int COMPLETED_STATE = 5;

    public static final int ERROR_STATE = 6;

    /**
     * No filter, so rows of every user and every status are returned.
     */
    private static final String SELECT_ALL_SQL = "select * from course_section";

    /**
     * Binds courseid, userid and sectionid in that order. Every matching row shares the bound
     * sectionid, so the ordering leaves ties in whatever order SQLite yields.
     */
    private static final String SELECT_SECTION_ITEM_SQL = "select * from course_section where courseid=? and userid=? and sectionid=? order by sectionid asc";

    /**
     * Adds projecttype equality. A row whose projecttype is NULL never satisfies '=' and so is
     * never matched here.
     */
    private static final String SELECT_SECTION_ITEM_PROJECTTYPE_SQL = "select * from course_section where courseid=? and userid=? and sectionid=? and projecttype=? order by sectionid asc";

    /**
     * Binds status first, then courseid, userid, sectionid and projecttype.
     */
    private static final String SELECT_SECTION_ITEM_WITH_STATUS_SQL = "select * from course_section where status=? and courseid=? and userid=? and sectionid=? and projecttype=? order by sectionid asc";

    /**
     * Binds status, courseid and userid. It serves both COMPLETED_STATE lookups and
     * selectListByStatus with any status.
     */
    private static final String SELECT_SECTION_WITH_STATUS_SQL = "select * from course_section where status=? and courseid=? and userid=? order by sectionid asc";

    /**
     * Same as SELECT_SECTION_WITH_STATUS_SQL, plus an exact projecttype match as a fourth
     * parameter.
     */
    private static final String SELECT_SECTION_WITH_STATUS_PROJECTTYPE_SQL = "select * from course_section where status=? and courseid=? and userid=? and projecttype=? order by sectionid asc";
    
    /**
     * Binds userid before courseid, the reverse of most other statements here.
     */
    private static final String DELETE_COURSE_WITH_SQL = "delete from course where userid=? and courseid=?";

    /**
     * Filters on status alone, across all users and courses.
     */
    private static final String SELECT_WITH_STATUS_SQL = "select * from course_section where status=?";

    /**
     * After concatenation this reads 'status!=? and userid=? order by id ASC', so status binds
     * first and the user second. Ordering by id follows insertion order only when ids were
     * assigned by autoincrement.
     */
    private static final String SELECT_WITH_STATUS_NOCOMPLETE_SQL = "select * from course_section where status!=?"+" and "+USERID+"=? order by id ASC";

    /**
     * The completed status appears as the literal 5, equal to COMPLETED_STATE, so only courseid
     * and then userid are bound.
     */
    private static final String SELECT_COMPLETE_SECTION_BY_COURSE_SQL = "select * from course_section where status=5"+" and "+COURSEID+"=? and "+USERID+"=? order by sectionid asc";

    /**
     * Binds the excluded status, then userid, then courseid.
     */
    private static final String SELECT_WITH_COURSE_STATUS_NOCOMPLETE_SQL = "select * from course_section where status!=?"+" and "+USERID+"=? and "+COURSEID+"=? order by id ASC";

    /**
     * The derived table cse counts and sums the sizes of one user's completed (status 5) sections,
     * grouped by courseid and projecttype. Each course joins the group with the same courseid and
     * an equal projecttype, two NULLs counting as equal. The final 'section_count > 0' drops
     * courses with no completed section, so the left join behaves as an inner join. Example:
     * course 7 with NULL type, completed sections of size 100 and 250, and one at status 3, gives
     * section_count 2 and cache_size 350.
     */
    private static final String SELECT_COURSE_SQL = "select ce."+ID+" , ce."+COURSEID+" , ce."+TITLE+" , ce."+COVERURL+", ce."+USERID+" , " +
            "cse."+SECTIONCOUNT+" ,cse."+CACHESIZE+", ce."+PROJECTTYPE+" , ce."+ISMALL+" , ce."+TYPE+" , ce."+COURSECODE+" , ce."+STATUS+" "+
            "from course ce left join (select count(cse."+ID+") as "+SECTIONCOUNT+"" +
            " , SUM(cse."+SIZE+") AS "+CACHESIZE+" ,"+
            " cse."+COURSEID+" , cse."+PROJECTTYPE+" from course_section cse where cse."+STATUS+" = 5 and cse."+USERID+"=? group by "+
            "cse."+COURSEID+" , cse."+PROJECTTYPE+" ) cse on cse."+COURSEID+" = ce."+COURSEID+" " +
            "and  ((cse."+PROJECTTYPE+" IS NULL AND ce."+PROJECTTYPE+" IS NULL) OR (cse."+PROJECTTYPE+" = ce."+PROJECTTYPE+")) where cse."+SECTIONCOUNT+" > 0 and ce."+USERID+"=? ";

    /**
     * An aggregate without group by always yields exactly one row. When no completed section
     * exists, that row's cache_size is NULL.
     */
    private static final String SELECT_SUM_CACHE_SQL = "select SUM(cse."+SIZE+") AS "+CACHESIZE+" from course_section cse where cse."+STATUS+" = 5 and cse."+USERID+"=?";

    private DatabaseManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static DatabaseManager getInstance() {
        if (mInstance == null) {
            synchronized (DatabaseManager.class) {
                if (mInstance == null) {
                    mInstance = new DatabaseManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Must run before any other method. The helper is fetched on every call, but the database is
     * opened only while the handle is still null. A later call with another context therefore
     * replaces only the helper.
     */
    public void createDataBase(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);

        if (mSqliteDatabase == null) {
            synchronized (DatabaseManager.class) {
                if (mSqliteDatabase == null) {
                    mSqliteDatabase = databaseHelper.getWritableDatabase();
                }
            }
        }
    }

    /**
     * Returns how many course rows match the course and user. With an empty or null project type,
     * the type is ignored and a row of any type counts. Otherwise the type must match exactly.
     */
    public int selectCourseExist(CourseInfo courseInfo) {
        if (TextUtils.isEmpty(courseInfo.getProjectType())) {
            Cursor cursor = mSqliteDatabase.query(TABLE_COURSE_NAME, new String[]{COURSEID}, COURSEID + "=? and " + USERID + "=? ", new String[]{String.valueOf(courseInfo.getCourseId()), String.valueOf(courseInfo.getUserId())}, null, null, null);
            int count = cursor.getCount();
            cursor.close();
            return count;
        } else {
            Cursor cursor = mSqliteDatabase.query(TABLE_COURSE_NAME, new String[]{COURSEID}, COURSEID + "=? and " + USERID + "=? and " + PROJECTTYPE + "=?", new String[]{String.valueOf(courseInfo.getCourseId()), String.valueOf(courseInfo.getUserId()), courseInfo.getProjectType()}, null, null, null);
            int count = cursor.getCount();
            cursor.close();
            return count;
        }
    }

    /**
     * Same rule as selectCourseExist, keyed additionally by section id. insertSectionInfo treats
     * any nonzero count as already stored.
     */
    public int selectSectionExist(CourseSectionMediaInfo courseSectionMediaInfo) {
        if (TextUtils.isEmpty(courseSectionMediaInfo.getProjectType())) {
            Cursor cursor = mSqliteDatabase.query(TABLE_COURSE_SECTION_NAME, new String[]{SECTIONID}, SECTIONID + "=? and " + USERID + "=? and " + COURSEID + "=? ", new String[]{String.valueOf(courseSectionMediaInfo.getSectionId()), String.valueOf(courseSectionMediaInfo.getUserId()), String.valueOf(courseSectionMediaInfo.getCourseId())}, null, null, null);
            int count = cursor.getCount();
            cursor.close();
            return count;
        } else {
            Cursor cursor = mSqliteDatabase.query(TABLE_COURSE_SECTION_NAME, new String[]{SECTIONID}, SECTIONID + "=? and " + USERID + "=? and " + COURSEID + "=? and " + PROJECTTYPE + "=? ", new String[]{String.valueOf(courseSectionMediaInfo.getSectionId()), String.valueOf(courseSectionMediaInfo.getUserId()), String.valueOf(courseSectionMediaInfo.getCourseId()), courseSectionMediaInfo.getProjectType()}, null, null, null);
            int count = cursor.getCount();
            cursor.close();
            return count;
        }
    }

    /**
     * Returns 0 when a matching row already exists, and that row is left untouched. Otherwise it
     * returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails. The id column
     * is left to autoincrement.
     */
    public long insertCourseInfo(CourseInfo courseInfo) {
        if (selectCourseExist(courseInfo) == 0) {
            ContentValues values = new ContentValues();
            values.put(COURSEID, courseInfo.getCourseId());
            values.put(TITLE, courseInfo.getTitle());
            values.put(COVERURL, courseInfo.getCover());
            values.put(USERID, courseInfo.getUserId());
            values.put(ISMALL, courseInfo.getIsMall());
            values.put(PROJECTTYPE, courseInfo.getProjectType());
            values.put(COURSECODE, courseInfo.getCourseCode());
            values.put(TYPE, courseInfo.getType());
            values.put(STATUS, courseInfo.getStatus());
            return mSqliteDatabase.insert(TABLE_COURSE_NAME, null, values);
        } else {
            return 0;
        }
    }

    /**
     * Rewrites every column of the matching course rows, including the key columns with their
     * current values, and returns the number of rows changed. The where clause always compares
     * projecttype with '=', so rows holding NULL there are not updated. -1 means the database was
     * never opened.
     */
    public int update(CourseInfo courseInfo) {
        ContentValues values = new ContentValues();
        values.put(COURSEID, courseInfo.getCourseId());
        values.put(TITLE, courseInfo.getTitle());
        values.put(COVERURL, courseInfo.getCover());
        values.put(USERID, courseInfo.getUserId());
        values.put(ISMALL, courseInfo.getIsMall());
        values.put(PROJECTTYPE, courseInfo.getProjectType());
        values.put(COURSECODE, courseInfo.getCourseCode());
        values.put(TYPE, courseInfo.getType());
        values.put(STATUS, courseInfo.getStatus());
        if (mSqliteDatabase != null) {
            return mSqliteDatabase.update(TABLE_COURSE_NAME, values, " " + USERID + "=? and " + COURSEID + "=? and " + PROJECTTYPE + "=?", new String[]{String.valueOf(courseInfo.getUserId()), String.valueOf(courseInfo.getCourseId()), courseInfo.getProjectType()});
        } else {
            return -1;
        }
    }

    /**
     * Returns -1 both when the section already exists and when SQLiteDatabase.insert fails, so the
     * value alone does not tell the two apart. On success it returns the new row id.
     */
    public long insertSectionInfo(CourseSectionMediaInfo courseSectionMediaInfo) {
        if (selectSectionExist(courseSectionMediaInfo) == 0) {
            ContentValues values = new ContentValues();
            values.put(VID, courseSectionMediaInfo.getVid());
            values.put(QUALITY, courseSectionMediaInfo.getQuality());
            values.put(TITLE, courseSectionMediaInfo.getTitle());
            values.put(FORMAT, courseSectionMediaInfo.getFormat());
            values.put(COVERURL, courseSectionMediaInfo.getCoverUrl());
            values.put(DURATION, courseSectionMediaInfo.getDuration());
            values.put(SIZE, courseSectionMediaInfo.getSize());
            values.put(PROGRESS, courseSectionMediaInfo.getProgress());
            // Readers turn this integer back into a Status through a switch on 0 to 6. The
            // declaration order of the Status constants therefore decides what reads back.
            values.put(STATUS, courseSectionMediaInfo.getStatus().ordinal());
            values.put(PATH, courseSectionMediaInfo.getSavePath());
            values.put(TRACKINDEX, courseSectionMediaInfo.getQualityIndex());
            // An explicit id overrides autoincrement. If that id is already in the table, the
            // insert fails and -1 is returned.
            values.put(ID, courseSectionMediaInfo.getId());
            values.put(USERID, courseSectionMediaInfo.getUserId());
            values.put(COURSEID, courseSectionMediaInfo.getCourseId());
            values.put(SECTIONID, courseSectionMediaInfo.getSectionId());
            values.put(SECTIONNAME, courseSectionMediaInfo.getSectionName());
            values.put(CHAPTERNAME, courseSectionMediaInfo.getChapterName());
            values.put(PROJECTTYPE, courseSectionMediaInfo.getProjectType());
            return mSqliteDatabase.insert(TABLE_COURSE_SECTION_NAME, null, values);
        }

        // Reached only when selectSectionExist found at least one matching row.
        return -1;
    }

    /**
     * Removes course rows for the course and user under any project type, and leaves their section
     * rows in place. The handle is reopened first if it is null or closed, which needs
     * createDataBase to have set the helper. Returns the number of rows removed.
     */
    public int deleteCourseInfo(CourseInfo courseInfo) {
        if (mSqliteDatabase == null || !mSqliteDatabase.isOpen()) {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }
        return mSqliteDatabase.delete(TABLE_COURSE_NAME, COURSEID + "=? and " + USERID + "=?", new String[]{String.valueOf(courseInfo.getCourseId()), String.valueOf(courseInfo.getUserId())});
    }

    /**
     * Deletes each listed course inside one transaction. A course is skipped while any of its
     * sections for that user is not completed. Returns true when the loop finishes and the
     * transaction is marked successful, and false after an exception.
     */
    public boolean deleteCourseInfos(List<CourseInfo> list) {
        if (mSqliteDatabase == null || !mSqliteDatabase.isOpen()) {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }

        // Stays true unless a delete reports a negative count or an exception occurs. It decides
        // both the commit and the return value.
        boolean flag = true;
        try {
            mSqliteDatabase.beginTransaction();
            for (CourseInfo info : list) {
                // Counts sections of this course and user, under every project type, whose status
                // is anything but COMPLETED_STATE.
                Cursor cursor = mSqliteDatabase.query(TABLE_COURSE_SECTION_NAME,new String[]{SECTIONID},STATUS+"!=? and "+COURSEID+"=? and "+USERID+"=?",new String[]{String.valueOf(COMPLETED_STATE),String.valueOf(info.getCourseId()),String.valueOf(info.getUserId())},null,null,null);
                int unfinished = cursor.getCount();
                cursor.close();
                // A course with unfinished sections is skipped and stays in the table. The loop
                // moves on to the next course.
                if(unfinished > 0){

                }else{
                    // Only the course row goes here. Its completed section rows remain until
                    // removed separately, for example by deleteByCourseIdAndUserId.
                    int count = mSqliteDatabase.delete(TABLE_COURSE_NAME, COURSEID + "=? and " + USERID + "=?", new String[]{String.valueOf(info.getCourseId()), String.valueOf(info.getUserId())});

                    // delete reports the number of rows removed. This branch runs only on a
                    // negative count, which ends the loop and leaves the transaction uncommitted.
                    if(count < 0){
                        flag = false;
                        break;
                    }
                }
            }

            // Marking success lets endTransaction commit every delete made so far. Without it, all
            // of them roll back together.
            if(flag){
                mSqliteDatabase.setTransactionSuccessful();
            }

        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        } finally {
            // Runs on every path, so the transaction begun above is always closed.
            mSqliteDatabase.endTransaction();
        }
        // An empty list commits an empty transaction and returns true.
        return flag;
    }

    /**
     * Deletes one section by user, course and section id. An empty or null project type removes
     * that section under every project type. Returns the number of rows removed.
     */
    public int delete(CourseSectionMediaInfo c) {
        if (mSqliteDatabase == null || !mSqliteDatabase.isOpen()) {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }

        if(TextUtils.isEmpty(c.getProjectType())) {
            return mSqliteDatabase.delete(TABLE_COURSE_SECTION_NAME, USERID + "=? and " + COURSEID + "=? and " + SECTIONID + "=?", new String[]{String.valueOf(c.getUserId()), String.valueOf(c.getCourseId()), String.valueOf(c.getSectionId())});
        }else{
            return mSqliteDatabase.delete(TABLE_COURSE_SECTION_NAME, USERID + "=? and " + COURSEID + "=? and " + SECTIONID + "=? and " + PROJECTTYPE + "=?", new String[]{String.valueOf(c.getUserId()), String.valueOf(c.getCourseId()), String.valueOf(c.getSectionId()) , c.getProjectType()});
        }
    }

    /**
     * Writes only progress, status, save path and quality index; title, size and other metadata
     * stay as inserted. The key rule matches delete, so an empty project type updates the section
     * under every type. Returns the number of rows changed, or -1 if the database was never
     * opened.
     */
    public int update(CourseSectionMediaInfo updateItem) {
        ContentValues values = new ContentValues();
        values.put(PROGRESS, updateItem.getProgress());
        values.put(STATUS, updateItem.getStatus().ordinal());
        values.put(PATH, updateItem.getSavePath());
        values.put(TRACKINDEX, updateItem.getQualityIndex());

        if (mSqliteDatabase != null) {
            if(TextUtils.isEmpty(updateItem.getProjectType())) {
                return mSqliteDatabase.update(TABLE_COURSE_SECTION_NAME, values, " " + USERID + "=? and " + SECTIONID + "=? and " + COURSEID + "=?", new String[]{String.valueOf(updateItem.getUserId()), String.valueOf(updateItem.getSectionId()), String.valueOf(updateItem.getCourseId())});
            }else{
                return mSqliteDatabase.update(TABLE_COURSE_SECTION_NAME, values, " " + USERID + "=? and " + SECTIONID + "=? and " + COURSEID + "=? and "+PROJECTTYPE+"=?", new String[]{String.valueOf(updateItem.getUserId()), String.valueOf(updateItem.getSectionId()), String.valueOf(updateItem.getCourseId()),updateItem.getProjectType()});
            }
        } else {
            return -1;
        }
    }

    /**
     * Deletes by primary key only; user, course and project type are not consulted. isOpen is
     * called directly, so createDataBase must already have run.
     */
    public void deleteItemById(CourseSectionMediaInfo updateItem) {
        if (!mSqliteDatabase.isOpen()) {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }
        mSqliteDatabase.delete(TABLE_COURSE_SECTION_NAME, "id=?", new String[]{updateItem.getId() + ""});
    }

    /**
     * Removes every section of the course for the user, under all project types and statuses. The
     * course row is left; deleteCourseByCourseIdAndUserId removes that.
     */
    public void deleteByCourseIdAndUserId(int courseId, int userId) {
        if (!mSqliteDatabase.isOpen()) {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }
        mSqliteDatabase.delete(TABLE_COURSE_SECTION_NAME, "courseid=? and userid=?", new String[]{courseId + "", userId + ""});
    }

    /**
     * Removes only the course row, under any project type. Its sections are untouched.
     */
    public void deleteCourseByCourseIdAndUserId(int courseId, int userId) {
        if (!mSqliteDatabase.isOpen()) {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }
        mSqliteDatabase.delete(TABLE_COURSE_NAME, "courseid=? and userid=?", new String[]{courseId + "", userId + ""});
    }

    /**
     * self fills both user placeholders of SELECT_COURSE_SQL. Only that user's courses with at
     * least one completed section are listed, each with the section count and total size of those
     * sections. The result is an empty list, never null, when nothing matches.
     */
    public List<CourseInfo> selectCourseList(int self) {
        if (!mSqliteDatabase.isOpen()) {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }
        Cursor cursor = mSqliteDatabase.rawQuery(SELECT_COURSE_SQL, new String[]{String.valueOf(self),String.valueOf(self)});
        List<CourseInfo> list = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                CourseInfo info = new CourseInfo();
                info.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                info.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                info.setCover(cursor.getString(cursor.getColumnIndex(COVERURL)));
                info.setUserId(cursor.getInt(cursor.getColumnIndex(USERID)));
                info.setCourseId(cursor.getInt(cursor.getColumnIndex(COURSEID)));
                info.setSectionCount(cursor.getInt(cursor.getColumnIndex(SECTIONCOUNT)));
                // Total bytes of this course's completed sections, as summed in the derived table.
                info.setCacheSize(cursor.getLong(cursor.getColumnIndex(CACHESIZE)));
                info.setProjectType(cursor.getString(cursor.getColumnIndex(PROJECTTYPE)));
                info.setCourseCode(cursor.getString(cursor.getColumnIndex(COURSECODE)));
                info.setIsMall(cursor.getInt(cursor.getColumnIndex(ISMALL)));
                info.setType(cursor.getInt(cursor.getColumnIndex(TYPE)));
                info.setStatus(cursor.getInt(cursor.getColumnIndex(STATUS)));
                list.add(info);

            }
            // Closed on both branches before returning, so no cursor outlives the call.
            cursor.close();
            return list;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return list;
        }
    }

    /**
     * Returns the total size of the user's completed sections. For example, two completed sections
     * of 100 and 250 give 350.
     */
    public long selectSumCache(int selfId) {
        if (!mSqliteDatabase.isOpen()) {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }

        Cursor cursor = mSqliteDatabase.rawQuery(SELECT_SUM_CACHE_SQL, new String[]{String.valueOf(selfId)});

        // The aggregate always returns one row, so this branch is taken even when no section
        // qualifies and the column holds NULL.
        if (cursor.moveToNext()) {
            long sum = cursor.getLong(cursor.getColumnIndex(CACHESIZE));
            cursor.close();
            return sum;
        }
        cursor.close();
        return 0;
    }

    /**
     * Looks up one section by course, user and section, whatever its status. An empty or null
     * project type drops the type filter. Every matching row is converted, but only the first is
     * returned, and null when none match.
     */
    public CourseSectionMediaInfo selectDownloadedItem(int courseId,int userId,int sectionId,String projectType) {
        if (!mSqliteDatabase.isOpen()) {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }

        Cursor cursor;
        
        if(TextUtils.isEmpty(projectType)) {
            cursor = mSqliteDatabase.rawQuery(SELECT_SECTION_ITEM_SQL, new String[]{String.valueOf(courseId), String.valueOf(userId), String.valueOf(sectionId)});
        }else{
            // projectType is known to be non-empty here, so String.valueOf returns it unchanged.
            cursor = mSqliteDatabase.rawQuery(SELECT_SECTION_ITEM_PROJECTTYPE_SQL, new String[]{String.valueOf(courseId), String.valueOf(userId), String.valueOf(sectionId),String.valueOf(projectType)});
        }
        List<CourseSectionMediaInfo> list = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                CourseSectionMediaInfo info = new CourseSectionMediaInfo();
                info.setVid(cursor.getString(cursor.getColumnIndex(VID)));
                info.setQuality(cursor.getString(cursor.getColumnIndex(QUALITY)));
                info.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                info.setSectionName(cursor.getString(cursor.getColumnIndex(SECTIONNAME)));
                info.setChapterName(cursor.getString(cursor.getColumnIndex(CHAPTERNAME)));
                info.setCoverUrl(cursor.getString(cursor.getColumnIndex(COVERURL)));
                // Rows must hold numeric duration and size. Long.valueOf throws
                // NumberFormatException on null or non-numeric text.
                info.setDuration(Long.valueOf(cursor.getString(cursor.getColumnIndex(DURATION))));
                info.setSize(Long.valueOf(cursor.getString(cursor.getColumnIndex(SIZE))));
                info.setProgress(cursor.getInt(cursor.getColumnIndex(PROGRESS)));
                info.setSavePath(cursor.getString(cursor.getColumnIndex(PATH)));
                // Read into a local and translated by the switch below, after the plain fields are
                // copied.
                int status = cursor.getInt(cursor.getColumnIndex(STATUS));
                info.setFormat(cursor.getString(cursor.getColumnIndex(FORMAT)));
                info.setQualityIndex(cursor.getInt(cursor.getColumnIndex(TRACKINDEX)));
                info.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                info.setUserId(cursor.getInt(cursor.getColumnIndex(USERID)));
                info.setCourseId(cursor.getInt(cursor.getColumnIndex(COURSEID)));
                info.setSectionId(cursor.getInt(cursor.getColumnIndex(SECTIONID)));
                info.setProjectType(cursor.getString(cursor.getColumnIndex(PROJECTTYPE)));
                // The same mapping appears in every reader below. An unknown value falls to
                // default and reads back as Idle instead of failing.
                switch (status) {
                    case 0:
                        info.setStatus(Status.Idle);
                        break;
                    case 1:
                        info.setStatus(Status.Prepare);
                        break;
                    case 2:
                        info.setStatus(Status.Wait);
                        break;
                    case 3:
                        info.setStatus(Status.Start);
                        break;
                    case 4:
                        info.setStatus(Status.Stop);
                        break;
                    case 5:
                        info.setStatus(Status.Complete);
                        break;

                    case 6:
                        info.setStatus(Status.Error);
                        break;
                    default:
                        info.setStatus(Status.Idle);
                        break;
                }
                list.add(info);
            }
            cursor.close();
            // Rows share the same key, so when duplicates exist the first row SQLite returns is
            // the one kept.
            return list.get(0);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }
    
    /**
     * The same lookup, restricted to completed rows. projecttype is always compared with '=', so a
     * section stored with a NULL type is not found here. Returns null when nothing matches.
     */
    public CourseSectionMediaInfo selectDownloadedSectionItem(int courseId,int userId,int sectionId,String projectType) {
        if (!mSqliteDatabase.isOpen()) {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }

        // COMPLETED_STATE fills the leading status placeholder, followed by course, user, section
        // and type.
        Cursor cursor  = mSqliteDatabase.rawQuery(SELECT_SECTION_ITEM_WITH_STATUS_SQL, new String[]{String.valueOf(COMPLETED_STATE),String.valueOf(courseId), String.valueOf(userId), String.valueOf(sectionId),projectType});
               
        List<CourseSectionMediaInfo> list = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                CourseSectionMediaInfo info = new CourseSectionMediaInfo();
                info.setVid(cursor.getString(cursor.getColumnIndex(VID)));
                info.setQuality(cursor.getString(cursor.getColumnIndex(QUALITY)));
                info.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                info.setSectionName(cursor.getString(cursor.getColumnIndex(SECTIONNAME)));
                info.setChapterName(cursor.getString(cursor.getColumnIndex(CHAPTERNAME)));
                info.setCoverUrl(cursor.getString(cursor.getColumnIndex(COVERURL)));
                info.setDuration(Long.valueOf(cursor.getString(cursor.getColumnIndex(DURATION))));
                info.setSize(Long.valueOf(cursor.getString(cursor.getColumnIndex(SIZE))));
                info.setProgress(cursor.getInt(cursor.getColumnIndex(PROGRESS)));
                info.setSavePath(cursor.getString(cursor.getColumnIndex(PATH)));
                int status = cursor.getInt(cursor.getColumnIndex(STATUS));
                info.setFormat(cursor.getString(cursor.getColumnIndex(FORMAT)));
                info.setQualityIndex(cursor.getInt(cursor.getColumnIndex(TRACKINDEX)));
                info.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                info.setUserId(cursor.getInt(cursor.getColumnIndex(USERID)));
                info.setCourseId(cursor.getInt(cursor.getColumnIndex(COURSEID)));
                info.setSectionId(cursor.getInt(cursor.getColumnIndex(SECTIONID)));
                info.setProjectType(cursor.getString(cursor.getColumnIndex(PROJECTTYPE)));
                switch (status) {
                    case 0:
                        info.setStatus(Status.Idle);
                        break;
                    case 1:
                        info.setStatus(Status.Prepare);
                        break;
                    case 2:
                        info.setStatus(Status.Wait);
                        break;
                    case 3:
                        info.setStatus(Status.Start);
                        break;
                    case 4:
                        info.setStatus(Status.Stop);
                        break;
                    case 5:
                        info.setStatus(Status.Complete);
                        break;

                    case 6:
                        info.setStatus(Status.Error);
                        break;
                    default:
                        info.setStatus(Status.Idle);
                        break;
                }
                list.add(info);
            }
            cursor.close();
            return list.get(0);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * Returns an empty list, never null, when no row matches. Each row goes through the same
     * conversion as selectDownloadedItem.
     */
    public List<CourseSectionMediaInfo> selectDownloadingList() {
        if (!mSqliteDatabase.isOpen()) {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }

        // DOWNLOADING_STATE, which the switch below maps to Status.Start. Rows of every user are
        // returned.
        Cursor cursor = mSqliteDatabase.rawQuery(SELECT_WITH_STATUS_SQL, new String[]{String.valueOf(DOWNLOADING_STATE)});
        List<CourseSectionMediaInfo> list = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                CourseSectionMediaInfo info = new CourseSectionMediaInfo();
                info.setVid(cursor.getString(cursor.getColumnIndex(VID)));
                info.setQuality(cursor.getString(cursor.getColumnIndex(QUALITY)));
                info.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                info.setSectionName(cursor.getString(cursor.getColumnIndex(SECTIONNAME)));
                info.setChapterName(cursor.getString(cursor.getColumnIndex(CHAPTERNAME)));
                info.setCoverUrl(cursor.getString(cursor.getColumnIndex(COVERURL)));
                info.setDuration(Long.valueOf(cursor.getString(cursor.getColumnIndex(DURATION))));
                info.setSize(Long.valueOf(cursor.getString(cursor.getColumnIndex(SIZE))));
                info.setProgress(cursor.getInt(cursor.getColumnIndex(PROGRESS)));
                info.setSavePath(cursor.getString(cursor.getColumnIndex(PATH)));
                int status = cursor.getInt(cursor.getColumnIndex(STATUS));
                info.setFormat(cursor.getString(cursor.getColumnIndex(FORMAT)));
                info.setQualityIndex(cursor.getInt(cursor.getColumnIndex(TRACKINDEX)));
                info.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                info.setUserId(cursor.getInt(cursor.getColumnIndex(USERID)));
                info.setCourseId(cursor.getInt(cursor.getColumnIndex(COURSEID)));
                info.setSectionId(cursor.getInt(cursor.getColumnIndex(SECTIONID)));
                info.setProjectType(cursor.getString(cursor.getColumnIndex(PROJECTTYPE)));
                switch (status) {
                    case 0:
                        info.setStatus(Status.Idle);
                        break;
                    case 1:
                        info.setStatus(Status.Prepare);
                        break;
                    case 2:
                        info.setStatus(Status.Wait);
                        break;
                    case 3:
                        info.setStatus(Status.Start);
                        break;
                    case 4:
                        info.setStatus(Status.Stop);
                        break;
                    case 5:
                        info.setStatus(Status.Complete);
                        break;

                    case 6:
                        info.setStatus(Status.Error);
                        break;
                    default:
                        info.setStatus(Status.Idle);
                        break;
                }
                list.add(info);
            }
            cursor.close();
            return list;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return list;
        }
    }

    /**
     * Returns every section of the user whose status is not 5: waiting, running, stopped, failed
     * or idle alike. Sections come oldest id first.
     */
    public List<CourseSectionMediaInfo> selectDataListExceptDownloaded(int userId) {

        if (!mSqliteDatabase.isOpen()) {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }

        Cursor cursor;

        // COMPLETED_STATE fills 'status!=?' and the user id fills the second placeholder, in that
        // order.
        cursor = mSqliteDatabase.rawQuery(SELECT_WITH_STATUS_NOCOMPLETE_SQL, new String[]{String.valueOf(COMPLETED_STATE) , userId + ""});
        List<CourseSectionMediaInfo> list = new ArrayList<>();

        // The result is an empty list, not null, when the user has only completed sections or none
        // at all.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                CourseSectionMediaInfo info = new CourseSectionMediaInfo();
                info.setVid(cursor.getString(cursor.getColumnIndex(VID)));
                info.setQuality(cursor.getString(cursor.getColumnIndex(QUALITY)));
                info.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                info.setSectionName(cursor.getString(cursor.getColumnIndex(SECTIONNAME)));
                info.setChapterName(cursor.getString(cursor.getColumnIndex(CHAPTERNAME)));
                info.setCoverUrl(cursor.getString(cursor.getColumnIndex(COVERURL)));
                info.setDuration(Long.valueOf(cursor.getString(cursor.getColumnIndex(DURATION))));
                info.setSize(Long.valueOf(cursor.getString(cursor.getColumnIndex(SIZE))));
                info.setProgress(cursor.getInt(cursor.getColumnIndex(PROGRESS)));
                info.setSavePath(cursor.getString(cursor.getColumnIndex(PATH)));
                int status = cursor.getInt(cursor.getColumnIndex(STATUS));
                info.setFormat(cursor.getString(cursor.getColumnIndex(FORMAT)));
                info.setQualityIndex(cursor.getInt(cursor.getColumnIndex(TRACKINDEX)));
                info.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                info.setUserId(cursor.getInt(cursor.getColumnIndex(USERID)));
                info.setCourseId(cursor.getInt(cursor.getColumnIndex(COURSEID)));
                info.setSectionId(cursor.getInt(cursor.getColumnIndex(SECTIONID)));
                info.setProjectType(cursor.getString(cursor.getColumnIndex(PROJECTTYPE)));
                switch (status) {
                    case 0:
                        info.setStatus(Status.Idle);
                        break;
                    case 1:
                        info.setStatus(Status.Prepare);
                        break;
                    case 2:
                        info.setStatus(Status.Wait);
                        break;
                    case 3:
                        info.setStatus(Status.Start);
                        break;
                    case 4:
                        info.setStatus(Status.Stop);
                        break;
                    case 5:
                        info.setStatus(Status.Complete);
                        break;

                    case 6:
                        info.setStatus(Status.Error);
                        break;
                    default:
                        info.setStatus(Status.Idle);
                        break;
                }
                list.add(info);
            }
            cursor.close();
            return list;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return list;
        }
    }

    /**
     * Returns rows at STOP_STATE for every user and course, with no ordering clause.
     */
    public List<CourseSectionMediaInfo> selectStopedList() {
        if (!mSqliteDatabase.isOpen()) {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }
        
        Cursor cursor = mSqliteDatabase.rawQuery(SELECT_WITH_STATUS_SQL, new String[]{String.valueOf(STOP_STATE)});
        List<CourseSectionMediaInfo> list = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                CourseSectionMediaInfo info = new CourseSectionMediaInfo();
                info.setVid(cursor.getString(cursor.getColumnIndex(VID)));
                info.setQuality(cursor.getString(cursor.getColumnIndex(QUALITY)));
                info.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                info.setSectionName(cursor.getString(cursor.getColumnIndex(SECTIONNAME)));
                info.setChapterName(cursor.getString(cursor.getColumnIndex(CHAPTERNAME)));
                info.setCoverUrl(cursor.getString(cursor.getColumnIndex(COVERURL)));
                info.setDuration(Long.valueOf(cursor.getString(cursor.getColumnIndex(DURATION))));
                info.setSize(Long.valueOf(cursor.getString(cursor.getColumnIndex(SIZE))));
                info.setProgress(cursor.getInt(cursor.getColumnIndex(PROGRESS)));
                info.setSavePath(cursor.getString(cursor.getColumnIndex(PATH)));
                int status = cursor.getInt(cursor.getColumnIndex(STATUS));
                info.setFormat(cursor.getString(cursor.getColumnIndex(FORMAT)));
                info.setQualityIndex(cursor.getInt(cursor.getColumnIndex(TRACKINDEX)));
                info.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                info.setUserId(cursor.getInt(cursor.getColumnIndex(USERID)));
                info.setCourseId(cursor.getInt(cursor.getColumnIndex(COURSEID)));
                info.setSectionId(cursor.getInt(cursor.getColumnIndex(SECTIONID)));
                info.setProjectType(cursor.getString(cursor.getColumnIndex(PROJECTTYPE)));
                switch (status) {
                    case 0:
                        info.setStatus(Status.Idle);
                        break;
                    case 1:
                        info.setStatus(Status.Prepare);
                        break;
                    case 2:
                        info.setStatus(Status.Wait);
                        break;
                    case 3:
                        info.setStatus(Status.Start);
                        break;
                    case 4:
                        info.setStatus(Status.Stop);
                        break;
                    case 5:
                        info.setStatus(Status.Complete);
                        break;

                    case 6:
                        info.setStatus(Status.Error);
                        break;
                    default:
                        info.setStatus(Status.Idle);
                        break;
                }
                list.add(info);
            }
            cursor.close();
            return list;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return list;
        }
    }

    /**
     * id is the course id. An empty or null project type ignores the type. A null Integer is bound
     * as the text "null", which matches no integer courseid, so an empty list comes back.
     */
    public List<CourseSectionMediaInfo> selectCompletedList(Integer id,Integer userId,String projectType) {
        Cursor cursor;

        if(TextUtils.isEmpty(projectType)) {
            cursor = mSqliteDatabase.rawQuery(SELECT_SECTION_WITH_STATUS_SQL, new String[]{String.valueOf(COMPLETED_STATE),String.valueOf(id), String.valueOf(userId)});

        }else{
            cursor = mSqliteDatabase.rawQuery(SELECT_SECTION_WITH_STATUS_PROJECTTYPE_SQL, new String[]{String.valueOf(COMPLETED_STATE),String.valueOf(id), String.valueOf(userId),projectType});
        }

        List<CourseSectionMediaInfo> list = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                CourseSectionMediaInfo info = new CourseSectionMediaInfo();
                info.setVid(cursor.getString(cursor.getColumnIndex(VID)));
                info.setQuality(cursor.getString(cursor.getColumnIndex(QUALITY)));
                info.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                info.setSectionName(cursor.getString(cursor.getColumnIndex(SECTIONNAME)));
                info.setChapterName(cursor.getString(cursor.getColumnIndex(CHAPTERNAME)));
                info.setCoverUrl(cursor.getString(cursor.getColumnIndex(COVERURL)));
                info.setDuration(Long.valueOf(cursor.getString(cursor.getColumnIndex(DURATION))));
                info.setSize(Long.valueOf(cursor.getString(cursor.getColumnIndex(SIZE))));
                info.setProgress(cursor.getInt(cursor.getColumnIndex(PROGRESS)));
                info.setSavePath(cursor.getString(cursor.getColumnIndex(PATH)));
                int status = cursor.getInt(cursor.getColumnIndex(STATUS));
                info.setFormat(cursor.getString(cursor.getColumnIndex(FORMAT)));
                info.setQualityIndex(cursor.getInt(cursor.getColumnIndex(TRACKINDEX)));
                info.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                info.setUserId(cursor.getInt(cursor.getColumnIndex(USERID)));
                info.setCourseId(cursor.getInt(cursor.getColumnIndex(COURSEID)));
                info.setSectionId(cursor.getInt(cursor.getColumnIndex(SECTIONID)));
                info.setProjectType(cursor.getString(cursor.getColumnIndex(PROJECTTYPE)));
                switch (status) {
                    case 0:
                        info.setStatus(Status.Idle);
                        break;
                    case 1:
                        info.setStatus(Status.Prepare);
                        break;
                    case 2:
                        info.setStatus(Status.Wait);
                        break;
                    case 3:
                        info.setStatus(Status.Start);
                        break;
                    case 4:
                        info.setStatus(Status.Stop);
                        break;
                    case 5:
                        info.setStatus(Status.Complete);
                        break;

                    case 6:
                        info.setStatus(Status.Error);
                        break;
                    default:
                        info.setStatus(Status.Idle);
                        break;
                }
                list.add(info);
            }
            cursor.close();
            return list;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return list;
        }
    }

    /**
     * Returns completed rows of every user and course. The handle is used as is, so the database
     * must already be open.
     */
    public List<CourseSectionMediaInfo> selectCompletedList() {
        Cursor cursor = mSqliteDatabase.rawQuery(SELECT_WITH_STATUS_SQL, new String[]{String.valueOf(COMPLETED_STATE)});
        List<CourseSectionMediaInfo> list = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                CourseSectionMediaInfo info = new CourseSectionMediaInfo();
                info.setVid(cursor.getString(cursor.getColumnIndex(VID)));
                info.setQuality(cursor.getString(cursor.getColumnIndex(QUALITY)));
                info.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                info.setSectionName(cursor.getString(cursor.getColumnIndex(SECTIONNAME)));
                info.setChapterName(cursor.getString(cursor.getColumnIndex(CHAPTERNAME)));
                info.setCoverUrl(cursor.getString(cursor.getColumnIndex(COVERURL)));
                info.setDuration(Long.valueOf(cursor.getString(cursor.getColumnIndex(DURATION))));
                info.setSize(Long.valueOf(cursor.getString(cursor.getColumnIndex(SIZE))));
                info.setProgress(cursor.getInt(cursor.getColumnIndex(PROGRESS)));
                info.setSavePath(cursor.getString(cursor.getColumnIndex(PATH)));
                int status = cursor.getInt(cursor.getColumnIndex(STATUS));
                info.setFormat(cursor.getString(cursor.getColumnIndex(FORMAT)));
                info.setQualityIndex(cursor.getInt(cursor.getColumnIndex(TRACKINDEX)));
                info.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                info.setUserId(cursor.getInt(cursor.getColumnIndex(USERID)));
                info.setCourseId(cursor.getInt(cursor.getColumnIndex(COURSEID)));
                info.setSectionId(cursor.getInt(cursor.getColumnIndex(SECTIONID)));
                info.setProjectType(cursor.getString(cursor.getColumnIndex(PROJECTTYPE)));
                switch (status) {
                    case 0:
                        info.setStatus(Status.Idle);
                        break;
                    case 1:
                        info.setStatus(Status.Prepare);
                        break;
                    case 2:
                        info.setStatus(Status.Wait);
                        break;
                    case 3:
                        info.setStatus(Status.Start);
                        break;
                    case 4:
                        info.setStatus(Status.Stop);
                        break;
                    case 5:
                        info.setStatus(Status.Complete);
                        break;

                    case 6:
                        info.setStatus(Status.Error);
                        break;
                    default:
                        info.setStatus(Status.Idle);
                        break;
                }
                list.add(info);
            }
            cursor.close();
            return list;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return list;
        }
    }

    /**
     * Returns rows at PREPARED_STATE for every user. This reader does not copy trackindex, so
     * qualityIndex keeps the value a new CourseSectionMediaInfo starts with.
     */
    public List<CourseSectionMediaInfo> selectPreparedList() {

        if (!mSqliteDatabase.isOpen()) {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }

        Cursor cursor = mSqliteDatabase.rawQuery(SELECT_WITH_STATUS_SQL, new String[]{String.valueOf(PREPARED_STATE)});
        List<CourseSectionMediaInfo> list = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                CourseSectionMediaInfo info = new CourseSectionMediaInfo();
                info.setVid(cursor.getString(cursor.getColumnIndex(VID)));
                info.setQuality(cursor.getString(cursor.getColumnIndex(QUALITY)));
                info.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                info.setSectionName(cursor.getString(cursor.getColumnIndex(SECTIONNAME)));
                info.setChapterName(cursor.getString(cursor.getColumnIndex(CHAPTERNAME)));
                info.setCoverUrl(cursor.getString(cursor.getColumnIndex(COVERURL)));
                info.setDuration(Long.valueOf(cursor.getString(cursor.getColumnIndex(DURATION))));
                info.setSize(Long.valueOf(cursor.getString(cursor.getColumnIndex(SIZE))));
                info.setProgress(cursor.getInt(cursor.getColumnIndex(PROGRESS)));
                info.setSavePath(cursor.getString(cursor.getColumnIndex(PATH)));
                int status = cursor.getInt(cursor.getColumnIndex(STATUS));
                info.setFormat(cursor.getString(cursor.getColumnIndex(FORMAT)));
                info.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                info.setUserId(cursor.getInt(cursor.getColumnIndex(USERID)));
                info.setCourseId(cursor.getInt(cursor.getColumnIndex(COURSEID)));
                info.setSectionId(cursor.getInt(cursor.getColumnIndex(SECTIONID)));
                info.setProjectType(cursor.getString(cursor.getColumnIndex(PROJECTTYPE)));
                switch (status) {
                    case 0:
                        info.setStatus(Status.Idle);
                        break;
                    case 1:
                        info.setStatus(Status.Prepare);
                        break;
                    case 2:
                        info.setStatus(Status.Wait);
                        break;
                    case 3:
                        info.setStatus(Status.Start);
                        break;
                    case 4:
                        info.setStatus(Status.Stop);
                        break;
                    case 5:
                        info.setStatus(Status.Complete);
                        break;

                    case 6:
                        info.setStatus(Status.Error);
                        break;
                    default:
                        info.setStatus(Status.Idle);
                        break;
                }
                list.add(info);
            }
            cursor.close();
            return list;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return list;
        }
    }

    /**
     * status is compared raw with the stored integer, so callers pass a value such as STOP_STATE.
     * As in selectPreparedList, trackindex is not copied.
     */
    public List<CourseSectionMediaInfo> selectListByStatus(int status, int courseId,int userId) {
        if (!mSqliteDatabase.isOpen()) {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }

        Cursor cursor = mSqliteDatabase.rawQuery(SELECT_SECTION_WITH_STATUS_SQL, new String[]{status + "",courseId + "",userId + ""});
        List<CourseSectionMediaInfo> list = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                CourseSectionMediaInfo info = new CourseSectionMediaInfo();
                info.setVid(cursor.getString(cursor.getColumnIndex(VID)));
                info.setQuality(cursor.getString(cursor.getColumnIndex(QUALITY)));
                info.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                info.setSectionName(cursor.getString(cursor.getColumnIndex(SECTIONNAME)));
                info.setChapterName(cursor.getString(cursor.getColumnIndex(CHAPTERNAME)));
                info.setCoverUrl(cursor.getString(cursor.getColumnIndex(COVERURL)));
                info.setDuration(Long.valueOf(cursor.getString(cursor.getColumnIndex(DURATION))));
                info.setSize(Long.valueOf(cursor.getString(cursor.getColumnIndex(SIZE))));
                info.setProgress(cursor.getInt(cursor.getColumnIndex(PROGRESS)));
                info.setSavePath(cursor.getString(cursor.getColumnIndex(PATH)));
                // Named s because Java does not allow a local variable to reuse the parameter name
                // status.
                int s = cursor.getInt(cursor.getColumnIndex(STATUS));
                info.setFormat(cursor.getString(cursor.getColumnIndex(FORMAT)));
                info.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                info.setUserId(cursor.getInt(cursor.getColumnIndex(USERID)));
                info.setCourseId(cursor.getInt(cursor.getColumnIndex(COURSEID)));
                info.setSectionId(cursor.getInt(cursor.getColumnIndex(SECTIONID)));
                info.setProjectType(cursor.getString(cursor.getColumnIndex(PROJECTTYPE)));
                switch (s) {
                    case 0:
                        info.setStatus(Status.Idle);
                        break;
                    case 1:
                        info.setStatus(Status.Prepare);
                        break;
                    case 2:
                        info.setStatus(Status.Wait);
                        break;
                    case 3:
                        info.setStatus(Status.Start);
                        break;
                    case 4:
                        info.setStatus(Status.Stop);
                        break;
                    case 5:
                        info.setStatus(Status.Complete);
                        break;

                    case 6:
                        info.setStatus(Status.Error);
                        break;
                    default:
                        info.setStatus(Status.Idle);
                        break;
                }
                list.add(info);
            }
            cursor.close();
            return list;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return list;
        }
    }

    /**
     * Returns every section row of every user, with no ordering clause. The empty argument array
     * means no values are bound.
     */
    public List<CourseSectionMediaInfo> selectAll() {
        Cursor cursor = mSqliteDatabase.rawQuery(SELECT_ALL_SQL, new String[0]);
        List<CourseSectionMediaInfo> list = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                CourseSectionMediaInfo info = new CourseSectionMediaInfo();
                info.setVid(cursor.getString(cursor.getColumnIndex(VID)));
                info.setQuality(cursor.getString(cursor.getColumnIndex(QUALITY)));
                info.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                info.setSectionName(cursor.getString(cursor.getColumnIndex(SECTIONNAME)));
                info.setChapterName(cursor.getString(cursor.getColumnIndex(CHAPTERNAME)));
                info.setCoverUrl(cursor.getString(cursor.getColumnIndex(COVERURL)));
                info.setDuration(Long.valueOf(cursor.getString(cursor.getColumnIndex(DURATION))));
                info.setSize(Long.valueOf(cursor.getString(cursor.getColumnIndex(SIZE))));
                info.setProgress(cursor.getInt(cursor.getColumnIndex(PROGRESS)));
                info.setSavePath(cursor.getString(cursor.getColumnIndex(PATH)));
                int status = cursor.getInt(cursor.getColumnIndex(STATUS));
                info.setFormat(cursor.getString(cursor.getColumnIndex(FORMAT)));
                info.setQualityIndex(cursor.getInt(cursor.getColumnIndex(TRACKINDEX)));
                info.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                info.setUserId(cursor.getInt(cursor.getColumnIndex(USERID)));
                info.setCourseId(cursor.getInt(cursor.getColumnIndex(COURSEID)));
                info.setSectionId(cursor.getInt(cursor.getColumnIndex(SECTIONID)));
                info.setProjectType(cursor.getString(cursor.getColumnIndex(PROJECTTYPE)));
                switch (status) {
                    case 0:
                        info.setStatus(Status.Idle);
                        break;
                    case 1:
                        info.setStatus(Status.Prepare);
                        break;
                    case 2:
                        info.setStatus(Status.Wait);
                        break;
                    case 3:
                        info.setStatus(Status.Start);
                        break;
                    case 4:
                        info.setStatus(Status.Stop);
                        break;
                    case 5:
                        info.setStatus(Status.Complete);
                        break;

                    case 6:
                        info.setStatus(Status.Error);
                        break;
                    default:
                        info.setStatus(Status.Idle);
                        break;
                }
                list.add(info);
            }
            cursor.close();
            return list;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return list;
        }
    }

    /**
     * Closes the handle and then the helper. Both fields keep their references, so methods that
     * test isOpen later reopen the database through the retained helper.
     */
    public void close() {
        if (mSqliteDatabase != null) {
            mSqliteDatabase.close();
        }
        if (databaseHelper != null) {
            databaseHelper.close();
        }
    }

}
