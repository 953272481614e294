package com.netease.cc.model;

import java.io.Serializable;

/**
 * The gang (guild) of the user in the room: its flag icon, in the normal size and the 18px size,
 * sent with chat and gift messages under "gang".
 */
public class UserGangInfo implements Serializable {

    public String flagIcon;

    public String flagIcon18;
}
