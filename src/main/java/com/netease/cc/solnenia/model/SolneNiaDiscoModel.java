/*
 * Holds the hall's disco state read from a JSON reply and exposes it through getters only. The two
 * gift id lists come back as fresh copies that are never null. The other lists are returned as
 * parsed and may be null when their key is absent.
 */
package com.netease.cc.solnenia.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The hall's disco state (sid 42331 cid 1). An atmosphere id of -1 means the disco is off; costs
 * are in thousandths of the shown experience and times in seconds.
 */
public class SolneNiaDiscoModel extends JsonModel {
    /**
     * The -1 default stands for the disco being off until a parsed value replaces it.
     */
    @SerializedName("atmosphere_id")
    private int atmosphereId = -1;
    private String name;
    private int level;
    @SerializedName("unlock_sale_name")
    private String unlockSaleName;
    /**
     * Both costs are in thousandths, so a shown value is the raw one divided by 1000; for example,
     * already_cost 2500 shows as 2.5.
     */
    @SerializedName("next_need_cost")
    private int nextNeedCost;
    @SerializedName("already_cost")
    private int alreadyCost;
    @SerializedName("total_time")
    private int totalTime;
    /**
     * In seconds, like total_time.
     */
    @SerializedName("remaining_time")
    private int remainingTime;
    private List<Integer> event;
    @SerializedName("high_gift_id_list")
    private List<Integer> highGiftIdList;
    @SerializedName("low_gift_id_list")
    private List<Integer> lowGiftIdList;
    @SerializedName("not_show_list")
    private List<Integer> notShowList;
    @SerializedName("reset_sale_id")
    private int resetSaleId;
    @SerializedName("upgrade_sale_id_list")
    private List<Integer> upgradeSaleIdList;
    @SerializedName("in_crowdfunding")
    private List<Integer> inCrowdfunding;

    public int getAtmosphereId() {
        return atmosphereId;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public String getUnlockSaleName() {
        return unlockSaleName;
    }

    public int getNextNeedCost() {
        return nextNeedCost;
    }

    public int getAlreadyCost() {
        return alreadyCost;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public List<Integer> getEvent() {
        return event;
    }

    /**
     * The list is a copy, because the caller filters it in place.
     */
    public List<Integer> getHighGiftIdList() {
        return highGiftIdList == null ? new ArrayList<>() : new ArrayList<>(highGiftIdList);
    }

    /**
     * Copied like the high list: an absent list gives a new empty list, and the caller's edits
     * never reach the model.
     */
    public List<Integer> getLowGiftIdList() {
        return lowGiftIdList == null ? new ArrayList<>() : new ArrayList<>(lowGiftIdList);
    }

    /**
     * Returned as parsed, unlike the gift lists, so it may be null and edits to it change the
     * model.
     */
    public List<Integer> getNotShowList() {
        return notShowList;
    }

    public int getResetSaleId() {
        return resetSaleId;
    }

    public List<Integer> getUpgradeSaleIdList() {
        return upgradeSaleIdList;
    }

    public List<Integer> getInCrowdfunding() {
        return inCrowdfunding;
    }

    @Override
    public String toString() {
        // Prints only the id, name, level and remaining time.
        return "SolneNiaDiscoModel{atmosphereId=" + atmosphereId + ", name=" + name + ", level="
                + level + ", remainingTime=" + remainingTime + "}";
    }
}
