/*
 * Binds FriendChatFragment as the SingleChatFragment of this graph by returning the same fragment
 * object unchanged.
 */
package chat2;

import com.netease.cc.message.chat.fragment.FriendChatFragment;
import com.netease.cc.message.chat.fragment.SingleChatFragment;

import dagger.Module;
import dagger.Provides;

@Module
public abstract class FriendChatModule {
    @Provides
    public static SingleChatFragment provideSingleChatFragment(FriendChatFragment fragment) {
        return fragment;
    }
}
