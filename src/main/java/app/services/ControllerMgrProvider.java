/*
 * Extends AccompanyBaseListener with a single factory that takes an IControllerMgrHost and returns
 * a plain Object.
 */
package app.services;

import app.build2.AccompanyBaseListener;

import com.netease.cc.services.room.model.IControllerMgrHost;

public interface ControllerMgrProvider extends AccompanyBaseListener {
    Object getControllerMgr(IControllerMgrHost iControllerMgrHost);
}
