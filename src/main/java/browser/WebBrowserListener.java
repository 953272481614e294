package browser;

import org.json.JSONObject;

/**
 * Lets the owner of an embedded browser page follow what the page asks for: resizing or hiding
 * its window, a login ticket, closing, and the data and parameters the page reads from the app.
 */
public interface WebBrowserListener {

    void onSize(int width, int height, int x, int y);

    void onVisible(boolean visible);

    void onTicket(String ticket);

    void closeWindow();

    JSONObject obtainData(JSONObject data);

    JSONObject obtainParameter();
}
