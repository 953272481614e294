/*
 * Dagger module with no bindings of its own; it only includes AndroidInjectionModule and cannot be
 * instantiated.
 */
package app.di;

@dagger.Module(
        includes = {
                dagger.android.AndroidInjectionModule.class
        }
)
public abstract class InjectorModule {

    private InjectorModule() {}

}
