/*
 * Binds StrangerChatFragment as the SingleChatFragment of this graph, handing the same fragment
 * object back without wrapping it.
 */
package chat2;

import com.netease.cc.message.chat.fragment.SingleChatFragment;
import com.netease.cc.message.chat.fragment.StrangerChatFragment;

import dagger.Module;
import dagger.Provides;

@Module
public abstract class StrangerChatModule {

    @Provides
    public static SingleChatFragment provideSingleChatFragment(StrangerChatFragment fragment) {
        return fragment;
    }
}
