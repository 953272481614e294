package converter;

import com.netease.cc.database.account.FriendList;

/**
 * Turns the observed playmate row (a friend whose source is "audioapp") into the address book's
 * lordanor flag: true once such a row exists.
 */
public final class PlaymateConverter {

    private PlaymateConverter() {
    }

    public static boolean convert(FriendList playmate) {
        return playmate != null && playmate.isValid();
    }
}
