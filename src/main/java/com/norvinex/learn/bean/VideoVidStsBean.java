/*
 * Data holder for three temporary credential strings (access key id, key secret and security
 * token), carried inside the nested DataBean under data and read through its getters.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * Temporary credentials for playing and downloading videos.
 */
public class VideoVidStsBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The STS credentials.
     */
    public static class DataBean extends BaseBean {
        /**
         * The three fields have independent setters; nothing here ensures they are set together or
         * checks expiry, so a holder may be partly filled.
         */
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }
    }
}
