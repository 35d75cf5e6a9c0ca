// Stand-in for the Aliyun player SDK class com.aliyun.player.source.VidSts: a video id with the STS
// credentials that play or download it.
package com.aliyun.player.source;

public class VidSts {

    private String mVid;
    private String mAccessKeyId;
    private String mAccessKeySecret;
    private String mSecurityToken;

    public String getVid() {
        return mVid;
    }

    public void setVid(String vid) {
        mVid = vid;
    }

    public void setAccessKeyId(String accessKeyId) {
        mAccessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        mAccessKeySecret = accessKeySecret;
    }

    public void setSecurityToken(String securityToken) {
        mSecurityToken = securityToken;
    }
}
