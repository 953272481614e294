/*
 * Maps a member kind and level to a drawable id for the member-list icon. Kind 200 picks the blue
 * set, 400 the gold set and any kind from 600 up the black set. Levels 1 to 8 choose their own
 * icon and every level of 9 or more shares icon 9. Any other kind, or a kind or level below 1,
 * yields 0, which callers treat as no icon.
 */
package tcp;

import com.netease.cc.businessutil.R;

/**
 * 根据类型和等级获取成员列表图标资源，无匹配时返回 0
 */
public class MemberIconResolver {

    public static int getMemberIconRes(int kind, int level) {
        // Level 0 or below, or kind 0 or below, skips all branches and returns 0.
        if (level >= 1 && kind >= 1) {
            // Kinds 200 and 400 must match exactly, so for example kind 300 with level 3 returns
            // 0.
            if (kind == 200) {
                switch (level) {
                    case 1:
                        return R.drawable.icon_audio_hall_member_list_blue_1;
                    case 2:
                        return R.drawable.icon_audio_hall_member_list_blue_2;
                    case 3:
                        return R.drawable.icon_audio_hall_member_list_blue_3;
                    case 4:
                        return R.drawable.icon_audio_hall_member_list_blue_4;
                    case 5:
                        return R.drawable.icon_audio_hall_member_list_blue_5;
                    case 6:
                        return R.drawable.icon_audio_hall_member_list_blue_6;
                    case 7:
                        return R.drawable.icon_audio_hall_member_list_blue_7;
                    case 8:
                        return R.drawable.icon_audio_hall_member_list_blue_8;
                    case 9:
                    default:
                        // Level 9 and every higher level fall here, so level 15 still gets the
                        // ninth blue icon.
                        return R.drawable.icon_audio_hall_member_list_blue_9;
                }
            } else if (kind == 400) {
                switch (level) {
                    case 1:
                        return R.drawable.icon_audio_hall_member_list_gold_1;
                    case 2:
                        return R.drawable.icon_audio_hall_member_list_gold_2;
                    case 3:
                        return R.drawable.icon_audio_hall_member_list_gold_3;
                    case 4:
                        return R.drawable.icon_audio_hall_member_list_gold_4;
                    case 5:
                        return R.drawable.icon_audio_hall_member_list_gold_5;
                    case 6:
                        return R.drawable.icon_audio_hall_member_list_gold_6;
                    case 7:
                        return R.drawable.icon_audio_hall_member_list_gold_7;
                    case 8:
                        return R.drawable.icon_audio_hall_member_list_gold_8;
                    case 9:
                    default:
                        return R.drawable.icon_audio_hall_member_list_gold_9;
                }
            } else if (kind >= 600) {
                switch (level) {
                    case 1:
                        return R.drawable.icon_audio_hall_member_list_black_1;
                    case 2:
                        return R.drawable.icon_audio_hall_member_list_black_2;
                    case 3:
                        return R.drawable.icon_audio_hall_member_list_black_3;
                    case 4:
                        return R.drawable.icon_audio_hall_member_list_black_4;
                    case 5:
                        return R.drawable.icon_audio_hall_member_list_black_5;
                    case 6:
                        return R.drawable.icon_audio_hall_member_list_black_6;
                    case 7:
                        return R.drawable.icon_audio_hall_member_list_black_7;
                    case 8:
                        return R.drawable.icon_audio_hall_member_list_black_8;
                    case 9:
                    default:
                        return R.drawable.icon_audio_hall_member_list_black_9;
                }
            }
        }
        // Reached for kinds between the matched values, such as 1 to 199, and for levels or kinds
        // below 1.
        return 0;
    }
}
