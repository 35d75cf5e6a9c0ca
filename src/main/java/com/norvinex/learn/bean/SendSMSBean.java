package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * Result of sending an SMS code; only code and message are read.
 */
public class SendSMSBean extends BaseBean {
}
