/*
 * A module interface with an empty subcomponents list and no methods, so including it adds no
 * bindings.
 */
package app.injection;

import dagger.Module;

@Module(subcomponents = {})
public interface EmptySubcomponentModule {

}
