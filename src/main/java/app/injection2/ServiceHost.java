/*
 * A MapWrapper of listeners keyed by Class, built by constructor injection from the map the
 * injector supplies.
 */
package app.injection2;

import java.util.Map;

import javax.inject.Inject;

import app.build2.AccompanyBaseListener;
import app.injection.MapWrapper;

public class ServiceHost extends MapWrapper<Class, AccompanyBaseListener> {

    @Inject
    public ServiceHost(Map<Class, AccompanyBaseListener> injectorContained) {
        super(injectorContained);
    }
}
