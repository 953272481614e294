package task;

import com.netease.cc.common.okhttp.requests.RequestCall;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Work that starts HTTP requests, e.g. a JWT request run by NetBase. run() hands each call it
 * starts to one of the keep methods, so that cancel() can stop them all; a call handed over after
 * cancel() is stopped at once.
 */
public abstract class RequestTask implements Runnable {

    private final List<RequestCall> requestCalls = new ArrayList<>();
    private final List<Call> calls = new ArrayList<>();
    private boolean canceled;

    public synchronized void addRequest(RequestCall call) {
        if (call == null) {
            return;
        }
        if (canceled) {
            call.cancel();
        } else {
            requestCalls.add(call);
        }
    }

    public void setRequest(RequestCall call) {
        addRequest(call);
    }

    public void setRequestCall(RequestCall call) {
        addRequest(call);
    }

    public void addCall(RequestCall call) {
        addRequest(call);
    }

    public void execute(RequestCall call) {
        addRequest(call);
    }

    public synchronized void bindCall(Call call) {
        if (call == null) {
            return;
        }
        if (canceled) {
            call.cancel();
        } else {
            calls.add(call);
        }
    }

    public synchronized boolean isCanceled() {
        return canceled;
    }

    public synchronized void cancel() {
        canceled = true;
        for (RequestCall call : requestCalls) {
            call.cancel();
        }
        for (Call call : calls) {
            call.cancel();
        }
        requestCalls.clear();
        calls.clear();
    }
}
