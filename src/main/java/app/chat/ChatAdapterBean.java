/*
 * Holds one row of the chat message list as a mutable bean: identity and sender fields, send
 * progress, voice recording and file upload data, share card and picture data, and display flags,
 * all public and written directly by callers. Its only behavior is ordering: compareTo sorts beans
 * by time string ascending and breaks ties by chatMsgId ascending, so a sorted list reads oldest
 * first. toString dumps most fields for logging.
 */
package app.chat;

import android.graphics.Rect;

import com.netease.cc.services.global.chat.ChatImgCacheInfo;
import com.netease.cc.services.global.chat.ShareTicketInfo;
import com.netease.cc.util.files.FileUploadTask;

/**
 * 消息列表内对象
 *
 */
public class ChatAdapterBean implements Comparable<ChatAdapterBean> {
    /**
     * Send states are distinct codes starting at 10001; a new bean starts in SEND_STATE_SENDING
     * until a caller changes sendState.
     */
    public static final int SEND_STATE_SENDING = 10001;
    public static final int SEND_STATE_SENT = 10002;
    public static final int SEND_STATE_FAILED = 10003;
    public static final int SEND_STATE_CANCELLED = 10004;
    public static final int SEND_STATE_RETRYING = 10005;
    public static final int SEND_STATE_PAUSED = 10006;
    public static final int SEND_STATE_DONE = 10007;
    /**
     * Source type codes; a new bean defaults to SOURCE_TYPE_LOCAL.
     */
    public static final int SOURCE_TYPE_LOCAL = 0;
    public static final int SOURCE_TYPE_REMOTE = 1;
    public static final int VIEW_TYPE_FILE = 3;
    public static final int VIEW_TYPE_SHARE = 6;

    public Long id;
    public String receiveId;
    public String sendContent;//发送内容
    public String time;//发送/接收时间
    public String uuid;
    public String chatMsgId;
    public String uid;//用户id
    public String nickname;//用户昵称
    public String purl;
    public int ptype;

    public int sendState = ChatAdapterBean.SEND_STATE_SENDING;
    public int sourceType = ChatAdapterBean.SOURCE_TYPE_LOCAL;
    public int viewType = 0;//viewType默认为0

    public MessageContent message;
    public String filePath;
    public String recordTotalTime;
    public long recordFileSize;
    public String recordFilePath;
    public int recordState = 0;
    public boolean isDividingLine = false;
    public FileUploadTask fileUploadTask;

    public String title;
    public String description;
    public String jsonInfo = "";
    public int type = 1;
    public int newChat = 1;
    public String subcid = "";
    public String roomid = "";
    public String desc = "";
    public String imgurl = "";
    public int picW = 0;
    public int picH = 0;
    public String picType = null;
    public ChatImgCacheInfo chatImgCacheInfo;

    /**
     * Created eagerly so callers can read or set bounds without a null check; each bean owns its
     * own Rect.
     */
    public Rect locationRect = new Rect();
    public int msgCode;
    public String msgReason;
    public String msgSource;
    public String msgSourceGroup;
    public int typeItemTips;
    public int showType;
    public ShareTicketInfo shareTicketInfo;

    public boolean checked = false; //标记是否选中
    public boolean isSystemTip = false;

    @Override
    public int compareTo(ChatAdapterBean temp) {
        if (this == temp) {
            return 0;
        } else if (temp != null) {
            if (time != null && temp.time != null) {
                int result = temp.time.compareTo(time);
                if (result == 0) {
                    if (chatMsgId != null && temp.chatMsgId != null) {
                        int id = temp.chatMsgId.compareTo(chatMsgId);
                        // Integer.compare(0, id) flips the sign of the temp-versus-this
                        // comparison, so a smaller chatMsgId on this bean returns -1 and sorts
                        // first.
                        return Integer.compare(0, id);
                    } else {
                        // Equal times with a missing chatMsgId on either side make the two beans
                        // compare equal.
                        return 0;
                    }
                } else {
                    return result > 0 ? -1 : 1;
                }
            } else {
                // A null time on either bean also makes them compare equal, whatever the other
                // fields hold.
                return 0;
            }
        } else {
            // A null argument returns -1, placing this bean ahead of it.
            return -1;
        }
    }

    public String getTime() {
        return time;
    }


    @Override
    public String toString() {
        // Labels are not always the field names (_id, receiveID, new_chat, pic_w), and sourceType,
        // description, recordFilePath, checked and isSystemTip are not printed.
        return "ChatAdapterBean{" +
                "_id=" + id +
                ", receiveID='" + receiveId + '\'' +
                ", sendContent='" + sendContent + '\'' +
                ", time='" + time + '\'' +
                ", uuid='" + uuid + '\'' +
                ", chatMsgID='" + chatMsgId + '\'' +
                ", uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", purl='" + purl + '\'' +
                ", ptype=" + ptype +
                ", sendState=" + sendState +
                ", viewType=" + viewType +
                ", message=" + message +
                ", filePath='" + filePath + '\'' +
                ", recordTotalTime='" + recordTotalTime + '\'' +
                ", recordFileSize=" + recordFileSize +
                ", recordState=" + recordState +
                ", isDividingLine=" + isDividingLine +
                ", mFileUploadTask=" + fileUploadTask +
                ", title='" + title + '\'' +
                ", jsonInfo='" + jsonInfo + '\'' +
                ", type=" + type +
                ", new_chat=" + newChat +
                ", subcid='" + subcid + '\'' +
                ", roomid='" + roomid + '\'' +
                ", desc='" + desc + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", pic_w=" + picW +
                ", pic_h=" + picH +
                ", pic_type='" + picType + '\'' +
                ", locationRect=" + locationRect +
                ", msgCode=" + msgCode +
                ", msgReason='" + msgReason + '\'' +
                ", msgSource='" + msgSource + '\'' +
                ", msgSourceGroup='" + msgSourceGroup + '\'' +
                ", typeItemTips=" + typeItemTips +
                ", showType=" + showType +
                ", shareTicketInfo=" + shareTicketInfo +
                ", chatImgCacheInfo=" + chatImgCacheInfo +
                '}';
    }
}
