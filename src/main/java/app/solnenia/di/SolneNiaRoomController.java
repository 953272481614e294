package app.solnenia.di;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomManagerFactory;
import com.netease.cc.solnenia.SolneNiaFragmentComponentImpl;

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
     * Returns a new component from SolneNiaFragmentComponentImpl.create() on every call; nothing is cached
     * here.
     */
    @Override
    public RoomEventHandler createComponentFactory() {
        return SolneNiaFragmentComponentImpl.create();
    }
}
