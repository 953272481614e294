package seat;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAParser;

/**
 * A seat that gift animations fly from and to, and that carries a badge SVGA over its avatar.
 */
public interface SeatBadgeView {
    View getSelfView();

    ImageView getIvUserIcon();

    View getUserIconAnchor();

    Rect getUserIconRect();

    float getIconSize();

    void setBadgeView(SVGAImageView badgeView);

    void updateBadgeSize();

    void showBadgeSvga(SVGAParser parser, String url, long deadline);

    void setBadgeLock(boolean lock);

    void playPulseDelayed(int delay);

    void playExpandDelayed(int delay);
}
