/*
 * Records the app's install channel once and sends a client_install event with device details.
 * reportChannel returns early when a channel name is already stored. Otherwise it takes the room
 * state's source, or the package channel when the source is "default", stores it and then reports
 * it. ClipboardWatcher calls reportChannel when the clipboard is empty or no handler matched, and
 * setChannel writes the source that reportChannel later reads.
 */
package clipboard;

import android.content.Context;

import com.netease.cc.common.appchannel.AppChannelUtil;
import com.netease.cc.common.appchannel.ChannelNullException;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.nordetro.NordeTroData;
import com.netease.cc.utils.DeviceInfo;

import app.state3.RoomState;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import logheader.LogHeaderBuilder;

/**
 * 用于渠道统计，发送到SEM统计日志中
 */
public class SemChannelReporter {

    private static final String DEFAULT_SOURCE = "default";

    private static final String TAG = "SEMClipboardChecker";

    /**
     * Sent as the uuid field of the report; this class never reassigns it.
     */
    private static String channel = "";


    public static void reportChannel() {
        //渠道是否已被记录
        String appChannel = AppConfig.getChannelName("");
        // Once a non-empty name is stored, later calls send nothing.
        if (!StringUtils.isEmpty(appChannel)) {
            Logger.infoFormat(TAG, "has record channel, %s", appChannel);
            return;
        }
        // getSource() is dereferenced here, so it must not return null.
        if (RoomState.getInstance().getSource().equals(DEFAULT_SOURCE)) {
            String packageChannelName = getPackageChannel();
            AppConfig.setChannelName(packageChannelName);
            Logger.infoFormat(TAG, "start in desk, channel = %s", AppConfig.getChannelName());
        } else {
            AppConfig.setChannelName(RoomState.getInstance().getSource());
            Logger.infoFormat(TAG, "start in h5, channel = %s", AppConfig.getChannelName());
        }
        reportSemChannel(AppContext2.getContext(), AppConfig.getChannelName(), channel);
    }

    //尝试获取渠道号
    private static String getPackageChannel() {
        // If ChannelNullException is thrown, the error is logged and "" is returned. That empty
        // name is then stored, so the next reportChannel passes the isEmpty check and runs again.
        String channel = "";
        try {
            channel = AppChannelUtil.getChannelName(AppContext2.getContext());
        } catch (ChannelNullException e) {
            Logger.logException(TAG, e);
        }
        return channel;
    }

    private static void reportSemChannel(Context context, String appChannel, String uuid) {
        Logger.debug("OAID", "getDeviceOAID: " + AppConfig.getDeviceOAID("-2"));
        // The package channel is read again on its own, so the report carries both the stored
        // channel and the package channel; these differ when the stored one came from the room
        // source.
        String packageChannelName = getPackageChannel();
        Logger.infoFormat("SEMClipboardChecker", "reportSEMChannel getChannelName=%s  uuid = %s  packageChannelName =%s ", AppConfig.getChannelName(), uuid, packageChannelName);
        // The sid and event name are fixed for this report.
        int sid = 1376;
        String event = "client_install";
        NordeTroData.create()
                .putObject(LogHeaderBuilder.newInstance().init().sid(sid).clientIp(AppConfig.getClientIp()).deviceSn(AppConfig.getDeviceSN()).appVersion(DeviceInfo.getVersionName(context)))
                .put("device_model", DeviceInfo.getModel())
                .put("device_height", DeviceInfo.getScreenHeight())
                .put("device_width", DeviceInfo.getScreenWidth())
                .put("os_name", "android")
                .put("platform", "ccyy")
                .put("app_channel", appChannel)
                .put("package_app_channel", packageChannelName)
                .put("uuid", uuid)
                .put("mac_addr", AppConfig.getDeviceMAC())
                .put("unisdk_device_id", DeviceInfo.getUnisdkDeviceId(context))
                .put("oaid", AppConfig.getDeviceOAID("-2"))
                .put("log_from", "N10029_215196")
                .buildEvent(event).send();
    }

    //records channel
    public static void setChannel(String source) {
        // Changes only the RoomState source, which takes effect on a later reportChannel only
        // while no channel name is stored.
        RoomState.getInstance().setSource(source);
    }
}
