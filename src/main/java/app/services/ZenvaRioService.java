/*
 * Declares enablement queries, a config request, a guide check taking a long time and calls that
 * show or dismiss a consume dialog whose data is passed as a String named json.
 */
package app.services;

import android.content.Context;

public interface ZenvaRioService {
    void destroy();

    void dismissZenvaRioConsumeDialog();

    boolean hasShowZenvaRioGuideDialogFragment(long time);

    boolean isZenvaRioServiceEnabled();

    boolean isUserZenvaRioCCAdded();

    boolean isUserZenvaRioEnabled();

    void requestUserZenvaRioConfig();

    void showZenvaRioConsumeDialog(Context context, String json);
}
