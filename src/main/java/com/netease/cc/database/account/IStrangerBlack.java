/*
 * Name constants for StrangerBlack and its id and strangerUid fields.
 */
package com.netease.cc.database.account;

interface IStrangerBlack {

    String TABLE_NAME = "StrangerBlack";
    String ID = "id";
    String _id = ID;
    String _strangerUid = "strangerUid";
}
