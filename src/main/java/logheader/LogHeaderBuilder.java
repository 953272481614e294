package logheader;

import com.google.gson.annotations.SerializedName;

/**
 * Common header of a statistics log line. NordeTroData.putObject reads its fields through Gson,
 * so each field set here becomes one key of the log; fields left unset (null) are skipped.
 */
public class LogHeaderBuilder {

    @SerializedName("sid")
    private Integer sid;

    @SerializedName("client_ip")
    private String clientIp;

    @SerializedName("device_sn")
    private String deviceSn;

    @SerializedName("app_version")
    private String appVersion;

    @SerializedName("time")
    private Long time;

    public static LogHeaderBuilder newInstance() {
        return new LogHeaderBuilder();
    }

    /** Stamps the header with the current time in seconds. */
    public LogHeaderBuilder init() {
        time = System.currentTimeMillis() / 1000;
        return this;
    }

    public LogHeaderBuilder sid(int sid) {
        this.sid = sid;
        return this;
    }

    public LogHeaderBuilder clientIp(String clientIp) {
        this.clientIp = clientIp;
        return this;
    }

    public LogHeaderBuilder deviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
        return this;
    }

    public LogHeaderBuilder appVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }
}
