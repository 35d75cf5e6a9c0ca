/*
 * Holds constants naming a database, its version and its table columns. It also holds three
 * instance strings with CREATE TABLE IF NOT EXISTS statements, which can be read only through an
 * object of this class.
 */
package com.norvinex.learn.database;

public class SqliteData {
    /**
     * Name and version equal the literals that SqliteHelper's one-argument constructor passes;
     * editing these does not change that constructor.
     */
    public static final String DATABASENAME = "test";
    public static final String TABLEBNAME = "name";
    public static final int DBVERSION = 1;
    /**
     * Column names used by the animal, dog and cat tables that SqliteHelper creates; DOFNAME holds
     * the dog table's name column.
     */
    public static final String ANIMALID = "animalid";
    public static final String NAME = "name";
    public static final String ANIMALCLASS = "animalclass";
    public static final String AGE = "age";
    public static final String TIME = "time";
    public static final String DOFNAME = "dogname";
    public static final String DOGAGE = "dogage";
    /**
     * Both the dog and cat tables have a weight column with this name.
     */
    public static final String WEIGHT = "weight";
    public static final String CATNAME = "catname";
    public static final String CATAGE = "catage";

    /**
     * 课程
     * id,封面，作者，标题，插入时间，
     */
    String sqlCourse = "CREATE TABLE IF NOT EXISTS course ( " +
            "id integer NOT NULL , " +
            "cover varchar(255) , " +
            "insert_time timestamp(6) NOT NULL DEFAULT now() , " +
            "creater integer NOT NULL , " +
            "name varchar(50) NOT NULL )";

    /**
     * 章
     */
    String sqlChapter = "CREATE TABLE IF NOT EXISTS course ( " +
            "id integer NOT NULL , " +
            "cover varchar(255) , " +
            "insert_time timestamp(6) NOT NULL DEFAULT now() , " +
            "creater integer NOT NULL , " +
            "name varchar(50) NOT NULL )";

    /**
     * 小节
     */

    String sqlSection = "CREATE TABLE IF NOT EXISTS course ( " +
            "id integer NOT NULL , " +
            "cover varchar(255) , " +
            "insert_time timestamp(6) NOT NULL DEFAULT now() , " +
            "creater integer NOT NULL , " +
            "name varchar(50) NOT NULL )";
}
