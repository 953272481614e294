/*
 * Wraps two TCP requests as Observables that parse their JSON replies into models. Both send 11 as
 * the first request number; fetchChatHistory adds parameters and parses a history bucket, and
 * fetchContacts parses a user list. A parse exception surfaces as an error on the returned
 * Observable.
 */
package com.netease.cc.message.enter.fragment;

import androidx.annotation.Nullable;

import com.netease.cc.rx2.TcpRxHelper;
import com.netease.cc.utils.JsonModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MessageRequestApi {

    public static Observable<HistoryChatMsgBucketJModel> fetchChatHistory(int cid, long uid, @Nullable String sinceMsgId, int num) {
        return TcpRxHelper.requestWithParams(11, cid,
                        TcpRxHelper.mapOf("num", num, "friend_uid", uid, "msgid", sinceMsgId == null ? "" : sinceMsgId))
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(MessageRequestApi::parseHistoryBucket);
    }

    private static HistoryChatMsgBucketJModel parseHistoryBucket(JSONObject resp) throws Exception {
        return JsonModel.parseObject(resp.optJSONObject("data"), HistoryChatMsgBucketJModel.class);
    }

    public static Observable<List<ContactJModel>> fetchContacts(int cmd) {
        // subscribeOn moves the request itself to the io scheduler, whereas fetchChatHistory only
        // moves the parsing there with observeOn.
        return TcpRxHelper.request(11, cmd)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(MessageRequestApi::parseContactList);
    }

    private static List parseContactList(JSONObject resp) throws Exception {
        // When data or users is missing, this returns the shared immutable empty list, so callers
        // must not add to the result; otherwise it holds one model per array element, in order.
        List<ContactJModel> contacts = Collections.emptyList();
        JSONObject body = resp.optJSONObject("data");
        if (body != null) {
            JSONArray userArr = body.optJSONArray("users");
            if (userArr != null) {
                contacts = new ArrayList<>(userArr.length());
                for (int i = 0; i < userArr.length(); ++i) {
                    contacts.add(JsonModel.parseObject(userArr.getJSONObject(i), ContactJModel.class));
                }
            }
        }
        return contacts;
    }

}
