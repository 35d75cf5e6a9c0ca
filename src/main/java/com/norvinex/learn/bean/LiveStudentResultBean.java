package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * Result of updating a student's live progress; only code and message are read.
 */
public class LiveStudentResultBean extends BaseBean {
}
