/*
 * Finds resource files whose server copy differs from the local one and downloads them.
 * scanDirectory fills fileMd5Map with hashes of files under ".neohot/". loadUpdateList sends an
 * encrypted, signed request, decrypts the reply, and compares each listed file's MD5 with that
 * map. It returns entries that changed, plus unknown entries that are not excluded. scanDirectory
 * should therefore run first, so that unchanged files are skipped. downloadFiles then enqueues one
 * request per returned entry.
 */
package app.account;

import android.content.Context;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HotFixChecker {

    public static HotFixChecker instance;
    /**
     * Keys are paths relative to ".neohot/", or server paths with "assets/" removed. Values are
     * lowercase hex MD5 strings.
     */
    public HashMap<String, String> fileMd5Map;

    /**
     * Returns KeyValue(cdnUrl, path) entries, possibly an empty list. It returns null on any
     * exception, on a non-zero code, or when versionMd5 matches the stored one.
     */
    public static ArrayList loadUpdateList(HotFixChecker checker, Context context) {
        // A null checker throws NullPointerException here, before the try block, so the catch
        // blocks below do not handle it.
        checker.getClass();
        try {
            long time = NeoUtils.getTimes(false);

            HashMap<String, Object> params = new HashMap<>();
            params.put("hashValue", SignatureUtils.getSignatureHash(context));
            params.put("md5Value", SignatureUtils.getSignMd5(context));
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("timestamp", time);
            params.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));

            // The JSON payload is encrypted with secret and iv, and sign is built from iv + secret
            // with the public key. Line breaks are stripped from each value so it is sent as a
            // single-line string.
            String json = NeoUtils.getJson(params);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            String sign = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            // The outer request repeats opId and gameId in plain form beside the encrypted data.
            // The sign is passed to dataPost separately.
            HashMap<String, Object> params2 = new HashMap<>();
            params2.put("opId", NeoData.getInstance().getOpId());
            params2.put("gameId", NeoData.getInstance().getGameId());
            params2.put("data", data);

            String resultString = new HttpResult().dataPost(NeoUrl.checkHotFix(), params2, data, sign);

            JSONObject resultJson = new JSONObject(resultString);
            int code = resultJson.getInt("code");
            // Only code 0 counts as success. Any other code falls through to return null.
            if (code == 0) {
                NeoLog.i("loadMD5FileList", "loadMD5FileList result onSuccess!", "");
                String dataBase64 = resultJson.getString("data");
                // The reply is decrypted with the same secret and iv that encrypted the request.
                String resultData = NeoUtils.decryptFromBase64(dataBase64, secret, iv);
                resultData = resultData.replaceAll("\r\n|\r|\n", "");

                NeoLog.i("loadMD5FileList",  "loadMD5FileList result onSuccess!", resultData);
                JSONObject jsonObject = new JSONObject(resultData);
                String versionMd5 = jsonObject.getString("versionMd5");

                ArrayList<KeyValue> pairArrayList = new ArrayList<>();
                String tempVersionMd5 = NeoPreferencesUtils.getVersionMd5();
                // A matching versionMd5 means nothing changed, and the method returns null rather
                // than an empty list. This method never stores the new versionMd5.
                if (!versionMd5.equals(tempVersionMd5)) {
                    JSONArray jsonArray = jsonObject.getJSONArray("file");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String cdnurl = object.getString("cdnUrl");
                        String path = object.getString("filePath");
                        String md5 = object.getString("md5");
                        // The prefix is removed, so "assets/fenlevo/img/a.png" becomes
                        // "fenlevo/img/a.png" and matches keys built by scanDirectory.
                        if (path.startsWith("assets/")) {
                            path = path.substring("assets/".length());
                        }
                        if (!staysInsideBase(path)) {
                            NeoLog.e("loadMD5FileList", "loadMD5FileList skip filePath:", path);
                            continue;
                        }
                        // A known path is queued only when its server MD5 differs. An unknown path
                        // is queued unless isExcludedFile rejects it.
                        if (checker.fileMd5Map.containsKey(path)) {
                            String fileMd5 = checker.fileMd5Map.get(path);
                            if (!fileMd5.equals(md5)) {
                                pairArrayList.add(new KeyValue(cdnurl, path));
                            }
                        } else {
                            if (!isExcludedFile(path)) {
                                pairArrayList.add(new KeyValue(cdnurl, path));
                            }
                        }
                    }
                    return pairArrayList;
                }
            }
        } catch (SocketTimeoutException e) {
            // Timeouts and every other exception are logged, and the method falls through to
            // return null.
            NeoLog.e("loadMD5FileList", "loadMD5FileList SocketTimeoutException:", e.getLocalizedMessage());
        } catch (Exception e) {
            NeoLog.e("loadMD5FileList", "loadMD5FileList Exception:", e.getMessage());
        }
        return null;
    }

    /**
     * Each entry's key is its CDN URL, and each download uses a new OkHttpClient. Calls are
     * enqueued asynchronously, so the method returns before any file arrives;
     * HotfixDownloadCallback handles the results. A null list throws.
     */
    public static void downloadFiles(HotFixChecker checker, ArrayList files) {
        checker.getClass();
        for (int i = 0; i < files.size(); i++) {
            KeyValue pair = (KeyValue) files.get(i);
            String cdnurl = pair.getKey();
            Request request = new Request.Builder().url(cdnurl).build();
            new OkHttpClient().newCall(request).enqueue(new HotfixDownloadCallback(pair));
        }
    }

    /**
     * Reads the asset or file in 8 KB chunks and returns the lowercase hex MD5. It returns null on
     * any exception, including when the asset cannot be opened, because the later read then fails.
     */
    public static String computeMd5(Context context, String path, boolean fromAssets) {
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            InputStream fis = null;
            if (fromAssets) {
                try {
                    fis = context.getAssets().open(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                fis = new FileInputStream(path);
            }
            byte[] bytes = new byte[8192];
            int byteCount;
            while ((byteCount = fis.read(bytes)) != -1) {
                digester.update(bytes, 0, byteCount);
            }
            fis.close();
            byte[] digest = digester.digest();
            StringBuilder sb = new StringBuilder();
            byte[] digestb = digest;
            for(int i2 = 0; i2 < digestb.length; ++i2) {
                byte b = digestb[i2];
                // OR-ing with 256 gives a value from 0x100 to 0x1FF, so substring(1, 3) keeps two
                // hex digits with the leading zero. For example, byte 0x0A becomes "10a" and then
                // "0a".
                sb.append(Integer.toHexString(256 | b & 255).substring(1, 3));
            }
            String md5 = sb.toString();
            if (md5.length() < 16 ) {
                md5 = "0" + md5;
            }
            return md5;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Rejects empty and absolute paths, and any path with an exact ".." segment after splitting on
     * "/" or "\". So "img/../x" is rejected and "img/..x" is accepted.
     */
    private static boolean staysInsideBase(String path) {
        if (path.isEmpty() || path.startsWith("/") || path.startsWith("\\") || new File(path).isAbsolute()) {
            return false;
        }
        for (String part : path.split("[/\\\\]")) {
            if (part.equals("..")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Language files other than the current language, and everything under fenlevo/slan/, are
     * skipped.
     */
    public static boolean isExcludedFile(String path) {
        // The match is exact. With language "en", "fenlevo/language/neo_en" is kept, while
        // "fenlevo/language/neo_fr" and "fenlevo/language/neo_en.json" are excluded.
        String currentLanguage = NeoManager.getInstance().getLanguage();
        String languageFilePrefix = "fenlevo/language/neo_";
        if (path.startsWith(languageFilePrefix) && !path.equals(languageFilePrefix + currentLanguage)) {
            return true;
        }

        String slanDir = "fenlevo/slan/";
        if (path.startsWith(slanDir)) {
            return true;
        }

        return false;
    }

    /**
     * Recurses into subdirectories. A missing path, a non-directory, or a null listFiles result
     * ends the scan of that branch silently.
     */
    public final void scanDirectory(File directory) {
        if (!directory.exists() || !directory.isDirectory()) {
            return;
        }

        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            if (file.isDirectory()) {
                scanDirectory(file);
            } else {
                // The key is the text after the first ".neohot/". For example,
                // ".../.neohot/fenlevo/img/a.png" becomes "fenlevo/img/a.png".
                String sub = file.getAbsolutePath().substring(".neohot/".length() + file.getAbsolutePath().indexOf(".neohot/"));
                // Excluded files never enter the map, so loadUpdateList treats them as unknown and
                // filters them again there.
                if (isExcludedFile(sub)) {
                    continue;
                }
                fileMd5Map.put(sub, computeMd5(ContextUtil.context, file.getAbsolutePath(), false));
            }
        }
    }
}
