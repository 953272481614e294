/*
 * Table and column names matching the keys GameAudioSearchEntryDao uses.
 */
package com.netease.cc.database.common;

interface IGameAudioSearchEntry {

    String TABLE_NAME = "GameAudioSearchEntry";

    String ID = "id";

    String _id = "id";

    String _text = "text";
}
