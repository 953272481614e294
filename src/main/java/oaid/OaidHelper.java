/*
 * Reads the device's OAID through the MdidSdk and stores it in the app config. init first checks
 * isSupported, then initializes the library and starts the SDK with this object as its identifier
 * listener. The SDK reports back through OnSupport, which saves a non-empty OAID. reportResult
 * logs the SDK's start code only when it is non-zero. One shared instance is obtained through
 * getInstance.
 */
package oaid;

import android.content.Context;
import android.os.Build;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

public class OaidHelper implements IIdentifierListener {

    public static final String TAG = "OAID";

    /**
     * volatile is needed so the double-checked locking in getInstance never hands another thread a
     * partly built object.
     */
    private static volatile OaidHelper instance;

    private OaidHelper() {}

    /**
     * 初始化OAIDSDK
     */
    private int initSdk(Context context) {
        int code = 0;
        try {
            Logger.info(TAG, "SDK初始化");
            JLibrary.InitEntry(context);
            // Passes this object as the listener, so the SDK's answer arrives in OnSupport.
            code = MdidSdkHelper.InitSdk(context, true, this);
        } catch (Exception e) {
            Logger.error(TAG, "异常！@SDK初始化");
        }
        // If the SDK throws, the code stays 0, which reportResult treats as success and does not
        // log.
        return code;
    }

    /**
     * 双重锁单例
     */
    public static OaidHelper getInstance() {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 输出SDK初始化结果
     */
    private void reportResult(Context context) {
        int code = initSdk(context);
        String msg;
        switch (code) {
            case 1008611:
                msg = "不支持的设备厂商";
                break;
            case 1008612:
                msg = "不支持的设备";
                break;
            case 1008613:
                msg = "加载配置文件失败";
                break;
            case 1008614:
                msg = "信息将会延迟返回，获取数据可能在异步线程，取决于设备";
                break;
            case 1008615:
                msg = "反射调用失败";
                break;
            default:
                msg = "未知错误";
                break;
        }
        // A code of 0 logs nothing; any non-zero code logs its mapped message, and unmapped codes
        // fall back to the default text.
        if (code != 0) {
            Logger.info(TAG, StringUtils.format("无法获取设备OAID: resultCode = %d -> %s", code, msg));
        }
    }

    /**
     * All three conditions must hold: Android 8.0 (O) or newer, GMS unavailable, and not a Samsung
     * device.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && DeviceInfo.isGmsUnavailable(AppContext2.getApplication())
                && !DeviceInfo.isSamsungDevice();
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        // The OAID is saved only when the supplier exists, both support flags are true, and the
        // returned string is non-empty.
        if (idSupplier != null && isSupport && idSupplier.isSupported()) {
            String oaid = idSupplier.getOAID();
            if (StringUtils.isNotEmpty(oaid)) {
                AppConfig.setDeviceOAID(oaid);
                Logger.info(TAG, StringUtils.format("成功获取设备OAID: %s", oaid));
            }
        }
    }

    public void init(Context context) {
        // On unsupported devices nothing is initialized and OnSupport is never triggered from
        // here.
        if (!isSupported()) {
            return;
        }
        try {
            Logger.info(TAG, "SDK初始化");
            JLibrary.InitEntry(context);
        } catch (Exception e) {
            Logger.error(TAG, "异常！@SDK初始化");
        }
        try {
            Logger.info(TAG, "启动生成设备OAID");
            reportResult(context);
        } catch (Exception e) {
            Logger.error(TAG, "异常！@启动生成设备OAID");
        }
    }
}
