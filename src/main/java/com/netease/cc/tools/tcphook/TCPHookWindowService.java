/*
 * An Android Service whose onBind returns null, so bound clients get no interface.
 */
package com.netease.cc.tools.tcphook;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class TCPHookWindowService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
