/*
 * Gathers the room's face (emoticon) data behind a static instance. Custom, business and chat face
 * managers are created in initialize and set to null in release, so the delegating methods only
 * work between those two calls. It also caches the current anchor's own faces: requestAnchorFaces
 * fetches them once per speaker, parseCustomFaces refills customFaces under the controller's lock,
 * and a GameRoomEvent of type 1 clears both so the next request fetches again. getFaceAlbums
 * merges all sources into the ordered album tabs. The EventBus subscriptions reset room state and
 * turn face error events into toasts.
 */
package com.netease.cc.face.customface;

import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.face.R;
import com.netease.cc.face.businessface.manager.BusinessFaceManager;
import com.netease.cc.face.chatface.manager.EmojiFaceManager;
import com.netease.cc.face.chatface.model.EmojiFaceConfig;
import com.netease.cc.face.customface.center.model.FaceAlbumSortModel;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.services.global.model.Emoji;
import com.netease.cc.services.room.model.CustomFaceModel;
import com.netease.cc.services.room.model.FaceAlbumModel;
import com.netease.cc.services.room.model.UrlFaceModel;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.JsonModel;

import app.face3.FaceConfigRepository;

import app.component.ServiceRegistry;

import app.ui.common.AppContext;
import app.ui.common.StringUtils;

import app.util6.CollectionUtils;
import app.util6.ResHelper;

import telmevia.SolneNiaView;

import emotion.EmotionEvent;

import com.netease.cc.common.tcp.event.base.GameRoomEvent;

import faceshop.FaceShopApi;

import com.netease.cc.common.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class RoomFaceDataController  {
    private static final String TAG = "RoomFaceDataController";
    public  com.netease.cc.face.customface.manager.CustomFaceManager customFaceManager;
    public  BusinessFaceManager businessFaceManager;
    public  EmojiFaceManager chatFaceManager;

    private FaceAlbumModel selectedAlbum;
    /**
     * Set by initialize and cleared by release, so getInstance returns null outside that window.
     */
    private   static RoomFaceDataController instance;

    private SpeakerModel anchorSpeaker;
    /**
     * Holds only the anchor's faces from the face shop fetch. Every clear and refill happens while
     * synchronized on this controller.
     */
    private ArrayList<CustomFaceModel> customFaces = new ArrayList<>(); //主播自定义表情

    public static RoomFaceDataController getInstance() {
        return instance;
    }


    private boolean isAnchorFaceAvailable(){
        // Anchor faces are offered only when a speaker is known, it has a cover URL, and at least
        // one of its faces has been parsed.
        return null != anchorSpeaker && StringUtils.isNotEmpty(anchorSpeaker.pUrl) && !CollectionUtils.isListEmpty(customFaces);
    }

    public static void applyAnchorFaces(RoomFaceDataController customFaceController, JSONObject json) {
        customFaceController.parseCustomFaces(json);
    }

    /**
     * A null json or a missing "data" object returns before the clear, so the previous faces stay.
     * Once "data" is present, the list is cleared even if parsing returns null, which leaves it
     * empty.
     */
    private void parseCustomFaces(JSONObject json) {
        if (null == json) return;
        JSONObject data = json.optJSONObject("data");
        if (null == data) return;
        JSONArray emos = data.optJSONArray("emos");

        synchronized (RoomFaceDataController.this){
            customFaces.clear();;
            List<CustomFaceModel> faces = JsonModel.parseArray(emos, CustomFaceModel.class);
            if(null!=faces){
                customFaces.addAll(faces);
            }
        }
    }


    public void refreshBusinessFaces(){
        businessFaceManager.sendBusinessFaceRequest();
    }

    public void refreshCustomFaces(){
        customFaceManager.syncFaceInfo();
    }

    public void refreshChatFaces(){
        chatFaceManager.requestConfig();
    }

    public void setSelectedAlbum(FaceAlbumModel albumModel) {
        selectedAlbum = albumModel;
    }

    public FaceAlbumModel getSelectedAlbum() {
        return selectedAlbum;
    }

    /**
     * anchorSpeaker works as a once-guard. Further calls return early until a GameRoomEvent of type 1
     * resets it. A null speaker stays null and is retried on the next call. A speaker with an
     * empty uid is kept and blocks refetching.
     */
    public void requestAnchorFaces(){
        if (anchorSpeaker != null) {
            return;
        }
        anchorSpeaker = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
        synchronized (RoomFaceDataController.this){
             customFaces.clear();
        }
        if(null == anchorSpeaker || !StringUtils.isNotEmpty(anchorSpeaker.uid)){
            return;
        }
        // Captured so that onResponse can compare by identity. A reply that arrives after
        // anchorSpeaker was reset to null or replaced by another speaker is dropped instead of
        // overwriting the newer state.
        final SpeakerModel requestedSpeaker = anchorSpeaker;
        FaceShopApi.fetchFaces(this.anchorSpeaker.uid, "hot", 0, 50, new JsonResponseCallback() {
            @Override
            public void onError(Exception e, int i) {
                Logger.error(TAG, "fetchFachShopAnchorFace error : " + e.getMessage(), false);
            }

            @Override
            public void onResponse(JSONObject jsonObject, int i) {
                if (anchorSpeaker != requestedSpeaker) {
                    return;
                }
                applyAnchorFaces(RoomFaceDataController.this, jsonObject);
                // Listeners are told through EmotionEvent type 8 that the anchor faces changed.
                // The post happens only after the list is refilled.
                EventBus.getDefault().post(new EmotionEvent(8));
            }
        });
    }

    public boolean containsCustomFace(String faceId){
      return   customFaceManager.hasEmotion(faceId);
    }


    public boolean containsCustomFaceAlbum(String albumId){
        return   customFaceManager.hasAlbum(albumId);
    }

    public List<FaceAlbumSortModel> getCustomFaceAlbums(){
       return  customFaceManager.getPackTabs();
    }

    /**
     * Builds the tab order. The default album always comes first, and mode eleven shows nothing
     * else. When at least four pack tabs convert, isEnoughSpace makes each later insert go to
     * index 4, so the item added last ends up first there. Example with tabs T1..T5, anchor A,
     * business B1 B2 and seat S: [D,T1,T2,T3,S,B1,B2,A,T4,T5]. With fewer tabs, everything is
     * appended in the order anchor, business, seat.
     */
    public List<FaceAlbumModel> getFaceAlbums() {
        List<FaceAlbumModel> faceAlbums = new ArrayList<>();
        faceAlbums.add(new FaceAlbumModel(ResHelper.getString4(R.string.text_default_face), R.drawable.ic_face_default_emotion, 1));
        if (ChannelDataController.getInstance().isModeEleven()) {
            return faceAlbums;
        }
        //默认表情放第一个 始终显示
        boolean isEnoughSpace = false;
        faceAlbums.addAll(toFaceAlbums(customFaceManager.getPackTabs()));
        // The size counts the default album plus the converted pack tabs, so it must exceed 4
        // before the anchor, business and seat albums are added.
        if (faceAlbums.size() > 4) {
            isEnoughSpace = true;
        }
        //主播自定义表情
        if (isAnchorFaceAvailable()) {
            FaceAlbumModel anchorAlbum = new FaceAlbumModel();
            anchorAlbum.coverUrl = anchorSpeaker.pUrl;
            anchorAlbum.id = anchorSpeaker.uid;
            anchorAlbum.albumType = 6;
            anchorAlbum.title = ResHelper.getString4(R.string.text_anchor_face);
            if (isEnoughSpace) {
                faceAlbums.add(4, anchorAlbum);
            } else {
                faceAlbums.add(anchorAlbum);
            }
        }
        List<FaceAlbumModel> businessAlbums = businessFaceManager.getFaceAlbums();
        if (isEnoughSpace) {
            faceAlbums.addAll(4, businessAlbums);
        } else {
            faceAlbums.addAll(businessAlbums);
        }

        //主播身份时才显示连麦表情
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        // The seat face album is added only when a SolneNiaView service is registered and reports
        // isMaster.
        if (solneNiaView != null && solneNiaView.isMaster()) {
            FaceAlbumModel seatFaceAlbum = new FaceAlbumModel(ResHelper.getString4(R.string.text_face_voice_seat), R.drawable.seat_face_package_icon, 10);
            if (isEnoughSpace) {
                faceAlbums.add(4, seatFaceAlbum);
            } else {
                faceAlbums.add(seatFaceAlbum);
            }
        }

        return faceAlbums;
    }

    /**
     * Entries that toFaceAlbum maps to null are skipped, and a null input gives an empty list
     * rather than null.
     */
    public List<FaceAlbumModel> toFaceAlbums(List<FaceAlbumSortModel> packTabs) {
        List<FaceAlbumModel> albums = new ArrayList<>();
        if (packTabs == null) return albums;

        for (FaceAlbumSortModel abs : packTabs) {
            FaceAlbumModel info = toFaceAlbum(abs);
            if (info != null) {
                albums.add(info);
            }
        }

        return albums;
    }

    public FaceConfigRepository getBusinessFaceData(){
        return businessFaceManager.getConfigInfo();
    }

    public ArrayList<UrlFaceModel> getBusinessUrlFaces(String packageId, Map<String, FaceAlbumModel.ExtInfo> mapCache) {
        return businessFaceManager.getUrlFaceModels(packageId,mapCache);
    }

    public List<CustomFaceModel> getCustomFaces() {
        return customFaceManager.getEmotions();
    }


    public  List<CustomFaceModel> getCustomFacesByAlbum(String albumId) {
        return customFaceManager.getAlbumEmotions(albumId);
    }

    public long getCustomFaceTotal(){
        return customFaceManager.getVersion();
    }


    public Emoji getChatEmoji(String id){
        return chatFaceManager.getEmojiById(id);
    }

    public Emoji getChatEmojiByKey(String showText){
        return chatFaceManager.getEmojiByShowTag(showText);
    }



    /**
     * A source_type of 0 reuses the model's own info object and sets its albumType to 0 on that
     * shared object. A source_type of 1 maps the four known pack ids to built-in albums with types
     * 4, 9, 2 and 3. Any other pack id or source_type returns null.
     */
    public FaceAlbumModel toFaceAlbum(FaceAlbumSortModel sortModel) {
        FaceAlbumModel info = null;
        if (sortModel.source_type == 0) {
            info = sortModel.info;
            info.albumType = 0;
        } else if (sortModel.source_type == 1) {
            if ("tab_favorite".equals(sortModel.pack_id)) {
                info = new FaceAlbumModel(ResHelper.getString4(R.string.text_my_collection),
                        R.drawable.ic_face_collection, 4);
            } else if ("tab_privilege".equals(sortModel.pack_id)) {
                info = new FaceAlbumModel(ResHelper.getString4(R.string.text_game_noble_face),
                        R.drawable.ic_face_noble_emotion, 9);
            } else if ("tab_game".equals(sortModel.pack_id)) {
                info = new FaceAlbumModel(ResHelper.getString4(R.string.text_game_face),
                        R.drawable.ic_face_game_emotion, 2);
            } else if ("tab_emoji".equals(sortModel.pack_id)) {
                info = new FaceAlbumModel(ResHelper.getString4(R.string.text_word_face),
                        R.drawable.ic_face_word_emotion, 3);

            }
        }
        return info;
    }





    /**
     * Returns the config's own xiyou list, or a new empty list while no chat face config is
     * loaded. The same pattern applies to the vip and sys getters below.
     */
    public List<Emoji> getXiyouFaces() {
        EmojiFaceConfig config = chatFaceManager.getConfig();
        return null != config ? config.xiyou : new ArrayList<Emoji>();
    }

    public List<Emoji> getVipFaces() {
        EmojiFaceConfig config = chatFaceManager.getConfig();
        return null != config ?config.vip :new ArrayList<Emoji>();
    }

    public List<Emoji> getSysFaces() {
        EmojiFaceConfig config = chatFaceManager.getConfig();
        return null != config ?config.sys :new ArrayList<Emoji>();
    }

    /**
     * POSTING delivers on the thread that posted the event. Type 1 drops the cached anchor and its
     * faces, which re-arms requestAnchorFaces and causes any fetch still in flight to be ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GameRoomEvent event) {
        switch (event.type) {
            case 1:
                anchorSpeaker = null;
                synchronized (RoomFaceDataController.this){
                    customFaces.clear();
                }
                break;
            default:
                break;
        }
    }

    public  void loadBusinessFaces(){
        businessFaceManager.requestConfigIfMissing();
    }


    /**
     * Returns the live list itself, which parseCustomFaces and the reset paths clear and refill
     * under the controller's lock.
     */
    public ArrayList<CustomFaceModel> getCachedCustomFaces(){
        return customFaces;
    }

    /**
     * Registers for events and publishes the instance before the managers exist. Only the business
     * config (when missing) and the chat config are loaded here; custom faces are synced through
     * refreshCustomFaces.
     */
    public void initialize(){
        EventBusRegisterUtil.register(this);
        instance = this;
        customFaceManager = new com.netease.cc.face.customface.manager.CustomFaceManager();
        businessFaceManager = new BusinessFaceManager();
        chatFaceManager = new EmojiFaceManager();

        loadBusinessFaces();
        refreshChatFaces();
    }

    /**
     * Unregisters from EventBus first so that no event handler runs while the managers are being
     * released and set to null.
     */
    public void release() {
        EventBusRegisterUtil.unregister(this);
        customFaceManager.release();
        customFaceManager = null;
        businessFaceManager.unregister();
        businessFaceManager = null;
        chatFaceManager.cancelRequest();
        chatFaceManager = null;
        instance = null;
    }


    /**
     * MAIN delivery keeps the toasts on the main thread. For type 6, event.data is cast to int: -1
     * means the album does not exist and -2 means the album is full, and any other code shows
     * nothing. Type 7 shows the network error toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmotionEvent event){
        if(null == event) {
            return;
        }
        switch (event.type) {
            case 6:
                int error = (int)event.data;
                if(error==-1){
                    ToastUtil.show(AppContext.getApplication(), ResHelper.getString4(R.string.text_face_album_not_exist),0);
                }else if(error==-2){
                    ToastUtil.show(AppContext.getApplication(), ResHelper.getString4(R.string.text_face_album_add_full),0);
                }

                break;
            case 7:
                ToastUtil.show(AppContext.getApplication(), ResHelper.getString4(R.string.text_faceshop_network_error),0);
                break;
            default:
                break;
        }
    }

}
