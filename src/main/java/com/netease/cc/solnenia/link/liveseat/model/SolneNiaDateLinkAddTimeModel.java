/*
 * Gson model mapping the JSON keys host_reason, reason and stage to three string fields.
 */
package com.netease.cc.solnenia.link.liveseat.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class SolneNiaDateLinkAddTimeModel extends JsonModel {

    @SerializedName(value = "host_reason")
    public String hostReason;
    @SerializedName(value = "reason")
    public String reason;
    @SerializedName(value = "stage")
    public String stage;
    
}
