package gift.audio;

/**
 * Told by the voice gift pager when a horizontal drag on it ends.
 */
public interface DragListener {
    void onDragChanged(boolean isDragg);
}
