package npm;

import java.util.List;

/**
 * Receives the network records of the calls whose URL matches one of getUrlFilters(); "*" takes
 * every call. Registered with HttpClient.registerListener.
 */
public interface NpmObserver {
    List<String> getUrlFilters();

    void onNpmInfo(NpmInfo callInfo);
}
