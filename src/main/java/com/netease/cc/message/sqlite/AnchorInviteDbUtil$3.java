/*
 * Query body that loads every stored AnchorInvite and converts the rows to ChatMessage objects
 * while the Realm is still open.
 */
package com.netease.cc.message.sqlite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.database.account.AnchorInvite;
import com.netease.cc.database.util.safely.SafeQuery;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.List;

import app.chat.message.ChatMessage;

class AnchorInviteDbUtil$3 extends SafeQuery<List<ChatMessage>> {
                    public AnchorInviteDbUtil$3() {
                    }

                    @Nullable
                    @Override
                    public List<ChatMessage> querySafely(@NonNull Realm realm) {
                        List<ChatMessage> results = null;
                        RealmResults<AnchorInvite> lists = realm.where(AnchorInvite.class).findAll();
                        // An empty table returns null here, not an empty list, so callers must
                        // handle null.
                        if (null != lists && lists.size() > 0) {
                            results = AnchorInviteDbUtil.anchorInviteList2Beans(lists);
                        }
                        return results;
                    }
                }
