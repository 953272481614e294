/*
 * Groups a position value with reservation items, a program list and a headline model for one
 * response.
 */
package com.netease.cc.live.model;

import com.netease.cc.services.global.model.LiveProgramReservation;
import com.netease.cc.utils.JsonModel;

import java.util.List;

public class ReservationInfo extends JsonModel {

    public int pos;
    public List<ReservationCShowItem> cshows;
    public List<LiveProgramReservation> programList;
    public EntHeadlineModel mEntHeadline;

}
