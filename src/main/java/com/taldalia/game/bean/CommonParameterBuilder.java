/*
 * Collects the same seven strings as CommonParameter through chained setters, each returning this,
 * then hands them all to its constructor in one call.
 */
package com.taldalia.game.bean;

public class CommonParameterBuilder {
        private String projectId;
        private String appId;
        private String sdkVer;
        private String ad_channel_id;
        private String app_secret;
        private String one_key_login_appId;
        private String one_key_login_appsecret;

        public CommonParameterBuilder setProjectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        public CommonParameterBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public CommonParameterBuilder setSdkVer(String sdkVer) {
            this.sdkVer = sdkVer;
            return this;
        }

        public CommonParameterBuilder setAd_channel_id(String ad_channel_id) {
            this.ad_channel_id = ad_channel_id;
            return this;
        }
        public CommonParameterBuilder setApp_secret(String app_secret) {
            this.app_secret = app_secret;
            return this;
        }

        /**
         * The order of setter calls does not matter: createCommonParameter always passes the
         * one-key-login app id before its secret, as the constructor expects.
         */
        public CommonParameterBuilder setOneKeyLoginAppsecret(String one_key_login_appsecret) {
            this.one_key_login_appsecret = one_key_login_appsecret;
            return this;
        }

        public CommonParameterBuilder setOnekeyLoginAppId(String one_key_login_appId) {
            this.one_key_login_appId = one_key_login_appId;
            return this;
        }

        /**
         * Any field never set is passed as null. Each call builds a new CommonParameter, so the
         * builder can be reused, and later setter calls do not change objects already built.
         */
        public CommonParameter createCommonParameter() {
            return new CommonParameter(projectId, appId, sdkVer, ad_channel_id, app_secret, one_key_login_appId, one_key_login_appsecret);
        }
    }
