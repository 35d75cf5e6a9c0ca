/*
 * Stand-in for com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO (Polyv live SDK): the live
 * room status answer for a channel, its data a comma-separated status string.
 */
package com.easefun.polyv.cloudclass.model;

public class PolyvLiveStatusVO {
    private final String data;

    public PolyvLiveStatusVO(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
