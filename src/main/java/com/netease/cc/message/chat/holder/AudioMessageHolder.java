/*
 * Binds one voice message row in the chat list: the duration label, the playback animation,
 * tap-to-play, and the send status with retry. The item's sendState decides what happens: a
 * pending item is uploaded with type 1 during bind, and a failed one gets a debounced retry that
 * asks for confirmation first.
 */
package com.netease.cc.message.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.ChatAdapterBean;
import app.chat.holder.RetryTipsViewHolder;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;

import com.netease.cc.message.R;
import com.netease.cc.message.chat.adapter.AbstractChatAdapter;
import com.netease.cc.message.chat.utils.SingleChatUtil;

public class AudioMessageHolder extends RetryTipsViewHolder {
    private final TextView audioText;
    private final ImageView audioAnimView;

    public AudioMessageHolder(View view, AbstractChatAdapter adapter) {
        super(view, adapter);
        audioText = view.findViewById(R.id.tv_audio);
        audioAnimView = view.findViewById(R.id.img_record_anim);
    }

    /**
     * The clicked view is ignored; playback is handed to the adapter.
     */
    private void playAudio(ChatAdapterBean chatAdapterBean, View view) {
        adapter.playVoice(chatAdapterBean);
    }

    @Override
    public void bind(final int position) {
        super.bind(position);

        final ChatAdapterBean item = adapter.getItem(position);
        // A position with no item leaves the row as super.bind left it.
        if (item == null) {
            return;
        }
        audioAnimView.setBackgroundResource(R.drawable.animlist_chat_record_right);
        audioText.setText(StringUtils.format("%s ''", item.recordTotalTime));
        adapter.bindAudioAnim(item, audioAnimView);
        // Each bind replaces the listener, so a recycled row plays the item it was last bound to.
        contentLayout.setOnClickListener(view -> playAudio(item, view));

        SingleChatUtil.bindSendStatus(adapter, retryButton, item.sendState, position);

        // 10003 sets up a retry behind a confirmation. 10001 starts the upload during bind and
        // sets 10002 first, so a later bind does not upload again. 10005 keeps the resend tip
        // that bindSendStatus set.
        switch (item.sendState) {
            case 10003:
                retryButton.setOnClickListener(new DebouncedOnClickListener() {
                    private void retryMessage() {
                        ChatAdapterBean messageItem = SingleChatUtil.getChatItem(adapter, retryButton);
                        // The item is looked up from retryButton at click time rather than
                        // captured, so a recycled row retries the message it currently shows;
                        // items in state 10006 are skipped.
                        if (messageItem == null || messageItem.sendState == 10006) {
                            return;
                        }

                        // 上传音频重传
                        messageItem.sendState = 10002;
                        adapter.getContentHelper().upload(messageItem, 1);
                    }

                    @Override
                    public void onViewClick(View v) {
                        SingleChatUtil.showResendTip(adapter, retryButton, this::retryMessage);
                    }
                });
                break;
            case 10001:
                item.sendState = 10002;
                adapter.getContentHelper().upload(item, 1);
                break;
            default:
                break;
        }
    }
}
