/*
 * Abstract base for fragments that send with an optional nick: subclasses implement sendWithNick,
 * and sendWithoutNick forwards to it with a null NickModel, so implementations must accept null.
 */
package com.netease.cc.activity.channel.game.fragment.tab;

import app.cydelia.ThemeChangeListener;

import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.common.model.NickModel;
import com.netease.cc.rx.BaseRxFragment;

public abstract class BaseMessageFragment extends BaseRxFragment implements ThemeChangeListener{
    public  abstract  void sendWithNick(GameRoomFragment gameroomFragment, int def,
                                        NickModel nickModel);

    public void sendWithoutNick(GameRoomFragment gameroomFragment, int def) {
        sendWithNick(gameroomFragment, def, null);
    }

}
