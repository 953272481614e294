/*
 * Defines the two sides of the reservation screen. The presenter takes a filter, can switch
 * auto-loading off and maps a program id to a row index, while the view receives filter models,
 * reservation rows and reserve-state updates. LiveProgramPagerFragment implements the view side.
 */
package com.netease.cc.live.torrabex;

import android.content.Context;

import com.netease.cc.live.model.GliveProgramFilterModel;
import com.netease.cc.services.global.model.LiveProgramReservation;

import mvp.BasePresenter;
import mvp.BaseView;

import java.util.List;

public interface ProgramReservationContract {
    interface ProgramPresenter extends BasePresenter<TorraBexView> {
        void setAutoLoad(boolean autoLoad);

        void selectFilter(GliveProgramFilterModel filterModel);

        int findPosition(String programId);
    }
    interface TorraBexView extends BaseView {
        void onReserveClicked(LiveProgramReservation reservation);

        void showReservations(List<LiveProgramReservation> dataList);

        void scrollToPosition(int position);

        void updateReserveState(LiveProgramReservation reservation, int position);

        void addSubTypeTab(GliveProgramFilterModel model, int index);

        Context getContext();

        void onFilterModelsLoaded(List<GliveProgramFilterModel> models);

        void hideLoading();

        void loadPrograms(GliveProgramFilterModel filterModel);
    }
}
