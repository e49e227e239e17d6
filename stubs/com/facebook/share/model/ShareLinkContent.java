/*
 * Stand-in for the Facebook SDK's link content.
 */
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    public final Uri contentUrl;
    public final ShareHashtag hashtag;

    ShareLinkContent(Uri contentUrl, ShareHashtag hashtag) {
        this.contentUrl = contentUrl;
        this.hashtag = hashtag;
    }

    public static class Builder {
        private Uri contentUrl;
        private ShareHashtag hashtag;

        /**
         * The built content exposes public fields where the SDK has getContentUrl and
         * getShareHashtag.
         */
        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(contentUrl, hashtag);
        }
    }
}
