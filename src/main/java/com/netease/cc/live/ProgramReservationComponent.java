package com.netease.cc.live;

import bu.HttpConfig;

import com.netease.cc.services.global.model.LiveProgramReservation;

import d30.ComponentLifecycle;
import d30.ComponentRegistry;

import e30.ProgramReservationApi;

import u20.ResultCallback;

/**
 * Registers itself as the ProgramReservationApi in onCreate and unregisters in onStop. All
 * reservation calls are delegated to the HttpConfig singleton.
 */
public class ProgramReservationComponent implements ComponentLifecycle, ProgramReservationApi {

    @Override
    public void onCreate() {
        ComponentRegistry.register(ProgramReservationApi.class, this);
    }


    @Override
    public void onStop() {
        ComponentRegistry.unregister(ProgramReservationApi.class);
    }

    @Override
    public void subscribeReservation(LiveProgramReservation programReservation, ResultCallback<Boolean> callback) {
        HttpConfig.getInstance().subscribeReservation(programReservation,callback);
    }

    @Override
    public void unsubscribeReservation(LiveProgramReservation programReservation, ResultCallback<Boolean> callback) {
        HttpConfig.getInstance().unsubscribeReservation(programReservation,callback);
    }

    @Override
    public void programReservationControllerRelease() {
        // Calls release on the shared HttpConfig instance rather than on per-component state.
        HttpConfig.getInstance().release();
    }
}
