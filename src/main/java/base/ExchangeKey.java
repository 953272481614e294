package base;

/**
 * The id and AES key that the web ticket exchange shares with the account server. They are not
 * part of this tree: each is read from a system property (cc.exchange.id, cc.exchange.key), and
 * is empty when the property is not set, so the exchange is refused by the server.
 */
public final class ExchangeKey {

    private ExchangeKey() {
    }

    public static String getId() {
        return System.getProperty("cc.exchange.id", "");
    }

    public static String getKey() {
        return System.getProperty("cc.exchange.key", "");
    }
}
