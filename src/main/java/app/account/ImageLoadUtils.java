/*
 * Static helpers that load a URL into an ImageView through Glide, with either a circle crop or
 * rounded corners. A placeholder is shown while the image loads and also when it fails. Each
 * helper returns at once on a null context or activity. Any exception thrown while the request is
 * being started is swallowed, so callers never see a failure.
 */
package app.account;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public final class ImageLoadUtils {

    public static void loadCircleImage(Context context, String url, ImageView target) {
        if (context == null) {
            return;
        }
        RequestOptions options=new RequestOptions();
        // Placeholder and error use the same flat color drawable, so a failed image looks the same
        // as one that is still loading.
        options = RequestOptions.circleCropTransform()
                .placeholder(new ColorDrawable(Color.parseColor("#ededed")))
                .error(new ColorDrawable(Color.parseColor("#ededed")))
                ;
        try {
            Glide.with(context).load(url).apply(options).into(target);
        } catch (Exception e) {
        }
    }


    public static void loadRoundedImage(Context context, String url, ImageView target) {
        if (context == null) {
            return;
        }
        RequestOptions options=new RequestOptions();
        // The corner radius is whatever ViewUtil.dpToPx returns for 10F on this context, not a
        // fixed pixel count.
        options = RequestOptions.bitmapTransform(new RoundedCorners(ViewUtil.dpToPx(context, 10F)))
                .placeholder(new ColorDrawable(Color.parseColor("#ededed")))
                .error(new ColorDrawable(Color.parseColor("#ededed")))
                ;
        try {
            Glide.with(context).load(url).apply(options).into(target);
        } catch (Exception e) {
        }
    }

    /**
     * Same circle crop as loadCircleImage, but placeholder and error use the resource from
     * DrawableUtil.getUserIconId instead of a color.
     */
    public static void loadCircleImageFromActivity(FragmentActivity  activity, String url, ImageView target) {
        if (activity == null) {
            return;
        }
        RequestOptions options=new RequestOptions();
        options = RequestOptions.circleCropTransform()
                .placeholder(DrawableUtil.getUserIconId(activity))
                .error(DrawableUtil.getUserIconId(activity))
                ;

        try {
            Glide.with((Context) activity).load(url).apply(options).into(target);
        } catch (Exception e) {
        }
    }

}
