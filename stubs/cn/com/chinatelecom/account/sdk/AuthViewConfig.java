/*
 * Stand-in for the carrier one-key login SDK's auth page texts and links; the stand-in shows no
 * page, so they are only kept.
 */
package cn.com.chinatelecom.account.sdk;

public class AuthViewConfig {
    public static class Builder {
        public Builder setCtAccountPrivacyProtocolLink(int start, int end, int color) {
            return this;
        }

        public Builder setDialogCtAccountPrivacyProtocolLink(int start, int end, int color) {
            return this;
        }

        public Builder setPrivacyTextView(int id, String text, int color, int size) {
            return this;
        }

        public AuthViewConfig build() {
            return new AuthViewConfig();
        }
    }
}
