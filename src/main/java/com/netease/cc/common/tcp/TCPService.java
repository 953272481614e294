/*
 * Android service that keeps the shared TCPClient connected. Each start or bind asks for a
 * connection if none is up and, on first use, registers a call-state listener and a non-exported
 * broadcast receiver. The receiver turns timeout broadcasts into client calls, where sid 0 and cid
 * 0 mean the connect attempt itself timed out. Destroying the service disconnects the client and
 * removes both registrations.
 */
package com.netease.cc.common.tcp;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.netease.cc.utils.DeviceInfo;

import phone.CcPhoneStateListener;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import org.json.JSONObject;

import app.log4.Logger2;

/**
 * tcp连接服务
 */
public class TCPService extends Service {

    /**
     * Created once by initReceiver; null means it has not been registered yet.
     */
    private BroadcastReceiver mIntentReceiver;
    private CcPhoneStateListener ccPhoneStateListener;

    /**
     * Asks the address handler only when not connected, so repeated start commands leave a live
     * connection alone.
     */
    private void checkConnectTcp() {
        boolean isTcpConnected = TCPClient.getInstance(AppContext2.getApplication()).isConnected();
        if (!isTcpConnected) {
            TCPClient.getInstance().startConnectTcp(this, "onStartCommand");
            Logger2.log("TAG_CONNECT", "TcpService onStartCommand reconnectTcp", true);
        }
    }

    /**
     * Both callbacks are empty, and because onBind returns null, callers binding with this
     * connection get no interface back.
     */
    public static final ServiceConnection SERVICE_CONNECTION = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        // Binding runs the same setup as onStartCommand; both init methods check for null, so
        // running them twice registers nothing extra.
        Logger2.debug("PUSH", "TCPService.onBind", false);

        Logger2.log("TAG_CONNECT", "TCPService onBind", true);
        checkConnectTcp();
        this.initPhoneStateListener();
        this.initReceiver();

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.debug("PUSH", "TCPService.onCreate", false);

        Logger2.log("TAG_CONNECT", "TCPService onCreate", true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.log("TAG_CONNECT", "TCPService onDestroy", true);
        // Disconnects the shared singleton, so destroying the service ends the TCP session for the
        // whole process.
        TCPClient.getInstance(AppContext2.getApplication()).disconnect();
        this.unregisterReceiver(mIntentReceiver);
        if (ccPhoneStateListener != null) {
            // LISTEN_NONE stops call-state callbacks before the listener reference is dropped.
            DeviceInfo.listenPhoneState(ccPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            ccPhoneStateListener = null;
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.debug("PUSH", "TCPService.onStartCommand", false);

        Logger2.log("TAG_CONNECT", "TCPService onStartCommand", true);
        checkConnectTcp();
        this.initPhoneStateListener();
        this.initReceiver();
        // Asks the system to restart the service with the last intent if its process is killed.
        return START_REDELIVER_INTENT;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger2.debug("PUSH", "TCPService.onUnbind", false);

        Logger2.log("TAG_CONNECT", "TCPService onUnbind", true);
        return super.onUnbind(intent);
    }


    /**
     * 初始化电话监听
     */
    private void initPhoneStateListener() {
        // The TelephonyManager is only checked for presence; the listener itself is registered
        // through DeviceInfo.
        if (ccPhoneStateListener == null) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                ccPhoneStateListener = new CcPhoneStateListener();
                DeviceInfo.listenPhoneState(ccPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    private void initReceiver() {
        if (mIntentReceiver == null) {
            mIntentReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.netease.cc.tcp.re-connect".equals(intent.getAction())) {
                        try {
                            // Missing extras give -1, so such a broadcast takes the
                            // request-timeout branch, not the connect one.
                            int sid = intent.getIntExtra("param_sid", -1);
                            int cid = intent.getIntExtra("param_cid", -1);
                            final JsonData jd = JsonData.create();
                            String jstr = intent.getStringExtra("param_data");
                            if (StringUtils.isNotEmpty(jstr)) {
                                // Invalid JSON throws here, and the catch below then only logs the
                                // broadcast.
                                jd.mJsonData = new JSONObject(jstr);
                            }
                            Logger2.log("TAG_CONNECT", "TCPService recv timeout broadcast " + " sid " + sid + " cid " + cid, true);
                            // 0/0 is the id pair connectToHost uses for its connect timer.
                            if ((sid == 0) && (cid == 0)) {
                                TCPClient.getInstance().tcpConnectStatusChange(TCPClient.TCP_STATUS_CONNECT_TIMEOUT, 0, "0");
                            } else {
                                TcpConnectTimeoutHelper.reportAndSendTcpRequestTimeout(AppContext2.getApplication(),sid,cid, TCPClient.getInstance()
                                        .getIp(),TCPClient.getInstance().getPort(),jd);
                            }
                        } catch (Exception e) {
                            Logger2.error("TCPService", e, true);
                        }
                    }
                }
            };

            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("com.netease.cc.tcp.re-connect");
            // From API 33, a runtime-registered receiver must declare whether it is exported;
            // NOT_EXPORTED keeps other apps from sending to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mIntentReceiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mIntentReceiver, localIntentFilter);
            }
        }

    }


}
