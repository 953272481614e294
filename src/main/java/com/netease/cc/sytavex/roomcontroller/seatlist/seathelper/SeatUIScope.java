/*
 * Dagger scope that ties bindings to one `SeatUIComponent` instance.
 */
package com.netease.cc.sytavex.roomcontroller.seatlist.seathelper;

import javax.inject.Scope;

@Scope
public @interface SeatUIScope {
}
