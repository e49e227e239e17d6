/*
 * Opens a chooser for sharing one image file with a specific app package. On API 24 and above the
 * file is wrapped as a content URI from the FileProvider whose authority is the package name plus
 * ".fileProvider", and read permission is granted. Older versions pass a plain file URI. The
 * singleton only holds an optional share callback.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.NeoShareCallBack;

import java.io.File;

public final class ShareHelper {
    public static ShareHelper instance;
    public NeoShareCallBack shareCallBack = null;//分享action,回传
    public void setShareCallBack(NeoShareCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
    }
    public static synchronized ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    public static void shareImage(Activity activity, String imagePath, String packageName) {
        NeoLog.s("createImgIntent", "Share For packageName:", packageName);
        Intent imgIntent = new Intent(Intent.ACTION_SEND);
        imgIntent.setPackage(packageName);
        imgIntent.setType("image/*");
        File media = new File(imagePath);
        NeoLog.i("createImgIntent", "media:" + media, "");

        if (Build.VERSION.SDK_INT >= 24) {//适配安卓7.0
            imgIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // getUriForFile throws IllegalArgumentException if the path lies outside the
            // provider's configured paths.
            Uri imgContentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", media);
            imgIntent.putExtra(Intent.EXTRA_STREAM, imgContentUri);
        } else {
            imgIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(media));
        }
        // getDataString returns null here because the URI is carried in EXTRA_STREAM, not in the
        // intent's data.
        NeoLog.i("createImgIntent", "share to :", imgIntent.getDataString());
        activity.startActivity(Intent.createChooser(imgIntent, "Share to"));
    }
}
