/*
 * The base for loaders that fetch a chat session's history a page at a time and hand each page to
 * a LoadCallback, together with the number of records read locally. Subclasses implement
 * loadMessages and use dataSource to tie their asynchronous work to a lifecycle.
 */
package com.netease.cc.message.chat.loader;

import com.netease.cc.message.chat.adapter.AbstractChatAdapter;
import com.netease.cc.services.global.chat.SingleChatUserBean;

import app.chat.ChatAdapterBean;

import app.ixradex.LifecycleProvider;

import java.util.List;

public abstract class ChatHistoryLoader {

    public LoadCallback callback;
    public LifecycleProvider dataSource;

    /**
     * A shared constant of 20. HistoryChatLoader keeps its own pageSize field with the same value
     * and does not read this one.
     */
    public static final int PAGE_SIZE = 20;

    public ChatHistoryLoader(LoadCallback callback, LifecycleProvider dataSource) {
        this.callback = callback;
        this.dataSource = dataSource;
    }

    public interface LoadCallback {

        /**
         * 数据加载完成时的回调
         *
         * @param beans        消息列表
         * @param count        本次从本地读取的消息条数
         */
        void onLoaded(List<ChatAdapterBean> beans, int count, boolean isNewMessage);

    }

    /**
     * 加载历史消息数据
     */
    public abstract void loadMessages(AbstractChatAdapter adapter, String sessionId, SingleChatUserBean extra);

}
