// Stand-in for the Aliyun player SDK class com.aliyun.player.bean.InfoBean: an info event code with
// its value (the position in ms for InfoCode.CurrentPosition).
package com.aliyun.player.bean;

public class InfoBean {

    private InfoCode mCode;
    private long mExtraValue;

    public InfoCode getCode() {
        return mCode;
    }

    public void setCode(InfoCode code) {
        mCode = code;
    }

    public long getExtraValue() {
        return mExtraValue;
    }

    public void setExtraValue(long extraValue) {
        mExtraValue = extraValue;
    }
}
