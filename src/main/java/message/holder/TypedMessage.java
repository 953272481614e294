/*
 * Pairs an int type with an optional payload object, and its two factory methods fill in those
 * public fields.
 */
package message.holder;

public class TypedMessage {
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;

    public int type;
    public Object payload;

    /**
     * The payload stays null on this path.
     */
    public static TypedMessage ofType(int type) {
        TypedMessage message = new TypedMessage();
        message.type = type;
        return message;
    }

    public static TypedMessage ofTypeWithPayload(int type, Object payload) {
        TypedMessage message = new TypedMessage();
        message.type = type;
        message.payload = payload;
        return message;
    }

}
