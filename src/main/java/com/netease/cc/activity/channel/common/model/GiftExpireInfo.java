package com.netease.cc.activity.channel.common.model;

import java.io.Serializable;

/**
 * One batch of a package gift: how many of it expire at expireTime (seconds). Batches sort by
 * expire time, soonest first, so the first of a sorted list is the one the shelf shows.
 */
public class GiftExpireInfo implements Comparable<GiftExpireInfo>, Serializable {

    public int giftNum;

    public int expireTime;

    @Override
    public int compareTo(GiftExpireInfo other) {
        return Integer.compare(expireTime, other.expireTime);
    }
}
