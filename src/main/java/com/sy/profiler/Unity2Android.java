/*
 * Profiling bridge a Unity game calls for device performance figures. Init finds the current
 * activity through reflection, gets ActivityManager and registers a BatInfoReceiver for
 * battery-changed broadcasts, and the getters rely on these fields being set.
 * GetDevicePerformanceInfo joins memory, battery temperature, CPU and GPU temperature and received
 * and sent traffic bytes into one comma-separated string. getCpuTemp scans thermal zones once and
 * caches the chosen zone in cpuIndex and cpuTsens for later direct reads.
 */
package com.sy.profiler;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class Unity2Android {
    /**
     * Filled by Init through reflection; stays null if the UnityPlayer class or its field is
     * missing.
     */
    private Activity _unityActivity = null;

    private SensorManager mSensorManager = null;
    private Sensor mSensor = null;

    ActivityManager mActivityManager = null;
    private BatInfoReceiver myBatInfoReceiver;
    private float temperature = 0;
    private float memory = 0;
    /**
     * -1 means no zone chosen yet, which makes getCpuTemp run the full scan.
     */
    private int cpuIndex = -1;
    /**
     * True when the chosen zone is a tsens sensor, whose raw values are scaled differently from
     * millidegrees.
     */
    private boolean cpuTsens = false;
    public void Init() {
        // The lookup runs only while the activity is unknown, and its reflection errors are
        // ignored.
        if( _unityActivity == null ) {
            try {
                Class UnityClass = Class.forName("com.unity3d.player.UnityPlayer");
                Field field = UnityClass.getDeclaredField("currentActivity");
                // currentActivity is read as a static field, so the object passed to get is
                // ignored.
                _unityActivity = (Activity)field.get(UnityClass);
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            } catch (NoSuchFieldException e) {
            }
        }

        mActivityManager = (ActivityManager) _unityActivity.getSystemService(Context.ACTIVITY_SERVICE);

        myBatInfoReceiver = new BatInfoReceiver();
        // GetTemperature reads 0.0 until the receiver's first onReceive.
        _unityActivity.registerReceiver(myBatInfoReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public float GetTemperature() {
        return myBatInfoReceiver.get_temp();
    }

    public float GetMemory() {
        try {
            int[] gMyMempid = {android.os.Process.myPid()};
            Debug.MemoryInfo[] trashInfo = mActivityManager.getProcessMemoryInfo(gMyMempid);
            // Total PSS is in kilobytes and is divided by 1024 for megabytes, e.g. 204800 gives
            // 200.0; on an exception the previous value is returned.
            int totalPrivateClean = trashInfo[0].getTotalPss();
            memory = (float)totalPrivateClean / (float)1024;
        } catch (Exception e) {
        }
        return memory;
    }

    public float getCpuTemp() {
        if (cpuIndex > -1) {
            BufferedReader reader = null;
            float temp = 0.0f;
            try {
                reader = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone" + cpuIndex + "/temp"));
                String line = reader.readLine();
                if (line != null) {
                    long ltemp = Long.parseLong(line);
                    // Cached zone read: tsens raw 450 gives 45.0 and raw 42 gives 42.0, other
                    // zones raw 38000 gives 38.0; a negative reading gives 0.
                    if (ltemp >= 0 && cpuTsens) {
                        temp = ltemp > 100 ? (float) (ltemp / 10.0) : ltemp;
                    } else if (ltemp >= 0) {
                        temp = (float) (ltemp / 1000.0);
                    }
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (Exception e) {
                    Log.w("log error 2", e);
                }
            }
            return temp;
        }

        BufferedReader reader_cpu = null;
        BufferedReader reader_gpu = null;
        try {
            int hasCpuTemp = 0;
            String type = "";
            float temp = 0;
            // Counts entries named "thermal_zone" plus digits, and the loop below reads indices 0
            // up to that count minus one.
            int thermal_zone_number = new File("/sys/class/thermal/").listFiles(new FileFilter() {
                public boolean accept(File pathname) {
                    if (Pattern.matches("thermal_zone[0-9]+", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }).length;
            // Setting hasCpuTemp to 1 ends the scan at the first zone with a non-negative reading.
            for (int i = 0; i < thermal_zone_number && hasCpuTemp == 0; i++) {
                reader_cpu = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone" + i + "/type"));
                String line = "";
                line = reader_cpu.readLine();
                if (line != null)
                    type = line;
                if (line == null) {
                    continue;
                }
                // A "cpu" type zone uses millidegrees; zones are tried in index order, so the
                // first match wins.
                if (type.contains("cpu")) {
                    reader_gpu = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone" + i + "/temp"));
                    line = reader_gpu.readLine();
                    long ltemp = Long.parseLong(line);
                    if (ltemp >= 0) {
                        temp = (float) (ltemp / 1000.0);
                        hasCpuTemp = 1;
                        cpuIndex = i;
                    }
                } else {
                    // tsens values above 100 are divided by ten, smaller values are taken as whole
                    // degrees.
                    if (type.contains("tsens_tz_sensor")) {
                        reader_gpu = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone" + i + "/temp"));
                        line = reader_gpu.readLine();
                        long ltemp = Long.parseLong(line);
                        if (ltemp >= 0) {
                            if (ltemp > 100) {
                                temp = (float) (ltemp / 10.0);
                            } else {
                                temp = ltemp;
                            }
                            hasCpuTemp = 1;
                            cpuTsens = true;
                            cpuIndex = i;
                        }
                    }
                }
            }
            // Returns 0 when no zone matched; any exception is logged and the method falls through
            // to return 0.
            return temp;
        } catch (Exception ex) {
            Log.w("log error", ex);
        } finally {
            try {
                if (reader_cpu != null) {
                    reader_cpu.close();
                }
            } catch (Exception e) {
                Log.w("log error 1", e);
            }
            try {
                if (reader_gpu != null) {
                    reader_gpu.close();
                }
            } catch (Exception e) {
                Log.w("log error 2", e);
            }
        }
        return 0;
    }

    public float getGpuTemp() {
        float temp = 0;
        BufferedReader reader = null;
        try {
            // Always reads zone 10 as millidegrees; a missing file is caught as IOException and 0
            // is returned.
            reader = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone10/temp"));
            String line = reader.readLine();
            if (line != null) {
                long ltemp = Long.parseLong(line);
                if (ltemp >= 0) {
                    temp = (float) (ltemp / 1000.0);
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                Log.w("log error 2", e);
            }
        }
        return temp;
    }
    public float getAppMrb() {
        // Bytes received since boot for the app's uid; the platform reports -1 when per-uid stats
        // are unsupported.
        return TrafficStats.getUidRxBytes(getUid(_unityActivity));
    }

    public float getAppMtb() {
        return TrafficStats.getUidTxBytes(getUid(_unityActivity));
    }

    public static int getUid(Context context) {
        int uid = 0;
        try {
            // Returns 0 if the package lookup fails.
            uid = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return uid;
    }

    public String GetPhoneModel() {
        String kbrand = android.os.Build.BRAND + " ";
        String kmodel = android.os.Build.MODEL;

        String phoneModel = kbrand + kmodel;

        Log.d("unity", "GetPhoneModel: " + phoneModel);

        return phoneModel;
    }

    public String GetDevicePerformanceInfo() {
        // Field order is memory, battery, CPU, GPU, received, sent; this call may trigger
        // getCpuTemp's zone scan.
        String uploadStr = GetMemory() + "," + GetTemperature() + "," + getCpuTemp() + "," + getGpuTemp() + "," +
            getAppMrb() + "," + getAppMtb();
        return uploadStr;
    }

    boolean callUnity(String objectName, String methodName, String parameter) {
        try {
            Class UnityClass = Class.forName("com.unity3d.player.UnityPlayer");
            // UnitySendMessage is invoked as a static method; any of the four reflection failures
            // returns false.
            Method method = UnityClass.getMethod("UnitySendMessage", new Class[]{String.class, String.class, String.class});
            method.invoke(UnityClass, objectName, methodName, parameter);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        } catch (NoSuchMethodException e) {
            return false;
        } catch (IllegalAccessException e) {
            return false;
        } catch (InvocationTargetException e) {
            return false;
        }
    }

    public void Destroy() {
        // 销毁前执行
    }
}
