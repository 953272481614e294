package listener;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * What the guest card dialog tells its controller: a voice click, the card leaving toward the
 * guest's seat, the card closed after showTime seconds, and the chat button with its greeting.
 */
public interface AudioDorviViaListener {

    void onVoiceClicked();

    /** rect is the card's place on screen and bitmap its picture, taken before it closes. */
    void onStartAnim(int targetUid, Rect rect, Bitmap bitmap);

    void onAnimEnd(int targetUid, long showTime);

    void onSendClicked(int targetUid, String imMsg);
}
