/*
 * Builds a string-keyed map of device facts for reporting. It covers screen size, Build fields, SD
 * card state, storage, free RAM, battery counters, network data, CPU data and the GL renderer
 * name. The map is filled in one pass, and the helper methods each return a readable string, such
 * as "available/total" for storage.
 */
package app.account;

import android.app.ActivityManager;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.config.NeoData;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 收集设备信息
 */
public final class DeviceInfo {

    /**
     * Every value is prefixed with "" so it is stored as a String, and a null field becomes
     * "null". A single try wraps all puts, so if one throws, the later keys are skipped and the
     * partly filled map is still returned.
     */
    public static HashMap collectDeviceInfo() {
        HashMap telephonyData = new HashMap<String, String>();
        try {
            /* 获取系统硬件信息 */
            telephonyData.put("deviceWidth", "" + ContextUtil.context.getResources().getDisplayMetrics().widthPixels); //获得手机的宽度
            telephonyData.put("deviceHeight", "" + ContextUtil.context.getResources().getDisplayMetrics().heightPixels); //获得手机的高度
            telephonyData.put("DeviceManufacturer", "" + Build.MANUFACTURER);// 手机制造商
            telephonyData.put("DeviceProduct", "" + Build.PRODUCT);// 手机产品名
            telephonyData.put("DeviceBrand", "" + Build.BRAND);// 手机品牌
            telephonyData.put("DeviceModel", "" + Build.MODEL);// 手机型号
            telephonyData.put("DeviceDevice", "" + Build.DEVICE);// 手机设备名称
            telephonyData.put("DeviceFubgerprint", "" + Build.FINGERPRINT);// 系统构建指纹
            telephonyData.put("DeviceHardware", "" + Build.HARDWARE);// 硬件名称
            telephonyData.put("getDeviceHost", "" + Build.HOST);// HOST值
            telephonyData.put("getDeviceDisplay", "" + Build.DISPLAY);//显示屏参数
            telephonyData.put("getDeviceId", "" + Build.ID);//修订版本列表
            telephonyData.put("getDeviceUser", "" + Build.USER);
            telephonyData.put("getDeviceSDK", "" + Build.VERSION.SDK_INT);//SDK版本
            telephonyData.put("getDeviceSerial", "" + Build.SERIAL);//硬件序列号
            telephonyData.put("getDeviceAndroidVersion", "" + Build.VERSION.RELEASE);//手机Android版本
            // Stores "true" only when external storage state equals MEDIA_MOUNTED, otherwise
            // "false".
            telephonyData.put("isSDCardMount", "" + (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? "true" : "false"));

            // Index 0 asks for the first volume path and index 1 for the second; see
            // getStorageInfo for the "0" fallback.
            telephonyData.put("INTERNAL_STORAGE", "" + getStorageInfo(ContextUtil.context, 0));
            telephonyData.put("EXTERNAL_STORAGE", "" + getStorageInfo(ContextUtil.context, 1));
            // 可用内存
            ActivityManager mActivityManager = (ActivityManager) ContextUtil.context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            mActivityManager.getMemoryInfo(outInfo);
            // availMem is in bytes; formatFileSize turns it into a short, locale-aware string.
            telephonyData.put("getAvailableRAM", "" + android.text.format.Formatter.formatFileSize(ContextUtil.context, outInfo.availMem));

            telephonyData.put("getBatteryInfo", "" + getBatteryInfo());
            telephonyData.put("netWork", "" + NeoData.getInstance().getNetworkData());
            telephonyData.put("cpunum", "" + NeoUtils.getCpuNuw());
            telephonyData.put("cpuhz", "" + NeoUtils.getCpughz());
            telephonyData.put("cpu_hardware", NeoUtils.getCpuName());
            telephonyData.put("CPU_ABI", "" + Build.CPU_ABI);

            telephonyData.put("gpu", "" + GlRendererHelper.getInstance().getRendererName());
        } catch (Exception except) {
            except.printStackTrace();
        }
        return telephonyData;
    }

    /**
     * Returns one string of five BatteryManager properties, each preceded by a space and a label,
     * such as " CHARGE_COUNTER:… CURRENT_AVERAGE:…". Below API 21 it returns an empty string.
     */
    public static String getBatteryInfo() {
        BatteryManager batteryManager = (BatteryManager) ContextUtil.context.getSystemService(Context.BATTERY_SERVICE);
        StringBuffer sb = new StringBuffer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Query the remaining battery charge (microampere-hours).
            sb.append(StringBuilders.newBuilder(" CHARGE_COUNTER:").append(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)).toString());
            // Query the average battery current (microamperes, negative means discharging, otherwise charging).
            sb.append(" CURRENT_AVERAGE:" + batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE));
            // Query the instantaneous battery current (microamperes, negative means discharging, otherwise charging).
            sb.append(" PROPERTY_CURRENT_NOW:" + batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW));
            // Query the remaining battery percentage.
            sb.append(" PROPERTY_CAPACITY:" + batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));

            // The status value is the raw integer code from BatteryManager, not a text label.
            sb.append(" BATTERY_PROPERTY_STATUS:" + batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS));
        }
        return sb.toString();
    }

    /**
     * Returns "available/total" as formatted sizes for one storage volume, or "0" when the volume
     * can't be read. status 0 picks the first path from StorageManager's getVolumePaths, and
     * status 1 picks the second path only if there are two or more. Any other status leaves the
     * path null.
     */
    public static String getStorageInfo(Context mContext, int status) {
        StorageManager storageManager = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
        String internalPath = null;

        try {
            // getVolumePaths is looked up and invoked by reflection. If the lookup or call fails,
            // or the array is empty for status 0, the exception is printed and internalPath stays
            // null.
            Method getVolumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");
            String[] paths = (String[]) getVolumePathsMethod.invoke(storageManager);

            if (status == 0) {  // 内部存储
                internalPath = paths[status];
            } else if (status == 1) { // 外部存储
                if (paths.length > 1){
                    internalPath = paths[status];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sizes are read only when external storage is mounted and a path was found; otherwise the
        // method falls through to "0".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !TextUtils.isEmpty(internalPath) && internalPath != null) {
            File file = new File(internalPath);

            StatFs stat = new StatFs(file.getPath());
            long blockSizeLong = stat.getBlockSizeLong();
            long blockCountLong = stat.getBlockCountLong();
            long  availableBlocksLong = stat.getAvailableBlocksLong();

            // Block counts times block size give bytes. For example, 1,000 available blocks of
            // 4,096 bytes give 4,096,000 bytes before formatting.
            String availableBlocks = Formatter.formatFileSize(mContext, availableBlocksLong * blockSizeLong);
            String len = Formatter.formatFileSize(mContext, blockCountLong * blockSizeLong);
            return availableBlocks + "/" + len;
        }

        return "0";
    }
}
