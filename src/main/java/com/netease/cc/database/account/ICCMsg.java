/*
 * String constants for the CCMsg record name and its field names, with _id bound to ID. Interface
 * fields are implicitly public static final, so any type in this package that implements the
 * interface can use these names unqualified.
 */
package com.netease.cc.database.account;

interface ICCMsg {

    String TABLE_NAME         = "CCMsg";

    String ID                 = "id";
    String _id                = ID;
    String _msgId             = "msgId";
    String _msgTitle          = "msgTitle";
    String _msgContent        = "msgContent";
    String _link              = "link";
    String _msgSendTime       = "msgSendTime";
    String _bannerType        = "bannerType";
    String _imgUrl            = "imgUrl";
    String _tagContent        = "tagContent";
    String _titleColor        = "titleColor";
    String _tagColor          = "tagColor";
    String _banner710X400     = "banner710X400";
    String _titleContent      = "titleContent";
    String _timeContent       = "timeContent";
}
