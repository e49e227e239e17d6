/*
 * Stand-in for the Facebook SDK's photo content.
 */
package com.facebook.share.model;

import java.util.List;

public class SharePhotoContent {
    public final List<SharePhoto> photos;
    public final ShareHashtag hashtag;

    SharePhotoContent(List<SharePhoto> photos, ShareHashtag hashtag) {
        this.photos = photos;
        this.hashtag = hashtag;
    }

    public static class Builder {
        private List<SharePhoto> photos;
        private ShareHashtag hashtag;

        /**
         * The built content exposes public fields where the SDK has getPhotos and getShareHashtag.
         */
        public Builder setPhotos(List<SharePhoto> photos) {
            this.photos = photos;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(photos, hashtag);
        }
    }
}
