package app.event;

/**
 * Posted on the default bus as a login moves on; state is the step the poster names (the TCP
 * login posts 1, 2, 3 and 5, the login result 4 on success and 5 on failure).
 */
public class LoginStateEvent {
    public final int state;

    public LoginStateEvent(int state) {
        this.state = state;
    }
}
