/*
 * Holder for a URL string, built through the fromUrl factory.
 */
package scheme2;

public class AuthUrl {
    public String url;

    public static AuthUrl fromUrl(String url) {
        AuthUrl authUrl = new AuthUrl();
        authUrl.url = url;
        return authUrl;
    }
}
