/*
 * Host of gift pages that receives tab selections and exposes its lifecycle.
 */
package app.gift.callback;

import androidx.lifecycle.Lifecycle;

public interface GiftPageHost {

    void onTabSelected(int position);

    Lifecycle getHostLifecycle();
}
