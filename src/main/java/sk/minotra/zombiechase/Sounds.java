/*
 * Each SOUND_ constant indexes GAME_SOUND_FILES; SOUND_MENU_MUSIC, 1, selects menu.mp3.
 */
package sk.minotra.zombiechase;

public class Sounds {
    public static int SOUND_GAME_DAY_MUSIC = 0;
    public static int SOUND_GAME_NIGHT_MUSIC = 2;
    public static int SOUND_MENU_MUSIC = 1;
    public final static String[] GAME_SOUND_FILES = new String[]{
        "day.mp3",
        "menu.mp3",
        "night.mp3"
    };
}
