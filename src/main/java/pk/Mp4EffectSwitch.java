/*
 * Fragment-scoped switch over a Game3DGiftController that it receives only as a Lazy, so that
 * controller is not obtained when the switch is built. It reports the config key enable_mp4_effect
 * and a default of enabled.
 */
package pk;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.effects.Game3DGiftController;

import javax.inject.Inject;

import dagger.Lazy;

import app.roomcontroller.ConfigGatedTask;

@FragmentScope
public class Mp4EffectSwitch extends ConfigGatedTask<Game3DGiftController> {

  @Inject
  public Mp4EffectSwitch(Lazy<Game3DGiftController> delegateProvider) {
    super(delegateProvider);
  }

  @Override
  public String configKey() {
    return "enable_mp4_effect";
  }

  @Override
  public boolean defaultEnabled() {
    return true;
  }
}
