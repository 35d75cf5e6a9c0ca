/*
 * Adds no fields or methods and has only what BaseBean provides.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

public class ErrorBean extends BaseBean {
}
