/*
 * Dagger component for one seat's UI. Its builder binds the container, root view and seat type as
 * instances, and `inject` fills a `SeatHelperManager` with helpers scoped to this component.
 */
package com.netease.cc.sytavex.roomcontroller.seatlist.seathelper.dagger;

import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.sytavex.roomcontroller.seatlist.seathelper.SeatUIScope;

import dagger.BindsInstance;
import dagger.Component;

import sytavex.seat.helper.SeatHelperManager;

@SeatUIScope
@Component
public interface SeatUIComponent {
    void inject(SeatHelperManager mgr);

    @Component.Builder
    interface SeatUIComponentBuilder {
        @BindsInstance
        SeatUIComponentBuilder setGroup(ViewGroup group);

        @BindsInstance
        SeatUIComponentBuilder setView(View root);

        /**
         * The seat type is bound without a qualifier, so any `int` or `Integer` injection point in
         * this component receives it.
         */
        @BindsInstance
        SeatUIComponentBuilder setInteger(int seatType);

        SeatUIComponent build();
    }
}
