/*
 * Callback interface that fills one list row's views: share, invite and ticket rows each have a
 * method taking the row, its text, icon and count widgets and a type code, with tag and ticket
 * data where needed.
 */
package chat.share.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.services.global.chat.ShareTicketInfo;

public interface ShareItemBinder {

    void bindShareItem(View view, TextView text, ImageView icon, TextView count, int type, ShareTicketInfo ticketInfo);

    void bindInviteItem(View view, TextView text, ImageView icon, TextView count, ImageView tag,
                        int type);

    void bindTicketItem(View view, TextView text, ImageView icon, TextView count, ImageView tag,
                        int type, ShareTicketInfo ticketInfo);
}
