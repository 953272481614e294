/*
 * Abstract RecyclerView adapter for search results that declares what a concrete adapter must
 * support: showing a room, header data, a footer view and a loading state. It also declares three
 * callback interfaces through which taps on tags, rooms and anchors reach the caller.
 */
package app.search.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.search.model.AnchorItem;
import com.netease.cc.search.model.RoomDetailItem;

import anchor.AnchorAdapterConfig;

public abstract class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored exactly as given; subclasses decide how it is read.
     */
    public int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public abstract void showRoom(RoomDetailItem receivedReqId);

    public abstract void setHeaderData(AnchorAdapterConfig config);

    public abstract void addFooterView(View footerView);

    public abstract void setLoadingState(int state);

    public abstract void setOnTagClickListener(OnTagClickListener listener);

    public abstract void setOnRoomClickListener(OnRoomClickListener listener);

    public abstract void setOnAnchorClickListener(OnAnchorClickListener listener);

    public interface OnTagClickListener {
        void onTagClick(int tabId, String searchWord);
    }

    public interface OnRoomClickListener {
        void onRoomClick(RoomDetailItem item, int position);
    }

    public interface OnAnchorClickListener {
        void onAnchorClick(AnchorItem item);
    }
}
