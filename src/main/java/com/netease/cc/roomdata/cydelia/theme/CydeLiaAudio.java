/*
 * Picks the drawables and text colour for the audio play control in portrait and landscape.
 * colorScheme switches on "dark" or "light" and keeps the previous values for any other name, so a
 * new object built with an unknown name holds 0 everywhere.
 */
package com.netease.cc.roomdata.cydelia.theme;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.netease.cc.roomdata.R;

public class CydeLiaAudio extends BaseCydeLia<CydeLiaAudio> {

    @DrawableRes
    public int playVideoBg;

    @ColorInt
    public int playViewColor;

    @DrawableRes
    public int playViewIcon;

    @DrawableRes
    public int landPlayVideoBg;

    @ColorInt
    public int landPlayViewColor;

    @DrawableRes
    public int landPlayViewIcon;


    /**
     * The constructor applies the theme at once, so a new object can be read without calling
     * colorScheme.
     */
    public CydeLiaAudio(String theme) {
        colorScheme(theme);
    }

    @Override
    public CydeLiaAudio colorScheme(String theme) {
        switch (theme) {
            case "dark":
                dark();
                break;
            case "light":
                light();
                break;
            default:
        }
        return this;
    }

    private void dark() {
        playVideoBg = R.drawable.selector_btn_game_audio_video_mode;
        playViewIcon = R.drawable.icon_white_arrow;
        playViewColor = 0x80FFFFFF;
        landPlayVideoBg = R.drawable.selector_btn_game_audio_video_mode;
        landPlayViewIcon = R.drawable.icon_white_arrow;
        landPlayViewColor = 0x80FFFFFF;
    }

    private void light() {
        playVideoBg = R.drawable.selector_btn_game_light_audio_video_mode;
        playViewIcon = R.drawable.icon_gray_arrow;
        playViewColor = 0xff666666;
        // The landscape values are the same as in dark(); only the portrait control changes with
        // the light theme.
        landPlayVideoBg = R.drawable.selector_btn_game_audio_video_mode;
        landPlayViewIcon = R.drawable.icon_white_arrow;
        landPlayViewColor = 0x80FFFFFF;
    }
}
