/*
 * Gson-mapped payload that pairs one packet_info record with the server_ts timestamp sent
 * alongside it.
 */
package com.netease.cc.gift.pointspacket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MiriZoChangeModel implements Serializable {

    @SerializedName("packet_info")
    public MiriZoModel miriZoModel;
    @SerializedName("server_ts")
    public long serverTime;


}
