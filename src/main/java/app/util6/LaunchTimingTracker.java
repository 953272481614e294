/*
 * Collects wall-clock timestamps across one cold start and reports them once as a list of
 * key=value strings. checkNewLaunch must run first: it stamps launchTimeMillis and the new-install
 * flag, and recordHomeLoadTime does nothing while that stamp is zero. The ad record methods and
 * setAdDuration fill optional fields in between. recordHomeLoadTime then adds the home time and
 * tab name, passes the list to ReportUtil.reportCcLaunchTime and resets the fields. A later
 * recordHomeLoadTime without a new checkNewLaunch therefore reports nothing.
 */
package app.util6;

import com.netease.cc.common.config.AppConfig;

import app.common.TimeUtils;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 冷启动时间计时器
 */
public class LaunchTimingTracker {

    private static final int TAB_INDEX_ZERO = 0;// 约玩
    private static final int TAB_INDEX_ONE = 1;// 消息
    private static final String TAB_NAME_ZERO = "约玩";
    private static final String TAB_NAME_ONE = "消息";
    private static final String TAB_NAME_TWO = "我的";
    private static LaunchTimingTracker instance = new LaunchTimingTracker();

    /**
     * Zero means not recorded; buildReportParams leaves out any timestamp other than launch_time
     * that is still zero.
     */
    private long launchTimeMillis = 0;
    private long showAdTimeMillis = 0;
    private long skipAdTimeMillis = 0;
    private long tapAdTimeMillis = 0;
    private long endAdTimeMillis = 0;
    private long homeLoadTimeMillis = 0;
    private long adDuration = 0;
    private int newInstallFlag = 0;
    private String tabName = "";
    private String schemeUrl = "";

    public static LaunchTimingTracker getInstance() {
        return instance;
    }

    /**
     * Builds the report with launch_time, is_new_install and scheme_url always present and the
     * other keys only when set. For example, a new install followed by recordHomeLoadTime(1), with
     * nothing else recorded, gives launch_time, home_load_time, tab_name set from TAB_NAME_ONE,
     * is_new_install=1 and scheme_url with an empty value.
     */
    private List<String> buildReportParams() {
        List<String> params = new ArrayList<>();
        params.add("launch_time=" + TimeUtils.formatDateTimeMillis(launchTimeMillis));
        if (showAdTimeMillis > 0) {
            params.add("show_ad_time=" + TimeUtils.formatDateTimeMillis(showAdTimeMillis));
        }
        if (skipAdTimeMillis > 0) {
            params.add("skip_ad_time=" + TimeUtils.formatDateTimeMillis(skipAdTimeMillis));
        }
        if (tapAdTimeMillis > 0) {
            params.add("tap_ad_time=" + TimeUtils.formatDateTimeMillis(tapAdTimeMillis));
        }
        if (endAdTimeMillis > 0) {
            params.add("end_ad_time=" + TimeUtils.formatDateTimeMillis(endAdTimeMillis));
        }
        if (homeLoadTimeMillis > 0) {
            params.add("home_load_time=" + TimeUtils.formatDateTimeMillis(homeLoadTimeMillis));
        }
        if (StringUtils.isNotEmpty(tabName)) {
            params.add("tab_name=" + tabName);
        }
        // Only a positive duration is sent, as the raw number rather than a formatted time.
        if (adDuration > 0) {
            params.add("ad_duration=" + adDuration);
        }
        params.add("is_new_install=" + newInstallFlag);
        params.add("scheme_url=" + schemeUrl);
        Logger.debug(" info: " + StringUtils.join(params, ",,"));
        return params;
    }

    /**
     * 记录是否新安装
     */
    private void setNewInstall(boolean isNewInstall) {
        newInstallFlag = isNewInstall ? 1 : 0;
    }

    /**
     * 判断版本号，如果是新版本则是新安装，否则是老用户
     */
    public boolean checkNewLaunch() {
        launchTimeMillis = System.currentTimeMillis();
        String appVer = DeviceInfo.getVersionName(AppContext2.getApplication());
        // A launch counts as a new install when AppConfig.getIsNotAppNewLaunch returns false for
        // the current version name. The flag is then stored for that version, so later launches of
        // the same version report is_new_install=0.
        boolean isInstall = !AppConfig.getIsNotAppNewLaunch(appVer);
        setNewInstall(isInstall);
        if (isInstall) {
            AppConfig.setIsNotAppNewLaunch(appVer, true);
        }
        return isInstall;
    }

    public void reset() {
        launchTimeMillis = 0;
        showAdTimeMillis = 0;
        skipAdTimeMillis = 0;
        tapAdTimeMillis = 0;
        endAdTimeMillis = 0;
        homeLoadTimeMillis = 0;
        adDuration = 0;
        newInstallFlag = 0;
        // schemeUrl is not touched here, so its value carries over until setSchemeUrl is called
        // again.
        tabName = "";
    }

    public void setAdDuration(long duration) {
        adDuration = duration;
    }

    public void recordEndAdTime() {
        endAdTimeMillis = System.currentTimeMillis();
    }

    public void recordHomeLoadTime(int tabIndex) {
        Logger.debug("setHomeLoadTime" + ", launchTime: " + launchTimeMillis);
        // Without a launch stamp from checkNewLaunch the call is ignored, which also stops a
        // second report after reset.
        if (launchTimeMillis > 0) {
            homeLoadTimeMillis = System.currentTimeMillis();
            tabName = getTabName(tabIndex);
            ReportUtil.reportCcLaunchTime(buildReportParams());
            // Resets right after reporting, so each launch stamp produces at most one report.
            reset();
        }
    }

    /**
     * url为null时记为空串
     */
    public void setSchemeUrl(String url) {
        Logger.debug("setSchemeUrl" + ", setSchemeUrl: " + url);
        schemeUrl = url == null ? "" : url;
    }

    public void recordShowAdTime() {
        showAdTimeMillis = System.currentTimeMillis();
    }

    public void recordSkipAdTime() {
        skipAdTimeMillis = System.currentTimeMillis();
    }

    public void recordTapAdTime() {
        tapAdTimeMillis = System.currentTimeMillis();
    }

    /**
     * Maps 0, 1 and 2 to the three tab names. Any other index gives an empty string, and
     * buildReportParams then leaves out tab_name.
     */
    private String getTabName(int index) {
        switch (index) {
            case TAB_INDEX_ZERO:
                return TAB_NAME_ZERO;
            case TAB_INDEX_ONE:
                return TAB_NAME_ONE;
            case 2:
                return TAB_NAME_TWO;
            default:
                return "";
        }
    }
}
