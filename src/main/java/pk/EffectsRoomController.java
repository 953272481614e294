/*
 * Singleton RoomManagerFactory whose createComponentFactory hands back the result of
 * DaggerRoomControllersComponent.create() on each call. It keeps no reference to what it returns.
 */
package pk;

import com.netease.cc.effects.DaggerRoomControllersComponent;

import app.room.di.RoomEventHandler;

import javax.inject.Inject;
import javax.inject.Singleton;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomManagerFactory;

@Singleton
public class EffectsRoomController extends RoomManagerFactory {

  @Inject
  public EffectsRoomController() {
  }

  @Override
  public RoomEventHandler createComponentFactory() {
    return DaggerRoomControllersComponent.create();
  }
}
