// Stand-in for the Aliyun player SDK enum com.aliyun.player.bean.InfoCode (the code the app reads).
package com.aliyun.player.bean;

public enum InfoCode {
    CurrentPosition
}
