/*
 * Holds the table and column name constants for OverSeasCTCodeConfig: cnm, pinyin and num beside
 * id.
 */
package com.netease.cc.database.common;

interface IOverSeasCTCodeConfig {

    String TABLE_NAME = "OverSeasCTCodeConfig";

    String ID = "id";

    String _id = "id";

    String _cnm = "cnm";

    String _pinyin = "pinyin";

    String _num = "num";
}
