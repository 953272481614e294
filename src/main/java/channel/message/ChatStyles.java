/*
 * Holds three string keys as public static constants, plus one Companion created in the static
 * initializer. Companion has nothing but its private constructor.
 */
package channel.message;

import org.jetbrains.annotations.NotNull;

public final class ChatStyles {
    @NotNull
    public static final String chatActivity = "chat_activity";
    @NotNull
    public static final String nickColor = "nick_color";
    @NotNull
    public static final String contentColor = "content_color";

    @NotNull
    public static final Companion companion;

    static {
        companion = new Companion();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
