package dialog;

/**
 * A room popup that RoomWinStandardManager lets show at most once per room stay.
 */
public interface StandardWinDialog {

    void show();
}
