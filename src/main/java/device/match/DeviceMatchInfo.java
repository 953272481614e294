package device.match;

import com.google.gson.annotations.SerializedName;

/**
 * @function 设备匹配信息
 */
public class DeviceMatchInfo {
    /**
     * 设备id
     */
    @SerializedName("devId")
    public String devId;

    /**
     * 匹配到的设备id
     */
    @SerializedName("matchDevId")
    public String matchDevId;

}
