/*
 * Query body that finds the AnchorInvite rows whose sender equals the given string and converts
 * them to ChatMessage objects.
 */
package com.netease.cc.message.sqlite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.database.account.AnchorInvite;
import com.netease.cc.database.util.safely.SafeQuery;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

import app.chat.message.ChatMessage;

class AnchorInviteDbUtil$4 extends SafeQuery<List<ChatMessage>> {
                    public final String sender;
                    public AnchorInviteDbUtil$4(String num) {
                        this.sender = num;
                    }

                    @Nullable
                    @Override
                    public List<ChatMessage> querySafely(@NonNull Realm realm) {
                        RealmQuery<AnchorInvite> rlmQuery1 = realm.where(AnchorInvite.class).equalTo("sender", sender);
                        // When nothing matches, this returns the immutable Collections.emptyList()
                        // from anchorInviteList2Beans, not null.
                        List<ChatMessage> results = AnchorInviteDbUtil.anchorInviteList2Beans(rlmQuery1.findAll());

                        return results;
                    }
                }
