/*
 * Dagger map key that indexes room controller manager providers by host type.
 */
package com.netease.cc.activity.channel.roomcontrollers.base;

import com.netease.cc.services.room.model.IControllerMgrHost;

import dagger.MapKey;

@MapKey
public @interface ManagerTypeKey {
    IControllerMgrHost.HostType value();
}
