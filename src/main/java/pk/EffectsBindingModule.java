/*
 * Registers EffectsManager under the LivePlayerService class key as an AccompanyBaseListener entry
 * of a map multibinding. It needs no construction code of its own.
 */
package pk;

import com.netease.cc.dagger.ServiceKey;
import com.netease.cc.effects.EffectsManager;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

import app.services.LivePlayerService;
import app.build2.AccompanyBaseListener;

@Module
public abstract class EffectsBindingModule {

  @Binds
  @IntoMap
  @ServiceKey(LivePlayerService.class)
  public abstract AccompanyBaseListener bindService(EffectsManager effects);
}
