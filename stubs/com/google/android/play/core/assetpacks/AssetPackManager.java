/*
 * Stand-in for Play Asset Delivery (the store can't be reached here): a fetched pack is delivered at
 * once into files/assetpacks/NAME/assets, its listeners told pending, downloading, completed; the
 * cellular-data prompt answers cellularAnswer (RESULT_OK unless a test sets another).
 */
package com.google.android.play.core.assetpacks;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetPackManager {
    public static int cellularAnswer = Activity.RESULT_OK;
    private final Context context;
    private final Map<String, AssetPackLocation> installed = new HashMap<>();
    private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();

    AssetPackManager(Context context) {
        this.context = context;
    }

    /**
     * Unlike Play, whose fetch returns a Task and downloads in the background, this delivers
     * before returning and skips status 3 (transferring).
     */
    public synchronized AssetPackStates fetch(List<String> packNames) {
        for (String name : packNames) {
            tell(new AssetPackState(name, 1, 0));
            tell(new AssetPackState(name, 2, 0));
            File dir = new File(context.getFilesDir(), "assetpacks/" + name);
            new File(dir, "assets").mkdirs();
            installed.put(name, new AssetPackLocation(dir.getPath()));
            tell(new AssetPackState(name, 4, 0));
        }
        return states(packNames);
    }

    public synchronized AssetPackStates cancel(List<String> packNames) {
        for (String name : packNames) {
            if (!installed.containsKey(name)) {
                tell(new AssetPackState(name, 6, 0));
            }
        }
        return states(packNames);
    }

    public synchronized Task<AssetPackStates> getPackStates(List<String> packNames) {
        return new Task<>(states(packNames), true);
    }

    public synchronized AssetPackLocation getPackLocation(String packName) {
        return installed.get(packName);
    }

    public synchronized Map<String, AssetPackLocation> getPackLocations() {
        return new HashMap<>(installed);
    }

    public synchronized Task<Void> removePack(String packName) {
        // Only forgets the location; the files under assetpacks stay on disk.
        installed.remove(packName);
        return new Task<>(null, true);
    }

    /**
     * Answers with cellularAnswer at once and never shows a prompt.
     */
    public Task<Integer> showCellularDataConfirmation(Activity activity) {
        return new Task<>(cellularAnswer, true);
    }

    public synchronized void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    private void tell(AssetPackState state) {
        for (AssetPackStateUpdateListener listener : listeners) {
            listener.onStateUpdate(state);
        }
    }

    /**
     * Packs not installed report 8 (not installed), and installed ones report 4 (completed).
     */
    private AssetPackStates states(List<String> packNames) {
        Map<String, AssetPackState> map = new HashMap<>();
        for (String name : packNames) {
            map.put(name, new AssetPackState(name, installed.containsKey(name) ? 4 : 8, 0));
        }
        return new AssetPackStates(map);
    }
}
