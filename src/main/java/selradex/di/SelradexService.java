package selradex.di;

import app.room.di.RoomEventHandler;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomManagerFactory;
import com.netease.cc.selradex.SelraDexComponentImpl;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SelradexService extends RoomManagerFactory {
    @Inject
    public SelradexService() {
    }

    /**
     * Delegates to SelraDexComponentImpl.create() on every call. Nothing is cached in this service.
     */
    @Override
    public RoomEventHandler createComponentFactory() {
        return SelraDexComponentImpl.create();
    }
}
