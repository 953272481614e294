/*
 * Declares a store that lists names, reports per-file caching and overall readiness.
 */
package app.realm2;

public interface ResourceStore {

    String[] listNames();

    boolean isCached(String fileName);

    boolean isReady();
}
