/*
 * Declares two public @NotNull string key constants.
 */
package gift.keys;

import org.jetbrains.annotations.NotNull;

public final class GiftPlayKeys {

      @NotNull
    public static final String DATA_TYPE = "data_type";

        @NotNull
    public static final String PLAY_NORMAL_GIFT_EFFECT = "play_normal_gift_effect";
}
