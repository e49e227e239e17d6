/*
 * OkHttp callback that writes a downloaded hotfix file into the .neohot folder under the app's
 * files directory, naming it after the KeyValue's value. Unsuccessful responses are closed and
 * dropped, and a network failure does nothing.
 */
package app.account;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class HotfixDownloadCallback implements Callback {
    public final KeyValue hotfix;

    public HotfixDownloadCallback(KeyValue keyValue) {
        hotfix = keyValue;
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            response.close();
            return;
        }
        InputStream in = response.body().byteStream();
        File baseDir = new File(FileUtil.getFilesDirPath(ContextUtil.context), ".neohot");
        File file = new File(baseDir, hotfix.getValue());
        // The name is resolved to a canonical path that must lie under .neohot; a value such as
        // "../x" resolves outside it and the download is dropped.
        if (!isInside(baseDir, file)) {
            in.close();
            return;
        }
        NeoLog.d("res hotfix download:" + file.getName());
        // An existing file is deleted and a missing one gets its parent folders and an empty file;
        // in both cases FileOutputStream then creates or truncates the file before writing.
        if (file.exists()) {
            file.delete();
        } else {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            file.createNewFile();
        }

        FileOutputStream outStream = new FileOutputStream(file);
        // The body is copied in 10240-byte chunks until read returns -1, and only then are both
        // streams closed.
        byte[] buf = new byte[10240];
        while (true) {
            int length = in.read(buf);
            if (length != -1) {
                outStream.write(buf, 0, length);
            } else {
                in.close();
                outStream.close();
                return;
            }
        }
    }

    private static boolean isInside(File dir, File file) throws IOException {
        // The trailing separator keeps a sibling such as ".neohotX" from passing the prefix test.
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }
}
