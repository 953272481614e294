/*
 * String constants used as short theme names: dark and light variants for game and entertainment
 * rooms, plus generic dark and light.
 */
package cydelia;

/**
 * 给主题起的简写名称
 */
public interface ThemeNames {

    /** 游戏直播间-深色主题 */
    String darkGame = "dark_game";

    /** 娱乐直播间-深色主题 */
    String darkEnt = "dark_ent";

    /** 娱乐直播间-浅色主题 */
    String lightEnt = "light_ent";

    /** 游戏直播间-浅色主题 */
    String lightGame = "light_game";

    /** 通用的深色/浅色主题 */
    String dark = "dark";
    String light = "light";
}
