/*
 * Holds one device serial number, fixed at construction, plus a key-name constant.
 */
package device;

public class DeviceInfo {
    public static final String SN_KEY = "DEVICE_SN";
    public final String serialNumber;

    public DeviceInfo(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
