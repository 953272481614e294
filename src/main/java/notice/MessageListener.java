/*
 * A callback interface that receives one NoticeItem per call.
 */
package notice;

public interface MessageListener
{
    void onMessage(NoticeItem noticeItem);
}
