/*
 * Holds the messages the chat adapter displays, scoped to one fragment. Reads go through
 * getDisplayList, which returns the pending list when there is one and the main list otherwise;
 * size, type lookup and footer updates all use it. replaceMessages swaps in a new batch followed
 * by a footer row and drops any pending list.
 */
package app.roommsg;

import androidx.annotation.Nullable;

import com.netease.cc.dagger.scope.FragmentScope;

import channel.message.ChannelMessageModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class ChatMessageList {

    private List<ChannelMessageModel> messages = new ArrayList<>();

    @Nullable
    private List<ChannelMessageModel> pendingMessages = null;

    @Inject
    public ChatMessageList() {
    }

    private void clearPending() {
        if (pendingMessages != null) {
            pendingMessages.clear();
            pendingMessages = null;
        }
    }

    private List<ChannelMessageModel> getMessages() {
        return messages;
    }

    public void clear2() {
        getMessages().clear();
        clearPending();
    }

    public void replaceMessages(List<ChannelMessageModel> newMessages, int footHeight) {
        if (newMessages == null) {
            // A null batch is ignored, and the current messages, footer included, stay as they
            // are.
            return;
        }
        getMessages().clear();
        getMessages().addAll(newMessages);
        // The footer is always added last, so with three new messages it sits at index 3, the
        // index updateFooter later returns.
        ChannelMessageModel foot = new ChannelMessageModel();
        // 21 is the footer item type
        foot.type = 21;
        foot.footHeight = footHeight;
        getMessages().add(foot);
        resetPending();
    }

    public List<ChannelMessageModel> getDisplayList() {
        return pendingMessages == null ? messages : pendingMessages;
    }

    public int getSize() {
        return getDisplayList().size();
    }

    public int getTypeAt(int position) {
        if (getDisplayList().get(position) == null) {
            // A null entry reports type 0, the adapter's plain message type.
            return 0;
        }
        return getDisplayList().get(position).type;
    }

    public int updateFooter(int footHeight) {
        if(getDisplayList().isEmpty()){
            return -1;
        }
        int last = getDisplayList().size() - 1;
        ChannelMessageModel message = getDisplayList().get(last);
        if (message != null && message.type == 21) {
            message.footHeight = footHeight;
            return last;
        }  else {
            return -1;
        }
    }

    public void resetPending() {
        clearPending();
    }
}
