/*
 * Small and Full are the two modes that changeScreenMode switches between.
 */
package com.norvinex.learn.alivideo.widget;

/**
 * 播放器屏幕模式：小屏、全屏
 */
public enum AliyunScreenMode {
    Small,
    Full
}
