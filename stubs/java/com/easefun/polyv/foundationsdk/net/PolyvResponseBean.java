/*
 * Stand-in for com.easefun.polyv.foundationsdk.net.PolyvResponseBean (Polyv SDK networking): the
 * code and message of a failed Polyv answer.
 */
package com.easefun.polyv.foundationsdk.net;

public class PolyvResponseBean<T> {
    private final int code;
    private final String message;

    public PolyvResponseBean(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
