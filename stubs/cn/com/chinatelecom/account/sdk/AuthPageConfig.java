/*
 * Stand-in for the carrier one-key login SDK's auth page settings (the layouts and view ids the
 * SDK would show); the stand-in shows no page, so they are only kept.
 */
package cn.com.chinatelecom.account.sdk;

public class AuthPageConfig {
    public static class Builder {
        public Builder setAuthActivityLayoutId(int id) {
            return this;
        }

        public Builder setAuthActivityViewIds(int... ids) {
            return this;
        }

        public Builder setPrivacyDialogLayoutId(int id) {
            return this;
        }

        public Builder setPrivacyDialogViewIds(int... ids) {
            return this;
        }

        public Builder setWebviewActivityLayoutId(int id) {
            return this;
        }

        public Builder setWebviewActivityViewIds(int... ids) {
            return this;
        }

        public AuthPageConfig build() {
            return new AuthPageConfig();
        }
    }
}
