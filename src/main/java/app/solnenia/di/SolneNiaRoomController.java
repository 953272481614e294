package app.solnenia.di;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomManagerFactory;
import com.netease.cc.solnenia.SolneNiaComponent2;

import app.room.di.RoomEventHandler;

import javax.inject.Inject;

/**
 * Room manager factory for the audio hall. Its constructor needs no dependencies, so the injector
 * can build it directly.
 */
public class SolneNiaRoomController extends RoomManagerFactory {

    @Inject
    public SolneNiaRoomController(){
    }

    /**
     * Returns a new component from SolneNiaComponent2.create() on every call; nothing is cached
     * here.
     */
    @Override
    public RoomEventHandler createComponentFactory() {
        return SolneNiaComponent2.create();
    }
}
