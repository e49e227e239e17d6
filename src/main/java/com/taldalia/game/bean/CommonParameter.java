/*
 * Groups the configuration strings one app build needs: project and app ids, SDK version, ad
 * channel, an app secret, and a one-key-login id and secret. It is built either through the
 * seven-argument constructor directly or through CommonParameterBuilder, and its setters can
 * change any value afterwards.
 */
package com.taldalia.game.bean;

public class CommonParameter {
        /**
         * No field has an initialiser, so a value that is neither passed nor set stays null, and
         * the getters and toString show null for it.
         */
        private String projectId;
        private String appId;
        private String sdkVer;
        private String ad_channel_id;//广告渠道id
        private String app_secret;
        private String one_key_login_appId;
        private String one_key_login_appsecret;

    /**
     * All seven parameters are Strings taken by position, so swapped arguments still compile;
     * CommonParameterBuilder passes them in this same order.
     */
    public CommonParameter(String projectId, String appId, String sdkVer, String ad_channel_id, String app_secret, String one_key_login_appId, String one_key_login_appsecret) {
        this.projectId = projectId;
        this.appId = appId;
        this.sdkVer = sdkVer;
        this.ad_channel_id = ad_channel_id;
        this.app_secret = app_secret;
        this.one_key_login_appId = one_key_login_appId;
        this.one_key_login_appsecret = one_key_login_appsecret;
    }

    @Override
    public String toString() {
        // The app_secret value is printed under the label app_s, and both secret values appear in
        // full in the returned text.
        return "CommonParameter{" +
                "projectId='" + projectId + '\'' +
                ", appId='" + appId + '\'' +
                ", sdkVer='" + sdkVer + '\'' +
                ", ad_channel_id='" + ad_channel_id + '\'' +
                ", app_s='" + app_secret + '\'' +
                ", one_key_login_appId='" + one_key_login_appId + '\'' +
                ", one_key_login_appsecret='" + one_key_login_appsecret + '\'' +
                '}';
    }

    /**
     * Plain accessors with no validation follow, so any constructor value can be replaced at any
     * time.
     */
    public String getAd_channel_id() {
            return ad_channel_id;
        }

        public void setAd_channel_id(String ad_channel_id) {
            this.ad_channel_id = ad_channel_id;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getSdkVer() {
            return sdkVer;
        }

        public void setSdkVer(String sdkVer) {
            this.sdkVer = sdkVer;
        }

    public String getApp_secret() {
        return app_secret;
    }

    public void setApp_secret(String app_secret) {
        this.app_secret = app_secret;
    }

    public String getOne_key_login_appId() {
        return one_key_login_appId;
    }

    public void setOne_key_login_appId(String one_key_login_appId) {
        this.one_key_login_appId = one_key_login_appId;
    }

    public String getOne_key_login_appsecret() {
        return one_key_login_appsecret;
    }

    public void setOne_key_login_appsecret(String one_key_login_appsecret) {
        this.one_key_login_appsecret = one_key_login_appsecret;
    }
}
