/*
 * Holds the current room's session state in one eagerly created process-wide instance:
 * identifiers, playback and connection flags, share and payment data, and int-keyed timestamps.
 * Most members are plain getters or setters over one field. The exceptions are the timestamp map
 * with its zero fallback, the gang info kept only inside a LiveData, and isAllReady, which
 * combines three flags. Nothing here resets the fields, so each value persists until a caller
 * overwrites it.
 */
package app.state3;

import android.util.ArrayMap;

import androidx.lifecycle.MutableLiveData;

import com.netease.cc.floatwindow.FloatWinVideoParam;
import com.netease.cc.model.UserGangInfo;
import com.netease.cc.ixtaria.PayHallFirstPayModel;
import com.netease.cc.share.ShareTools;

import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONObject;

public class RoomState {

    /**
     * Created at class load, so getInstance never returns null, and the private constructor keeps
     * it the only instance.
     */
    private static RoomState INSTANCE = new RoomState();

    private String roomKey;
    private String extraId;
    private String roomCode;
    private boolean hasShared;
    private boolean recording = false;
    private boolean busy = false;
    private ShareTools.Channel shareChannel;
    private JSONObject json;
    /**
     * ArrayMap keyed by boxed ints; putTimestamp with an existing key overwrites it, and removed
     * or unknown keys read back as 0.
     */
    private final Map<Integer, Long> timestamps = new ArrayMap<>();

    /**
     * Defaults before any setter runs: source is default, page and room indexes -1, mode 0,
     * quality 1.
     */
    private String source = "default";
    private int pageIndex = -1;
    private int roomIndex = -1;
    private int mode = 0;
    private int quality = 1;
    private FloatWinVideoParam floatWinParam = null;
    private boolean homePreview = false;


    private boolean locked = false;
    private boolean loading = false;
    private boolean connected = false;
    /**
     * visible and enabled start true; every other boolean flag here starts false.
     */
    private boolean visible = true;

    private boolean online = false;
    private boolean ready = false;
    private boolean started = false;

    private boolean muted = false;

    private boolean inRoom = false;

    private boolean followed = false;
    private PayHallFirstPayModel firstPayModel;

    private boolean enabled = true;

    /**
     * setLoading does not update loadingLive; observers only see values set on it directly through
     * getLoadingLive.
     */
    private final MutableLiveData<Boolean> loadingLive = new MutableLiveData<>();
    /**
     * Gang info has no plain field; the LiveData value is the only copy.
     */
    private final MutableLiveData<UserGangInfo> gangInfoLive = new MutableLiveData<>();

    private RoomState() {
    }

    public static RoomState getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isMuted() {
        return this.muted;
    }

    public boolean hasShared() {
        return this.hasShared;
    }

    public boolean isInRoom() {
        return this.inRoom;
    }

    // 是否加载、准备、启动均已完成
    public boolean isAllReady() {
        // Reads the shared instance rather than this, which is the same object; returns true only
        // when loading, ready and started are all true, so loading=true, ready=true, started=false
        // gives false.
        return getInstance().isLoading() && getInstance().isReady() && getInstance().isStarted();
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    /** Whether the floating window plays a preview started from the home page. */
    public void setHomePreview(boolean homePreview) {
        this.homePreview = homePreview;
    }

    public void setFloatWinParam(FloatWinVideoParam param) {
        this.floatWinParam = param;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setJson(JSONObject jsonObject) {
        this.json = jsonObject;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void putTimestamp(int key, long value) {
        this.timestamps.put(key, value);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void removeTimestamp(int key) {
        this.timestamps.remove(key);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setShared(boolean shared) {
        hasShared = shared;
    }

    public MutableLiveData<Boolean> getLoadingLive() {
        return loadingLive;
    }

    public void setFirstPayModel(PayHallFirstPayModel model) {
        firstPayModel = model;
    }

    public int getMode() {
        return mode;
    }

    public void setRoomKey(String roomKey) {
        this.roomKey = roomKey;
    }

    public String getSource() {
        return source;
    }

    public void setShareChannel(ShareTools.Channel channel) {
        shareChannel = channel;
    }

    @Nullable
    public FloatWinVideoParam getFloatWinParam() {
        // Null until setFloatWinParam stores a value, or after it is set to null.
        return floatWinParam;
    }

    public void setRoomIndex(int roomIndex) {
        this.roomIndex = roomIndex;
    }

    public int getQuality() {
        return quality;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public JSONObject getJson() {
        return json;
    }

    public void setGangInfo(UserGangInfo gangInfo) {
        // postValue hands the value to the main thread later, so getGangInfo called right after
        // may still return the previous info, and observers get only the latest if several posts
        // land before it runs.
        gangInfoLive.postValue(gangInfo);
    }

    public void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
    }

    public long getTimestamp(int key) {
        // An absent key yields a null Long, which is mapped to 0 instead of being unboxed.
        Long value = timestamps.get(key);
        if (value == null) {
            return 0;
        }
        return value;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public PayHallFirstPayModel getFirstPayModel() {
        return firstPayModel;
    }

    public String getRoomKey() {
        return roomKey;
    }

    public ShareTools.Channel getShareChannel() {
        return shareChannel;
    }

    public int getRoomIndex() {
        return roomIndex;
    }

    public String getExtraId() {
        return extraId;
    }

    public UserGangInfo getGangInfo() {
        // Returns null until a posted value has been delivered.
        return gangInfoLive.getValue();
    }

    public MutableLiveData<UserGangInfo> getGangInfoLiveData() {
        return gangInfoLive;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isBusy() {
        return busy;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isVisible() {
        return visible;
    }
}
