/*
 * Stand-in for com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO (Polyv live SDK): the live
 * room status answer, its data a comma-separated status string.
 */
package com.easefun.polyv.cloudclass.model;

public class PolyvLiveStatusVO {
    private String data;

    public String getData() {
        return data;
    }
}
