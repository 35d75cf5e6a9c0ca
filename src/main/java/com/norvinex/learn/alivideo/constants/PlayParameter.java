/*
 * Shared static play settings that any code can read or overwrite; by default they select vidsts
 * with an empty id and address.
 */
package com.norvinex.learn.alivideo.constants;

/**
 * 当前播放参数：播放方式（"vidsts" 或 "localSource"）、视频id和本地地址
 */
public class PlayParameter {

    public static String PLAY_PARAM_TYPE = "vidsts";

    public static String PLAY_PARAM_VID = "";

    public static String PLAY_PARAM_URL = "";
}
