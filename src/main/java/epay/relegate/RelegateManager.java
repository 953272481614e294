/*
 * Singleton that holds a fixed list of fallback checks and answers whether any of them currently
 * asks for relegation. init builds the list once, with a switch, an exception detector and a crash
 * detector in that order, and initialises each of them on every call.
 */
package epay.relegate;

import android.content.Context;
import android.util.Log;

import epay2.EpayConfig;
import fensavia.FensaViaCrashDetector;
import fensavia.FensaViaExceptionDetector;
import fensavia.FensaViaSwitch;

import java.util.ArrayList;
import java.util.List;

public class RelegateManager {
    private List<RelegateHandler> handlers;

    private RelegateManager() {
    }

    public final static RelegateManager INSTANCE = new RelegateManager();

    public boolean isRelegated() {
        // Before init the list is null, and the answer is true.
        if (handlers == null) {
            return true;
        }

        // Stops at the first handler returning true, so later handlers are not polled. Log lines
        // appear only when EpayConfig.appId starts with the given prefix.
        for (RelegateHandler relegateHandler : handlers) {
            boolean b = relegateHandler.shouldRelegate();
            if (b) {
                if (EpayConfig.appId != null && EpayConfig.appId.startsWith("com.netease.epaysdk")) {
                    Log.i("crypto-proxy-Relegate", "Relegate : true, " + relegateHandler.toString());
                }
                return true;
            }
        }

        if (EpayConfig.appId != null && EpayConfig.appId.startsWith("com.netease.epaysdk")) {
            Log.i("crypto-proxy-Relegate", "Relegate : false");
        }
        return false;
    }


    public void init(Context context) {
        // Repeated calls keep the same list but run every handler's init again with the new
        // context.
        if (handlers == null) {
            handlers = new ArrayList<>();
            handlers.add(new FensaViaSwitch());
            handlers.add(FensaViaExceptionDetector.INSTANCE);
            handlers.add(FensaViaCrashDetector.INSTANCE);
        }

        for (RelegateHandler handler : handlers) {
            handler.init(context);
        }
    }

}
