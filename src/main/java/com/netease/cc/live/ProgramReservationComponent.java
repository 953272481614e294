package com.netease.cc.live;

import com.netease.cc.live.controller.ProgramReservationManager;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.services.global.model.LiveProgramReservation;

import app.component.ComponentLifecycle;
import app.component.ServiceRegistry;
import app.services.ProgramReservationApi;

/**
 * Registers itself as the ProgramReservationApi in onCreate and unregisters in onStop. All
 * reservation calls are delegated to the ProgramReservationManager singleton.
 */
public class ProgramReservationComponent implements ComponentLifecycle, ProgramReservationApi {

    @Override
    public void onCreate() {
        ServiceRegistry.addService(ProgramReservationApi.class, this);
    }


    @Override
    public void onStop() {
        ServiceRegistry.removeService(ProgramReservationApi.class);
    }

    @Override
    public void addReservation(LiveProgramReservation programReservation, NoErrorConsumer<Boolean> callback) {
        ProgramReservationManager.getInstance().subscribeWith(programReservation, callback);
    }

    @Override
    public void cancelReservation(LiveProgramReservation programReservation, NoErrorConsumer<Boolean> callback) {
        ProgramReservationManager.getInstance().unsubscribeWith(programReservation, callback);
    }

    @Override
    public void clearReservations() {
        // Calls release on the shared manager instance rather than on per-component state.
        ProgramReservationManager.getInstance().release();
    }
}
