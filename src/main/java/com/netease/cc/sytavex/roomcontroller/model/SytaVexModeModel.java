/*
 * Pairs a mode code with a seat count, both set only by the constructor; SytaVexSeatListType
 * matches layouts on this same pair, for example mode 3 with 9 seats.
 */
package com.netease.cc.sytavex.roomcontroller.model;

import com.netease.cc.utils.JsonModel;

public class SytaVexModeModel extends JsonModel {
    public int mode;
    public int seatNum;

    public SytaVexModeModel(int mode, int seatNum) {
        this.mode = mode;
        this.seatNum = seatNum;
    }
}
