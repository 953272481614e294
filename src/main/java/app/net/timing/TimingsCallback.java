/*
 * Callback that receives finished RequestTimings and supplies a list of IP strings.
 */
package app.net.timing;

import java.util.List;

public interface TimingsCallback {

    void onTimingsReady(RequestTimings timings);

    List<String> getIpList();
}
