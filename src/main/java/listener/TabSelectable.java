package listener;

/**
 * A tab strip that can be told to select a position from outside, such as from the dialog that
 * lists all sub tabs.
 */
public interface TabSelectable {

    void select(int position);
}
