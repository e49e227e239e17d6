/*
 * Resolves app storage directories and zips a file or directory tree. Both path getters prefer
 * app-specific external storage and fall back to internal storage. zipFile names the archive and
 * opens the stream, then hands the source to the recursive addToZip.
 */
package app.account;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class FileUtil {

    /**
     * Prefers app-specific external storage when mounted or non-removable; falls back to internal
     * storage when getExternalFilesDir returns null.
     */
    public static String getFilesDirPath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File dir = context.getExternalFilesDir("");
            return dir != null ? dir.getPath() : context.getFilesDir().getPath();
        } else {
            return context.getFilesDir().getPath();
        }
    }

    /**
     * Uses the same rule as getFilesDirPath, applied to the cache directories.
     */
    public static String getCacheDirPath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File dir = context.getExternalCacheDir();
            return dir != null ? dir.getPath() : context.getCacheDir().getPath();
        } else {
            return context.getCacheDir().getPath();
        }
    }

    public static File zipFile(String filePath, String dirPath, String fileName) {
        File outFile = null;
        try {
            // The archive name is the time in milliseconds, a dot, then fileName. For example,
            // time 123 and "logs.zip" give "123.logs.zip" inside dirPath.
            outFile = new File(dirPath, System.currentTimeMillis() + "." + fileName);
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(outFile));
            File fileOrDirectoryToBeZipped = new File(filePath);

            // The trailing separator lets addToZip rebuild the source path by concatenation:
            // "/a/logs" becomes "/a/" plus "logs".
            addToZip(fileOrDirectoryToBeZipped.getParent() + File.separator, fileOrDirectoryToBeZipped.getName(), out);

            out.finish();
            out.close();
        } catch (Exception e) {
            // A failure is printed and outFile is still returned, so the File may name an
            // incomplete or absent archive.
            e.printStackTrace();
        }
        return outFile;
    }

    public static void addToZip(String parentDirPath, String fileName, ZipOutputStream zos) {

        try {
            File fileToZip = new File(parentDirPath + fileName);
            if (fileToZip.isFile()) {
                ZipEntry zipEntry = new ZipEntry(fileName);
                FileInputStream fis = new FileInputStream(fileToZip);
                zos.putNextEntry(zipEntry);

                int len;
                // Copies in 4096-byte chunks until read returns -1, so a file is never loaded
                // whole.
                byte[] buffer = new byte[4096];
                while ((len = fis.read(buffer)) != -1) {
                    zos.write(buffer, 0, len);
                }
                fis.close();

                zos.closeEntry();
            } else { // directory
                String[] children = fileToZip.list();
                // an empty directory still gets its own entry
                if (children.length <= 0) {
                    ZipEntry zipEntry = new ZipEntry(fileName + File.separator);
                    zos.putNextEntry(zipEntry);
                    zos.closeEntry();
                }
                for (int i = 0; i < children.length; i++) {
                    // Each child gets this directory's path plus "/" as its parent, so recursion
                    // follows the tree's depth.
                    addToZip(parentDirPath + fileName + "/", children[i], zos);
                }
            }
        } catch (Exception e) {
            // Because each call catches its own errors, a failing child does not stop its siblings
            // from being added.
            e.printStackTrace();
        }
    }
}
