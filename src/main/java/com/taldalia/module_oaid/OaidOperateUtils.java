/*
 * Holds a process-wide OAID and a list of diagnostic messages, and chooses which OAID helper to
 * run. initOaid starts a background thread that probes the app assets for marker files, maps the
 * first one found to a version string, and builds the matching helper class by reflection before
 * calling its ID request method. Helpers report back through getInstance(...).setOaid and
 * addEsErrors, so this singleton is both the dispatcher and the result store.
 */
package com.taldalia.module_oaid;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.fendavel.tools.ApplicationInformationUtils;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * @des Oaid版本行读取等操作
 */
public class OaidOperateUtils {
    private String TAG = "TaldaLiaSDK--";
    /**
     * Static and replaced on every getInstance call, so asset probing and helper construction use
     * whichever context was passed last.
     */
    private static Context mcontext;
    /**
     * Static; stays null until a helper callback calls setOaid.
     */
    private static String oaid;
    private int upLoadNum = 0;
    private static boolean isCertInit = false;
    private static String ASSET_FILE_NAME_CERT = "libsbk_230222/com.cahx.azyy.cert.pem";
    /**
     * Created lazily in getInstance; an instance can only be obtained there, so the list exists
     * before addEsErrors can run.
     */
    private static ArrayList<String> esErrors;
    public void setOaid(String oaid1) {
        oaid = oaid1;
    }
    public String getOaid() {
        return oaid;
    }

    public void addEsErrors(String value) {
        // Null or empty messages are dropped.
        if(value!=null && !value.isEmpty()) {
            esErrors.add(value);
        }
    }

    /**
     * 初始化oaid
     */
    public void initOaid() {
        // Asset probing and helper reflection run off the calling thread, and the caller gets no
        // signal when they finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkOaidSignFile();
            }
        }).start();
    }

    private OaidOperateUtils() {
    }

    //volitale关键字的目的是阻止指令重排，保证单例模式下的线程安全
    private volatile static OaidOperateUtils oaidOperateUtils;

    //获取一个单例模式
    public static OaidOperateUtils getInstance(Context context) {
        mcontext = context;
        // Double-checked locking: the volatile field lets this unsynchronized check see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (null == oaidOperateUtils) {
            synchronized (OaidOperateUtils.class) {
                if (null == oaidOperateUtils) {
                    Log.d("TaldaLiaSDK--", "执行实例化");
                    oaidOperateUtils = new OaidOperateUtils();
                }
            }
        }
        if (null == esErrors) {
            esErrors = new ArrayList<>();
        }
        return oaidOperateUtils;
    }


    /**
     * 检测oaid的多版本文件
     */
    private void checkOaidSignFile() {
        long time1 = System.currentTimeMillis();
        Log.d("TaldaLiaSDK--", "I/O线程扫文件开始时间 = " + String.valueOf(time1) + " 毫秒");
        String oaidSignFileName = getFileName();//检测当前对应oaid版本(2.0.0\1.0.13\1.0.25\1.0.22)是否存在
        // An empty name, meaning no context or a failed asset lookup, skips helper initialization.
        if (!oaidSignFileName.isEmpty()) {
            initHelper(oaidSignFileName);
        }
        //记录Io扫文件结束的时间
        long time2 = System.currentTimeMillis();
        Log.d("TaldaLiaSDK--", "I/O线程扫文件结束时间 = " + String.valueOf(time2) + " 毫秒");
    }


    /**
     * 获取OAID版本号
     * 存在 zlsioh.dat 时版本号为 1.0.25
     * 存在 niihhh.dat 时版本号为 1.0.22
     * 存在 39285EFA.dex 时版本号为 1.0.13
     * 都不存在时版本号为 2.0.0
     *
     * @return 版本号，无context或出错时为空字符串
     */
    private String getFileName() {
        String idStr = "";
        try {
            // Each probe returns as soon as open succeeds, so the first marker found in the order
            // 1.0.13, 1.0.22, 1.0.25 wins; open throwing for an absent asset moves on to the next
            // probe.
            if (mcontext != null) {
                Log.d(TAG, "getFileName: 当前getAssets不为 null......");
                AssetManager assManager = mcontext.getAssets();
                InputStream is = null;//获取文件的数据流
                //13版本
                try {
                    is = assManager.open("39285EFA.dex");
                    return "1.0.13";
                } catch (Exception e) {
                    Log.d(TAG, "Oaid13不存在");
                }
                //22版本
                try {
                    is = assManager.open("niihhh.dat");
                    return "1.0.22";
                } catch (Exception e) {
                    Log.d(TAG, "Oaid22不存在");
                }
                //25版本
                try {
                    is = assManager.open("zlsioh.dat");
                    return "1.0.25";
                } catch (Exception e) {
                    Log.d(TAG, "Oaid25不存在");
                }

                Log.d(TAG, "getFileName: 返回2.0.0");
                //默认使用2.0.0的版本
                return "2.0.0";

            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // Reached only when mcontext is null, giving "".
        return idStr;
    }


    /**
     * 根据版本号加载Oaid对应版本的Helper
     *
     * @param fileName
     */
    private void initHelper(String fileName) {

        switch (fileName) {
            case "1.0.22":
                Log.d(TAG, "执行到Oaid1.0.22");
                adapteOaid22();
                break;
            // 1.0.25 uses the same helper as 1.0.22.
            case "1.0.25":
                Log.d(TAG, "执行到Oaid1.0.25");
                adapteOaid22();
                break;
            case "1.0.13":
                Log.d(TAG, "执行到Oaid1.0.13");
                adapteOaid13();
                break;
            case "2.0.0":
                String products = ApplicationInformationUtils.getInstance().getDeviceName(mcontext);//当前设备
                Log.d("ShiyYueSDK--", "执行到Oaid2.0.0，当前设备为：" + products);
                //模拟器上不加载2.0版本
                if (!products.equals("模拟器")) {
                    adapteOaid20();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 对应版本加载oaid1.0.13版本的helper
     * MiitHelper13
     */
    private void adapteOaid13() {

        try {
            // Helpers are resolved by class name; each must have a constructor taking a single
            // Context and the invoked request method must take a Context, and any lookup or
            // invocation failure is only printed.
            Class<?> clazzFile = Class.forName("com.taldalia.module_oaid.MiitHelper13");
            IMiitHelper iMiitHelper = (IMiitHelper) clazzFile.getConstructor(Context.class).newInstance(mcontext);
            Method getDeviceID = clazzFile.getMethod("getDeviceIds", Context.class);//1.0.13版本接口
            getDeviceID.setAccessible(true);
            getDeviceID.invoke(iMiitHelper, mcontext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 对应版本加载oaid1.0.22或1.0.25版本的helper
     * MiitHelper
     */
    private void adapteOaid22() {

        try {
            Class<?> clazzFile = Class.forName("com.taldalia.module_oaid.MiitHelper22");
            IMiitHelper iMiitHelper = (IMiitHelper) clazzFile.getConstructor(Context.class).newInstance(mcontext);
            Method getDeviceID = clazzFile.getMethod("getDeviceIds", Context.class);
            getDeviceID.setAccessible(true);
            getDeviceID.invoke(iMiitHelper, mcontext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对应版本加载oaid2.0.0版本的helper
     * MiitHelper20
     */
    private void adapteOaid20() {
        try {
            Class<?> clazzFile = Class.forName("com.taldalia.module_oaid.MiitHelper20");
            IMiitHelper iMiitHelper = (IMiitHelper) clazzFile.getConstructor(Context.class).newInstance(mcontext);
            // MiitHelper20 is driven through getDeviceId, which requests the OAID only.
            Method getDeviceID = clazzFile.getMethod("getDeviceId", Context.class);
            getDeviceID.setAccessible(true);
            getDeviceID.invoke(iMiitHelper, mcontext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
