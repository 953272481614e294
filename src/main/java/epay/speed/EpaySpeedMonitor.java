/*
 * Measures how long a payment business flow takes to appear, from markStart through a register
 * event, the business event, page creation, the page's configured API calls and its draws, then
 * reports the segments as one data point. A single shared instance holds all timing state. The
 * expected call order is init, markStart, recordEvent with the register key, recordEvent with the
 * business name, onPageStart, onApiStart and onApiEnd per API, then onDraw. The business name
 * comes from the first event after register that has page config for the current user, and that
 * config names the page and the APIs to time. When the page is drawn and its tracked APIs are
 * done, reportAndReset sends the report and clears state for the next register.
 */
package epay.speed;

import android.text.TextUtils;

import app.config.SpeedBizTypeConfig;
import app.datacollect.ExtraDataPoint;

import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.datac.soldier.SoldierManager;

import java.util.HashMap;
import java.util.Map;

public class EpaySpeedMonitor {

    /**
     * Event name that starts a new measurement; its timestamp anchors the SDK API and register
     * segments of the report.
     */
    private static final String REGISTER_KEY = "register";
    public static final String EVENT_NAME = "epaySdkSpeed";

    /**
     * Name of the first event after register that has page config; while it is empty, page, API
     * and draw callbacks are ignored.
     */
    private String bizType;
    private String currentPage;
    /**
     * Set only by markStart; reset() leaves it alone, so it still marks the start after a register
     * event clears everything else.
     */
    private long startTime;//首次记录的事件触发时间

    //页面加载相关记录
    private long loadStartTime;//页面数据加载开始时间
    private long loadEndTime;//页面数据加载结束时间
    private long finalDrawTime;//页面绘制全部完成
    /**
     * Stamped by the first onApiStart, not by a draw; it is the start of the allApiLoad segment.
     */
    private long initialDrawTime;
    private long allApiLoadTime;//页面所有API加载完毕

    //本地暂存业务线的信息
    private SpeedBizTypeConfig configStore;
    private String userId;

    //api和业务线记录
    private Map<String, ApiTimer> apiStatusMap = new HashMap<>();
    //事件触发时间
    private Map<String, Long> eventTimes = new HashMap<>();

    private static EpaySpeedMonitor instance;

    private EpaySpeedMonitor() {
    }

    public static EpaySpeedMonitor getInstance() {
        if (instance == null) {
            instance = new EpaySpeedMonitor();
        }
        return instance;
    }

    public void init(String userId) {
        this.userId = userId;
        configStore = SpeedBizTypeConfig.create();
    }

    // 标记测速开始
    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    /**
     * A register event clears the previous run before its own time is stored, so the register time
     * survives the reset.
     */
    public void recordEvent(String eventName) {
        //register事件触发时，重置计时
        if (REGISTER_KEY.equals(eventName)) {
            reset();
        }

        //如果收银台sdk还处于register流程，获取并记录此时业务线名称
        if (eventTimes.containsKey(REGISTER_KEY) && bizType == null) {
            // Only names with page config qualify, and the first match wins because bizType is
            // then set; unrelated events in between are stored but never chosen.
            if (getPageInfo(eventName) != null) {
                bizType = eventName;
            }
        }
        eventTimes.put(eventName, System.currentTimeMillis());
    }

    public void onPageStart(String pageName) {
        if (TextUtils.isEmpty(bizType)) {
            return;
        }
        currentPage = pageName;
        loadStartTime = System.currentTimeMillis();
        // Replaces the current page and drops any timers left from an earlier page.
        loadApiMap(pageName);
    }

    /**
     * The first draw of the current page marks load end; the report goes out on the first draw at
     * which every non-required tracked API has ended.
     */
    public void onDraw(String pageName) {
        if (isInvalid()) {
            return;
        }

        if (!isCurrentPage(pageName)) {
            return;
        }

        if (loadEndTime <= 0) {
            loadEndTime = System.currentTimeMillis();
            //在loadEndTime之后，数据就全都加载完毕了，要么在这个时候没有api在执行，要么这个时候最后一个api也刚执行完毕
            if (!hasApis() || allApisLoaded()) {
                // -1 marks that no separate final draw happened, so the total falls back to
                // loadEndTime; for example startTime 1000, loadStartTime 1500 and loadEndTime 1800
                // give a total of 800.
                finalDrawTime = -1;
                reportAndReset();
            }
        } else {
            //只上报第一次的finalDraw
            if (finalDrawTime > 0) {
                return;
            }
            // Later draws wait until the tracked APIs are done and then report once, with this
            // draw as the final draw time.
            if (!hasApis() || allApisLoaded()) {
                finalDrawTime = System.currentTimeMillis();
                reportAndReset();
            }
        }
    }

    /**
     * Returns true only when the named timer on the current page was started; unknown names and
     * timers that are already running give false.
     */
    public boolean onApiStart(String apiName) {
        if (isInvalid()) {
            return false;
        }
        if (!hasApis() || !containsApi(apiName)) {
            return false;
        }
        if (apiStatusMap.get(apiName) == null) {
            return false;
        }
        if (apiStatusMap.get(apiName).isRunning()) {
            return false;
        }
        //记录首个api开始的时间
        if (initialDrawTime <= 0) {
            initialDrawTime = System.currentTimeMillis();
        }
        apiStatusMap.get(apiName).start();
        return true;
    }

    /**
     * Returns true only on the first completion of a tracked API on the current page.
     */
    public boolean onApiEnd(String apiName) {
        if (isInvalid()) {
            return false;
        }
        if (!hasApis() || !containsApi(apiName)) {
            return false;
        }
        if (apiStatusMap.get(apiName) == null) {
            return false;
        }
        // A start and end in the same millisecond leave a duration of 0, which this check lets
        // through a second time.
        if (apiStatusMap.get(apiName).getDuration() > 0) { //只记录第一次API start-end的时间
            return false;
        }
        apiStatusMap.get(apiName).stop();
        allApiLoadTime = System.currentTimeMillis();//allApiLoadTime可以随着结束时间不断刷新，随时标记所有api的结束的时间
        return true;
    }

    /**
     * True until both a business name and a current page are set; reset() makes it true again.
     */
    private boolean isInvalid() {
        return TextUtils.isEmpty(bizType) || TextUtils.isEmpty(currentPage);
    }

    public boolean isCurrentPage(String pageName) {
        if (currentPage == null) {
            return false;
        }
        if (currentPage.equals(pageName)) {
            return true;
        }
        return false;
    }

    /**
     * Only the page configured for the business gets timers, and any other page leaves the map
     * empty. Required names are added second, so a name that appears in both lists ends up
     * required.
     */
    private void loadApiMap(String pageName) {
        if (apiStatusMap != null) {
            apiStatusMap.clear();
        }
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        PageInfo pageInfo = getPageInfo(bizType);
        if (pageInfo == null) {
            return;
        }
        if (pageName.equals(pageInfo.pageName)) {
            for (String apiName : pageInfo.apiNames) {
                apiStatusMap.put(apiName, new ApiTimer(apiName, false));
            }
            for (String apiName : pageInfo.requiredApiNames) {
                apiStatusMap.put(apiName, new ApiTimer(apiName, true));
            }
        }
    }

    private PageInfo getPageInfo(String bizTypeName) {
        // Needs init() to have run, the config to be enabled for the stored user id, and the name
        // to be configured.
        if (configStore != null && configStore.isEnabledFor(userId) && configStore.hasBizType(bizTypeName)) {
            return configStore.getBizType(bizTypeName);
        } else {
            return null;
        }
    }

    /**
     * Only timers not flagged required are checked: any such timer without a duration blocks the
     * report, while required timers never do.
     */
    private boolean allApisLoaded() {
        if (!hasApis()) {
            return true;
        }
        for (Map.Entry<String, ApiTimer> entry : apiStatusMap.entrySet()) {
            ApiTimer value = entry.getValue();
            if (value != null && !value.isRequired() && value.getDuration() < 0) {
                return false;
            }
        }
        return true;
    }

    private boolean hasApis() {
        return !apiStatusMap.isEmpty();
    }

    private boolean containsApi(String apiName) {
        return apiStatusMap.containsKey(apiName);
    }

    private void reportAndReset() {
        // Reports first, because reset() clears the times the report is built from.
        reportSpeed();
        reset();
    }

    private void reportSpeed() {
        // Nothing is sent when markStart or onPageStart never ran, or when the total comes out
        // non-positive.
        if (getTotalDuration() <= 0) {
            return;
        }
        ExtraDataPoint.Builder builder = new ExtraDataPoint.Builder();
        // buildReport runs before setErrorDes, so the builder already holds the s and t fields
        // when the text is attached.
        builder.setAction(EVENT_NAME)
                .setErrorDes(buildReport(builder));
        SoldierManager.report(builder.build());
    }

    private String buildReport(ExtraDataPoint.Builder builder) {
        // Segments in order: markStart to register, register to the business event, business event
        // to the final or first draw, and business event to page start.
        long sdkApiTime = eventTimes.get(REGISTER_KEY) - startTime;
        long registerTime = eventTimes.get(bizType)- eventTimes.get(REGISTER_KEY);
        long bizTotalDuration = getBizTotalDuration();
        long waitTime = loadStartTime - eventTimes.get(bizType);//等待页面创建
        long initialDrawDuration = getInitialDrawDuration();
        long allApiLoadDuration = getAllApiLoadDuration();
        long finalDrawDuration = getFinalDrawDuration();
        long totalDuration = getTotalDuration();

        StringBuffer sb = new StringBuffer();
        sb.append("\nbizType:" + bizType);
        sb.append("\nSDK API:" + sdkApiTime);
        sb.append("\nregister:" + registerTime);
        sb.append("\n" + bizType + " bizTotal:" + bizTotalDuration);
        sb.append("\n" + bizType + ":" + waitTime);
        sb.append("\n------------------");
        PageInfo pageInfo = getPageInfo(bizType);
        if (pageInfo != null) {
            sb.append("\npageName:" + pageInfo.pageName);
        }
        sb.append("\nsdkUrl:" + SdkConfig.getBaseUrl());
        sb.append("\ninitialDraw:" + initialDrawDuration);
        sb.append("\nallApiLoad:" + allApiLoadDuration);
        for (Map.Entry<String, ApiTimer> entry : apiStatusMap.entrySet()) {
            ApiTimer value = entry.getValue();
            if (value != null) {
                sb.append("\n    " + value.getName() + ":" + value.getDuration());
            }
        }

        sb.append("\nfinalDraw:" + finalDrawDuration);
        sb.append("\ntotal:" + totalDuration);


        if (builder != null) {//上报 塞入数据
            //基础数据s0-s2
            builder.put("s0", bizType);
            builder.put("s1", SdkConfig.getBaseUrl());
            // Whole seconds by integer division, so 2750 ms gives 2.
            builder.put("s2", String.valueOf(totalDuration / 1000));
            //时间分段数据（ms）
            builder.put("t0", sdkApiTime);
            builder.put("t1", registerTime);
            builder.put("t2", bizTotalDuration);
            builder.put("t3", waitTime);
            builder.put("t4", initialDrawDuration);
            builder.put("t5", allApiLoadDuration);
            builder.put("t6", finalDrawDuration);
            builder.put("t7", totalDuration);
        }
        return sb.toString();
    }

    // 业务线事件到最终绘制（或首次绘制）的耗时，无数据时返回 -1
    private long getBizTotalDuration() {

        if (finalDrawTime > 0) { //存在渲染结果的上报，则取前后时间差
            return finalDrawTime - eventTimes.get(bizType);
        }
        else if (loadEndTime > 0){//取已经成所绘制的最佳过程点的差值做为时间差
            return loadEndTime - eventTimes.get(bizType);
        }
        else {
            return -1;
        }

    }

    /**
     * Time from the first API start to the last API end; a first start at 2000 and a last end at
     * 2600 give 600. Returns -1 when the page tracks no APIs or either stamp is missing.
     */
    private long getAllApiLoadDuration() {
        if (!hasApis()) {
            return -1;
        }
        if (allApiLoadTime <= 0 || initialDrawTime <= 0) {
            return -1;
        }
        return allApiLoadTime - initialDrawTime;
    }

    private long getTotalDuration() {
        // Returns -1 until both markStart and onPageStart have run; when there is a final draw,
        // the total runs from markStart to that draw.
        if (startTime <= 0 || loadStartTime <= 0) {
            return -1;
        }
        if (finalDrawTime > 0) {
            return finalDrawTime - startTime;
        } else {
            return loadStartTime + getInitialDrawDuration() - startTime;
        }

    }

    //初始化数据渲染时间
    private long getInitialDrawDuration() {
        if (loadStartTime <= 0 || loadEndTime <= 0) {
            return -1;
        }
        return loadEndTime - loadStartTime;
    }

    /**
     * Gap from the last API end to the final draw; it is -1 when the report came from the first
     * draw.
     */
    private long getFinalDrawDuration() {
        if (finalDrawTime <= 0 || allApiLoadTime <= 0) {
            return -1;
        }
        return finalDrawTime - allApiLoadTime;
    }

    /**
     * Clears a single run; startTime, userId and configStore are kept.
     */
    private void reset() {
        eventTimes.clear();
        apiStatusMap.clear();
        bizType = null;
        currentPage = null;
        loadStartTime = 0;
        loadEndTime = 0;
        finalDrawTime = 0;
        initialDrawTime = 0;
        allApiLoadTime = 0;
    }
}
