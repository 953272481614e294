/*
 * Maps a skin type from 0 to 3 to colour and drawable resources for a ranking row and applies them
 * to views. Every style array holds four entries indexed by that skin type. Type 0 is the default
 * look, used when the item is missing or has skins disabled. applyRankTheme and applyRankIcon read
 * the skin type from the model themselves, while the colour getters take it as an argument. A
 * caller passing a value outside 0 to 3 gets an ArrayIndexOutOfBoundsException.
 */
package cybemex;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.cydelia.CydeLiaHelper;
import app.util6.ResHelper;

import com.netease.cc.channel.R;
import com.netease.cc.roomdata.channel.CybeMexItemModel;
import com.netease.cc.roomdata.channel.CybeMexModel;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;

public class CybeMexStyle {

    /**
     * The arrays here are parallel, so adding a skin type means adding an entry at the same index
     * in every array; otherwise lookups for that type go out of bounds.
     */
    public static final int[] RANK_ICON_RES = new int[]{
            R.drawable.icon_game_room_contribute_rank,
            R.drawable.icon_contribute_rank_copper,
            R.drawable.icon_contribute_rank_silver,
            R.drawable.icon_contribute_rank_gold
    };

    public static final int[] RANK_TITLE_COLORS = new int[]{
            R.color.color_333333,
            R.color.color_be7f50,
            R.color.color_c4c8d3,
            R.color.color_f2c763
    };

    public static final int[] RANK_NAME_COLORS = new int[]{
            R.color.color_999999,
            R.color.color_50p_be7f50,
            R.color.color_50p_c4c8d3,
            R.color.color_50p_f2c763
    };

    public static final int[] RANK_SCORE_COLORS = new int[]{
            R.color.color_0093fb,
            R.color.color_50p_be7f50,
            R.color.color_50p_c4c8d3,
            R.color.color_50p_f2c763
    };

    /**
     * Index 0 of each background array is the transparent drawable, so the default skin gets no
     * decorated background.
     */
    public static final int[] RANK_BG_TOP_DRAWABLES = new int[]{
            R.drawable.transparent,
            R.drawable.bg_seven_day_rank_top_copper,
            R.drawable.bg_seven_day_rank_top_silver,
            R.drawable.bg_seven_day_rank_top_gold
    };

    public static final int[] RANK_BG_BORDER_DRAWABLES = new int[]{
            R.drawable.transparent,
            R.drawable.bg_seven_day_rank_copper_border,
            R.drawable.bg_seven_day_rank_silver_border,
            R.drawable.bg_seven_day_rank_gold_border
    };

    public static final int[] RANK_BG_4TH_DRAWABLES = new int[]{
            R.drawable.transparent,
            R.drawable.bg_seven_day_rank_4_copper,
            R.drawable.bg_seven_day_rank_4_silver,
            R.drawable.bg_seven_day_rank_4_gold
    };

    public static final int[] RANK_BG_OTHER_DRAWABLES = new int[]{
            R.drawable.transparent,
            R.drawable.bg_seven_day_rank_other_copper,
            R.drawable.bg_seven_day_rank_other_silver,
            R.drawable.bg_seven_day_rank_other_gold
    };

    public static final int[] RANK_ACCENT_COLORS = new int[]{
            R.color.white,
            R.color.color_443A43,
            R.color.color_464879,
            R.color.color_2c2f37
    };

    /**
     * Returns without changing anything if any of the four views is null, while item and cydeLia
     * may be null. Example: an item with skins enabled and skinType 2 gets background
     * color_464879, name colour color_50p_c4c8d3, title color_c4c8d3, score color_50p_c4c8d3 and a
     * hidden divider, and cydeLia is ignored.
     */
    public static void applyRankTheme(View bg, TextView desc, TextView totalTipDesc, TextView totalTip, CybeMexModel item, @Nullable CydeLia cydeLia) {
        if (bg == null || desc == null || totalTipDesc == null || totalTip == null) {
            return;
        }
        int skinType = item != null && item.isEnableSkin() ? item.skinType : 0;
        bg.setBackgroundColor(ResHelper.getColor2(RANK_ACCENT_COLORS[skinType]));
        desc.setTextColor(ResHelper.getColor2(RANK_NAME_COLORS[skinType]));
        totalTipDesc.setTextColor(ResHelper.getColor2(RANK_TITLE_COLORS[skinType]));
        totalTip.setTextColor(ResHelper.getColor2(RANK_SCORE_COLORS[skinType]));
        // The divider is looked up inside bg, so bg must contain a view with id view_divider.
        View line = bg.findViewById(R.id.view_divider);
        line.setVisibility(skinType > 0 ? View.GONE : View.VISIBLE);
        // Runs after the defaults so the CydeLia colours override them, for skin type 0 only.
        // totalTip is not covered and keeps RANK_SCORE_COLORS[0].
        if (skinType == 0 && cydeLia != null) {
            CydeLiaHelper.setTextAndHintColor(totalTipDesc, cydeLia.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(desc, cydeLia.common.secondaryAnnTxtColor);
            CydeLiaHelper.setViewBackgroundColor(bg, cydeLia.common.pageBgColor);
            CydeLiaHelper.setViewBackgroundColor(line, cydeLia.common.dividerLineColor);
        }
    }

    public static int getNameColor(int skinType) {
        return ResHelper.getColor2(RANK_NAME_COLORS[skinType]);
    }

    public static int getScoreColor(int skinType) {
        return ResHelper.getColor2(RANK_SCORE_COLORS[skinType]);
    }

    public static int getTitleColor(int skinType) {
        return ResHelper.getColor2(RANK_TITLE_COLORS[skinType]);
    }

    /**
     * Unlike the other lookups, this reads the isEnableSkin field of a CybeMexItemModel and has no
     * null check, so item must be non-null.
     */
    public static int getSkinType(CybeMexItemModel item) {
        return item.isEnableSkin ? item.skinType : 0;
    }

    public static void applyRankIcon(TextView textView, CybeMexModel item) {
        if (textView == null || item == null) {
            return;
        }
        int skinType = item.isEnableSkin() ? item.skinType : 0;
        Drawable drawable = ResHelper.getDrawable4(RANK_ICON_RES[skinType]);
        // If no drawable is returned, the TextView keeps whatever compound drawables it already
        // had.
        if (drawable != null) {
            // setCompoundDrawables needs the drawable to have bounds already, so they are set to
            // its intrinsic size first. The icon goes on the left, and the top, right and bottom
            // drawables are cleared.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }
}
