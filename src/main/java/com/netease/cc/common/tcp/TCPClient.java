/*
 * Runs one process-wide TCP session over a NativeTcpConnection. Outgoing messages are marshalled
 * and written on a single background thread, and incoming messages reach dispatch, which passes
 * them to TcpHelper, to EventBus subscribers and to per-sid event classes. A send can arm a
 * timeout through TcpConnectTimeout and store a log template keyed by request sid/cid, which
 * writeLog later fills from the response or from a TCPTimeoutEvent. Once startHeartbeat is called,
 * a main-thread Handler sends a heartbeat every 40 seconds, and tcpConnectStatusChange stops it on
 * any non-success status. Host lookup is delegated to a TcpHostAddressHandler, and status
 * callbacks go to a TcpConnectStatusHandler.
 */
package com.netease.cc.common.tcp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.ActEvent;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.event.TcpHeartBeatEvent;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.socket.NativeTcpConnection;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.NetworkUtil;

import app.util6.CollectionUtils;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.ui.common.NamedThreadFactory;
import app.ui.common.DateUtils2;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TCPClient {
	private static final String TAG = "TCPClient";

	// 发送心跳间隔时间(毫秒)
	private static final long SEND_INTERVAL_TIME = 40000L;
	/**
	 * 系统时间记录：开始建连的时间。
	 */
	public static long lastStartConnectTime = 0L;

	/**
	 * TCP连接状态:连接状态
	 */
	public static final int TCP_STATUS_CONNECT_SUCCESS = 0;
	/**
	 * TCP连接状态:断开状态
	 */
	public static final int TCP_STATUS_DISCONNECTED = 1;
	/**
	 * TCP连接状态:连接失败
	 */
	public static final int TCP_STATUS_CONNECT_FAIL = 2;
	/**
	 * TCP连接状态:连接超时
	 */
	public static final int TCP_STATUS_CONNECT_TIMEOUT = 3;

	/**
	 * Singleton set by getInstance; volatile so the double-checked locking there never hands out a
	 * partly built object.
	 */
	private static volatile TCPClient tcpClient;
	private static Context context;
	public final NativeTcpConnection tcpInterface;
	/**
	 * Maps a sid to the event classes added by registMessageEvent. For each incoming message with
	 * that sid, dispatch builds and posts one instance of every class in the list.
	 */
	public static Map<Integer, List<Class<?>>> eventManage;
	/**
	 * Request sid, then request cid, maps to a log template with %1$s (time) and %2$s (response)
	 * placeholders. sendAsync writes these entries and writeLog reads them, both under the
	 * TCPClient.class lock.
	 */
	private static Map<Integer, HashMap<Integer, String>> logManage;

	/**
	 * Bound to the main looper, so sendHeartbeatTask only queues the send; the socket write itself
	 * happens on sExecutor.
	 */
	private final Handler tcpHeartBeatHandler = new Handler(Looper.getMainLooper());
	/**
	 * A single core thread, so sends and disconnects run one at a time in the order they were
	 * submitted.
	 */
	private static final ScheduledExecutorService sExecutor = new ScheduledThreadPoolExecutor(1,
			new NamedThreadFactory("TCPClient"));

	private TcpHostAddressHandler mAddressHandler = null;
	private TcpConnectStatusHandler mTcpConnectHandler = null;

    /**
     * Each call replaces the static context and resets both static maps, which drops earlier
     * registrations and pending log templates. EventBus registration is what lets onEvent receive
     * TCPTimeoutEvent.
     */
    public TCPClient(Context context) {
        TCPClient.context = context;
        tcpInterface = new NativeTcpConnection();
        tcpInterface.setClient(this);
        eventManage = new HashMap<>();
        logManage = new HashMap<>();

        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initTcpHelper();
    }

	public static TCPClient getInstance() {
		return getInstance(AppContext2.getApplication());
	}

	/**
	 * The context argument is used only by the call that creates the instance; later calls ignore
	 * it.
	 */
	public static TCPClient getInstance(Context context) {
		if (tcpClient == null) {
			synchronized (TCPClient.class) {
				if (tcpClient == null) {
					tcpClient = new TCPClient(context);
				}
			}
		}
		return tcpClient;
	}

	/**
	 * Routes TcpHelper sends back into this client's send, so they go through the same executor,
	 * timeout and log steps.
	 */
	private void initTcpHelper() {
	    final TCPClient client = this;
		TcpHelper.getInstance().setTcpHandler(new TcpHelper.TcpHandler() {
			@Override
			public void send(int sid, int cid, int reqSid, int reqCid, JsonData jsonData, boolean isNeedTimeOut,
					boolean isNeedLog) {
				client.send(sid, cid, reqSid, reqCid, jsonData, isNeedTimeOut, isNeedLog);
			}
		});
	}

	/**
	 * Runs on sExecutor rather than the caller's thread. jsonData is recycled in the finally
	 * block, so callers must not use it after handing it to send.
	 */
	private void sendAsync(final int sid, final int cid, final int reqSid, final int reqCid, final JsonData jsonData, final boolean isNeedTimeOut, final boolean isNeedLog) {
		try {
			sExecutor.execute(() -> {
                try {
                    MessageHeader header = new MessageHeader(sid, cid, 0, jsonData);
                    // The text is taken before recycling and feeds both the timeout and the log
                    // template.
                    String content = jsonData.toString();
                    byte buf[] = header.marshal();
                    // sid 6144 cid 105 允许在未连接时发送
                    if (!tcpInterface.isConnected() && !(sid == 6144 && cid == 105)) {
                        // The message is dropped, but the timeout and log steps below still run,
                        // so a requested timeout is armed even though nothing was written.
                        Logger.warn("TCP", String.format("send message before connected, sid %s cid %s", sid, cid));
                    } else {
                        tcpInterface.send(buf, buf.length);
                        Logger.info(TAG, "sent tcp %s-%s", (sid & 0xFFFF), (cid & 0xFFFF));
                    }
                    // The timer is keyed by reqSid/reqCid, not sid/cid, so a message can be timed
                    // under a different id pair than the one it was sent with.
                    if (isNeedTimeOut) {
                        TcpConnectTimeout.start(context, reqSid, reqCid, content);
                    }

                    if (isNeedLog) {
                        // %1$s later receives the response time and %2$s the response or timeout
                        // text. Ids are masked to 16 bits, so reqSid 6144 appears as sid=[6144].
                        String req_str = "resp_time=[%1$s] urs=[" + UserConfig.getUserUID() + "] sn=[" + AppConfig.getDeviceSN() + "] os_type=[" + "1" + "] server=[" + tcpInterface.ip + "] port=[" + tcpInterface.port + "] sid=[" + (reqSid & 0xffff) + "] cid=[" + (reqCid & 0xffff) + "] req=[" + content + "] resp=[%2$s] network=[" + NetworkUtil.getNetworkName() + "] dev_type=[" + DeviceInfo.getModel() + "] deviceName=[" + DeviceInfo.getDeviceModelName() + "]";
                        // Uses the same lock as the static synchronized writeLog, so a template is
                        // never read while it is being stored. A repeated reqSid/reqCid pair
                        // overwrites the older template.
                        synchronized (TCPClient.class) {
                            if (logManage.containsKey(reqSid)) {
                                HashMap<Integer, String> temp = logManage.get(reqSid);
                                if (temp != null) {
                                    temp.put(reqCid, req_str);
                                }
                            } else {
                                HashMap<Integer, String> tem = new HashMap<>();
                                tem.put(reqCid, req_str);
                                logManage.put(reqSid, tem);
                            }
                        }
                    }
                    // 心跳请求不记录
                    if (reqSid != 0x1800 || reqCid != 0x0005) {
                        // Heartbeats are excluded by their request ids 0x1800/0x0005, which are
                        // 6144/5 as sent by sendHeartbeat; every other message is recorded by its
                        // wire sid/cid.
                        TcpRecorder.INSTANCE.record(sid, cid);
                    }
                } catch (Throwable e) {
                    Logger.error("TCP", "SEND DATA ERROR sid " + sid + " cid " + cid, e);
                } finally {
                    JsonData.recycle(jsonData);
                }
            });
        } catch (Exception e) {
            Logger.error(TAG, "mResourcePool.execute(runnable) exception!", e);
        }
    }

	/**
     * @param timeOut      是否超时
     */
    private static synchronized void writeLog(int sid, int cid, JsonData jd, boolean timeOut) {
        // Fills the template stored by sendAsync for this sid/cid. The entry stays in the map
        // until the next send with the same ids overwrites it, and nothing is logged when no
        // template exists.
        if (logManage.containsKey(sid) && logManage.get(sid) != null) {
            HashMap<Integer, String> temp = logManage.get(sid);
            if (temp.containsKey(cid)) {
                String format = (String) temp.get(cid);
                if (StringUtils.isNotEmpty(format)) {
                    format = format.replace("%1$s", DateUtils2.getNowDateTime());
                    if(timeOut) {
                        format = format.replace("%2$s", "error=" + "timeout" + ";");
                        // The timeout branch sets %2$s to "error=timeout;" and never reads jd,
                        // which is why onEvent can pass null.
                        Logger.error("TCP", format);
					} else if(jd.mJsonData.optInt("result", -1) != 0) {
						// 只上报 result 不为 0 的记录
                        format = format.replace("%2$s", jd.toString());
                        // Reached only when result is non-zero or absent; optInt defaults to -1,
                        // so {"result":0} logs nothing while {} is logged.
                        Logger.debug("TCP", format);
                    }
				}
			}

		}

	}

	/**
	 * 连接TCP host
	 */
	public void connectToHost(String ip, int port, int delayInMilli) {
	    // While already connected, the call does nothing and leaves ip, port and any connect timer
	    // unchanged.
	    if(!isConnected()) {
            try {
                Logger.info("TAG_CONNECT", "开始建立TCP连接" + ",ip:" + ip + ",port:" + port);

                // 缓存连接信息
                tcpInterface.ip = ip;
                tcpInterface.port = port;

                // 连接到TCP服务器
                tcpInterface.connect(ip, port);
                // 设置连接超时的时间
                if (NetworkUtil.isAnyNetworkConnected(context)) {
                    Logger.info("TAG_CONNECT", "当前网络正常，启动TCP连接定时器,默认10秒");
                    // The connect timer uses sid 0 and cid 0, which TCPService's receiver turns
                    // into tcpConnectStatusChange with TCP_STATUS_CONNECT_TIMEOUT. Pending timers
                    // are cancelled first, so only this attempt's timer remains.
                    TcpConnectTimeout.cancelAll(context);
                    TcpConnectTimeout.start(context, 0, 0, JsonData.obtain().toString());
                }

                if (mTcpConnectHandler != null) {
                    mTcpConnectHandler.onTcpConnectBegan();
                }

                // Set only after connect returns; if anything above throws, it keeps its old
                // value.
                lastStartConnectTime = System.currentTimeMillis();

            } catch (Throwable e) {
                Logger.error("TAG_CONNECT", "connectTCP error", e);
            }
        }
	}

	/**
	 * 断开TCP连接
	 */
	public void disconnect() {
		// The heartbeat stops at once, but the socket close is queued on sExecutor, so it runs
		// after any sends already submitted.
		removeHeartbeatRunnable();
        sExecutor.execute(() -> {
            try {
                // close the connect
                tcpInterface.disconnect();
                Logger.info("TAG_CONNECT", "tcpclient disconnect");
			} catch(Throwable e){
			    Logger.error("TAG_CONNECT", " disconnect() error", e);
            }
		});
	}


	/**
	 * Order of steps: TcpHelper, a generic ActEvent, per-sid event classes, writeLog, then the
	 * status handler. An exception from TcpHelper propagates and skips the rest, while a failure
	 * building a registered class is only logged. Each registered class needs a declared (int,
	 * int, JsonData) constructor; a class registered for sid 512 gets a new instance for every 512
	 * message, whatever its cid.
	 */
	public void dispatch(int sid, int cid, JsonData jsonData) throws Throwable {
		if (sid == 512 && cid == 1) {
			Logger.info("ChannelDataController", "进房间协议返回");
		}

		long startTime = System.currentTimeMillis();
        TcpHelper.getInstance().processTcpRecv(sid, cid, jsonData);

        // 基础模块可以订阅
		ActEvent actEvent = new ActEvent(sid, cid, jsonData);
        if (EventBus.getDefault().hasSubscriberForEvent(ActEvent.class)) {
			EventBus.getDefault().post(actEvent);
		}

		if (eventManage.containsKey(sid)) {
			List<Class<?>> tem = eventManage.get(sid);
			if (!CollectionUtils.isNullOrEmpty(tem)) {
				List<Class<?>> snapshot;
				synchronized (tem) {
					// The copy is made under the synchronized list's own lock, so registrations
					// made during posting cannot disturb the loop.
					snapshot = new ArrayList<>(tem);
				}
				for (Class<?> class1 : snapshot) {
					if (class1 == null)
						continue;
					try {
						Constructor<?> cons = class1.getDeclaredConstructor(
								new Class[] { int.class, int.class, JsonData.class });
						// Lets non-public constructors be used as well.
						cons.setAccessible(true);
						Object obj = cons.newInstance(new Object[] { sid, cid, jsonData });
						EventBus.getDefault().post(obj);
					} catch (Exception e) {
						Logger.error("TCP", "Dispatch Data ERROR", e);
					}

				}
			}
		}

		long endTime = System.currentTimeMillis();
		long cosTime = endTime - startTime;
		// Only dispatches slower than one second are logged; for example, 1500 ms is printed as
		// handle time 1500.
		if (cosTime > 1000)
			Logger.info(TAG, "%s-%s handle time %s", 0xFFFF & sid, 0xFFFF & cid, cosTime);
        writeLog(sid, cid, jsonData, false);

        if(mTcpConnectHandler != null) {
            mTcpConnectHandler.onDispatchMessage(sid, cid, jsonData);
        }

		if (sid == 6144 && cid == 5) {
			Logger.info("TAG_CONNECT", "收到心跳返回");
		}
	}

	public String getIp() {
		return tcpInterface.ip;
	}

	public int getPort() {
		return tcpInterface.port;
	}

	/**
	 * 获取TCP的ip：port
	 */
	public String getTcpServerName()
	{
		return tcpInterface.ip + ":" + tcpInterface.port;
	}

	/**
	 * Any error from the native layer is treated as not connected.
	 */
	public boolean isConnected() {
		try {
			return tcpInterface.isConnected();
		} catch (Throwable e) {
			Logger.error("TAG_CONNECT", " isConnected() error", e);
			return false;
		}
	}

	/**
	 * Runs on an EventBus background thread and writes the pending log entry for the timed-out
	 * request's sid/cid as a timeout.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEvent(TCPTimeoutEvent tcpTimeoutEvent) {
        writeLog(tcpTimeoutEvent.sid, tcpTimeoutEvent.cid, null, true);
    }

    /**
     * disconnect only queues the close, while startConnectTcp runs at once, so the close can
     * happen after the host fetch has begun.
     */
    public void reconnectTcp(String method)
    {
        Logger.info(TAG, "reconnectTcp from %s", method);
        disconnect();
        startConnectTcp(AppContext2.getApplication(), method);
    }

    /**
     * Duplicates are not filtered, so registering the same class twice posts two events per
     * message. A missing or null list is replaced by a new synchronized list.
     */
    public void registMessageEvent(int sid, @NonNull Class<?> clazz) {
        try {
            List<Class<?>> tempList;
            if (eventManage.containsKey(sid)) {
                List<Class<?>> typeList = eventManage.get(sid);
                if(typeList == null) {
                    tempList = Collections.synchronizedList(new ArrayList<Class<?>>(3));
                } else {
                    tempList = typeList;
                }
            } else {
                tempList = Collections.synchronizedList(new ArrayList<Class<?>>(3));
            }

            tempList.add(clazz);
            eventManage.put(sid, tempList);
        } catch (Exception e) {
            Logger.warn("TAG_CONNECT", "registMessageEvent exception !", e);
        }
    }
    /****
	 * 停止发送心跳包
	 */
	public void removeHeartbeatRunnable() {
		tcpHeartBeatHandler.removeCallbacks(sendHeartbeatTask);
	}

	/**
	 * @param sid    要发的业务id
	 * @param cid    要发的命令id
	 * @param objId  超时与日志记录使用的业务id
	 * @param objCid 超时与日志记录使用的命令id
	 * @param json   json数据
	 */
	public void send(int sid, int cid, int objId, int objCid, JsonData json, boolean isNeedTimeout,
			boolean isNeedLog) {
		sendAsync(sid, cid, objId, objCid, json, isNeedTimeout, isNeedLog);
	}

    public void send(int sid, int cid, JsonData json, boolean isNeedTimeout, boolean isNeedLog) {
        // Uses the wire ids as the timeout and log ids too.
        send(sid, cid, sid, cid, json, isNeedTimeout, isNeedLog);
    }

    /**
	 * 发送心跳包
	 */
	public void sendHeartbeat() {
		Logger.info("TAG_CONNECT", "发送心跳");
		// Arms a timeout keyed 6144/5 but stores no log template.
		send(6144, 5, 6144, 5,
				JsonData.obtain(), true, false);
	}

	public void setHostAddressHandler(TcpHostAddressHandler handler)
	{
		mAddressHandler = handler;
	}

	/**
	 * 设置TCP连接状态回调接口
	 */
	public void setTcpConnectHandler(TcpConnectStatusHandler handler) {
		mTcpConnectHandler = handler;
	}

	/**
	 * 开始尝试TCP连接
	 */
	public void startConnectTcp(Context context, String from) {
        // Without an address handler this does nothing; this class itself connects only through
        // connectToHost.
        if (mAddressHandler != null) {
            mAddressHandler.fetchHostAddress(context, from);
        }
    }

	/**
	 * 启动发送心跳包
	 */
	public void startHeartbeat() {
		// Removing the task first keeps a single repeating chain; without it, a second call would
		// double the heartbeat rate.
		tcpHeartBeatHandler.removeCallbacks(sendHeartbeatTask);
		// 开始发送心跳包
		tcpHeartBeatHandler.post(sendHeartbeatTask);
	}

	public int getPriority() {
		return 0;
	}

	/**
	 * 发送心跳任务
	 */
	private final Runnable sendHeartbeatTask = new Runnable() {
		@Override
		public void run() {
			sendHeartbeat();
            EventBus.getDefault().post(new TcpHeartBeatEvent());
			// Re-posts itself, so heartbeats repeat every 40 seconds until removeHeartbeatRunnable
			// or a failure status removes the task.
			tcpHeartBeatHandler.postDelayed(this, SEND_INTERVAL_TIME);
		}
	};


    public interface TcpHostAddressHandler {
        void fetchHostAddress(Context context, String from);
    }

	/**
	 * Only success cancels the connect timer, using the same 0/0 ids that connectToHost started it
	 * with. Any other result marks TCP login false and stops the heartbeat. The handler is told in
	 * every case, after this local cleanup.
	 */
	public void tcpConnectStatusChange(int result, int errorCode, String errorMsg) {
        Logger.info("TAG_CONNECT", "TCP连接状态改变:" + result);

        switch (result) {
            case TCP_STATUS_CONNECT_SUCCESS:
                Logger.info("TAG_CONNECT", "TCP连接成功,取消TCP连接定时器");
                TcpConnectTimeoutHelper.cancelTcpTimeoutAlarm(0, 0, context);
                break;
            default:
                UserConfig.setTcpLogin(false);
                if(result == TCP_STATUS_DISCONNECTED) {
                    Logger.info("TAG_CONNECT", "TCP连接断开,当前网络环境:" + NetworkUtil.isAnyNetworkConnected(context));
                } else if (result == TCP_STATUS_CONNECT_FAIL) {
                    Logger.info("TAG_CONNECT", "TCP连接失败,当前网络环境:" + NetworkUtil.isAnyNetworkConnected(context));
                } else {
                    Logger.info("TAG_CONNECT", "TCP连接超时,当前网络环境:" + NetworkUtil.isAnyNetworkConnected(context));
                }
                removeHeartbeatRunnable();
                break;
        }

        if(mTcpConnectHandler != null) {
            mTcpConnectHandler.onTcpConnectStatusChanged(result, errorCode, errorMsg);
        }
    }


    /**
     * onTcpConnectBegan is called from connectToHost, onTcpConnectStatusChanged from
     * tcpConnectStatusChange, and onDispatchMessage near the end of dispatch.
     */
    public interface TcpConnectStatusHandler {
	    void onTcpConnectBegan();
		void onTcpConnectStatusChanged(int state, int errorCode, String errorMsg);
		void onDispatchMessage(int sid, int cid, JsonData jd);
	}
}
