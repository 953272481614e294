/*
 * Holds the table and column name constants for Account. TABLE_NAME names the table, ID and _id
 * both name the key column "id", and each other underscore constant holds its own name without the
 * underscore, compared as exact strings.
 */
package com.netease.cc.database.common;

interface IAccount {

    String TABLE_NAME = "Account";

    String ID = "id";

    String _id = "id";

    String _uid = "uid";

    String _cuteId = "cuteId";

    String _beautifulIdGrade = "beautifulIdGrade";

    String _serverAccount = "serverAccount";

    String _loginType = "loginType";

    String _pType = "pType";

    String _pUrl = "pUrl";

    String _nickname = "nickname";

    String _vipLevel = "vipLevel";

    String _wealthLevel = "wealthLevel";

    String _md5 = "md5";

    String _loginPhoneNumMd5 = "loginPhoneNumMd5";

    String _loginPhoneNumber = "loginPhoneNumber";

    String _account = "account";

    String _ursToken = "ursToken";

    String _timestamp = "timestamp";

    String _canLogin = "canLogin";

    String _sourceProduct = "sourceProduct";
}
