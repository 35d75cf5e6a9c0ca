// Stand-in for the Aliyun player SDK enum com.aliyun.player.bean.ErrorCode (the code the app's
// download manager reports).
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_NETWORK_UNKNOWN
}
