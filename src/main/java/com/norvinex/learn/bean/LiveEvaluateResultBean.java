package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * Result of saving a live evaluation; only code and message are read.
 */
public class LiveEvaluateResultBean extends BaseBean {
}
