/*
 * Declares a listener contract, extending AccompanyBaseListener, that reports the channel name and
 * hides the channel tip.
 */
package app.services;

import app.build2.AccompanyBaseListener;

public interface ChannelNameProvider extends AccompanyBaseListener {

    /**
     * 隐藏频道提示。
     */
    void hideChannelTip();

    /**
     * 获取频道名称。
     */
    String getChannelName();

}
