/*
 * Contract for code that edits a RouterRequest and reports a boolean result.
 */
package app.request.params;

import login.tcp2.RouterRequest;

public interface ParamsFilter {

    boolean filter(RouterRequest request);
}
