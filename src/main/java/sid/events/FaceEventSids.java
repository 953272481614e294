package sid.events;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * 表情触发
 */
@TcpProtocol(eventName = "SID41666BusinessFaceEvent")
public interface FaceEventSids {

    //协议号，表情触发
    @Sid int SID_FACE_EVENT = 41666;
    //表情触发消息类型
    int FACE_EVENT_KIND = 1;

}
