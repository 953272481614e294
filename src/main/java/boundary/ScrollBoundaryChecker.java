package boundary;

import android.graphics.PointF;
import android.view.View;

import refreshlistener.BoundaryDecider;
import refreshutil.BoundaryUtil;

/**
 * A non-null delegate fully replaces both checks. In that case offsetPoint and enabled are
 * ignored.
 */
public class ScrollBoundaryChecker implements BoundaryDecider {
    public PointF offsetPoint;
    public boolean enabled = true;

    public BoundaryDecider delegate;

    @Override
    public boolean canRefresh(View content) {

        if (delegate != null) {
            return delegate.canRefresh(content);
        } else {
            return BoundaryUtil.canRefresh(content, offsetPoint);
        }
    }

    @Override
    public boolean canLoadMore(View content) {
        if (delegate != null) {
            return delegate.canLoadMore(content);
        } else {
            // Only the load-more check uses enabled. The refresh check ignores it.
            return BoundaryUtil.canLoadMore(content, offsetPoint, enabled);
        }
    }
}
