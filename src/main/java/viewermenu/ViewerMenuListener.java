package viewermenu;

/**
 * Told which entry of the viewer list menu was picked, by the entry's tag.
 */
public interface ViewerMenuListener {

    void onMenuItemClick(String item);
}
