/*
 * Decides whether the content view may start a pull-to-refresh or a load-more. It forwards to a
 * delegate decider when one is set, and otherwise uses SmartUtil's default checks with the touch
 * point.
 */
package boundary;

import android.graphics.PointF;
import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class ScrollBoundaryChecker implements ScrollBoundaryDecider {
    public PointF offsetPoint;
    /**
     * This flag is read only in the fallback path of canLoadMore, where it is SmartUtil's
     * load-more enable flag.
     */
    public boolean enabled = true;

    public ScrollBoundaryDecider delegate;

    @Override
    public boolean canRefresh(View content) {

        if (delegate != null) {
            return delegate.canRefresh(content);
        } else {
            return SmartUtil.canRefresh(content, offsetPoint);
        }
    }

    @Override
    public boolean canLoadMore(View content) {
        if (delegate != null) {
            return delegate.canLoadMore(content);
        } else {
            return SmartUtil.canLoadMore(content, offsetPoint, enabled);
        }
    }
}
