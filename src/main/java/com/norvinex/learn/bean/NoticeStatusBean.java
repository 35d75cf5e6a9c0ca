package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * Result of marking a notice read or answered; only code and message are read.
 */
public class NoticeStatusBean extends BaseBean {
}
