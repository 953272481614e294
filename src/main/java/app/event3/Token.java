/*
 * Builds simple tokens that pair an int kind with an optional payload object; ofKind leaves
 * payload null, and ofKindAndPayload sets both fields.
 */
package app.event3;

public class Token {
    public static final String ACT_TAG = "act";
    public static final String ANCHOR_TAG = "anchor";
    public static final String WEALTH_TAG = "wealth";
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;

    public int kind;
    public Object payload;

    /**
     * Private so that every Token is created through one of the two static factories.
     */
    private Token() {}

    public static Token ofKind(int typeToken) {
        Token t = new Token();
        t.kind = typeToken;
        return t;
    }

    public static Token ofKindAndPayload(int typeToken, Object body) {
        Token t = new Token();
        t.kind = typeToken;
        t.payload = body;
        return t;
    }
}
