/*
 * Data holder for one exam paper of a course: its identity, course code, size, score totals, the
 * student's progress flags and a breakdown of its questions by type. Values go in through the
 * setters and come back unchanged through the getters, with no checks and no derived values. The
 * nested DataBean is a separate holder that puts a course's paper and question targets beside the
 * counts the student has done.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

public class CourseExamPaperBean extends BaseBean {
    /**
     * id : 1
     * title : 语文试卷1
     * courseCodeId : 1
     * courseCode : CP0101010001
     * questionNum: 10  //试卷题量
     * points : 100.0    //试卷分数
     * studentStudyCount : 1  //学生做题量
     * isLocked : 0   //是否锁住
     * isDoing : 1     //是否在做题
     * objectivePoints : 50  //客观题总分
     * questionOutline : []   //练习题题型
     */

    private int id;
    private String title;
    /**
     * courseCodeId and courseCode are stored independently; the sample pairs id 1 with code
     * CP0101010001, and nothing here keeps the two consistent.
     */
    private int courseCodeId;
    private String courseCode;
    private int questionNum;
    /**
     * Total score is a double so values such as 100.0 keep a fraction, while objectivePoints is an
     * int; the sample has 50 objective points out of 100.0.
     */
    private double points;
    private int studentStudyCount;
    /**
     * Flag kept as an int, not a boolean, with 0 in the sample; a new instance holds 0 until
     * setIsLocked runs.
     */
    private int isLocked;
    /**
     * Also an int flag, 1 in the sample, stored with no check that it is 0 or 1.
     */
    private int isDoing;
    private int objectivePoints;
    /**
     * Int field absent from the sample listing above; like the other int fields it reads 0 until
     * set.
     */
    private int isMore;
    /**
     * One CourseQuestionTypeBean per question type on the paper; the list stays null, not empty,
     * until setQuestionOutline is called, so check for null before iterating.
     */
    private List<CourseQuestionTypeBean> questionOutline;

   /**
    * Puts a course's targets (paperCount, questionCount, percent) beside what the student has done
    * (studentPaperCount, studentQuestionCount); in the sample 4 of 4 papers and 50 of 100
    * questions are done. It only stores these numbers and computes no progress itself.
    */
   public static class DataBean extends BaseBean{

    /**
     * id : 1               试卷id
     * name : 语文试卷1
     * cover : "www.baidu.com"
     * percent : 50        完成试卷数设置值
     * paperCount : 4      最低应完成的试卷总数
     * questionCount : 100    最低应该做的小题数
     * studentPaperCount : 4   已做完的试卷数
     * studentQuestionCount : 50  已做完的小题数
     */

    private int id;
    private String name;
    /**
     * Cover reference stored as a plain string with no format check.
     */
    private String cover;
    private int percent;
    private int paperCount;
    private int questionCount;
    private int studentPaperCount;
    private int studentQuestionCount;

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

       public String getName() {
           return name;
       }

       public void setName(String name) {
           this.name = name;
       }

       public int getPercent() {
           return percent;
       }

       public void setPercent(int percent) {
           this.percent = percent;
       }

       public int getPaperCount() {
           return paperCount;
       }

       public void setPaperCount(int paperCount) {
           this.paperCount = paperCount;
       }

       public int getQuestionCount() {
           return questionCount;
       }

       public void setQuestionCount(int questionCount) {
           this.questionCount = questionCount;
       }

       public int getStudentPaperCount() {
           return studentPaperCount;
       }

       public void setStudentPaperCount(int studentPaperCount) {
           this.studentPaperCount = studentPaperCount;
       }

       public int getStudentQuestionCount() {
           return studentQuestionCount;
       }

       public void setStudentQuestionCount(int studentQuestionCount) {
           this.studentQuestionCount = studentQuestionCount;
       }
   }

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public int getCourseCodeId() {
        return courseCodeId;
    }

    public void setCourseCodeId(int courseCodeId) {
        this.courseCodeId = courseCodeId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsDoing() {
        return isDoing;
    }

    public void setIsDoing(int isDoing) {
        this.isDoing = isDoing;
    }

    public int getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }

    public int getObjectivePoints() {
        return objectivePoints;
    }

    public void setObjectivePoints(int objectivePoints) {
        this.objectivePoints = objectivePoints;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public int getStudentStudyCount() {
        return studentStudyCount;
    }

    public void setStudentStudyCount(int studentStudyCount) {
        this.studentStudyCount = studentStudyCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list object itself, so changes made through it are seen by this bean.
     */
    public List<CourseQuestionTypeBean> getQuestionOutline() {
        return questionOutline;
    }

    public void setQuestionOutline(List<CourseQuestionTypeBean> questionOutline) {
        this.questionOutline = questionOutline;
    }
}
