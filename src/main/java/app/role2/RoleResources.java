/*
 * Maps an anchor level value to its role badge drawable and role name string, matching exact
 * values only. Levels outside the listed cases give a null drawable and an empty name, e.g. 150.
 * Some levels share a badge yet have different names, and the names for 500 and 600 depend on the
 * room mode.
 */
package app.role2;

import android.graphics.drawable.Drawable;

import com.netease.cc.businessutil.R;
import com.netease.cc.roomdata.ChannelDataController;

import app.userlist.RankThresholds;

import app.util6.ResHelper;

public class RoleResources implements RankThresholds {

    public static Drawable getRoleDrawable(int anchorLv) {
        int drawableRes = getRoleDrawableRes(anchorLv);
        // A resource id of 0 from getRoleDrawableRes means no badge, so the result is null rather
        // than a lookup.
        if (drawableRes != 0) {
            return ResHelper.getDrawable4(drawableRes);
        }
        return null;
    }

    public static int getRoleDrawableRes(int anchorLv) {
        switch (anchorLv) {
            // Levels 0 and 50 share a badge but have no name in getRoleName.
            case 0:
            case 50:
                return R.drawable.role_0;
            case 100:
                return R.drawable.role_100;
            case 200:
                return R.drawable.role_200;
            case 300:
                return R.drawable.role_300;
            case 400:
                return R.drawable.role_400;
            // Level 450 shares the badge of 500, and 540 shares that of 600, though getRoleName
            // gives each level its own name.
            case 450:
            case 500:
                return R.drawable.role_450;
            case 540:
            case 600:
                return R.drawable.role_600;
            case 550:
                return R.drawable.role_550;
            case 800:
                return R.drawable.role_800;
            default:
                return 0;
        }
    }

    public static String getRoleName(int anchorLv) {
        int nameRes;
        switch (anchorLv) {
            case 100:
                nameRes = R.string.txt_game_room_role_name_green;
                break;
            case 200:
                nameRes = R.string.txt_game_room_role_name_blue;
                break;
            case 300:
                nameRes = R.string.txt_game_room_role_name_pink;
                break;
            case 400:
                nameRes = R.string.txt_game_room_role_name_red;
                break;
            case 500:
                // isSpecialMode is read on every call; when true the audio hall string replaces
                // the game room one.
                nameRes = ChannelDataController.getInstance().isSpecialMode() ? R.string.txt_audio_hall_role_name_yellow : R.string.txt_game_room_role_name_yellow;
                break;
            case 450:
                nameRes = R.string.txt_game_room_role_name_yellow_honor;
                break;
            case 600:
                nameRes = ChannelDataController.getInstance().isSpecialMode() ? R.string.txt_audio_hall_role_name_purple : R.string.txt_game_room_role_name_purple;
                break;
            case 540:
                nameRes = R.string.txt_game_room_role_name_purple_honor;
                break;
            case 550:
                nameRes = R.string.txt_game_room_role_name_orange;
                break;
            case 800:
                nameRes = R.string.txt_game_room_role_name_black;
                break;
            default:
                // Unlisted levels, including 0 and 50, return an empty string without any resource
                // lookup.
                return "";
        }

        return ResHelper.getString4(nameRes);
    }
}
