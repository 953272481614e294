package pay.chooser;

/**
 * Adds an enabled flag, separate from the visibility inherited from Item.
 */
public interface ExtendedItem extends Item {

    boolean isEnabled();

}
