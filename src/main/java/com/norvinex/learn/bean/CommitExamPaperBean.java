package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * Result of committing an exam paper; only code and message are read.
 */
public class CommitExamPaperBean extends BaseBean {
}
