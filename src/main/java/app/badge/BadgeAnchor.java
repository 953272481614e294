/*
 * Exposes a host view and its icon anchor, and accepts badge X and Y offsets.
 */
package app.badge;

import android.view.View;

public interface BadgeAnchor {

    View getSelfView();

    View getIconAnchorView();

    void setBadgeOffsetX(int offset);

    void setBadgeOffsetY(int offset);
}
