package app.callback;

/**
 * Result of one request made through app.net.HttpClient2: the body and the url asked for on
 * status 200, onFailure for any other outcome.
 */
public interface SolneNiaSeatStateEvent {

    void onSuccess(String body, String url);

    void onFailure();
}
