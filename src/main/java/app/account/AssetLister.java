/*
 * Walks the app's packaged assets from the given directory down and returns a flat raw list of
 * leaf paths. Each path is the parent path and the entry name joined by "/", and the method calls
 * itself to go deeper.
 */
package app.account;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.ArrayList;

public final class AssetLister {
    public static ArrayList listAssets(Context context, String path) {
        ArrayList list = new ArrayList();
        AssetManager assets = context.getAssets();
        try {
            String[] items = assets.list(path);
            if (items != null) {
                for (String current : items) {
                    String entryPath = path + "/" + current;
                    // A listing of length zero is treated as a file. An empty subdirectory also
                    // lists as empty, so it is added as though it were a file.
                    if (assets.list(entryPath).length == 0) {
                        list.add(entryPath);
                    } else {
                        list.addAll(listAssets(context, entryPath));
                    }
                }
            }
        } catch (IOException ioException) {
            // An IOException at any level ends the walk at that level. Paths collected before the
            // failure are still returned.
            ioException.printStackTrace();
        }
        return list;
    }
}
