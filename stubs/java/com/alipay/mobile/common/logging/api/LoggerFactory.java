/*
 * Stand-in for com.alipay.mobile.common.logging.api.LoggerFactory (mPaaS logging): the mPaaS log
 * upload can't run here, so trace logs go to logcat only.
 */
package com.alipay.mobile.common.logging.api;

import android.util.Log;

public final class LoggerFactory {
    private static final TraceLogger TRACE_LOGGER = new TraceLogger();

    private LoggerFactory() {
    }

    public static TraceLogger getTraceLogger() {
        return TRACE_LOGGER;
    }

    public static class TraceLogger {
        public void debug(String tag, String msg) {
            Log.d(tag, msg);
        }
    }
}
