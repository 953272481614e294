/*
 * Callback that reports one play event's result, user id, alpha width and height, and type.
 */
package app.alpha.player;

import org.jetbrains.annotations.NotNull;

public interface AlphaPlayListener {
    void onPlayEvent(boolean success, @NotNull String userId, int alphaWidth, int alphaHeight, @NotNull String type);
}
