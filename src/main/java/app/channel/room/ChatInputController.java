/*
 * Holds a room fragment's chat input views and its voice-chat animation popup. The views are bound
 * when the fragment view is created, and setInputText and setPopupCount do nothing until their
 * target exists. showPopup builds a new popup on each call, and dismissPopup closes it and drops
 * the reference. Page switches dismiss the popup. Detach dismisses it and also sets the game room
 * chat config to an empty string.
 */
package app.channel.room;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.view.VoiceChatAnimationPopup;
import com.netease.cc.dagger.scope.FragmentScope;

import app.room.di.ViewRoomController;
import app.roomconfig.GameRoomChatConfig;
import app.roomcontroller.ControllerRegistry;
import app.speech.SpeechViewListener;

import javax.inject.Inject;

@FragmentScope
public class ChatInputController extends ViewRoomController {

    private RelativeLayout inputLayout;
    private TextView inputView;
    private VoiceChatAnimationPopup inputPopup;

    @Inject
    public ChatInputController(ControllerRegistry registry) {
        super(registry);
    }

    private void bindInputViews(View view) {
        // Binding is skipped once inputLayout is set, so a later onViewCreated keeps the views
        // found the first time.
        if (inputLayout != null) {
            return;
        }
        inputLayout = view.findViewById(R.id.layout_input_chat);
        inputView = view.findViewById(R.id.input_chat);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindInputViews(view);
    }

    public void setInputText(String text) {
        if (inputView != null) {
            inputView.setText(text);
        }
    }

    /**
     * The value becomes the popup's voice level. It is ignored while no popup is held.
     */
    public void setPopupCount(int voiceLength) {
        if (inputPopup != null) {
            inputPopup.setVoiceLevel(voiceLength);
        }
    }

    public void dismissPopup() {
        if (inputPopup != null) {
            inputPopup.dismiss();
            inputPopup = null;
        }
    }

    public void showPopup(View anchorView, SpeechViewListener listener, View.OnClickListener clickListener) {
        inputPopup = new VoiceChatAnimationPopup(getHostActivity(), listener, clickListener);
        inputPopup.showAtView(anchorView);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dismissPopup();
        GameRoomChatConfig.setGameRoomChat("");
    }

    @Override
    public void onPageSelected(boolean isVisibleToUser) {
        dismissPopup();
    }
}
