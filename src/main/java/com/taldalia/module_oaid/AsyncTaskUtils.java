/*
 * Reads the asset named after the package plus ".cert.pem" on a new thread for each call. It
 * stores the text in shared preferences under ConfigUtils.CERT, where
 * ConfigUtils.getCacheCertificate reads it, and can also hand the text to a listener.
 * firstGetCertificateContent only fills the cache.
 */
package com.taldalia.module_oaid;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 异步读取OAID证书（assets 中的 包名.cert.pem）并缓存
 */
public class AsyncTaskUtils {

    public static void firstGetCertificateContent(String packageName, Context context) {
        secondGetCertificateContent(packageName, context, null);
    }

    /**
     * 读取并缓存证书后在工作线程回调证书内容，读取失败时回调空字符串
     */
    public static void secondGetCertificateContent(final String packageName, final Context context, final IDataListerner listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder cert = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(packageName + ".cert.pem")))) {
                    for (String line; (line = reader.readLine()) != null; ) {
                        // Every line, the last one included, gets a trailing newline, so a file
                        // with lines a and b yields a, newline, b, newline.
                        cert.append(line).append('\n');
                    }
                    context.getSharedPreferences(ConfigUtils.CERT, Context.MODE_PRIVATE).edit().putString(ConfigUtils.CERT, cert.toString()).apply();
                } catch (Exception e) {
                    Log.d("TaldaLiaSDK--", "OAID证书不存在: " + e);
                }
                if (listener != null) {
                    listener.callBackData(cert.toString());
                }
            }
        }).start();
    }
}
