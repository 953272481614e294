/*
 * Transaction body that converts the held ChatMessage with bean2AnchorInvite and writes it with
 * insertOrUpdate.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.database.account.AnchorInvite;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;

import app.chat.message.ChatMessage;

class AnchorInviteDbUtil$2 extends SafeTransaction {
                    public final ChatMessage bean;
                    public AnchorInviteDbUtil$2(ChatMessage chatMessage) {
                        this.bean = chatMessage;
                    }

                    @Override
                    public void executeSafely(Realm realm) {
                        AnchorInvite anchorInvite = AnchorInviteDbUtil.bean2AnchorInvite(bean);
                        // bean2AnchorInvite returns null only for a null message; in that case
                        // nothing is written.
                        if (anchorInvite != null) {
                            realm.insertOrUpdate(anchorInvite);
                        }
                    }
                }
