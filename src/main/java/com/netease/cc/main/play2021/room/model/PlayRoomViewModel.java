/*
 * Loads two room lists for the play room page and publishes them through
 * DelegatingObservableLists, along with a LiveData flag that marks the end of the favorites list.
 * The first list is the user's favorited rooms, paged by a server serial cursor. The second is the
 * recently visited rooms. requestFollowRooms posts a JWT form through the nested NetBase subclass
 * and appends each page. requestRecentRooms sends a GET through an Rx chain and replaces its list.
 * Both turn each JSON entry into a PlayRoomRoomModel by parsing it and then copying
 * endpoint-specific keys. lastSerial is public mutable state, and nothing here sets it back to
 * "0".
 */
package com.netease.cc.main.play2021.room.model;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import com.netease.cc.common.jwt.JwtJsonObjectCallBack;
import com.netease.cc.common.jwt.NetBase;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.main.MainComponentKVConfig;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.utils.JsonModel;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.config5.ApiUrls;

import app.mvvm.BaseViewModel;
import app.mvvm.DelegatingObservableList;

import org.json.JSONArray;
import org.json.JSONObject;

import user.session.UserDataManager;

import app.net.request.GetRequestBuilder;

import task.RequestTask;

public class PlayRoomViewModel extends BaseViewModel implements LifecycleObserver{

    private String tag = "PlayRoomViewModel";
    public int page = 1;

    private DelegatingObservableList<PlayRoomRoomModel> followRooms = new DelegatingObservableList<>();

    /**
     * Posts the server's "isend" flag after each successful favorites response that carries
     * "data"; it is never posted on failure.
     */
    private final MutableLiveData<Boolean> isEndLiveData = new MutableLiveData<>();
    // paging cursor sent with the next favorites request
    public String lastSerial = "0";

    private DelegatingObservableList<PlayRoomRoomModel> recentRooms = new DelegatingObservableList<>();

    @Inject
    public PlayRoomViewModel() {}

    public DelegatingObservableList<PlayRoomRoomModel> getFollowRoomData() {
        return followRooms;
    }

    public DelegatingObservableList<PlayRoomRoomModel> getRecentRoomData(){return recentRooms;}

    public MutableLiveData<Boolean> getIsEndLive(){return isEndLiveData;}

    /**
     * Empties the recent list and then calls postItems, the same final step every load here uses
     * after changing a list. The stored clear-history timestamp read by requestRecentRooms is left
     * unchanged.
     */
    public void clearRecentRooms(){
        recentRooms.clear();
        recentRooms.postItems();
    }


    /**
     * Fetches the favorites page that follows lastSerial. A success appends to followRooms, while
     * a failure replaces the whole list with an empty one.
     */
    public void requestFollowRooms() {
        String apiUrl = ApiUrls.apiUrl("/v1/roomfollow/user/followdetails");
        // Sends the uid, the fixed query type "cc_voice" and the current cursor; the nested
        // request class builds the form body.
        favoriteRequest.requestMineFavorites(apiUrl, UserDataManager.getUid(), "cc_voice", lastSerial, new JwtJsonObjectCallBack() {
            @Override
            public void onFailure(Exception e ,int i, JSONObject jsonObject) {
                Logger.error(tag,e);
                List<PlayRoomRoomModel> tmp = new ArrayList<>();
                // This replaces rather than appends, so a failure on a later page also drops the
                // pages already loaded.
                followRooms.setItems(tmp);
                followRooms.postItems();

            }

            @Override
            public void onJsonSuccess(JSONObject result, int i) {
                Logger.info(tag,"用户收藏的房间:" + result);
                JSONObject data = result.optJSONObject("data");
                List<PlayRoomRoomModel> tmp = new ArrayList<>();
                if(data != null){
                    JSONArray array = data.optJSONArray("channels");

                    if(array != null){
                        for(int index = 0;index < array.length();index++){
                            JSONObject dataObj = array.optJSONObject(index);
                            // dataObj and the parsed item come from the same array slot, and the
                            // setters below then overwrite fields from favorites-specific keys
                            // such as "roomname" and "cid".
                            PlayRoomRoomModel item = JsonModel.parseObject(array.optJSONObject(index), PlayRoomRoomModel.class);
                            if(item != null){
                                item.setPnum(dataObj.optInt("pnum"));
                                item.setTopcid(dataObj.optInt("topcid"));
                                item.setName(dataObj.optString("roomname"));
                                item.setChannelid(dataObj.optInt("cid"));
                                item.setFlag(dataObj.optInt("flag"));
                                item.setFlagurl(dataObj.optString("flagurl"));
                                item.setRoomid(dataObj.optInt("roomid"));
                            }
                            // Added whether or not parsing succeeded, so a null result stays in
                            // the list as a null entry.
                            tmp.add(item);
                        }
                    }
                    // Cursor for the next call. If the key is missing, optString returns its
                    // default instead of throwing.
                    lastSerial = data.optString("serial");
                    // optBoolean yields false when "isend" is absent.
                    isEndLiveData.postValue(data.optBoolean("isend"));
                }
                // Appends, so successive calls build up pages. When "data" is missing nothing is
                // added, but postItems still runs.
                followRooms.addAll(tmp);
                followRooms.postItems();
            }
        });
    }

    /**
     * Fetches recently visited rooms and replaces the recent list with the result, or with an
     * empty list on error.
     */
    public void requestRecentRooms(){
        GetRequestBuilder request = HttpClient2.get().url(ApiUrls.apiUrl("/v1/gameaudiohallquery/recent_visited"))
                .addParam("uid", UserDataManager.getUid())
                .addQueryParam("support_party", "true");
        // The stored timestamp is sent as "ts" only when it is above zero; for example, 0 leaves
        // the parameter out entirely.
        long playRoomClearHistoryTs = MainComponentKVConfig.getPlayRoomClearHistoryTs();
        if(playRoomClearHistoryTs>0){
            request.addParam("ts",playRoomClearHistoryTs);
        }
        request.build().toObservable()
                .compose(bindToEnd2())
                .compose(RxTransformers.getIoMainTransformer())
                .subscribe(new NoErrorConsumer<JSONObject>() {
                    @Override
                    public void onNext(@NonNull JSONObject result) {
                        Logger.info(tag,"房间历史访问记录:" + result);
                        JSONObject data = result.optJSONObject("data");
                        List<PlayRoomRoomModel> tmp = new ArrayList<>();
                        if(data != null){
                            JSONArray array = data.optJSONArray("recent");
                            if(array != null){
                                for(int index = 0;index < array.length();index++){
                                    PlayRoomRoomModel item = JsonModel.parseObject(array.optJSONObject(index), PlayRoomRoomModel.class);
                                    if(item != null){
                                        // Recent-visit keys differ from the favorites keys: the
                                        // count is "num", the name is "name" and the channel id is
                                        // "channelid".
                                        item.setPnum(array.optJSONObject(index).optInt("num"));
                                        item.setTopcid(array.optJSONObject(index).optInt("topcid"));
                                        item.setName(array.optJSONObject(index).optString("name"));
                                        item.setChannelid(array.optJSONObject(index).optInt("channelid"));
                                        item.setFlag(array.optJSONObject(index).optInt("flag"));
                                        item.setFlagurl(array.optJSONObject(index).optString("flagurl"));
                                        item.setRoomid(array.optJSONObject(index).optInt("roomid"));
                                    }
                                    tmp.add(item);
                                }
                            }
                        }
                        // setItems replaces the list, unlike the favorites path, which appends.
                        recentRooms.setItems(tmp);

                        recentRooms.postItems();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base handler runs first, and then the list is emptied so that
                        // observers still receive a post on failure.
                        super.onError(throwable);
                        Logger.error(tag,throwable);
                        List<PlayRoomRoomModel> tmp = new ArrayList<>();
                        recentRooms.setItems(tmp);
                        recentRooms.postItems();
                    }
                });



    }

    /**
     * NetBase subclass that sends the favorites query as a JWT form post; tokenCallback, start and
     * bindCall are inherited from NetBase.
     */
    public static class MineFavoriteRequestJwtNetBaseImpl extends NetBase {

        /**
         * The form carries the uid as text, querytype taken from the from argument, the cursor and
         * support_party=true, and it is sent with an empty header map. callBack is handed both to
         * start and to the post.
         */
        public void requestMineFavorites(final String url,
                                         final int uid, final String from, final String lastserial, final JwtJsonObjectCallBack callBack ) {
            start(new RequestTask() {
                @Override
                public void run() {
                    Map<String, String> formBody = new HashMap<>(4);
                    formBody.put("uid", "" + uid);
                    formBody.put("querytype", from);
                    formBody.put("lastserial", lastserial);
                    formBody.put("support_party","true");
                    okhttp3.Call call = HttpClient2.postJwtForm(url, new HashMap<String, String>(),
                            formBody, callBack, tokenCallback);
                    bindCall(call);
                }
            }, callBack);
        }
    }

    /**
     * Created once per view model instance. requestFollowRooms reads this field on each call, so
     * assigning a new instance changes where favorites requests go.
     */
    public MineFavoriteRequestJwtNetBaseImpl favoriteRequest = new MineFavoriteRequestJwtNetBaseImpl();
}
