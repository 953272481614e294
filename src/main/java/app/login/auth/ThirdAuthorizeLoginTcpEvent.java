package app.login.auth;

/**
 * Posted on the default bus as the TCP login moves on; type is the step the poster names (the TCP
 * login posts 1 while waiting, 2 and 3 on failure, 5 on a token-login timeout; the login result
 * posts 4 on success and 5 on failure).
 */
public class ThirdAuthorizeLoginTcpEvent {
    public final int type;

    public ThirdAuthorizeLoginTcpEvent(int type) {
        this.type = type;
    }
}
