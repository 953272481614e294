package ixvitor;

import com.netease.cc.dagger.scope.FragmentScope;

import app.room.di.RoomEventHandler;
import dagger.Component;

/**
 * FragmentScope matches SytaVexEntryPoint, so scoped bindings are shared per component instance.
 */
@FragmentScope
@Component(modules = {SytaVexControllerModule.class, dagger.android.AndroidInjectionModule.class})
public abstract class SytaVexFragmentComponent extends RoomEventHandler {
}
