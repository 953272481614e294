/*
 * The constructor inflates the layout, attaches the adapter and loads the words once; a word tap
 * goes to sendHotWord and a tap on the error view reloads. The list is a snapshot of
 * GameRamData.mHotWords, so later changes appear only after refresh is called.
 */
package com.netease.cc.activity.channel.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.netease.cc.activity.channel.BaseRoomFragment;
import com.netease.cc.activity.channel.game.view.GameHotWordPopupWindow;
import com.netease.cc.activity.channel.roomcontrollers.ChatLimitController;
import com.netease.cc.roomdata.gameroom.GameRamData;

import app.databinding.ViewSolneNiaHotWordBinding;
import channel.adapter.HotWordAdapter;

/**
 * The hot-word panel of the room chat input: lists the room's hot words (GameRamData.mHotWords)
 * and sends a tapped word as a chat message through the room's ChatLimitController.
 */
public class SolneNiaHotWordView extends FrameLayout {

    /**
     * May be null; taps then send nothing.
     */
    @Nullable
    private final Fragment roomFragment;
    private final HotWordAdapter adapter = new HotWordAdapter();

    public SolneNiaHotWordView(@Nullable Fragment roomFragment, Context context) {
        super(context);
        this.roomFragment = roomFragment;
        // Attached to this view (third argument true), so the list becomes this FrameLayout's
        // child.
        ViewSolneNiaHotWordBinding binding =
                ViewSolneNiaHotWordBinding.inflate(LayoutInflater.from(context), this, true);
        binding.solneNiaHotWordList.setLayoutManager(new LinearLayoutManager(context));
        binding.solneNiaHotWordList.setAdapter(adapter);
        adapter.setOnItemClickListener(new GameHotWordPopupWindow.HotWordListener() {
            @Override
            public void onHotWordClick(int position, String word) {
                sendHotWord(word);
            }

            @Override
            public void onErrorViewClick() {
                refresh();
            }
        });
        refresh();
    }

    /**
     * Reloads the words from the room data.
     */
    public void refresh() {
        adapter.setWords(GameRamData.mHotWords);
    }

    private void sendHotWord(String word) {
        // Also false when roomFragment is null, so both cases drop the word.
        if (!(roomFragment instanceof BaseRoomFragment)) {
            return;
        }
        // The controller is looked up by class name on each tap rather than cached.
        ChatLimitController controller = (ChatLimitController) ((BaseRoomFragment) roomFragment)
                .getControllerByName(ChatLimitController.class.getName());
        // A room without this controller silently drops the word.
        if (controller != null) {
            controller.sendMessage(word);
        }
    }
}
