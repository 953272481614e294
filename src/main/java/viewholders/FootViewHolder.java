package viewholders;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import channel.message.ChannelMessageModel;

/**
 * The footer row (type 21) that ChatMessageList appends after the messages: an empty view as tall
 * as the item's footHeight, which keeps the last message clear of what covers the list's bottom.
 */
public class FootViewHolder extends RecyclerView.ViewHolder {

    public FootViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(ChannelMessageModel message, boolean isRefresh) {
        if (message == null) {
            return;
        }
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, message.footHeight);
        }
        params.height = Math.max(0, message.footHeight);
        itemView.setLayoutParams(params);
    }
}
