/*
 * Holds a crowdfunding state read from a JSON reply and exposes it through getters only. The
 * SerializedName annotations map the snake_case keys to the fields, and crowdfunding uses the same
 * name in both.
 */
package com.netease.cc.solnenia.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.List;

/**
 * The crowdfunding that opens a disco (sid 42331 cid 2). A positive expire (seconds left) means it
 * is still running.
 */
public class SolneNiaCrowdFundingModel extends JsonModel {
    private int crowdfunding;
    @SerializedName("crowdfunding_target")
    private int crowdfundingTarget;
    @SerializedName("crowdfunding_expire")
    private int crowdfundingExpire;
    /**
     * A missing key leaves an int field at 0 and the sale id list null, so getCrowdfundingSaleids
     * can return null.
     */
    @SerializedName("crowdfunding_total_ts")
    private int crowdfundingTotalTs;
    @SerializedName("crowdfunding_saleids")
    private List<Integer> crowdfundingSaleids;

    public int getCrowdfunding() {
        return crowdfunding;
    }

    public int getCrowdfundingTarget() {
        return crowdfundingTarget;
    }

    public int getCrowdfundingExpire() {
        return crowdfundingExpire;
    }

    public int getCrowdfundingTotalTs() {
        return crowdfundingTotalTs;
    }

    public List<Integer> getCrowdfundingSaleids() {
        return crowdfundingSaleids;
    }

    @Override
    public String toString() {
        // Prints only the count, target and expire; total time and sale ids are left out.
        return "SolneNiaCrowdFundingModel{crowdfunding=" + crowdfunding + ", target="
                + crowdfundingTarget + ", expire=" + crowdfundingExpire + "}";
    }
}
