package com.netease.cc.alphavideoplayer.cc_effect.player;

import fenlanex.player.FileContainer;
import mediaplayer.BasePlayer;

/**
 * Stand-in for the hardware (MediaCodec + GL) alpha video decoder, which is a renderer and is not
 * rebuilt here. It starts no decode thread and reports every start as an error, so the effect
 * that asked for it is skipped. (It extends the app's Decoder, so it lives beside it rather than
 * under stubs/.)
 */
public class HardDecoder extends Decoder {

    /** The code this stand-in reports; 10003 is the player's "decode thread failed" code. */
    public static final int ERROR_NO_DECODER = 10003;

    public HardDecoder(BasePlayer player) {
        super(player);
    }

    @Override
    public boolean isThreadAlive() {
        return false;
    }

    @Override
    public void startPlay(FileContainer fileContainer) {
        reportError(ERROR_NO_DECODER, "hardware decoder unavailable: " + fileContainer.getFile().getName());
    }
}
