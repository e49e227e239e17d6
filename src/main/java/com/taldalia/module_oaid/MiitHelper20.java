/*
 * Obtains the device OAID through MdidSdkHelper and stores it in the OaidOperateUtils singleton.
 * The constructor loads the native library only on non-x86 ABIs, and that result decides whether
 * onSupport reads any IDs. getDeviceIds first makes sure a certificate has been passed to
 * InitCert, taken from the cache or fetched asynchronously, and then calls initSdk. initSdk either
 * waits for the SDK to call onSupport or, for result codes after which the SDK does not call back,
 * calls onSupport itself with an empty supplier. Unless the supplier is null, onSupport ends by
 * handing the OAID, or an empty string, to the listener.
 */
package com.taldalia.module_oaid;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.lang.reflect.Method;

public class MiitHelper20 implements IIdentifierListener, IMiitHelper{
    public static final String TAG = "TaldaLiaSDK--20";
    public boolean isSDKLogOn = true;
    public static final int HELPER_VERSION_CODE = 20230516;
    /**
     * Static, so one successful InitCert covers every instance in the process; once it is true,
     * getDeviceIds goes straight to initSdk.
     */
    private static boolean isCertInit = false;
    /**
     * Set by loadLibrary and true once the ABI check has passed, even if the following
     * System.loadLibrary call then fails.
     */
    private boolean isArchSupport = false;
    private final AppIdsUpdater _listener;
    /**
     * Static counter shared by all instances, so initSdk allows only one certificate re-fetch
     * after an invalid-certificate result per process.
     */
    public static int initCount = 0;
    private Context context;

    public interface AppIdsUpdater {
        void onIdsValid(String oaid);
    }

    public MiitHelper20(Context context) {
        this.context = context;
        try {
            Log.d(TAG, "checkOaidSignFile，MiitHelper20: 初始化SDK包");
            loadLibrary("msaoaidsec");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "初始化Oaid2.0版本异常或不存在");
        }
        // Only warns; a mismatch between the version this helper targets and the linked SDK
        // constant does not stop initialization.
        if (isArchSupport && HELPER_VERSION_CODE != MdidSdkHelper.SDK_VERSION_CODE) {
            Log.w(TAG, "SDK version not match.");
        }

        // Results go to the shared OaidOperateUtils instance through setOaid.
        _listener = new AppIdsUpdater() {
            @Override
            public void onIdsValid(String oaid) {
                OaidOperateUtils.getInstance(context).setOaid(oaid);
                Log.d("TaldaLiaSDK--", "回调获得OaidV2.0.0值为：" + oaid);
            }
        };

    }

    /**
     * 只获取OAID
     *
     * @param context 一个context对象
     */
    public void getDeviceId(Context context) {
        // Requests the OAID only, with the VAID and AAID flags false.
        getDeviceIds(context, true, false, false);
    }

    /**
     * 获取三类ID
     *
     * @param cxt          一个context对象
     * @param isGetOAID    是否获取OAID信息
     * @param isGetVAID    是否获取VAID信息
     * @param isGetAAID    是否获取AAID信息
     */
    public void getDeviceIds(Context cxt, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID) {
        try {
            Log.d(TAG, "getDeviceIds: current packgeName：" +ConfigUtils.getPackageName(cxt));
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getDeviceIds: 执行获取证书内容请求异常");
        }
        if (!isCertInit) {
            try {
                // An empty cached certificate triggers an asynchronous fetch, and the SDK is
                // started only from its callback, so nothing is requested until that fetch
                // answers.
                String cacheCert = ConfigUtils.getCacheCertificate(cxt);
                if (cacheCert.isEmpty()) {
                    Log.d(TAG, "getDeviceIds: cacheCert为空");
                    AsyncTaskUtils.secondGetCertificateContent(ConfigUtils.getPackageName(cxt), cxt, new IDataListerner() {
                        @Override
                        public void callBackData(String data) {
                            // initSdk runs even when InitCert fails, so a bad certificate shows up
                            // as a result code there rather than here.
                            isCertInit = MdidSdkHelper.InitCert(cxt, data);
                            if(!isCertInit) {
                                Log.d(TAG, "getDeviceIds: cert init failed1");
                            }
                            initSdk(cxt, isGetOAID, isGetVAID, isGetAAID);
                        }
                    });
                }else {
                    // Synchronous path: the cached certificate is applied and the SDK is started
                    // on the calling thread.
                    isCertInit = MdidSdkHelper.InitCert(cxt, ConfigUtils.getCacheCertificate(cxt));
                    if(!isCertInit) {
                        Log.d(TAG, "getDeviceIds: cert init failed2");
                    }
                    initSdk(cxt, isGetOAID, isGetVAID, isGetAAID);
                }
            } catch (Error error) {
                error.printStackTrace();
            }

        } else {
            initSdk(cxt, isGetOAID, isGetVAID, isGetAAID);
        }
    }

    /**
     * Oaid请求数据回调
     *
     * @param idSupplier 通过idSupplier获取ID相关信息
     */
    @Override
    public void onSupport(IdSupplier idSupplier) {
        if (idSupplier == null) {
            // 返回参数为空
            Log.d(TAG, "onSupport: supplier is null");
            return;
        }
        if (_listener == null) {
            // 返回参数无回调接口
            Log.d(TAG, "onSupport: callbackListener is null");
            return;
        }
        String oaid = null;
        String vaid = null;
        String aaid = null;
        boolean isSupport=false;
        boolean isLimit = false;
        // Without a supported architecture the IDs stay null and the listener receives an empty
        // string.
        if(isArchSupport) {
            Log.d(TAG, "onSupport: isArchSupport为true");
            isSupport = idSupplier.isSupported();
            isLimit = idSupplier.isLimited();
            oaid = idSupplier.getOAID();
            vaid = idSupplier.getVAID();
            aaid = idSupplier.getAAID();
            // The two cases with no usable OAID are recorded as diagnostics in the
            // OaidOperateUtils error list.
            if(!isSupport){
                Log.d(TAG, "设备标识不支持："+ Build.FINGERPRINT);
                OaidOperateUtils.getInstance(context).addEsErrors("# isSupported 为False，设备标识不支持：设备信息为="+Build.FINGERPRINT);
            }
            if(isSupport && isLimit){
                Log.d(TAG, "获取不到OAID，判断真机上的广告标识符对应开关是否开启;");
                OaidOperateUtils.getInstance(context).addEsErrors("# isSupported 为True 和 isLimited 为True，只有开启广告标识符对应开关才具备获取OAID能力");
            }
        }else {
            Log.d(TAG, "onSupport: isArchSupport为False");
        }

        Log.d(TAG, "onSupport: ids: \n" +
                "support: " + (isSupport ? "true" : "false") + "\n" +
                "limit: " + (isLimit ? "true" : "false") + "\n" +
                "OAID: " + oaid + "\n" +
                "VAID: " + vaid + "\n" +
                "AAID: " + aaid + "\n"
        );
        // Null and empty both become "", so a completed callback never stores null.
        if(oaid ==null || oaid.isEmpty()) {
            _listener.onIdsValid("");
        }else {
            _listener.onIdsValid(oaid);
        }

    }

    /**
     * 单文件请求oaid接口。（本地证书参与联调）
     *
     * @param cxt          一个context对象
     * @param isGetOAID    是否获取OAID信息
     * @param isGetVAID    是否获取VAID信息
     * @param isGetAAID    是否获取AAID信息
     */
    public void initSdk(Context cxt, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID) {

        try{
            // Caps how long the SDK waits for ID results at 5000 ms. An Error here is ignored, so
            // initialization still goes on.
            MdidSdkHelper.setGlobalTimeout(5000L);
        } catch (Error error){
            error.printStackTrace();
        }

        // Stays 0 if InitSdk throws an Error, which then falls through to the unknown-code branch
        // below.
        int result = 0;//错误码
        try {
            result = MdidSdkHelper.InitSdk(cxt, isSDKLogOn, isGetOAID, isGetVAID, isGetAAID, this);
        }catch (Error error){
            error.printStackTrace();
        }

        // A fresh supplier is passed to onSupport on failure codes so that the listener is still
        // called; what it returns for each ID is up to IdSupplierImpl.
        IdSupplierImpl supplier = new IdSupplierImpl();
        // For codes whose log says the SDK will not call back, this method completes the request
        // by calling onSupport directly; the two codes logged as calling back leave that to the
        // SDK.
        if (result == 1008616) {
            Log.d(TAG, "证书未初始化或证书无效，SDK内部不会回调onSupport");
            OaidOperateUtils.getInstance(context).addEsErrors("#  错误码为："+ result +" 证书未初始化或证书无效");
            // The first invalid-certificate result re-fetches the certificate and re-runs initSdk
            // from the callback; because initCount is then 1, a second failure only reports.
            if(initCount<1){//证书加载失败后再进行证书加载，加载次数最多限制为1次
                initCount=initCount+1;
                AsyncTaskUtils.secondGetCertificateContent(ConfigUtils.getPackageName(cxt), cxt, new IDataListerner() {
                    @Override
                    public void callBackData(String data) {
                        isCertInit = MdidSdkHelper.InitCert(cxt, data);
                        if(!isCertInit) {
                            Log.d(TAG, "getDeviceIds: cert init failed1");
                        }
                        initSdk(cxt, isGetOAID, isGetVAID, isGetAAID);
                    }
                });
            }
            // Runs while the re-fetch is still pending, so the listener can be called once now
            // with no OAID and again after the retry.
            onSupport(supplier);
        } else if (result == 1008612) {
            Log.d(TAG, "不支持的设备, SDK内部不会回调onSupport");
            OaidOperateUtils.getInstance(context).addEsErrors("#  错误码为："+ result +" 不支持的设备, SDK内部不会回调onSupport");
            onSupport(supplier);
        } else if (result == 1008613) {
            Log.d(TAG, "加载配置文件出错, SDK内部不会回调onSupport");
            onSupport(supplier);
        } else if (result == 1008611) {
            Log.d(TAG, "不支持的设备厂商, SDK内部不会回调onSupport");
            OaidOperateUtils.getInstance(context).addEsErrors("#  错误码为："+ result +" 不支持的设备厂商, SDK内部不会回调onSupport");
            onSupport(supplier);
        } else if (result == 1008614) {
            Log.d(TAG, "获取接口是异步的，SDK内部会回调onSupport");
        } else if (result == 1008615) {
            Log.d(TAG, "sdk调用出错, SDK内部不会回调onSupport");
            onSupport(supplier);
        } else if (result == 1008610) {
            Log.d(TAG, "获取接口是同步的，SDK内部会回调onSupport");
        } else {
            Log.d(TAG, "getDeviceIds: unknown code: " + result);
        }
    }


    /**
     * 读取设备CPU架构，非x86平台时加载指定的系统库
     * @param libName 系统库信息
     * @return 架构描述
     */
    public String loadLibrary(String libName) {
        Log.d(TAG, "loadLibrary: OAID的msaoaidsec初始化....");
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection;
            // get(key, default) returns the default "" when the property is unset.
            Class clsBuild = Class.forName("android.os.SystemProperties");
            Method methodGet = clsBuild.getMethod("get", new Class[]{String.class, String.class});
            String abi = (String) methodGet.invoke(clsBuild, "ro.product.cpu.abi", "");

            String arch36 = abi;
            // Any ABI string containing x86, such as "x86_64", skips the native load; every other
            // value, including "", loads it.
            if (arch36.contains("x86")) {
                isArchSupport = false;
            } else {
                isArchSupport = true;
                System.loadLibrary(libName);
            }
        } catch (Throwable e) {
            // A failure before the flag is set leaves isArchSupport false, while a failure inside
            // System.loadLibrary leaves it true.
            e.printStackTrace();
        }
        //x86 平台不支持
        if (!isArchSupport) {
            Log.d(TAG, "loadLibrary: Arch: x86");
            return "Arch: x86\n";
        }
        Log.d(TAG, "loadLibrary: Arch: Not x86");
        return "Arch: Not x86";
    }


    /**
     * Returns null; this helper's OAID is stored in OaidOperateUtils by the listener instead.
     */
    @Override
    public String getOaid() {
        return null;
    }


}
