package event;

import android.widget.PopupWindow;

/**
 * Common audio-hall notices on the default EventBus. Type 0 carries a login page value, type 1
 * asks PlayGuideController to show a guide tip for a tag and type 2 dismisses the tip of a tag.
 */
public class AudioHallCommonEvent {
    public final int type;
    public int value;
    public String tag;
    /** The tip's text. */
    public String content;
    /** How long the tip stays, in milliseconds. */
    public int detail;
    public boolean closable;
    /** True places the tip in the right area. */
    public boolean style;
    public PopupWindow.OnDismissListener dismissListener;

    public AudioHallCommonEvent(int type, String tag) {
        this.type = type;
        this.tag = tag;
    }

    public AudioHallCommonEvent(int type, String content, int detail, String tag, boolean closable) {
        this(type, content, detail, tag, closable, null);
    }

    public AudioHallCommonEvent(int type, String content, int detail, String tag, boolean closable,
            PopupWindow.OnDismissListener dismissListener) {
        this.type = type;
        this.content = content;
        this.detail = detail;
        this.tag = tag;
        this.closable = closable;
        this.dismissListener = dismissListener;
    }
}
