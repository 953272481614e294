package emotion;

/**
 * Posted on EventBus when the user's faces or face albums change. type tells what changed (for
 * example 2 albums added, 3 albums removed, 6 an album operation failed, 9 faces changed, 10 a face
 * page selected); data carries the detail that type needs, such as the error code or the page.
 */
public class EmotionEvent {

    public final int type;
    public final Object data;

    public EmotionEvent(int type) {
        this(type, null);
    }

    public EmotionEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
