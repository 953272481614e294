package com.netease.cc.selradex.rocket.box;

import java.io.Serializable;
import java.util.List;

/**
 * The rocket boxes of the room, as the box list push gives them.
 */
public class ObviLinData implements Serializable {

    public List<ObviLin> list;
}
