package userinfo;

/**
 * Tells subscribers that the stored info of user uid has changed.
 */
public class UserInfoEvent {

    public String uid;

    public UserInfoEvent(String uid) {
        this.uid = uid;
    }
}
