package app.util4;

/**
 * Callback for handling a redirect and checking whether one occurred.
 */
public interface RedirectHandler {

    void handleRedirect(String url, String line);

    boolean isRedirectOccur(String url);
}
