package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * Result of committing one answer; only code and message are read.
 */
public class CommitAnswerBean extends BaseBean {
}
