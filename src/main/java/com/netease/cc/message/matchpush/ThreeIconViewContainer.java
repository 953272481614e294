/*
 * Shows up to three user avatars in fixed icon slots of a given container. The constructor looks
 * up the three ImageViews and their parents. Visibility is set on each parent, so a slot's frame
 * shows or hides together with its image. extractAvatarUrls turns a model's user list into the URL
 * list that showAvatars takes.
 */
package com.netease.cc.message.matchpush;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ui.common.AppContext2;

import com.netease.cc.common.log.Logger;
import com.netease.cc.message.R;
import com.netease.cc.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class ThreeIconViewContainer {
    private static final String TAG = "ThreeIconViewContainer";
    private final List<ImageView> iconViews = new ArrayList<>();
    /**
     * Kept in the same order as iconViews, so index i in both lists is the same slot.
     */
    private final List<View> iconParents = new ArrayList<>();

    public ThreeIconViewContainer (ViewGroup iconViewContainer) {
        this.iconViews.add(iconViewContainer.findViewById(R.id.icon_list_icon_1));
        this.iconViews.add(iconViewContainer.findViewById(R.id.icon_list_icon_2));
        this.iconViews.add(iconViewContainer.findViewById(R.id.icon_list_icon_3));
        for (ImageView icon : iconViews) {
            iconParents.add((View) icon.getParent());
        }
    }

    public void hideIcons() {
        for (int i = 0; i < iconViews.size(); ++i) {
            iconParents.get(i).setVisibility(View.INVISIBLE);
        }
    }

    public List<String> extractAvatarUrls(MatchPushModel m) {
        List<String> avatarUrls = new ArrayList<>();
        List<MatchPushModel.UserInfo> userInfos = m.getUsers();
        // An empty user list yields null rather than an empty list, and showAvatars treats null as
        // hiding every slot.
        if (userInfos.size() == 0) {
            return null;
        }
        for (int i = 0; i < userInfos.size(); ++i) {
            // Order is kept and null URLs are passed through; showAvatars skips them.
            avatarUrls.add(userInfos.get(i).getPurl());
        }
        return avatarUrls;
    }

    public void showAvatars(@Nullable List<String> avatarUrls) {
        if (avatarUrls == null) {
            hideIcons();
            return;
        }
        for (int i = 0; i < iconViews.size(); ++i) {
            try {
                // Slots beyond the list are collapsed (GONE), unlike hideIcons, which keeps their
                // space. Two URLs show slots 0 and 1 and collapse slot 2; URLs after the third are
                // ignored.
                if (avatarUrls.size() <= i) {
                    iconParents.get(i).setVisibility(View.GONE);
                    continue;
                } else {
                    String url = avatarUrls.get(i);
                    // A null URL leaves the slot's visibility as it was.
                    if (url != null) {
                        iconParents.get(i).setVisibility(View.VISIBLE);
                        ImageLoaderUtil.loadAvatarBySize(
                                AppContext2.getApplication(), iconViews.get(i), url, R.drawable.default_icon);
                    }
                }
            } catch (Exception e) {
                // Each slot is guarded on its own, so one failed load doesn't stop the others.
                Logger.warn(TAG, e);
            }
        }
    }
}
