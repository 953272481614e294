/*
 * Looks up a locally stored friend record by user id.
 */
package span2;

import com.netease.cc.database.util.simplify.RealmOptSimplifier;
import com.netease.cc.library.chat.FriendDbHelper;
import com.netease.cc.services.global.chat.FriendBean;

/**
 * 本地朋友数据查找
 */
public class FriendLookup {

    public static FriendBean findFriend(String userId) {
        // fetchFriend runs inside the lambda given to queryOn under the "queue-im" key, and its
        // untyped result is cast back to FriendBean.
        return (FriendBean) new RealmOptSimplifier<>().queryOn("queue-im", () -> fetchFriend(userId));
    }

    private static FriendBean fetchFriend(String uid) {
        return FriendDbHelper.getFriendByUid(uid);
    }

}
