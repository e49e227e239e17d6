/*
 * Shares either a link or a single bitmap through Facebook's ShareDialog and passes the outcome to
 * a NeoShareCallBack. Each share call creates a new CallbackManager and ShareDialog on
 * NeoManager's context and registers the one shared FacebookCallback. It stores the caller's
 * callback in a field that this listener reads when a result arrives. A second share therefore
 * replaces the listener of a first share that is still open. The host activity must forward
 * onActivityResult here, or the dialog's outcome never reaches the listener.
 */
package app.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.NeoShareCallBack;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.ArrayList;
import java.util.List;

public final class FacebookShareHelper {

    /**
     * Lazily created singleton. getInstance is synchronized, so concurrent first calls still
     * create only one instance.
     */
    private static FacebookShareHelper instance;

    public static synchronized FacebookShareHelper getInstance() {
        if (instance == null) {
            instance = new FacebookShareHelper();
        }
        return instance;
    }

    /**
     * Replaced on every share call, so onActivityResult reaches only the manager of the most
     * recent dialog.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    /**
     * Holds the canShow answer for whichever content type was shared last.
     */
    private boolean canShow = true;

    private NeoShareCallBack callBack;

    /**
     * One listener object serves every dialog. It reads the callBack field at the moment a result
     * arrives, not the value it had when the dialog opened.
     */
    private final FacebookCallback<Sharer.Result> callback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            NeoLog.i("onSuccess", "Success!",  result.getPostId());
			if (callBack != null) {
				// NeoManager's context provides runOnUiThread, so the caller's callback runs on
				// that UI thread whichever thread the SDK reports from.
				NeoManager.getInstance().getContext().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callBack.onSuccessed();
					}
				});
			}
        }

        @Override
        public void onCancel() {
            NeoLog.i("onCancel", "FacebookCallback on Canceled", "");
			 if (callBack != null) {
				NeoManager.getInstance().getContext().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callBack.onCanel();
					}
				});
			}
        }

        @Override
        public void onError(FacebookException error) {
            NeoLog.i("onError", String.format("Error: %s", error.toString()), "");
            if (callBack != null) {
				NeoManager.getInstance().getContext().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The message is a fixed prefix followed by the exception's toString.
						callBack.onError("facebook share onError!" + error.toString());
					}
				});
			}
        }
    };

    public void shareLink(String contentUrl, String hashtag, NeoShareCallBack callBack) {
        this.callBack = callBack;
        // Create the CallbackManager
        this.callbackManager = CallbackManager.Factory.create();

        // Create the ShareDialog
        this.shareDialog = new ShareDialog(NeoManager.getInstance().getContext());
        // The request code given here is the one the CallbackManager matches when onActivityResult
        // is forwarded to it.
        this.shareDialog.registerCallback(this.callbackManager, this.callback, 19010099);

        // When the dialog cannot show this content class, nothing is shown and only an error
        // callback is sent.
        this.canShow = this.shareDialog.canShow(ShareLinkContent.class);
        NeoLog.i("shareLinkContent", " shareLinkContent canshow: " + this.canShow, "");
        // Build the link content
        ShareLinkContent shareLinkContent = null;
        // A null or empty hashtag (TextUtils.isEmpty) builds content with the URL alone. Any other
        // value attaches it as a ShareHashtag.
        if (TextUtils.isEmpty(hashtag)) {
            shareLinkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(contentUrl))
                    .build();
        } else {
            ShareHashtag shareHashtag = new ShareHashtag.Builder()
                    .setHashtag(hashtag)
                    .build();

            shareLinkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(contentUrl))
                    .setShareHashtag(shareHashtag)
                    .build();
        }

        if (this.canShow) {
            this.shareDialog.show(shareLinkContent);
        } else {
            NeoLog.s("shareLinkContent", "###############no canPresentShareDialog", "");
			 if (this.canShow == false) {
				if (this.callBack != null) {
					// The error is posted to the UI thread in the same way as the listener's
					// results.
					NeoManager.getInstance().getContext().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							callBack.onError("facebook share not can show!");
						}
					});
				}	
			}
        }
    }


    public void sharePhoto(Bitmap image, String hashTag, NeoShareCallBack callBack) {
        this.callBack = callBack;
        // Create the CallbackManager
        this.callbackManager = CallbackManager.Factory.create();

        // Create the ShareDialog
        this.shareDialog = new ShareDialog(NeoManager.getInstance().getContext());
        this.shareDialog.registerCallback(this.callbackManager, this.callback, 19010099);

        this.canShow = this.shareDialog.canShow(SharePhotoContent.class);
        NeoLog.i("sharePhoto", " sharePhoto canshow: " + this.canShow, "");
        // The photo content always holds exactly one photo, built from the given bitmap.
        SharePhoto sharePhoto = new SharePhoto.Builder()
                .setBitmap(image)
                .build();
        List<SharePhoto> list = new ArrayList<SharePhoto>();
        list.add(sharePhoto);
        // Build the Photo content
        SharePhotoContent sharePhotoContent = null;
        // Uses the same hashtag rule as shareLink: an empty hashtag is left out.
        if (TextUtils.isEmpty(hashTag)) {
            sharePhotoContent = new SharePhotoContent.Builder()
                    .setPhotos(list)
                    .build();
        } else {
            ShareHashtag shareHashtag = new ShareHashtag.Builder()
                    .setHashtag(hashTag)
                    .build();

            sharePhotoContent = new SharePhotoContent.Builder()
                    .setShareHashtag(shareHashtag)
                    .setPhotos(list)
                    .build();
        }

        if (this.canShow) {
            this.shareDialog.show(sharePhotoContent);
        } else {
            NeoLog.e("sharePhoto", "###############no canPresentShareDialog", "");
            if (!this.canShow) {
                // On this path the error goes to ShareHelper's shareCallBack, not to the callBack
                // passed in, and it is called directly on the current thread.
                ShareHelper.getInstance().shareCallBack.onError("facebook share not can show!");
            }
        }
    }

    /**
     * Must be called from the host activity's onActivityResult. Before any share, callbackManager
     * is null and the call only logs.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        // Every result is logged, including those for request codes that belong to other features.
        NeoLog.i("onActivityResult", "requestCode:" + requestCode +
                " , resultCode" + resultCode +
                " , data:" + (data != null ? data.getDataString() : ""), "");
    }
}
