/*
 * Looks up app resource ids by name, builds rounded and gradient rectangle drawables, and loads
 * images by relative path. Every id lookup resolves in the application's own package. Image
 * loading prefers a copy under the .neohot folder in app storage and falls back to the bundled
 * asset at the same path. It returns null rather than throwing on failure.
 */
package app.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.io.File;
import java.io.FileInputStream;

public final class DrawableUtil {

    /**
     * Lazily created shared instance; every helper below is static and does not need it.
     */
    public static DrawableUtil instance;

    public static DrawableUtil getInstance() {
        if (instance == null) {
            instance = new DrawableUtil();
        }
        return instance;
    }


    /**
     * Resolves a style name through Resources.getIdentifier; 0 means the app package has no style
     * by that name.
     */
    public static int getStyleId(Context context, String name) {
        String packageName = context.getApplicationInfo().packageName;
        return context.getResources().getIdentifier(name, "style", packageName);
    }

    public static int getLayoutId(Context context, String name) {
        String packageName = context.getApplicationInfo().packageName;
        return context.getResources().getIdentifier(name, "layout", packageName);
    }

    public static int getViewId(Context context, String name) {
        String packageName = context.getApplicationInfo().packageName;
        return context.getResources().getIdentifier(name, "id", packageName);
    }

    public static int getResourceId(Context context, String name, String defType) {
        return context.getResources().getIdentifier(name, defType, context.getApplicationInfo().packageName);
    }


    /**
     * Builds a filled rectangle with a stroke of the given width and color and the given corner
     * radius. If any setter throws, a plain unconfigured GradientDrawable is returned, so callers
     * never get null.
     */
    public static GradientDrawable createRoundedDrawable(int backgroundColor, int borderColor,
                                                         int borderWidth, float cornerRadius) {
        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(backgroundColor);
            drawable.setStroke(borderWidth, borderColor);
            drawable.setCornerRadius(cornerRadius);
            return drawable;
        } catch (Exception e) {
            return new GradientDrawable();
        }
    }

    /**
     * Fills a rectangle with the colors blended left to right in array order. On failure an empty
     * GradientDrawable is returned.
     */
    public static GradientDrawable createGradientDrawable(int[] colors, float cornerRadius) {
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColors(colors);
            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            // A zero stroke width draws no border, whatever the color value.
            gradientDrawable.setStroke(0, -1);
            gradientDrawable.setCornerRadius(cornerRadius);
            return gradientDrawable;
        } catch (Exception e) {
            return new GradientDrawable();
        }
    }


    public static Bitmap loadBitmap(Context context, String resourcePath) {

        try {
            Bitmap bitmap;
            // 获取带后缀的图片路径
            String suffixImgPath = NumberFormatUtil.withImageSuffix(resourcePath);

            // Uses the app's external files directory when external storage is mounted or not
            // removable, else internal files. A null external directory throws, which lands in the
            // catch and yields null.
            String rootPath = "mounted".equals(Environment.getExternalStorageState()) ||
                    !Environment.isExternalStorageRemovable() ?
                    context.getExternalFilesDir("").getPath() :
                    context.getFilesDir().getPath();
            String filePath = rootPath + "/.neohot/" + suffixImgPath;

            File imgFile = new File(filePath);
            // A downloaded copy in .neohot overrides the bundled asset of the same relative path.
            // If neither exists, opening the asset throws and null is returned.
            if (imgFile.exists()) {
                bitmap = BitmapFactory.decodeStream(new FileInputStream(filePath));
            } else {
                bitmap = BitmapFactory.decodeStream(context.getAssets().open(suffixImgPath));
            }
            if (null != bitmap) {
                return bitmap;
            }
        } catch (Exception e) {
            NeoLog.e("getBitmap", "getBitmap Exception:", e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Same lookup order as loadBitmap, but wraps the bitmap in a BitmapDrawable and logs failures
     * at info level through android Log.
     */
    public static BitmapDrawable loadBitmapDrawable(Context context, String param) {

        try {
            Bitmap bitmap;
            // 获取带后缀的图片路径
            String suffixImgPath = NumberFormatUtil.withImageSuffix(param);

            String rootPath = "mounted".equals(Environment.getExternalStorageState()) ||
                    !Environment.isExternalStorageRemovable() ?
                    context.getExternalFilesDir("").getPath() :
                    context.getFilesDir().getPath();
            String filePath = rootPath + "/.neohot/" + suffixImgPath;
            File imgFile = new File(filePath);
            if (imgFile.exists()) {
                bitmap = BitmapFactory.decodeStream(new FileInputStream(filePath));
            } else {
                bitmap = BitmapFactory.decodeStream(context.getAssets().open(suffixImgPath));
            }
            if (null != bitmap) {
                return new BitmapDrawable(bitmap);
            }
        } catch (Exception e) {
            Log.i("getBitmap",
                    StringBuilders.newBuilder("getBitmap Exception:").append(e.getLocalizedMessage()).
                            toString());
        }
        return null;
    }


    /**
     * Resolves a color by name: through ContextCompat from API 23, and through the older
     * Resources.getColor below it. An unknown name gives id 0, which both calls reject with
     * Resources.NotFoundException.
     */
    public static int getColorRes(Context context, String name) {
        if (Build.VERSION.SDK_INT >= 23) {
            return ContextCompat.getColor(context,
                    getResourceId(context, name, "color"));
        }
        return context.getResources().getColor(
                getResourceId(context, name, "color"));
    }

    public static int getUserIconId(FragmentActivity activity) {
        String packageName = activity.getApplicationInfo().packageName;
        return activity.getResources().getIdentifier("neo_user_icon", "drawable", packageName);
    }
}
