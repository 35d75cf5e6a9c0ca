/*
 * Estimates download speed from the change in received kilobytes between two calls. The previous
 * reading and time are kept in instance fields, so one instance must be reused across calls; the
 * first call measures against zero bytes and time zero.
 */
package com.norvinex.learn.utils;

import android.net.TrafficStats;

import java.text.DecimalFormat;

public class NetSpeedUtils {
    private static final String TAG = "NetSpeedUtils";
    private long lastTotalRxBytes = 0;//记录上一次的流量，默认为0
    private long lastTimeStamp = 0;//上一次的时间毫秒
    private DecimalFormat decimalFormat;


    public NetSpeedUtils() {
        decimalFormat = new DecimalFormat(".00");
    }

    /**
     * 获取当前网速
     *
     * @param pid 进程uid
     */
    public String getNetSpeed(int pid) {
        //当前总流量
        long totalRxBytes = getTotalRxBytes(pid);
        //当前总时间毫秒
        long nowTimeStamp = System.currentTimeMillis();
        //两次时差
        long speedStamp = (nowTimeStamp - lastTimeStamp);
        //流量流量速度
        long speed = (totalRxBytes - lastTotalRxBytes) * 1000 / (speedStamp);
        //临时变量赋值
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = totalRxBytes;


        //返回结果字符串 ，速度大于1024时则显示mb/s
        String result = speed > 1024 ? decimalFormat.format(speed / 1024f) + "MB/s" : speed + "KB/s";
        // Readings are in KB, so 2048 KB received in 1000 ms gives 2048 and prints "2.00MB/s",
        // while 512 prints "512KB/s".
        return result;
    }


    /**
     * 获取当前的总流量
     *
     * @param pid 进程uid
     * @return
     */
    public long getTotalRxBytes(int pid) {

        //使用TrafficStats对象的getUidRxBytes方法
        long totalRxBytes = TrafficStats.getUidRxBytes(pid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);//转为KB

        // Returns the device-wide received total divided by 1024, or 0 when per-uid stats are
        // unsupported for the given id.
        return totalRxBytes;
    }

}
