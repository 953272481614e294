/*
 * An empty module whose only content is the inclusion of EmptySubcomponentModule, which declares
 * no subcomponents.
 */
package app.injection;

import dagger.Module;

@Module(includes = {EmptySubcomponentModule.class})
public class AppSubcomponentModule {

}
