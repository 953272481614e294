/*
 * Holds the AnchorSubscribeSetting record name and its field names as constants, with _id aliasing
 * ID so both read "id".
 */
package com.netease.cc.database.account;

interface IAnchorSubscribeSetting {

    String TABLE_NAME            = "AnchorSubscribeSetting";

    String ID                    = "id";
    String _id                   = ID;
    String _subscribeState       = "subscribeState";
    String _anchorSubIds         = "anchorSubIds";
}
