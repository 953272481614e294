/*
 * Tracks pending TCP requests and broadcast listeners so that replies and timeouts reach the right
 * TcpResponseHandler. A send call stamps a serial number through TcpContextHelper, hands the
 * packet to the TcpHandler set by setTcpHandler, and stores a TcpInfo under a sid/cid key.
 * processTcpRecv matches incoming packets by key and serial number, while a Timer thread scans
 * every entry each second and fires onTimeout for expired ones. All reads and writes of the shared
 * map happen inside synchronized(mTcpInfoMap).
 */
package com.netease.cc.common.tcp.helper;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.utils.ReportUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 公用的发送tcp请求的帮助类。
 * 里面封装了请求包在没有收到返回的对应TCP包前的超时处理，和调用对应返回的TCP包的处理类。
 */
public class TcpHelper {
    private static final boolean DEBUG = false;
    public static String LOG_TAG = "TcpEvent";

    public interface TcpHandler {
        /**
         * innerSend passes immediately as !isBroadcast and android as true; broadcast registration
         * never sends, so every real send passes true for both.
         */
        void send(int moduleId, int cid, int sid, int cid1, JsonData txData, boolean immediately, final boolean android);
    }

    //超时的默认持续时间10秒
    private static long TCP_TIME_OUT_DURATION = 10000;

    //超时检测的间隔时间设置为1秒
    private static long TCP_TIME_OUT_CHECK_INTERVAL = 1000;

    /**
     * callResponseHandler gives it each callback task together with the isRunBackground flag.
     */
    private TcpResponseInvoker mResponseInvoker = new TcpResponseInvoker();
    /**
     * Null until setTcpHandler is called; while it is null, requests are not sent but their
     * handlers are still registered, so they end in onTimeout.
     */
    private TcpHandler mTcpHandler = null;

    // 所有已注册的需要回调的TCP对应信息，以sid&cid的组合的MAP的KEY,对应信息的List为VALUE
    private final Map<String, List<TcpInfo>> mTcpInfoMap = Collections.synchronizedMap(
            new HashMap<String, List<TcpInfo>>());

    /**
     * 代表一个Tcp发送请求的信息
     */
    public static class TcpInfo {
        public String tag;  //注册时的tag, 用于标记注册来源。
        public int sid;    //注册时使用的sid， 用于收到TCP包时的匹配用。
        public int cid;    //注册时使用的cid， 用于收到TCP包时的匹配用。
        public int contextNum; //请求包里带的context.
        public long startTime;  //请求的时间，用于超时判定用。
        public boolean isRunBackground; //收到tcp的回调是否需要放到后台处理线程。
        public boolean isBroadcast;     // 是否是来自广播回复
        public TcpResponseHandler responseHandler; //收到结果回调的处理类
        public int specialTimeout;  //特殊超时时间，单位毫秒, 非正数则表示默认超时时间
    }

    private static volatile TcpHelper sInstance;
    private Timer mTimeoutTimer = null;

    /**
     * The check starts after one interval and repeats every interval; checkAllTimeout therefore
     * runs on the Timer's own thread.
     */
    private TcpHelper() {
        mTimeoutTimer = new Timer();
        mTimeoutTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                checkAllTimeout();
            }

        }, TCP_TIME_OUT_CHECK_INTERVAL, TCP_TIME_OUT_CHECK_INTERVAL);
    }

    /**
     * Double-checked lazy initialization; sInstance is volatile so other threads see a fully built
     * instance. The lock is TcpHandler.class, not TcpHelper.class.
     */
    public static TcpHelper getInstance() {
        if (sInstance == null) {
            synchronized (TcpHandler.class) {
                if (sInstance == null) {
                    sInstance = new TcpHelper();
                }
            }
        }
        return sInstance;
    }

    public void setTcpHandler(TcpHandler tcpHandler) {
        mTcpHandler = tcpHandler;
    }

    /**
     * 以TCP包组合成的KEY,找到匹配的信息的列表。
     *
     * @param sid 注册TCP响应处理的SID
     * @param cid 注册TCP响应处理的CID
     * @return RESULT 匹配的信息列表
     */
    private List<TcpInfo> getTcpInfoList(int sid, int cid) {
        String key = getKey(sid, cid);
        List<TcpInfo> infoArray = null;
        if (mTcpInfoMap.containsKey(key)) {
            infoArray = mTcpInfoMap.get(key);
        }

        return infoArray;
    }

    /**
     * 组成TCP包组合对应的KEY
     *
     * @param sid 注册TCP响应处理的SID
     * @param cid 注册TCP响应处理的CID
     */
    private String getKey(int sid, int cid) {
        // Example: sid 512 and cid 1 give tcp_512_1. The same int pair used at registration must
        // arrive in processTcpRecv for a match.
        return "tcp_" + sid + "_" + cid;
    }

    /**
     * 发送TCP前的预处理，以及根据参数判定是否需要进行TCP发送和IO中TCP回调处理的注册绑定。
     *
     * @param moduleId         发送用的sid
     * @param moduleCid        发送用的cid
     * @param sid              TCP包sid
     * @param cid              TCP包cid
     * @param requestContent   TCP的Json请求包内容
     * @param tag              用于标记是哪里发送出来的
     * @param isRunBackground  收到tcp的回调是否需要放到后台处理线程
     * @param needSend         是否需要直接发出（false不需要直接发出，用于直接注册处理用）
     * @param responseHandler  发送TCP后的处理器，必须传NULL来表示是对TCP包发出去后的返回不关心
     * @param specialTimeout   特殊超时时间，单位毫秒
     */
    private void innerSend(String tag, int moduleId, int moduleCid, int sid, int cid, int context, JsonData
            requestContent, boolean isRunBackground, boolean isBroadcast, TcpResponseHandler
            responseHandler, boolean needSend, int specialTimeout) {
        TcpInfo info = new TcpInfo();
        info.tag = tag;
        info.sid = sid;
        info.cid = cid;
        info.contextNum = context;
        info.isRunBackground = isRunBackground;
        info.responseHandler = responseHandler;
        info.startTime = System.currentTimeMillis();
        info.isBroadcast = isBroadcast;
        info.specialTimeout = specialTimeout;

        //发送
        if (mTcpHandler != null && needSend) {
            // Skipped when no TcpHandler is set, and for recvBroadcast, which passes needSend
            // false.
            mTcpHandler.send(moduleId, moduleCid, sid, cid, requestContent, !isBroadcast, true);
        }

        //注册
        if (responseHandler != null) {
            // Only entries with a handler are tracked; with null there is never a reply callback
            // or a timeout.
            register(info);
        }
    }

    /**
     * 注册TCP响应处理器类。 根据TCP包组合成的KEY分入对应的TCP对应信息列表。
     *
     * @param info 注册TCP响应处理的相关信息
     */
    public void register(TcpInfo info) {
        // Holding the map's monitor makes lookup-then-create atomic, so two threads registering
        // the same key share one list instead of one overwriting the other.
        synchronized (mTcpInfoMap) {
            List<TcpInfo> infoArray = getTcpInfoList(info.sid, info.cid);

            // 如果MAP中找不到List，需要创建一个实体列表，用于目前实例对应的TCP的TcpInfo。
            if (null == infoArray) {
                String key = getKey(info.sid, info.cid);
                infoArray = Collections.synchronizedList(
                        new ArrayList<TcpInfo>());

                mTcpInfoMap.put(key, infoArray);
            }

            // Several entries may share a key, for example two requests with different serial
            // numbers, or a request plus a broadcast listener.
            infoArray.add(info);
        }
    }

    public void recvBroadcast(String tag, int sid, int cid, boolean isRunBackground, TcpResponseHandler responseHandler) {
        // Registers a listener only: nothing is sent, the context is 0 and isBroadcast is true, so
        // it receives every packet on the key and never times out. Remove it with cancel or
        // cancelSingleTag.
        innerSend(tag, 0, 0, sid, cid, 0, null, isRunBackground, true, responseHandler, false, 0);
    }

    public void send(String tag, int moduleId, int cid, JsonData requestContent, boolean
            isRunBackground, boolean skipTag, TcpResponseHandler responseHandler) {

        // With skipTag, contextNum stays 0, so the entry matches replies that lack serial_number
        // (read as 0). The sid and cid serve both as the send address and as the match key.
        int contextNum = skipTag ? 0 : TcpContextHelper.addContextNum(moduleId, cid, requestContent);
        innerSend(tag, moduleId, cid, moduleId, cid, contextNum, requestContent, isRunBackground, false, responseHandler,
                true, 0);
    }

    public void send(String tag, int moduleId, int cid, int sid, int cid1, JsonData
            requestContent, boolean isRunBackground, boolean skipTag, TcpResponseHandler responseHandler) {

        int contextNum = 0;
        // When the JSON has a sid key and a data object, the serial number goes into that nested
        // data object; otherwise it goes into the top level. Either way it is keyed on sid and
        // cid1, which also form the match key, while moduleId and cid are only the send address.
        if (requestContent != null && requestContent.mJsonData != null && requestContent.mJsonData.has("sid") &&
                requestContent.mJsonData.optJSONObject("data") != null) {
            //具体模块的tcp
            if (!skipTag) {
                JSONObject contextData = requestContent.mJsonData.optJSONObject("data");
                contextNum = TcpContextHelper.addContextNum(sid, cid1, contextData);
            }
        } else {
            //基础tcp
            if (!skipTag) {
                contextNum = TcpContextHelper.addContextNum(sid, cid1, requestContent);
            }
        }
        innerSend(tag, moduleId, cid, sid, cid1, contextNum, requestContent, isRunBackground, false, responseHandler, true, 0);
    }

    public void send(String tag, int moduleId, int cid, JsonData requestContent, boolean
            isBackground, boolean skipTag, int specialTimeout, TcpResponseHandler responseHandler) {
        // Same as the shorter send, plus specialTimeout; a non-positive value falls back to the
        // 10-second default.
        int contextNum = skipTag ? 0 : TcpContextHelper.addContextNum(moduleId, cid, requestContent);
        innerSend(tag, moduleId, cid, moduleId, cid, contextNum, requestContent, isBackground, false, responseHandler,
                true, specialTimeout);
    }

    public void unregister(TcpInfo info) {
        synchronized (mTcpInfoMap) {
            List<TcpInfo> infoArray = getTcpInfoList(info.sid, info.cid);
            // Removal relies on equals, which TcpInfo does not override, so only this exact
            // instance goes. A list emptied this way stays in the map.
            if (infoArray != null && infoArray.contains(info)) {
                infoArray.remove(info);
            }
        }
    }

    public void cancel(String tag) {
        // tag must not be null. Matches are collected per list and removed after the inner loop,
        // because removing during for-each iteration throws ConcurrentModificationException.
        synchronized (mTcpInfoMap) {
            List<TcpInfo> forRemoveInfoArray = new ArrayList<>();

            for (List<TcpInfo> infoArray : mTcpInfoMap.values()) {
                for (TcpInfo info : infoArray) {
                    if (tag.equals(info.tag)) {
                        forRemoveInfoArray.add(info);
                    }
                }
                infoArray.removeAll(forRemoveInfoArray);
                forRemoveInfoArray.clear();
            }
        }
    }

    public void cancel(int sid, int cid) {
        synchronized (mTcpInfoMap) {
            String key = getKey(sid, cid);
            if (mTcpInfoMap.containsKey(key)) {
                // Drops every entry for the key, broadcast listeners included, without calling
                // onTimeout.
                mTcpInfoMap.remove(key);
            }
        }
    }

    public void cancelSingleTag(int sid, int cid, @NonNull String tag) {
        synchronized (mTcpInfoMap) {
            List<TcpInfo> infoList = getTcpInfoList(sid, cid);
            if (infoList == null || infoList.isEmpty()) {
                return;
            }
            Iterator<TcpInfo> tcpInfoIterator = infoList.iterator();
            while (tcpInfoIterator.hasNext()) {
                TcpInfo tcpInfo = tcpInfoIterator.next();
                if (tag.equals(tcpInfo.tag)) {
                    // Only the first entry with this tag is removed; later entries with the same
                    // tag stay.
                    tcpInfoIterator.remove();
                    return;
                }
            }
        }
    }

    /**
     * TCP数据返回处理
     *
     * @param content 数据
     */
    public void processTcpRecv(int moduleId, int cid, JsonData content) {
        synchronized (mTcpInfoMap) {

            int contextNum = 0;
            List<TcpInfo> infoArray = getTcpInfoList(moduleId, cid);

            if (infoArray != null && !infoArray.isEmpty()) {
                List<TcpInfo> forRemoveInfoArray = new ArrayList<>();
                List<TcpInfo> forCallbackInfoArray = new ArrayList<>();
                contextNum = TcpContextHelper.getContextNum(content, 0);

                for (TcpInfo info : infoArray) {
                    // Example: a request with contextNum 5 and a broadcast listener share a key. A
                    // reply with serial_number 5 calls both and removes only the request; a reply
                    // with 7 calls only the listener. A broadcast entry is never removed here.
                    if (info.contextNum == contextNum) {
                        if (!info.isBroadcast) {
                            forRemoveInfoArray.add(info);   // 先确定需要移除的信息列表
                        }
                        forCallbackInfoArray.add(info); // 收集需要执行回调的信息列表
                    } else if (info.isBroadcast) {
                        // 广播回调无需检测context
                        forCallbackInfoArray.add(info); // 收集需要执行回调的信息列表
                    }
                }

                for (TcpInfo info : forCallbackInfoArray) {
                    callResponseHandler(info, false, content);  // 按注册回调
                }

                // 没有任何回复信息，需要报异常
                if (0 == contextNum && forCallbackInfoArray.isEmpty()) {
                    checkErrorReport(moduleId, cid, content);
                }

                if (!forRemoveInfoArray.isEmpty()) {
                    infoArray.removeAll(forRemoveInfoArray);    // 将已完成回调的信息移除
                }
            }
        }
    }

    private void checkErrorReport(int moduleId, int cid, JsonData content) {
        // 8193 is the sid that TcpContextHelper exempts from serial numbers, so its unmatched
        // replies are not reported.
        if (moduleId != 8193) {
            ReportUtil.reportTcpNoSerialNumber(moduleId, cid, content);
            Logger.debug("TAG_TCP_WITH_CONTEXT", "checkErrorReport :" + toString(), false);
        }
    }

    /**
     * 检测是否已经超过了设定的超时时间
     *
     * @param currTime       本次检测时的当前时间
     * @param info           需要检测的TCP对应信息
     */
    private boolean isTimeout(long currTime, TcpInfo info) {
        if (info.isBroadcast) {
            // 广播不会超时
            return false;
        }

        // Example: startTime 1000 and currTime 11000 give 10000, which times out under the
        // default; with specialTimeout 3000 the entry would have timed out at 4000. Because the
        // scan runs once a second, a timeout can fire up to about a second late.
        long timeCount = currTime - info.startTime;
        if (info.specialTimeout > 0) {
            // 有特殊超时时间时
            return (timeCount >= info.specialTimeout);
        }
        // 使用默认超时时间
        return (timeCount >= TCP_TIME_OUT_DURATION);
    }

    /**
     * 全面的超时检测，利用的时候，先列出所有有可能超时的TCP对应信息项，再针对需要超时的项，从所有列表项中删除。
     */
    private void checkAllTimeout() {
        synchronized (mTcpInfoMap) {
            // Expired entries are collected first and handled after the scan, because unregister
            // changes the lists being iterated.
            final List<TcpInfo> forTimeoutArray = new ArrayList<>();
            long currTime = System.currentTimeMillis();

            for (List<TcpInfo> infoArray : mTcpInfoMap.values()) {
                for (TcpInfo info : infoArray) {
                    if (isTimeout(currTime, info)) {
                        forTimeoutArray.add(info);
                    }
                }
            }

            for (TcpInfo info : forTimeoutArray) {
                // startTime is zeroed before the callback is dispatched. unregister then re-enters
                // this same monitor, which Java allows for the thread already holding it.
                info.startTime = 0;
                callResponseHandler(info, true, null);
                unregister(info);
            }
        }
    }

    /**
     * 通知TCP请求结果回调
     *
     * @param info       TCP响应的信息
     * @param isTimeout  是否由检测超时调用
     * @param content    对应TCP包的JSON内容
     */
    private void callResponseHandler(final TcpInfo info, final boolean isTimeout, final JsonData content) {
        // Any exception thrown by the handler is caught and logged under LOG_TAG, so it does not
        // propagate out of the task.
        mResponseInvoker.post(info.isRunBackground, () -> {
            try {
                if (info.responseHandler != null) {
                    if (isTimeout) {
                        // Both callbacks receive info.sid as their moduleId argument, which can
                        // differ from the moduleId the packet was sent to.
                        info.responseHandler.onTimeout(info.tag, info.sid, info.cid);
                    } else {
                        info.responseHandler.onResponse(info.tag, info.sid, info.cid, content);
                    }
                }
            } catch (Exception e) {
                Logger.error(LOG_TAG, e.toString(), true);
            }
        });
    }
}
