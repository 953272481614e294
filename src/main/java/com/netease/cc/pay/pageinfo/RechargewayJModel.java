/*
 * Gson model of one recharge way entry. Snake_case JSON keys map to camelCase fields, and begin
 * and end times are kept as strings.
 */
package com.netease.cc.pay.pageinfo;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class RechargewayJModel extends JsonModel{
	@SerializedName("name")
    public String name;

	@SerializedName("subgate")
    public String subgate;

	@SerializedName("min_version")
    public String minVersion;

	@SerializedName("enabled")
    public int enabled;

	@SerializedName("priority")
    public int priority;



	@SerializedName("end_time")
    public String endTime;

	@SerializedName("begin_time")
    public String beginTime;

	@SerializedName("logo")
    public String logo;

	@SerializedName("tips")
    public String tips;

	@SerializedName("paygate")
    public String paygate;

	@SerializedName("description")
    public String description;

	@SerializedName("pay_id")
    public String payId;

	@SerializedName("recommend")
    public String recommend;

	/**
	 * Lists every field except recommend. String values are quoted, and int values are not.
	 */
	@Override
	public String toString(){
		StringBuilder b = new StringBuilder();
		b.append("RechargewayJModel{");
		b.append("name='").append(name);b.append('\'');
		b.append(", subgate='").append(subgate);b.append('\'');
		b.append(", minVersion='").append(minVersion);b.append('\'');
		b.append(", enabled=").append(enabled);
		b.append(", priority=").append(priority);
		b.append(", endTime='").append(endTime);b.append('\'');
		b.append(", beginTime='").append(beginTime);b.append('\'');
		b.append(", logo='").append(logo);b.append('\'');
		b.append(", tips='").append(tips);b.append('\'');
		b.append(", paygate='").append(paygate);b.append('\'');
		b.append(", description='").append(description);b.append('\'');
		b.append(", payId='").append(payId);b.append('\'');
		b.append('}');
		return b.toString();
	}
}
