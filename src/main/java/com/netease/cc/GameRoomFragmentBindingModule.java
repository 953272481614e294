/*
 * Registers GameRoomFragment's injector. It declares a FragmentScope subcomponent that includes
 * RoomDataModule, ControllerMgrHostModule and FragmentInjectorModule, and binds the subcomponent's
 * factory into the class-keyed injector-factory map.
 */
package com.netease.cc;

import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.dagger.scope.FragmentScope;

import app.database.schema.FragmentInjectorModule;
import app.database.schema.RoomDataModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = GameRoomFragmentBindingModule.GameRoomFragmentSubcomponent.class)
public abstract class GameRoomFragmentBindingModule {

  private GameRoomFragmentBindingModule() {}

  @Binds
  @IntoMap
  @ClassKey(GameRoomFragment.class)
  public abstract AndroidInjector.Factory<?> bindGameRoomFragmentFactory(
          GameRoomFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent must carry FragmentScope so that Dagger accepts the FragmentScope binding in
   * ControllerMgrHostModule. That binding then yields one IControllerMgrHost per injected
   * fragment.
   */
  @FragmentScope
  @Subcomponent(modules = {RoomDataModule.class, ControllerMgrHostModule.class, FragmentInjectorModule.class})
  public interface GameRoomFragmentSubcomponent extends AndroidInjector<GameRoomFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GameRoomFragment> {}
  }
}
