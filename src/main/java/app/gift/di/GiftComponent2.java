/*
 * Fragment-scoped Dagger component, a RoomEventHandler subclass, built from GiftManagerModule plus
 * the Android injection bindings.
 */
package app.gift.di;

import com.netease.cc.dagger.scope.FragmentScope;

import app.room.di.RoomEventHandler;
import dagger.Component;
import dagger.android.AndroidInjectionModule;

@FragmentScope
@Component(modules = {GiftManagerModule.class, AndroidInjectionModule.class})
public abstract class GiftComponent2 extends RoomEventHandler {

}
