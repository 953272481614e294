/*
 * Fragment-scoped graph that combines the room module's manager binding and fragment injectors
 * with AndroidInjectionModule's injector maps.
 */
package app.solnenia.di;

import com.netease.cc.dagger.scope.FragmentScope;

import app.room.di.RoomEventHandler;

import dagger.Component;
import dagger.android.AndroidInjectionModule;

@FragmentScope
@Component(modules = {
        SolneNiaRoomModule.class,
        AndroidInjectionModule.class})
public abstract class SolneNiaFragmentComponent extends RoomEventHandler {
}
