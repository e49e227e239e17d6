/*
 * Wraps the Play Asset Delivery manager in static calls that fetch, cancel, remove and locate
 * asset packs, and turns its task and listener results into the app's Pad callback types. Each
 * call gets the manager from AssetPackManagerFactory with the given context, so this class holds
 * no manager state. Results arrive asynchronously: pack states through PadStateCallback,
 * cellular-data confirmation through PadWIFICallback, and each status change through
 * PadStateUpdatedListener once registerStateListener has run. A getInstance singleton exists, yet
 * all other members are static.
 */
package app.account;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.AssetPackStates;
import org.apache.commons.io.FilenameUtils;
import com.fenlevo.neosdk.base.pad.callback.PadStateCallback;
import com.fenlevo.neosdk.base.pad.callback.PadStateUpdatedListener;
import com.fenlevo.neosdk.base.pad.callback.PadWIFICallback;

import java.util.List;
import java.util.Map;

public final class AssetPackHelper {

    public static AssetPackHelper instance;

    /**
     * The static synchronized modifier and the inner block both lock AssetPackHelper.class, so the
     * instance is created at most once.
     */
    public static synchronized AssetPackHelper getInstance() {
        AssetPackHelper assetPackHelper;
        synchronized (AssetPackHelper.class) {
            if (instance == null) {
                instance = new AssetPackHelper();
            }
            assetPackHelper = instance;
        }
        return assetPackHelper;
    }

    /**
     * The list names the packs to download; the returned task is not kept, so progress is only
     * seen through registerStateListener.
     */
    public static void fetchPacks(Context context, List list) {
        AssetPackManagerFactory.getInstance(context).fetch(list);
    }

    public static void cancelPacks(Context context, List list) {
        AssetPackManagerFactory.getInstance(context).cancel(list);
    }

    /**
     * Returns null while the pack has no location, for example before it is downloaded. Otherwise
     * it joins the pack's assets directory with relativePath using FilenameUtils.concat:
     * "/p/assets" and "img/a.png" give "/p/assets/img/a.png", while an absolute relativePath
     * replaces the base.
     */
    public static String getPackPath(Context context, String packName, String relativePath) {
        AssetPackLocation packLocation = AssetPackManagerFactory.getInstance(context).getPackLocation(packName);
        if (packLocation == null) {
            return null;
        }
        return FilenameUtils.concat(packLocation.assetsPath(), relativePath);
    }

    public static void removePack(Activity activity, String packName) {
        AssetPackManagerFactory.getInstance(activity).removePack(packName);
    }

    /**
     * Returns the manager's pack-name-to-location map as is.
     */
    public static Map getPackLocations(Activity activity) {
        return AssetPackManagerFactory.getInstance(activity).getPackLocations();
    }

    /**
     * Shows the system prompt for downloading over mobile data; the listener runs only when that
     * task succeeds.
     */
    public static void confirmCellularData(final Activity activity, final PadWIFICallback wifiCallback) {
        AssetPackManagerFactory.getInstance(activity).showCellularDataConfirmation(activity)
                .addOnSuccessListener(new OnSuccessListener() {

                    @Override
                    public void onSuccess(Object result) {
                        // Result -1 calls confirm and 0 calls cancel; any other value calls
                        // nothing. A null wifiCallback is tolerated in both branches.
                        Integer num = (Integer) result;
                        if (num.intValue() == -1) {
                            PadWIFICallback callback = wifiCallback;
                            if (callback != null) {
                                callback.confirm();
                            }
                        } else if (num.intValue() == 0) {
                            PadWIFICallback callback = wifiCallback;
                            if (callback != null) {
                                callback.cancel();
                            }
                        }
                    }
                });
    }

    /**
     * A failed task makes getResult throw, and the catch turns that into onComplete(null); nothing
     * is called when stateCallback is null.
     */
    public static void getPackStates(Context context, List list, final PadStateCallback stateCallback) {
        AssetPackManagerFactory.getInstance(context).getPackStates(list)
                .addOnCompleteListener(new OnCompleteListener<AssetPackStates>() {

                    @Override
                    public void onComplete(Task<AssetPackStates> task) {
                        if (stateCallback != null) {
                            try {
                                if (task != null) {
                                    stateCallback.onComplete(task.getResult());
                                } else {
                                    stateCallback.onComplete(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                stateCallback.onComplete(null);
                            }
                        }
                    }
                });
    }

    /**
     * Each call adds another manager listener, so calling this twice makes every update reach a
     * listener twice.
     */
    public static void registerStateListener(Context context, final PadStateUpdatedListener stateListener) {
        AssetPackManagerFactory.getInstance(context).registerListener(new AssetPackStateUpdateListener() {

            @Override
            public void onStateUpdate(Object state) {
                AssetPackState assetPackState = (AssetPackState) state;
                // Status values 0 to 8 go, in order, to unKnown, pending, downloading,
                // transferring, completed, failed, canceled, waitingForWIFI and notInstall. Any
                // other value is ignored, as is every update when stateListener is null.
                switch (assetPackState.status()) {
                    case 0:
                        PadStateUpdatedListener unknownListener = stateListener;
                        if (unknownListener != null) {
                            unknownListener.unKnown(assetPackState);
                            return;
                        }
                        return;
                    case 1:
                        PadStateUpdatedListener pendingListener = stateListener;
                        if (pendingListener != null) {
                            pendingListener.pending(assetPackState);
                            return;
                        }
                        return;
                    case 2:
                        PadStateUpdatedListener downloadingListener = stateListener;
                        if (downloadingListener != null) {
                            downloadingListener.downloading(assetPackState);
                            return;
                        }
                        return;
                    case 3:
                        PadStateUpdatedListener transferringListener = stateListener;
                        if (transferringListener != null) {
                            transferringListener.transferring(assetPackState);
                            return;
                        }
                        return;
                    case 4:
                        PadStateUpdatedListener completedListener = stateListener;
                        if (completedListener != null) {
                            completedListener.completed(assetPackState);
                            return;
                        }
                        return;
                    case 5:
                        PadStateUpdatedListener failedListener = stateListener;
                        if (failedListener != null) {
                            failedListener.failed(assetPackState);
                            return;
                        }
                        return;
                    case 6:
                        PadStateUpdatedListener canceledListener = stateListener;
                        if (canceledListener != null) {
                            canceledListener.canceled(assetPackState);
                            return;
                        }
                        return;
                    case 7:
                        PadStateUpdatedListener waitingListener = stateListener;
                        if (waitingListener != null) {
                            waitingListener.waitingForWIFI(assetPackState);
                            return;
                        }
                        return;
                    case 8:
                        PadStateUpdatedListener notInstalledListener = stateListener;
                        if (notInstalledListener != null) {
                            notInstalledListener.notInstall(assetPackState);
                            return;
                        }
                        return;
                    default:
                }
            }
        });
    }
}
