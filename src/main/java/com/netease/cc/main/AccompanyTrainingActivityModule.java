/*
 * Registers an injector factory for AccompanyTrainingActivity in Dagger's class-keyed map. The
 * @Binds method files the subcomponent's factory under that class, and the activity-scoped
 * subcomponent injects only that activity type.
 */
package com.netease.cc.main;

import com.netease.cc.dagger.scope.ActivityScope;
import com.netease.cc.main.accompany.AccompanyTrainingActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AccompanyTrainingActivityModule.AccompanyTrainingActivitySubcomponent.class)
public abstract class AccompanyTrainingActivityModule {
    private AccompanyTrainingActivityModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(AccompanyTrainingActivity.class)
    public abstract AndroidInjector.Factory<?> bindFactory(AccompanyTrainingActivitySubcomponent.AccompanyTrainingActivitySubcomponentBuilder builder);

    /**
     * ActivityScope lets bindings with that scope be held once per subcomponent instance, and the
     * interface adds nothing beyond AndroidInjector's inject.
     */
    @ActivityScope
    @Subcomponent
    public interface AccompanyTrainingActivitySubcomponent extends AndroidInjector<AccompanyTrainingActivity> {
        @Subcomponent.Factory
        interface AccompanyTrainingActivitySubcomponentBuilder extends AndroidInjector.Factory<AccompanyTrainingActivity> {

        }
    }
}
