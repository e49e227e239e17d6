/*
 * Fills, on the first run only, the name-to-MD5 map stored on the given HotFixChecker, then
 * fetches updated files. Names from two asset folders are hashed, skipping excluded ones, and a
 * later folder's entry overwrites an earlier one with the same name. If the .neohot directory
 * exists under the files directory, it is passed to scanDirectory. After that, loadUpdateList
 * supplies the files to download. Any exception ends the work silently and can leave the map
 * partly filled.
 */
package app.account;

import android.app.Activity;
import android.content.Context;

import com.fenlevo.neosdk.ContextUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class ConfigLoader implements Runnable {
   public final HotFixChecker cacheOwner;
   public final Context context;

   public ConfigLoader(HotFixChecker cacheOwner, Activity context) {
      this.cacheOwner = cacheOwner;
      this.context = context;
   }

   @Override
   public void run() {
      try {
         // The map also serves as a done flag: once it exists, later runs skip all hashing and
         // downloading.
         if (this.cacheOwner.fileMd5Map == null) {
            this.cacheOwner.fileMd5Map = new HashMap<>();
            for (String fileName : (ArrayList<String>) AssetLister.listAssets(this.context, "fenlevo")) {
               if (HotFixChecker.isExcludedFile(fileName)) {
                  continue;
               }
               String md5 = HotFixChecker.computeMd5(this.context, fileName, true);
               this.cacheOwner.fileMd5Map.put(fileName, md5);
            }
            for (String fileName : (ArrayList<String>) AssetLister.listAssets(this.context, "NeoPlatform")) {
               if (HotFixChecker.isExcludedFile(fileName)) {
                  continue;
               }
               String md5 = HotFixChecker.computeMd5(this.context, fileName, true);
               this.cacheOwner.fileMd5Map.put(fileName, md5);
            }
            File hotFile = new File(FileUtil.getFilesDirPath(ContextUtil.context), ".neohot");
            if (hotFile.exists()) {
               this.cacheOwner.scanDirectory(hotFile);
            }
            ArrayList<String> diffFileList = HotFixChecker.loadUpdateList(this.cacheOwner, this.context);
            if (diffFileList != null && diffFileList.size() > 0) {
               HotFixChecker.downloadFiles(this.cacheOwner, diffFileList);
            }
         }
      } catch (Exception e) {
      }

   }
}
