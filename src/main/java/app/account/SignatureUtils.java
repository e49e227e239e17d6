/*
 * Static helpers that fingerprint the running app. Two of them read the app's first signing
 * certificate through a reflective getPackageInfo call with the signatures flag (64): one returns
 * a Base64 digest, the other a hex digest. A third builds a JSON summary counting the .dex and .so
 * entries in the installed APK. Each helper catches its own exceptions and returns null, or
 * whatever it has gathered so far, instead of throwing. getSignatureInfo keeps its result in a
 * static volatile field guarded by a computing flag, so later calls reuse the first successful
 * value.
 */
package app.account;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public final class SignatureUtils {

    /**
     * 获取SignatureHash。
     *
     * @param ctx
     * @return
     */
    public static String getSignatureHash(Context ctx) {
        // Stays null if the lookup fails or no signatures exist; GameInfoRequest then sends that
        // null as hashValue.
        String signHash = null;
        try {
            // The class, method, field and digest algorithm names are decoded from Base64 at
            // runtime and resolved by reflection, so a failure in any of them ends in the catch
            // with null.
            Class<?> clz = ctx.getClassLoader().loadClass(BaseUtils.decodeBase64("YW5kcm9pZC5jb250ZW50LnBtLlBhY2thZ2VNYW5hZ2Vy"));
            PackageManager packageManager = ctx.getPackageManager();
            Method packageInfo = clz.getMethod(BaseUtils.decodeBase64("Z2V0UGFja2FnZUluZm8="),String.class,int.class);
            Object psack = packageInfo.invoke(packageManager,ctx.getPackageName(),64);
            Field fd = psack.getClass().getField(BaseUtils.decodeBase64("c2lnbmF0dXJlcw=="));
            Signature[] signatures = (Signature[])fd.get(psack);
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                MessageDigest md = MessageDigest.getInstance(BaseUtils.decodeBase64("U0hB"));
                md.update(signature.toByteArray());
                // Flag 0 is Base64.DEFAULT, which adds a trailing newline; trim removes it.
                signHash = Base64.encodeToString(md.digest(), 0).trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
            //获取keyhash失败，返回null
            NeoLog.e("getKeyHash", "keyhash error", e.getMessage());
        }

        return signHash;
    }

    public static String getSignMd5(Context ctx){
        String signHash = null;
        try {
            Class<?> clz = ctx.getClassLoader().loadClass("android.content.pm.PackageManager");
            PackageManager packageManager = ctx.getPackageManager();
            Method packageInfo = clz.getMethod("getPackageInfo",String.class,int.class);
            Object psack = packageInfo.invoke(packageManager,ctx.getPackageName(),64);
            // Casts straight to PackageInfo and takes index 0 with no length check, so an empty
            // array ends in the catch and the result stays null.
            Signature signature=((PackageInfo)psack).signatures[0];
            signHash = toMd5Hex(signature.toByteArray());
        } catch (Exception e) {
            //获取签名MD5失败，返回null
            NeoLog.e("getSignMD5", "getSignMD5 error", e.getMessage());
        }
        return signHash;
    }


    //有缓存，用变量保存
    public static volatile String cachedSignature = null;
    /**
     * While one computation runs, other calls return an empty string instead of waiting for it.
     */
    public static volatile  boolean computing = false;
    public static String getSignatureInfo(Context context) {
        NeoLog.i("to getSignM ");
        // Only a non-empty cached value is reused; a failed computation leaves it null, so the
        // next call tries again.
        if (!TextUtils.isEmpty(cachedSignature) && cachedSignature.length() != 0) {
            NeoLog.i("has getSignM getSignature:" + cachedSignature);
            return cachedSignature;
        }

        if (computing) {
            return "";
        }

        computing = true;
        try {
            JSONObject jObject = new JSONObject();

            // The JSON records the number of dex entries under both listD and listDSize and the
            // number of so entries under listSSize, e.g. two dex files and three libraries give
            // listD 2, listDSize 2, listSSize 3.
            ArrayList<String> dlist = getDexSizes(context);
            jObject.put("listD" , dlist.size());
            StringBuilder strb = new StringBuilder("");
            for (String str: dlist) {
                strb.append(str);
            }
            jObject.put("listDSize" , dlist.size());


            ArrayList<String> slist = getSoSizes(context);
            jObject.put("listSSize" , slist.size());

            cachedSignature = jObject.toString();
            NeoLog.i("to put getSignM getSignature:" + cachedSignature);

        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("getSignM Exception:"));
        }
        // Reset on both paths, because the catch does not return, so a failure does not leave
        // later calls stuck on the empty-string branch.
        computing = false;

        return cachedSignature;

    }

    // 计算MD5并转换为32位十六进制字符串
    public static String toMd5Hex(byte[] bytes) throws NoSuchAlgorithmException {
        // Each digest byte is masked to 0..255 and written as two lowercase hex digits,
        // zero-padded, e.g. 0x0A becomes "0a", so the string is twice the digest's length.
        MessageDigest md = MessageDigest.getInstance(BaseUtils.decodeBase64("TUQ1"));
        md.update(bytes);
        byte[] result = md.digest();
        String strTemp = null;
        if (result != null) {
            StringBuilder hexString = new StringBuilder(result.length * 2);
            for (int i = 0; i < result.length; i++) {
                strTemp = Integer.toString(result[i] & 0xFF, 16);
                if (strTemp.length() == 1) {
                    strTemp = "0" + strTemp;
                }
                hexString.append(strTemp);
            }
            strTemp = hexString.toString();
        }
        return strTemp;
    }



    /**
     * Opens the installed APK as a zip and reads each entry whose name ends in .dex in full to
     * count its bytes, adding the count as a string. An entry that fails to read adds an empty
     * string, so the list size still equals the number of matching entries. A failure opening the
     * APK returns the list gathered so far.
     */
    public static ArrayList getDexSizes(Context context) {
        ArrayList<String> classesList = new ArrayList<>();

        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            String sourceDir = applicationInfo.sourceDir;
            ZipFile apkFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> zipEntries = apkFile.entries();


            for (ZipEntry entry : Collections.list(zipEntries)) {

                String name = entry.getName();
                if (name.endsWith(".dex")) {

                    String size = "";
                    try {
                        InputStream inputStream = apkFile.getInputStream(entry);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                        int size2 = 0;
                        int bytesRead = 0;
                        byte[] buffer = new byte[4096];
                        // The count is the sum of bytes read; the buffer contents are discarded.
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            size2 += bytesRead;
                        }

                        byteArrayOutputStream.close();
                        inputStream.close();
                        size = "" + size2;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    classesList.add(size);

                }
            }

            apkFile.close();
        } catch (Exception e) {
            NeoLog.e("Failed to calculateD d Exception:" + e);
        }
        return classesList;
    }

    /**
     * Same scan as getDexSizes, matching entry names that end in .so.
     */
    public static ArrayList getSoSizes(Context context) {
        ArrayList<String> classesList = new ArrayList<>();

        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            String sourceDir = applicationInfo.sourceDir;
            ZipFile apkFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> zipEntries = apkFile.entries();
            for (ZipEntry entry : Collections.list(zipEntries)) {
                String name = entry.getName();
                if (name.endsWith(".so")) {

                    String size = "";
                    try {
                        InputStream inputStream = apkFile.getInputStream(entry);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        int size2 = 0;
                        int bytesRead = 0;
                        byte[] buffer = new byte[4096];
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            size2 += bytesRead;
                        }
                        byteArrayOutputStream.close();
                        inputStream.close();

                        size = "" + size2;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    classesList.add(size);
                }
            }

            apkFile.close();
        } catch (Exception e) {
            NeoLog.e("Failed to calculateS Exception:" + e);
        }
        return classesList;
    }
}
