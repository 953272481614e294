/*
 * Maps a badge level to the resources that BadgeDrawable needs and builds the drawable with the
 * application context. Levels fall into ten grades, each with its own name plate and class icon.
 * The level's two decimal digits select digit icons for custom badges. A grade out of range is
 * reported and replaced by the last grade.
 */
package com.netease.cc.fans.view;

import android.util.Pair;

import androidx.annotation.NonNull;

import app.log4.Logger2;
import app.ui.common.AppContext2;

import com.netease.cc.businessutil.R;
import com.netease.cc.fans.model.CustomBadgeInfoModel;

public class BadgeDrawableFactory {

    private static final String TAG = "BadgeDrawableFactory";

    public static final int DIGIT_BASE = 10;
    /**
     * Indexed by the grade from getGradeIndex. NAME_BG_RES_IDS and CLASS_ICON_RES_IDS each hold
     * ten entries, one per grade.
     */
    private static final int[] NAME_BG_RES_IDS = {
            R.drawable.bg_guard_name_1, R.drawable.bg_guard_name_2, R.drawable.bg_guard_name_3,
            R.drawable.bg_guard_name_4, R.drawable.bg_guard_name_5, R.drawable.bg_guard_name_6,
            R.drawable.bg_guard_name_7, R.drawable.bg_guard_name_8, R.drawable.bg_guard_name_9,
            R.drawable.bg_guard_name_10};

    private static final int[] CLASS_ICON_RES_IDS = {
            R.drawable.ic_guard_class_1, R.drawable.ic_guard_class_2, R.drawable.ic_guard_class_3,
            R.drawable.ic_guard_class_4, R.drawable.ic_guard_class_5, R.drawable.ic_guard_class_6,
            R.drawable.ic_guard_class_7, R.drawable.ic_guard_class_8, R.drawable.ic_guard_class_9,
            R.drawable.ic_guard_class_10};

    /**
     * Indexed by decimal digit, 0 to 9.
     */
    private static final int[] NUMBER_ICON_RES_IDS = {
            R.drawable.icon_custom_badge_num_0, R.drawable.icon_custom_badge_num_1, R.drawable.icon_custom_badge_num_2,
            R.drawable.icon_custom_badge_num_3, R.drawable.icon_custom_badge_num_4, R.drawable.icon_custom_badge_num_5,
            R.drawable.icon_custom_badge_num_6, R.drawable.icon_custom_badge_num_7, R.drawable.icon_custom_badge_num_8,
            R.drawable.icon_custom_badge_num_9};

    /**
     * Digit icons are computed for every level, even when masterInfo is null. BadgeDrawable reads
     * them only when masterInfo has a big_pic.
     */
    @NonNull
    public static BadgeDrawable.Builder newBuilder(String name, int level, float textSize, CustomBadgeInfoModel masterInfo) {
        int classIconId = getClassIconRes(level);
        int nameBgId = getNameBgRes(level);
        return new BadgeDrawable.Builder(AppContext2.getApplication())
                .setName(name)
                .setBackgroundRes(nameBgId)
                .setTextSize(textSize)
                .setLevel(level)
                .setIconRes(classIconId)
                .setModelAndIcons(masterInfo, getNumberIconRes(level));
    }

    @NonNull
    public static BadgeDrawable createDrawable(String name, int level, float textSize, CustomBadgeInfoModel masterInfo) {
        return newBuilder(name, level, textSize, masterInfo).build();
    }

    /**
     * Uses a 10dp text size, the same default that BadgeView starts with.
     */
    @NonNull
    public static BadgeDrawable createDefaultDrawable(String name, int level, CustomBadgeInfoModel masterInfo) {
        return createDrawable(name, level, 10f, masterInfo);
    }

    /**
     * Levels above 70 give grade 10, and levels below -3 give a negative grade. Both cases are
     * reported and drawn with the last class icon.
     */
    public static int getClassIconRes(int level) {
        int grade = getGradeIndex(level);
        if (grade < 0 || grade >= BadgeDrawableFactory.NAME_BG_RES_IDS.length) {
            Logger2.reportError(TAG, "grade 数据错误", true);
            grade = BadgeDrawableFactory.CLASS_ICON_RES_IDS.length - 1;
        }
        return CLASS_ICON_RES_IDS[grade];
    }

    /**
     * Levels 1 to 30 form grades 0 to 5 in steps of five, and from 31 up the grade rises every ten
     * levels. For example, 27 gives (27 - 1) / 5 = 5, and 45 gives (45 - 31) / 10 + 6 = 7. Integer
     * division truncates toward zero, so level 0 also gives grade 0.
     */
    private static int getGradeIndex(int level) {
        int grade;
        if (level < 31) {
            grade = (level - 1) / 5;
        } else {
            grade = (level - 31) / 10 + 6;
        }
        return grade;
    }

    /**
     * Uses the same grade and fallback as getClassIconRes, so the plate and the icon always come
     * from the same grade.
     */
    public static int getNameBgRes(int level) {
        int grade = getGradeIndex(level);
        if (grade < 0 || grade >= BadgeDrawableFactory.NAME_BG_RES_IDS.length) {
            Logger2.reportError(TAG, "grade 数据错误", true);
            grade = BadgeDrawableFactory.NAME_BG_RES_IDS.length - 1;
        }
        return BadgeDrawableFactory.NAME_BG_RES_IDS[grade];
    }

    /**
     * Splits level into the ones digit and the tens digit, so levels outside 0–99 are clamped to
     * that range. For example, 47 → (num_7, num_4) and 7 → (num_7, 0).
     */
    public static Pair<Integer, Integer> getNumberIconRes(int level) {
        // Clamps before splitting, so 120 is shown as 99 and a negative level as (num_0, 0).
        final int[] numbers = NUMBER_ICON_RES_IDS;
        final int digits = Math.max(0, Math.min(level, DIGIT_BASE * DIGIT_BASE - 1));
        int first = numbers[digits % DIGIT_BASE];
        final int second = digits / DIGIT_BASE;
        int second2 = second > 0 ? numbers[second] : 0;
        return new Pair<>(first, second2);
    }
}
