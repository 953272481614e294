/*
 * Looks up the views of one notification setting row once, so the list can keep them with the row
 * and reuse them. A view id missing from the inflated layout leaves its field null, because
 * findViewById returns null for an id it does not find.
 */
package anchor.notification.holder;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.netease.cc.main.R;

/**
 * Views of one notification setting row.
 */
public class NotificationSettingHolder {

    public final TextView titleView;
    public final TextView secondTitleView;
    public final TextView nameText;
    public final CompoundButton switchButton;
    public final View divider;
    public final View sectionGap;

    public NotificationSettingHolder(View view) {
        titleView = view.findViewById(R.id.tv_notification_title);
        secondTitleView = view.findViewById(R.id.tv_notification_second_title);
        nameText = view.findViewById(R.id.tv_notification_name);
        switchButton = view.findViewById(R.id.switch_notification);
        divider = view.findViewById(R.id.view_divider);
        sectionGap = view.findViewById(R.id.view_section_gap);
    }
}
