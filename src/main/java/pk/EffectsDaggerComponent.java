/*
 * Singleton-scoped component that joins EffectsBindingModule and AppModule and attaches to an
 * EffectsComponent. It declares no members of its own.
 */
package pk;

import com.netease.cc.effects.EffectsComponent;

import dagger.Component;

import javax.inject.Singleton;

import app.injection2.Attachable;
import app.injection.AppModule;

@Singleton
@Component(
    modules = {
        EffectsBindingModule.class ,
        AppModule.class
    })
public abstract class EffectsDaggerComponent implements Attachable<EffectsComponent> {

}
