/*
 * Handles clicks for an order image by passing itself and the view to
 * ViewClickUtils.temporarilyDisable. onViewClick forwards the stored container, the stored image
 * view and the clicked view to ChatOrderViewContainer.onFoldClicked.
 */
package ui.order;

import android.view.View;
import android.widget.ImageView;

import com.netease.cc.message.chat.order.ChatOrderViewContainer;

import app.ui.common.ViewClickHandler;
import app.ui.common.ViewClickUtils;

public final class OrderImageClickListener implements ViewClickHandler {
    public final ChatOrderViewContainer order;
    public final ImageView imageView;

    public OrderImageClickListener(ChatOrderViewContainer order, ImageView imageView) {
        this.order = order;
        this.imageView = imageView;
    }
    @Override
    public final void onViewClick(View view) {
        // Passes the stored order, the stored image and the clicked view, in that order.
        ChatOrderViewContainer.onFoldClicked(order,imageView,view);
    }

    @Override
    public void onClick(View view) {
        // Does not call onViewClick directly. It passes this handler to temporarilyDisable.
        ViewClickUtils.temporarilyDisable(this,view);
    }
}
