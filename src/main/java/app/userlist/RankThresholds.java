/*
 * Defines twelve integer constants from 800 down to 0, each name matching its value.
 */
package app.userlist;

public interface RankThresholds {

    int LEVEL_800 = 800;

    int LEVEL_600 = 600;

    int LEVEL_550 = 550;

    int LEVEL_540 = 540;

    int LEVEL_500 = 500;

    int LEVEL_450 = 450;

    int LEVEL_400 = 400;

    int LEVEL_300 = 300;

    int LEVEL_200 = 200;

    int LEVEL_100 = 100;

    int LEVEL_50 = 50;

    int LEVEL_0 = 0;
}
