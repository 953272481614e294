/*
 * Plain view binding for ccgroomsdk__view_luxury_car_avatar, without the data-binding runtime.
 * bind looks up the avatar container, two CircleImageViews and the divider under a given root, and
 * fails at once if any of them is absent. Otherwise it keeps them in final fields next to the root
 * that getRoot returns.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cc.netease.com.componentgift.R;

import com.netease.cc.widget.CircleImageView;

/**
 * View binding for ccgroomsdk__view_luxury_car_avatar: the avatar row that is captured as the car's
 * head picture, with the anchor and sender avatars and the divider between them.
 */
public final class LuxuryCarAvatarBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final LinearLayout avatarLayout;
    @NonNull
    public final CircleImageView anchorAvatar;
    @NonNull
    public final View avatarDivider;
    @NonNull
    public final CircleImageView senderAvatar;

    /**
     * Private, so instances come only from bind, which has already checked that all four views are
     * non-null.
     */
    private LuxuryCarAvatarBinding(@NonNull View rootView, @NonNull LinearLayout avatarLayout,
                                   @NonNull CircleImageView anchorAvatar, @NonNull View avatarDivider,
                                   @NonNull CircleImageView senderAvatar) {
        this.rootView = rootView;
        this.avatarLayout = avatarLayout;
        this.anchorAvatar = anchorAvatar;
        this.avatarDivider = avatarDivider;
        this.senderAvatar = senderAvatar;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the id when the layout lacks one of the views.
     */
    @NonNull
    public static LuxuryCarAvatarBinding bind(@NonNull View rootView) {
        // findViewById searches rootView and all its descendants, so callers may pass the inflated
        // layout's root directly.
        LinearLayout avatarLayout = rootView.findViewById(R.id.avatar_layout);
        CircleImageView anchorAvatar = rootView.findViewById(R.id.anchor_avatar);
        View avatarDivider = rootView.findViewById(R.id.avatar_divider);
        CircleImageView senderAvatar = rootView.findViewById(R.id.sender_avatar);
        if (avatarLayout == null || anchorAvatar == null || avatarDivider == null || senderAvatar == null) {
            // The message carries only the layout's entry name, not which of the four ids was not
            // found.
            throw new NullPointerException("Missing required view in "
                    + rootView.getResources().getResourceEntryName(R.layout.ccgroomsdk__view_luxury_car_avatar));
        }
        return new LuxuryCarAvatarBinding(rootView, avatarLayout, anchorAvatar, avatarDivider, senderAvatar);
    }
}
