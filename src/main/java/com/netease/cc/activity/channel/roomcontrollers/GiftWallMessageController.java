/*
 * Shows a one-time gift wall announcement, or a gift wall update notice, in the room chat. On
 * resume it gets the gift wall view model, watches its summary and asks for the summary of the
 * logged-in user. When a summary arrives, a per-user flag decides the message. If the announcement
 * has not yet been shown, it is posted and the flag is set. Otherwise a notice is posted only when
 * the collection was updated. Either message goes to the chat controller found in the room's
 * registry.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.activity.channel.common.model.EventMsgObj;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameChatAndGiftMsgController;
import com.netease.cc.activity.channel.plugin.eventmsg.neweventmsg.NewEventMsgObj;
import com.netease.cc.activity.user.model.GiftWallSummaryModel;
import com.netease.cc.activity.user.model.GiftWallViewModel;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.config.kvconfig.ActKvConfig;
import com.netease.cc.dagger.scope.FragmentScope;

import app.ui.common.StringUtils;
import channel.message.ChannelMessageModel;
import channel.message.RoomCommand;
import app.room.di.RoomControllerBase;
import app.room.di.ViewRoomController;
import app.roomcontroller.ControllerRegistry;

import javax.inject.Inject;

@FragmentScope
public class GiftWallMessageController extends ViewRoomController {

    private Observer<GiftWallSummaryModel> giftWallObserver = new Observer<GiftWallSummaryModel>() {
        @Override
        public void onChanged(GiftWallSummaryModel data) {
            // Without a TCP login the summary is ignored and the per-user flag stays unset, so the
            // announcement can still appear later.
            if (!UserConfig.isTcpLogin()) {
                return;
            }

            if (!ActKvConfig.getAlreadyShowGiftWallMessage(UserConfig.getUserUID())){
                // The flag is stored before the chat controller is looked up, so the announcement
                // is tried at most once per user id, even when no chat controller is found.
                ActKvConfig.setAlreadyShowGiftWallMessage(UserConfig.getUserUID(),true);
                ChannelMessageModel model = new ChannelMessageModel();
                model.type = 3;
                EventMsgObj obj = new NewEventMsgObj();
                obj.actionUrl = data.web_url;
                obj.content = "礼物墙全新上线，速来点亮你的专属礼物成就>>";
                RoomCommand mConfig = new RoomCommand();
                mConfig.firstText = "#ffffff";
                obj.mConfig = mConfig;
                obj.browserTypes = 2;
                model.eventMsg = obj;

                GameChatAndGiftMsgController giftMsgController = (GameChatAndGiftMsgController)findGameController(GiftWallMessageController.this, GameChatAndGiftMsgController.class.getName());

                if(giftMsgController != null){
                    giftMsgController.addMsgToView(model);
                }
            } else if (data.collection_updated) {
                // Built like the announcement above, with type 3, white first text and browser
                // type 2; only the content text differs.
                ChannelMessageModel model = new ChannelMessageModel();
                model.type = 3;
                EventMsgObj obj = new NewEventMsgObj();
                obj.actionUrl = data.web_url;
                obj.content = "礼物墙上新啦！快看看吧>>";
                RoomCommand mConfig = new RoomCommand();
                mConfig.firstText = "#ffffff";
                obj.mConfig = mConfig;
                obj.browserTypes = 2;
                model.eventMsg = obj;

                GameChatAndGiftMsgController giftMsgController = (GameChatAndGiftMsgController)findGameControllerCopy(GiftWallMessageController.this, GameChatAndGiftMsgController.class.getName());

                if(giftMsgController != null){
                    giftMsgController.addMsgToView(model);
                }
            }
        }
    };


    @Inject
    public GiftWallMessageController(ControllerRegistry registry) {
        super(registry);
    }

    // Looks up another controller of this room by its class name
    public static RoomControllerBase findGameController(GiftWallMessageController controller, String name) {
        return controller.getControllerByName(name);
    }

    public static RoomControllerBase findGameControllerCopy(GiftWallMessageController controller, String name) {
        return controller.getControllerByName(name);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getHostFragment() != null && getHostFragment().getActivity() != null) {

            // ViewModelProviders.of with the host fragment scopes the view model to that fragment,
            // so controllers asking with the same fragment share one instance.
            GiftWallViewModel giftWallViewModel = ViewModelProviders.of(getHostFragment()).get(GiftWallViewModel.class);
            giftWallViewModel.observeSummary(getHostFragment().getViewLifecycleOwner(), giftWallObserver);
            // The reply reaches giftWallObserver through the observeSummary registration on the
            // line above.
            giftWallViewModel.requestSummary(StringUtils.toInt(UserConfig.getUserUID()), 1);
        }
    }
}
