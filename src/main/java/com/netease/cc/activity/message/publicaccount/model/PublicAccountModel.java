package com.netease.cc.activity.message.publicaccount.model;

import java.io.Serializable;

/**
 * A public (official) account: its id, name, icon url, type and summary, as the server lists it
 * and as the account table stores it.
 */
public class PublicAccountModel implements Serializable {

    public long accountId;
    public String accountName;
    public String icon;
    public int type;
    public String summary;
}
