/*
 * Maps combo values to images and sizes for the combo banner. getNumberDrawable turns one digit
 * into its number image. The two apply methods take a level from ComboLevelCalculator and pick a
 * background drawable and a container height. applyRoomComboBackground grows the height with the
 * level, while applySolneNiaComboBackground uses the audio_hall drawables and keeps the large
 * height at every level. Both change the image's background and the frame's layout params in
 * place.
 */
package app.fenvavo;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.cc.businessutil.R;

import app.ui.common.DensityUtil;
import app.util6.ResHelper;

public class ComboDrawableHelper {

    /**
     * The three heights are converted from dp to pixels once, when the class loads, because they
     * are static final.
     */
    private static final int SMALL_HEIGHT = DensityUtil.dpToPxApp(35.0F);
    private static final int MEDIUM_HEIGHT = DensityUtil.dpToPxApp(43.0F);
    private static final int LARGE_HEIGHT = DensityUtil.dpToPxApp(50.0F);

    /**
     * Only 0 through 9 are mapped, so multi-digit values must be split into digits by the caller.
     * Any other value, negative ones included, returns null.
     */
    public static Drawable getNumberDrawable(int number) {
        switch (number) {
            case 0:
                return ResHelper.getDrawable4(R.drawable.send_gift_num_0);
            case 1:
                return ResHelper.getDrawable4(R.drawable.send_gift_num_1);
            case 2:
                return ResHelper.getDrawable4(R.drawable.send_gift_num_2);
            case 3:
                return ResHelper.getDrawable4(R.drawable.send_gift_num_3);
            case 4:
                return ResHelper.getDrawable4(R.drawable.send_gift_num_4);
            case 5:
                return ResHelper.getDrawable4(R.drawable.send_gift_num_5);
            case 6:
                return ResHelper.getDrawable4(R.drawable.send_gift_num_6);
            case 7:
                return ResHelper.getDrawable4(R.drawable.send_gift_num_7);
            case 8:
                return ResHelper.getDrawable4(R.drawable.send_gift_num_8);
            case 9:
                return ResHelper.getDrawable4(R.drawable.send_gift_num_9);
        }
        return null;
    }


    public static void applyRoomComboBackground(FrameLayout flRoomFenvaVo, ImageView ivRoomGiftBg, int level) {
        Drawable backgroundDrawable = null;
        // The fallback of -1 equals ViewGroup.LayoutParams.MATCH_PARENT. A level outside 1 to 5
        // therefore clears the background and gives the frame its parent's full height.
        int layoutHeight = -1;
        switch (level) {
            case ComboLevelCalculator.LEVEL_1:
                backgroundDrawable = ResHelper.getDrawable4(R.drawable.bg_room_combo_level_1);
                layoutHeight = SMALL_HEIGHT;
                break;
            case ComboLevelCalculator.LEVEL_2:
            // Levels 2 and 3 share the level_2 image and the medium height, and levels 4 and 5
            // share the level_3 image and the large height.
            case ComboLevelCalculator.LEVEL_3:
                backgroundDrawable = ResHelper.getDrawable4(R.drawable.bg_room_combo_level_2);
                layoutHeight = MEDIUM_HEIGHT;
                break;
            case ComboLevelCalculator.LEVEL_4:
            case ComboLevelCalculator.LEVEL_5:
                backgroundDrawable = ResHelper.getDrawable4(R.drawable.bg_room_combo_level_3);
                layoutHeight = LARGE_HEIGHT;
                break;
            default:
                break;
        }
        ivRoomGiftBg.setBackground(backgroundDrawable);
        // The cast needs the frame's parent to be a RelativeLayout, or it throws
        // ClassCastException. Passing the params back through setLayoutParams is what makes the
        // new height take effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flRoomFenvaVo.getLayoutParams();
        layoutParams.height = layoutHeight;
        flRoomFenvaVo.setLayoutParams(layoutParams);
    }

    public static void applySolneNiaComboBackground(FrameLayout flRoomFenvaVo, ImageView ivRoomGiftBg, int level) {
        Drawable backgroundDrawable = null;
        // Every known level gets LARGE_HEIGHT here, so only the drawable differs. An unknown level
        // still gives a null background and a height of -1.
        int layoutHeight = -1;
        switch (level) {
            case ComboLevelCalculator.LEVEL_1:
                backgroundDrawable = ResHelper.getDrawable4(R.drawable.bg_audio_hall_room_combo_level_1);
                layoutHeight = LARGE_HEIGHT;
                break;
            case ComboLevelCalculator.LEVEL_2:
            case ComboLevelCalculator.LEVEL_3:
                backgroundDrawable = ResHelper.getDrawable4(R.drawable.bg_audio_hall_room_combo_level_2);
                layoutHeight = LARGE_HEIGHT;
                break;
            case ComboLevelCalculator.LEVEL_4:
            case ComboLevelCalculator.LEVEL_5:
                backgroundDrawable = ResHelper.getDrawable4(R.drawable.bg_audio_hall_room_combo_level_3);
                layoutHeight = LARGE_HEIGHT;
                break;
            default:
                break;
        }
        ivRoomGiftBg.setBackground(backgroundDrawable);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flRoomFenvaVo.getLayoutParams();
        layoutParams.height = layoutHeight;
        flRoomFenvaVo.setLayoutParams(layoutParams);
    }

}
