/*
 * Draws a team role icon over the "[teamUserRole] " marker. Tags come through obtain from a pool
 * built with size 10. userRole is set by handleEvent or setUserRole. isBlockingSend and applySpans
 * both ask the SytaVexRoomStatus service from ServiceRegistry for the role's drawable, and a
 * missing service counts as having no drawable.
 */
package app.chat.decorator;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;

import java.util.Locale;

import app.chat.message2.ChannelMessageUtils;
import app.component.ServiceRegistry;
import app.pool.ObjectPool;
import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;
import sytavex.SytaVexRoomStatus;

public class TeamRoleTag extends BaseMessageInterpreter {

    private static final int POOL_SIZE = 10;
    private static final ObjectPool<TeamRoleTag> POOL = new ObjectPool<>(TeamRoleTag.class.getSimpleName(), POOL_SIZE);


    private int userRole;

    private TeamRoleTag() {
    }

    public static TeamRoleTag obtain() {
        return obtainFromPool();
    }

    public static TeamRoleTag obtainFromPool() {
        TeamRoleTag tag = POOL.acquire();
        if (tag == null) {
            tag = new TeamRoleTag();
        } else {
            tag.clearHolder();
        }
        return tag;
    }

    @Override
    public String getKeyword() {
        return "[teamUserRole] ";
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable text) {
        Pair<Integer, Integer> range = findKeywordRange(text);
        // When the marker is absent, the tag goes back to the pool and the text is returned
        // unchanged.
        if (range.first < 0) {
            POOL.release(this);
            return text;
        }

        SytaVexRoomStatus sytaVexRoomStatus = ServiceRegistry.getService(SytaVexRoomStatus.class);
        Drawable roleDrawable = null;
        // If the service is not registered, roleDrawable stays null, and setDrawableSpanOrLog then
        // gets the log message instead of an icon.
        if (sytaVexRoomStatus != null) {
            roleDrawable = sytaVexRoomStatus.getDrawable(userRole);
        }
        String log = String.format(Locale.getDefault(),
                getTag() + " --- find role(userRole: %d) drawable is null!", userRole);

        return ChannelMessageUtils.setDrawableSpanOrLog(text, range.first, range.second - 1,
                roleDrawable, log, highlight);
    }

    @Override
    public boolean isBlockingSend() {
        // Performs the same service lookup as applySpans, so the result follows the same rule:
        // true only when the service exists and returns a drawable.
        SytaVexRoomStatus sytaVexRoomStatus = ServiceRegistry.getService(SytaVexRoomStatus.class);
        if (sytaVexRoomStatus != null) {
            return sytaVexRoomStatus.getDrawable(userRole) != null;
        }

        return false;
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel message) {
        userRole = message.userRole;
    }

    public TeamRoleTag setUserRole(int userRole, boolean isBlue) {
        this.userRole = userRole;
        return this;
    }
}
