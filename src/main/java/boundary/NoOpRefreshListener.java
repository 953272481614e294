package boundary;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import refreshapi.FooterComponent;
import refreshapi.HeaderComponent;
import refreshapi.RefreshLayoutComponent;

import refreshlistener.MultiRefreshListener;

/**
 * Every callback is left empty, so a subclass overrides only the events it needs. This class never
 * changes layout state or completes a refresh or load-more itself.
 */
public class NoOpRefreshListener implements MultiRefreshListener {
    @Override
    public void onHeaderStartAnimator(HeaderComponent header, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderMoving(HeaderComponent header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onHeaderReleased(HeaderComponent header, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderFinish(HeaderComponent header, boolean isDragging) {

    }

    @Override
    public void onFooterReleased(FooterComponent footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterMoving(FooterComponent footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterStartAnimator(FooterComponent footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterFinish(FooterComponent footer, boolean isDragging) {

    }

    /**
     * The empty body means a refresh is not finished here. Completion must come from whoever
     * handles the refresh.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayoutComponent refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayoutComponent refreshLayout) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayoutComponent refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }
}
