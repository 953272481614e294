package app.channel.room;

import app.room.di.ViewRoomController;
import app.roomcontroller.ControllerRegistry;

import com.netease.cc.activity.channel.game.model.OnAnchorFanUpdateEvent;
import com.netease.cc.roomdata.ChannelDataController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rank.GiftRankEvent;

/**
 * Keeps the anchor's fans count in step between the room and the user card: a count the room
 * learns is posted to the card (notifyFanUpdate), and a count the card shows for the room's anchor
 * is taken over by the room without being posted back. Subclasses register on the event bus.
 */
public abstract class BaseFanUpdateController extends ViewRoomController {

    public BaseFanUpdateController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Stores the count; isPullUp tells whether the change should be passed on to the card.
     */
    public abstract void updateFanState(int fanNum, boolean isPullUp);

    public void notifyFanUpdate(int fanNum) {
        EventBus.getDefault().post(new OnAnchorFanUpdateEvent(fanNum));
    }

    @Subscribe
    public void onEvent(GiftRankEvent event) {
        if (event.uid == ChannelDataController.getInstance().getRoomStateMachine().getAnchorUid()) {
            updateFanState(event.fansCount, false);
        }
    }
}
