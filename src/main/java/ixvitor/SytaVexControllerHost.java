/*
 * Room manager factory that Dagger can build through its empty @Inject constructor;
 * createComponentFactory hands back whatever SytaVexRoomComponent.create() returns on each call.
 */
package ixvitor;

import javax.inject.Inject;

import app.room.di.RoomEventHandler;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomManagerFactory;
import com.netease.cc.sytavex.SytaVexRoomComponent;

public class SytaVexControllerHost extends RoomManagerFactory {

    @Inject()
    public SytaVexControllerHost(){
    }

    @Override
    public RoomEventHandler createComponentFactory() {
        return SytaVexRoomComponent.create();
    }
}
