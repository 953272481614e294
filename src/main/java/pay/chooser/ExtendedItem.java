package pay.chooser;

/**
 * Adds an enabled flag, separate from the visibility inherited from Item.
 */
public interface ExtendedItem extends Item {

    boolean isEnabled();

    /** The message row shows when there is a message (getContentId). */
    default boolean isMessageVisible() {
        String message = getContentId();
        return message != null && message.length() > 0;
    }

}
