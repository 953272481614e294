/*
 * Declares a FragmentScope Dagger component built from ControllerManagerModule and
 * AndroidInjectionModule, as an abstract class extending RoomEventHandler.
 */
package selradex.di;

import app.inject.ControllerManagerModule;
import app.room.di.RoomEventHandler;
import com.netease.cc.dagger.scope.FragmentScope;
import dagger.Component;

@FragmentScope
@Component(modules = {ControllerManagerModule.class, dagger.android.AndroidInjectionModule.class })
public abstract class SelradexFragmentComponent extends RoomEventHandler {}
