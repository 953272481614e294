/*
 * Fragment-scoped component built from RoomControllerModule and AndroidInjectionModule, so it
 * carries the per-host RoomControllerManager map entries. It adds nothing to RoomEventHandler.
 */
package pk;

import com.netease.cc.dagger.scope.FragmentScope;

import dagger.Component;
import dagger.android.AndroidInjectionModule;

import app.room.di.RoomEventHandler;

@FragmentScope
@Component(
    modules = {
        RoomControllerModule.class, AndroidInjectionModule.class
    })
public abstract class EffectsFragmentComponent extends RoomEventHandler {

}
