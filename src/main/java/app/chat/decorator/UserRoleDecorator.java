/*
 * Draws a user role badge over the keyword range of a chat message when the role is 450 or more
 * and RoleResources has a drawable resource for it. create refuses every message while the room
 * data controller is in special mode or when the message's isLianMaiGongPingLinkage flag is set.
 * handleEvent or setUserRole then stores the role, and stores that flag as hidden.
 */
package app.chat.decorator;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.chat.message2.ChannelMessageUtils;
import app.role2.RoleResources;
import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.roomdata.ChannelDataController;

import java.util.Locale;

/**
 * 用户角色水印装饰器的实现。
 */
public class UserRoleDecorator extends BaseMessageInterpreter {
    public static UserRoleDecorator create(ChannelMessageModel message) {
        if (ChannelDataController.getInstance().isSpecialMode() || message.isLianMaiGongPingLinkage) {
            return null;
        }
        if (message.userRole >= 450 && RoleResources.getRoleDrawableRes(message.userRole) != 0) {
            return new UserRoleDecorator();
        }
        return null;
    }

    private int userRole;
    private boolean hidden;

    private UserRoleDecorator() {
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable spannable) {
        Pair<Integer, Integer> range = findKeywordRange(spannable);
        if (range.first >= 0) {
            Drawable roleDrawable = RoleResources.getRoleDrawable(userRole);
            String errMsg = String.format(Locale.getDefault(), getTag() + " --- find role(userRole: %d) drawable is null!", userRole);
            // The span ends at range.second - 1, and the role number goes into the message handed
            // over with the drawable.
            spannable = ChannelMessageUtils.setDrawableSpanOrLog(spannable, range.first, range.second - 1, roleDrawable, errMsg, highlight);
        }
        return spannable;
    }

    @Override
    public String getKeyword() {
        return "[userRole] ";
    }

    @Override
    public boolean isBlockingSend() {
        // This repeats create's role checks plus the hidden flag but not the special-mode check;
        // for example, role 500 with no drawable resource reports false.
        return !hidden && userRole >= 450 && RoleResources.getRoleDrawableRes(userRole) != 0;
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel event) {
        this.userRole = event.userRole;
        this.hidden = event.isLianMaiGongPingLinkage;
    }

    public UserRoleDecorator setUserRole(int userRole, boolean hidden) {
        this.userRole = userRole;
        this.hidden = hidden;
        return this;
    }
}
