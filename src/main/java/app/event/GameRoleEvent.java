package app.event;

/**
 * Posted by a game role card: type 1 asks to delete the role carried in data, type 2 carries the
 * role name to copy.
 */
public class GameRoleEvent {
    public final int type;
    public final Object data;

    public GameRoleEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
