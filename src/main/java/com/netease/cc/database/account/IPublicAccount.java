/*
 * Constants for the PublicAccount record name and its accountId, accountName, accountIcon,
 * accountSummary and accountType fields; _id aliases ID.
 */
package com.netease.cc.database.account;

interface IPublicAccount {

    String TABLE_NAME = "PublicAccount";

    String ID = "id";
    String _id = ID;
    String _accountId = "accountId";
    String _accountName = "accountName";
    String _accountIcon = "accountIcon";
    String _accountSummary = "accountSummary";
    String _accountType = "accountType";
}
