/*
 * Singleton RoomManagerFactory for the gift channel whose only override hands out the
 * RoomEventHandler built by GiftControllerComponentImpl.create.
 */
package app.gift.di;

import app.room.di.RoomEventHandler;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomManagerFactory;
import com.netease.cc.gift.GiftControllerComponentImpl;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GiftChannelController extends RoomManagerFactory {

    @Inject
    public GiftChannelController() {
        super();
    }

    @Override
    public RoomEventHandler createComponentFactory() {
        RoomEventHandler eventHandler = GiftControllerComponentImpl.create();
        return eventHandler;
    }

}
