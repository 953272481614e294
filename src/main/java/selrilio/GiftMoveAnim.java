/*
 * Base for gift animations that take a GiftMoveView from the player's move-view pool on
 * construction; releaseMoveView hands that same view back, and the cast expects the pool to yield
 * GiftMoveView instances.
 */
package selrilio;

import com.netease.cc.sytavex.roomcontroller.selrilio.GiftAnimationPlayer;
import com.netease.cc.sytavex.roomcontroller.selrilio.anim.GiftAnimation;
import com.netease.cc.sytavex.roomcontroller.selrilio.view.GiftMoveView;
import gift.GiftData;

public abstract class GiftMoveAnim extends GiftAnimation {

    public final GiftMoveView moveView;

    public GiftMoveAnim(GiftAnimationPlayer player, GiftData data) {
        super(player, data);
        moveView = (GiftMoveView) player.getMoveViewPool().acquire();
    }

    public void releaseMoveView() {
        player.getMoveViewPool().release(moveView);
    }
}
