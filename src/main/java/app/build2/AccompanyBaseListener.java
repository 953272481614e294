package app.build2;

/**
 * Common type of the services that the modules bind into the class-keyed service map; the map's
 * key names the service interface the value is registered under.
 */
public interface AccompanyBaseListener {
}
