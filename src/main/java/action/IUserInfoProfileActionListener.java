package action;

/**
 * Told when the profile page is shown and when its top or bottom actions are used, so that the
 * page can report them.
 */
public interface IUserInfoProfileActionListener {

    void onProfileExposed();

    void onTopAction();

    void onBottomAction();
}
