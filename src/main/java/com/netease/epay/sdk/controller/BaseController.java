package com.netease.epay.sdk.controller;

import android.content.Context;

import com.netease.epay.sdk.ResultDispatcher;
import com.netease.epay.sdk.base.model.CustomerDataBus;

import org.json.JSONObject;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.request.Options;
import app.controller.request.Result2;
import epay2.EpayConfig;
import epay2.EpayRuntimeState;

/**
 * One business step of the SDK (pay, add card, verify...). It is made from its launch params and
 * the parent's callback, opens its first page in start, and gets the pages' result in deal. A
 * step started on its own ends the SDK flow (exitSdk); one started by another step hands its
 * result back to that step (exitByCallback).
 */
public abstract class BaseController {

    protected JSONObject params;
    /** The step that started this one, or null when the caller started it directly. */
    protected BaseController2 callback;
    private boolean finished;

    public BaseController(JSONObject params, BaseController2 callback) {
        this.params = params == null ? new JSONObject() : params;
        this.callback = callback;
    }

    /** Opens the step's first page; each controller overrides it. */
    public void start(Context context) {
    }

    /**
     * The result of the step's pages. The base marks the step finished; each controller then
     * passes the result on (notifyResult, exitSdk or exitByCallback).
     */
    public void deal(Result2 result) {
        finished = true;
    }

    /** The result of a scan or recognition page; handled like deal. */
    public void onResult(Result2 result) {
        deal(result);
    }

    public boolean isFinished() {
        return finished;
    }

    /** Passes the result on: to the starting step, or out of the SDK when there is none. */
    public void notifyResult(Result2 result) {
        if (callback == null) {
            exitSdk(result);
        } else {
            exitByCallback(new ControllerResult(result));
        }
    }

    public CustomerDataBus getBus() {
        return EpayConfig.getCustomerDataBus();
    }

    /** Ends the SDK flow with the result; the caller's DataCallback gets it. */
    public void exitSdk(Result2 result) {
        Options options = new Options();
        options.type = EpayRuntimeState.bizType.getType();
        options.enabled = result.success;
        options.subtitle = result.code;
        options.title = result.message;
        options.data = result.extra;
        ResultDispatcher.dispatchResult(options);
    }

    /** Hands the result back to the step that started this one. */
    public void exitByCallback(ControllerResult result) {
        if (callback != null) {
            callback.handleResult(result);
        } else {
            ResultDispatcher.notifyFailure(result.code, result.msg);
        }
    }
}
