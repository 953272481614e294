/*
 * Shows a voice message. The base classes lay out the time header, avatar and reason tip; this
 * holder then fills the duration label, hands the record animation view to the adapter and makes
 * the bubble start playback.
 */
package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.message.R;
import com.netease.cc.message.chat.adapter.AbstractChatAdapter;

import app.ui.common.StringUtils;
import app.chat.ChatAdapterBean;

public class AudioChatViewHolder extends TipsChatViewHolder {

    private final TextView audioText;
    private final ImageView recordAnim;

    public AudioChatViewHolder(View itemView, AbstractChatAdapter adapter) {
        super(itemView, adapter);
        audioText = itemView.findViewById(R.id.tv_audio);
        recordAnim = itemView.findViewById(R.id.img_record_anim);
    }


    @Override
    public void bind(int position) {
        super.bind(position);
        ChatAdapterBean item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        // The label is built from the item's recordTotalTime. A null item never reaches this line
        // because of the early return above.
        audioText.setText(StringUtils.format("%s ''", item.recordTotalTime));
        AbstractChatAdapter adt = adapter;
        adt.bindRecordAnim(item, recordAnim);
        // A new listener is set on each bind, so a tap plays the item bound last and not one from
        // an earlier bind.
        contentLayout.setOnClickListener(v -> onAudioClick(item, v));
    }

    private void onAudioClick(ChatAdapterBean item, View v) {
        adapter.playVoice(item);
    }
}
