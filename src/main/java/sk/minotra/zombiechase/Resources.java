/*
 * Resources keeps static, index-keyed slots for the game's images, sprite sheets, bitmap fonts and
 * text bundles, and loads each asset from the JAR only when its slot is asked for. Each load
 * method turns an index into a file name through a switch, joins it to a folder prefix and stores
 * the result. Free methods null the slot and request garbage collection. initGraphicsDirs has to
 * run before any graphics load, and initLangDirs before loadText, because a slot that is already
 * filled is not loaded again when the folder changes. The batch loaders repaint the loading screen
 * after each item, and getResourceIdxFromEditorIdx turns map-editor numbers into image indices.
 */
package sk.minotra.zombiechase;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.zombiechase.graphics.GFont;
import sk.minotra.zombiechase.text.ResourceBundle;

/**
 * Every member is static, so there is one set of slots for the whole program. Loading or freeing
 * an index here affects every other piece of code that reads that index.
 */
public class Resources {

    /**
     * Prefix put before every image, sprite and font file name. It starts at "/", the JAR root,
     * and is changed only by initGraphicsDirs. Slots loaded before a change keep their old
     * pictures until they are freed and loaded again.
     */
    public static String graphicsDisplayDir = "/";

    // Images
    public static final int IMG_SPLASH = 0;
    public static final int IMG_INLOGIC_LOGO = 1;
    public static final int IMG_ROTATE = 2;

    // Languages
    public static final int IMG_LANG_EN = 3;
    public static final int IMG_LANG_DE = 4;
    public static final int IMG_LANG_FR = 5;
    public static final int IMG_LANG_IT = 6;
    public static final int IMG_LANG_ES = 7;
    public static final int IMG_LANG_PT = 8;
    public static final int IMG_LANG_RU = 9;
    public static final int IMG_LANG_SK = 10;
    // Hra
    public static final int IMG_PLAYER = 11;
    public static final int IMG_SELECTOR = 12;
    public static final int IMG_PODKLAD_1 = 13;
    public static final int IMG_PROSTREDIE_1 = 14;
    public static final int IMG_PROSTREDIE_2 = 15;
    public static final int IMG_LEVEL_LOCKED = 16;
    public static final int IMG_PODKLAD_2 = 17;
    public static final int IMG_PODKLAD_3 = 18;
    public static final int IMG_PERFORATED_BG = 19;
    public static final int IMG_HUD = 20;

    /**
     * The decoration indices form one block, 22 to 57: eighteen DEN values followed by eighteen
     * NOC values. getResourceIdxFromEditorIdx maps level data onto this block.
     */
    public static final int IMG_DECOR_DEN_1 = 22;
    public static final int IMG_DECOR_DEN_2 = 23;
    public static final int IMG_DECOR_DEN_3 = 24;
    public static final int IMG_DECOR_DEN_4 = 25;
    public static final int IMG_DECOR_DEN_5 = 26;
    public static final int IMG_DECOR_DEN_6 = 27;
    public static final int IMG_DECOR_DEN_7 = 28;
    public static final int IMG_DECOR_DEN_8 = 29;
    public static final int IMG_DECOR_DEN_9 = 30;
    public static final int IMG_DECOR_DEN_10 = 31;
    public static final int IMG_DECOR_DEN_11 = 32;
    public static final int IMG_DECOR_DEN_12 = 33;
    public static final int IMG_DECOR_DEN_13 = 34;
    public static final int IMG_DECOR_DEN_14 = 35;
    public static final int IMG_DECOR_DEN_15 = 36;
    public static final int IMG_DECOR_DEN_16 = 37;
    public static final int IMG_DECOR_DEN_17 = 38;
    public static final int IMG_DECOR_DEN_18 = 39;
    public static final int IMG_DECOR_NOC_1 = 40;
    public static final int IMG_DECOR_NOC_2 = 41;
    public static final int IMG_DECOR_NOC_3 = 42;
    public static final int IMG_DECOR_NOC_4 = 43;
    public static final int IMG_DECOR_NOC_5 = 44;
    public static final int IMG_DECOR_NOC_6 = 45;
    public static final int IMG_DECOR_NOC_7 = 46;
    public static final int IMG_DECOR_NOC_8 = 47;
    public static final int IMG_DECOR_NOC_9 = 48;
    public static final int IMG_DECOR_NOC_10 = 49;
    public static final int IMG_DECOR_NOC_11 = 50;
    public static final int IMG_DECOR_NOC_12 = 51;
    public static final int IMG_DECOR_NOC_13 = 52;
    public static final int IMG_DECOR_NOC_14 = 53;
    public static final int IMG_DECOR_NOC_15 = 54;
    public static final int IMG_DECOR_NOC_16 = 55;
    public static final int IMG_DECOR_NOC_17 = 56;
    public static final int IMG_DECOR_NOC_18 = 57;


    public static final int IMG_POZADIE_DEN = 58;
    public static final int IMG_POZADIE_NOC = 59;
    public static final int IMG_POZADIE_HORY_DEN = 60;
    public static final int IMG_POZADIE_HORY_NOC = 61;
    public static final int IMG_ZEM_DEN = 62;
    public static final int IMG_ZEM_NOC = 63;
    public static final int IMG_OBLOHA_DEN = 64;
    public static final int IMG_OBLOHA_NOC = 65;
    public static final int IMG_PACK_LOCKED = 66;
    public static final int IMG_SIPKA_DEN = 67;
    public static final int IMG_SIPKA_NOC = 68;
    public static final int IMG_TIEN_DEN = 69;
    public static final int IMG_TIEN_NOC = 70;
    public static final int IMG_KSICHT_HRAC = 71;
    public static final int IMG_KSICHT_FARMAR = 72;
    public static final int IMG_KSICHT_KOCIS = 73;
    public static final int IMG_KSICHT_KAZATEL = 74;
    public static final int IMG_KSICHT_ZENA = 75;
    /**
     * loadImage reads these four indices from the same files as IMG_DECOR_DEN_1, IMG_DECOR_DEN_2,
     * IMG_DECOR_NOC_1 and IMG_DECOR_NOC_2, but stores them in separate slots. Loading both indices
     * of a pair therefore keeps two Image objects made from one file.
     */
    public static final int IMG_WEAPON_CRATE_DEN = 76;
    public static final int IMG_AMMO_BOX_DEN = 77;
    public static final int IMG_WEAPON_CRATE_NOC = 78;
    public static final int IMG_AMMO_BOX_NOC = 79;
    public static final int IMG_FONTANKA_NOC = 80;
    public static final int IMG_STUDNA_DEN = 81;
    public static final int IMG_ZENSKA = 82;
    public static final int IMG_JASKYNA_LAVA = 83;
    public static final int IMG_JASKYNA_PRAVA = 84;

    public static final int IMG_TITLE = 85;

    /**
     * The _1 touch set reads files ending in "_40" and the _2 set reads files ending in "_60".
     * Each set has its own four slots.
     */
    public static final int IMG_TOUCH_LEFT_1 = 86;
    public static final int IMG_TOUCH_RIGHT_1 = 87;
    public static final int IMG_TOUCH_JUMP_1 = 88;
    public static final int IMG_TOUCH_FIRE_1 = 89;

    public static final int IMG_TOUCH_LEFT_2 = 90;
    public static final int IMG_TOUCH_RIGHT_2 = 91;
    public static final int IMG_TOUCH_JUMP_2 = 92;
    public static final int IMG_TOUCH_FIRE_2 = 93;

    /**
     * Size of all three image arrays. Every IMG_ value must be below 94, or indexing resImgs,
     * resImgsW and resImgsH throws ArrayIndexOutOfBoundsException.
     */
    public static final int TOTAL_IMGS = 94;
    /**
     * A null entry means the image was never loaded, failed to load or was freed. loadImage fills
     * only null entries.
     */
    public static Image resImgs[] = new Image[TOTAL_IMGS];
    /**
     * Cached sizes for resImgs. An entry is 0 before any load, because Java zero-fills int arrays.
     * It holds the real size after a successful load and -1 after freeImage or freeImages. A
     * failed load leaves the entry unchanged.
     */
    public static int resImgsW[] = new int[TOTAL_IMGS];
    public static int resImgsH[] = new int[TOTAL_IMGS];

    // Sprites
    public static final int SPR_GREEN_BUTTONS = 0;
    public static final int SPR_GREEN_PRESSED_BUTTONS = 1;
    public static final int SPR_MENU_ICONS = 2;
    public static final int SPR_PAUSE_ICONS = 3;
    public static final int SPR_MAIN_MENU_GUN = 4;
    public static final int SPR_ORANGE_SKIN = 5;
    public static final int SPR_BROWN_SKIN = 6;
    public static final int SPR_LEVEL_BUTTON = 7;
    public static final int SPR_LEVEL_SMALL_STAR = 8;
    public static final int SPR_LEVEL_BIG_STAR = 9;
    public static final int SPR_LEVEL_SELECT_ARROW = 10;
    public static final int SPR_LOADING_DOTS = 11;
    public static final int SPR_FLAGS = 12;
    public static final int SPR_SIPKA_DEN = 13;
    public static final int SPR_SIPKA_NOC = 14;
    public static final int SPR_HUD_ICONS = 15;
    public static final int SPR_MENU_ICONS_PRESSED = 16;

    /**
     * Size of the three sprite arrays. Every SPR_ value must be below 17.
     */
    public static final int TOTAL_SPRS = 17;
    public static Sprite resSprs[] = new Sprite[TOTAL_SPRS];
    /**
     * The cached sizes are Sprite.getWidth and Sprite.getHeight, which give the size of one frame,
     * not of the whole sheet. A sheet 800 pixels wide cut into 8 columns stores 100 here.
     * freeSprite and freeSprites clear only resSprs, so these entries keep the last frame size.
     */
    public static int resSprsW[] = new int[TOTAL_SPRS];
    public static int resSprsH[] = new int[TOTAL_SPRS];

    // GFonts
    public static final int GFONT_MAIN = 0;
    public static final int GFONT_LEVEL_BUTTON_BLACK = 1;
    public static final int GFONT_LEVEL_BUTTON_GRAY = 2;
    public static final int GFONT_HUD = 3;

    /**
     * Slot count for resGFonts. The four GFONT_ values 0 to 3 each select one slot.
     */
    public static final int TOTAL_GFONTS = 4;
    public static GFont resGFonts[] = new GFont[TOTAL_GFONTS];

    // Texts
    public static final int TEXT_MAIN = 0;
    public static final int TEXT_MAIN_INSTRUCTIONS = 2;
    public static final int TEXT_REALY_QUIT = 3;
    public static final int TEXT_MAIN_ENABLE_MUSIC = 4;
    public static final int TEXT_MAIN_YES = 5;
    public static final int TEXT_MAIN_NO = 6;
    public static final int TEXT_WIN = 7;

    public static final int TEXT_1_STAR = 8;
    public static final int TEXT_2_STAR = 9;
    public static final int TEXT_3_STAR = 10;
    public static final int TEXT_PERFECT_RES = 11;

    /**
     * resTexts has a single slot, so only TEXT_MAIN (0) can be used as an index into it. The TEXT_
     * values from 2 up are not positions in this array.
     */
    public static final int TOTAL_TEXTS = 1;
    public static ResourceBundle resTexts[] = new ResourceBundle[TOTAL_TEXTS];

    //Green_button
    public static final int GREEN_BTN_SOUND_ON = 0;
    /**
     * The GREEN_BTN_ values run from 0 to 7. That matches the eight columns loadSprite cuts from
     * the SPR_GREEN_BUTTONS and SPR_GREEN_PRESSED_BUTTONS sheets.
     */
    public static final int GREEN_BTN_SOUND_OFF = 1;
    public static final int GREEN_BTN_NO = 2;
    public static final int GREEN_BTN_YES = 3;
    public static final int GREEN_BTN_QUIT = 4;
    public static final int GREEN_BTN_BACK_TO_MENU = 5;
    public static final int GREEN_BTN_BACK = 6;
    public static final int GREEN_BTN_FORWARD = 7;

    /**
     * Picks the graphics folder by exact match on the screen size. Example: 640 by 360 sets
     * "/360x640/", so the main font is read from "/360x640/font.png". A size not listed here
     * leaves the folder unchanged, which is "/" on the first call. Call this before any load,
     * since filled slots are not reloaded.
     */
    public static void initGraphicsDirs(int width, int height) {
        System.out.println("++++width: " + width);
        System.out.println("++++height: " + height);
        // The folder names do not always follow width-then-height order. 800x480 and 854x480 give
        // the smaller number first, while 1024x600 and 400x240 keep the width first. Both 320x480
        // and 320x240 share "/240x320/".
        if (width == 320 && height == 480) {
            graphicsDisplayDir = "/240x320/";
        } else if (width == 640 && height == 360) {
            graphicsDisplayDir = "/360x640/";
        } else if (width == 800 && height == 480) {
            graphicsDisplayDir = "/480x800/";
        } else if (width == 320 && height == 240) {
            graphicsDisplayDir = "/240x320/";
        } else if (width == 1024 && height == 600) {
            graphicsDisplayDir = "/1024x600/";
        } else if (width == 400 && height == 240) {
            graphicsDisplayDir = "/400x240/";
        } else if (width == 854 && height == 480) {
            graphicsDisplayDir = "/480x854/";
        }
    }

    /**
     * Repaints through X.mainCanvas.repaintLoading only while MainCanvas.loading is true. Outside
     * a loading phase the batch loaders that call this draw nothing extra.
     */
    public static void refreshLoading() {
        if (MainCanvas.loading) {
            X.mainCanvas.repaintLoading();
        }
    }

    /**
     * Image.createImage(String) reads a resource from the JAR. Any exception, such as a missing
     * file or an unreadable PNG, is logged together with the path and turns into a null result.
     * Every caller must check for null.
     */
    public static Image createImage(String imgName) {
        Image image = null;
        System.out.println("imgName2: " + imgName);
        try {
            image = Image.createImage(imgName);
        } catch (Exception e) {
            System.out.println("Creating Image error [\"" + imgName + "\"]: " + e);
        }
        return image;
    }

    /**
     * Frame size is the sheet size divided by the column and row counts, using integer division.
     * Example: an 800 by 100 sheet with 8 columns and 1 row gives 100 by 100 frames. A null
     * srcImg, a zero count, or a frame size the Sprite constructor rejects all end in the catch,
     * and the method returns null.
     */
    public static Sprite createSprite(Image srcImg, int cols, int rows) {
        Sprite spr = null;
        try {
            // Integer division drops any remainder. A sheet whose width does not split evenly gets
            // a rounded-down frame width, and the Sprite constructor can then reject it.
            int sprFrameW = srcImg.getWidth() / cols;
            int sprFrameH = srcImg.getHeight() / rows;
            spr = new Sprite(srcImg, sprFrameW, sprFrameH);
        } catch (Exception e) {
            System.out.println("Creating Sprite error: " + e);
        }
        return spr;
    }

    /**
     * Turns an image index into a base file name and loads "graphicsDisplayDir + name + .png" into
     * resImgs. Example: IMG_HUD with "/480x800/" reads "/480x800/status_bar.png". An index with no
     * case leaves imgName null, and nothing is loaded.
     */
    public static void loadImage(int imgIdx) {
        String imgName = null;
        switch (imgIdx) {
            // Intro
            case IMG_SPLASH:
                imgName = "splash";
                break;
            case IMG_INLOGIC_LOGO:
                imgName = "l";
                break;
            case IMG_ROTATE:
                imgName = "rot";
                break;
            // Languages
            case IMG_LANG_EN:
                imgName = "lang_en";
                break;
            case IMG_LANG_DE:
                imgName = "lang_de";
                break;
            case IMG_LANG_FR:
                imgName = "lang_fr";
                break;
            case IMG_LANG_IT:
                imgName = "lang_it";
                break;
            case IMG_LANG_ES:
                imgName = "lang_es";
                break;
            case IMG_LANG_PT:
                imgName = "lang_pt";
                break;
            case IMG_LANG_RU:
                imgName = "lang_ru";
                break;
            case IMG_LANG_SK:
                imgName = "lang_sk";
                break;
            // Hra

            case IMG_PLAYER:
                imgName = "hero";
                break;
            case IMG_SELECTOR:
                imgName = "rucka";
                break;
            case IMG_PODKLAD_1:
                imgName = "podklad_01";
                break;
            case IMG_PROSTREDIE_1:
                imgName = "prostredie_1";
                break;
            case IMG_PROSTREDIE_2:
                imgName = "prostredie_2";
                break;
            case IMG_LEVEL_LOCKED:
                imgName = "kladka_okna";
                break;
            case IMG_PODKLAD_2:
                imgName = "podklad_02";
                break;
            case IMG_PODKLAD_3:
                imgName = "podklad_03";
                break;
            case IMG_PERFORATED_BG:
                imgName = "bodky";
                break;
            case IMG_HUD:
                imgName = "status_bar";
                break;
            case IMG_DECOR_DEN_1:
                imgName = "decor_den_01";
                break;
            case IMG_DECOR_DEN_2:
                imgName = "decor_den_02";
                break;
            case IMG_DECOR_DEN_3:
                imgName = "decor_den_03";
                break;
            case IMG_DECOR_DEN_4:
                imgName = "decor_den_04";
                break;
            case IMG_DECOR_DEN_5:
                imgName = "decor_den_05";
                break;
            case IMG_DECOR_DEN_6:
                imgName = "decor_den_06";
                break;
            case IMG_DECOR_DEN_7:
                imgName = "decor_den_07";
                break;
            case IMG_DECOR_DEN_8:
                imgName = "decor_den_08";
                break;
            case IMG_DECOR_DEN_9:
                imgName = "decor_den_09";
                break;
            case IMG_DECOR_DEN_10:
                imgName = "decor_den_10";
                break;
            case IMG_DECOR_DEN_11:
                imgName = "decor_den_11";
                break;
            case IMG_DECOR_DEN_12:
                imgName = "decor_den_12";
                break;
            case IMG_DECOR_DEN_13:
                imgName = "decor_den_13";
                break;
            case IMG_DECOR_DEN_14:
                imgName = "decor_den_14";
                break;
            case IMG_DECOR_DEN_15:
                imgName = "decor_den_15";
                break;
            case IMG_DECOR_DEN_16:
                imgName = "decor_den_16";
                break;
            case IMG_DECOR_DEN_17:
                imgName = "decor_den_17";
                break;
            case IMG_DECOR_DEN_18:
                imgName = "decor_den_18";
                break;
            case IMG_DECOR_NOC_1:
                imgName = "decor_noc_01";
                break;
            case IMG_DECOR_NOC_2:
                imgName = "decor_noc_02";
                break;
            case IMG_DECOR_NOC_3:
                imgName = "decor_noc_03";
                break;
            case IMG_DECOR_NOC_4:
                imgName = "decor_noc_04";
                break;
            case IMG_DECOR_NOC_5:
                imgName = "decor_noc_05";
                break;
            case IMG_DECOR_NOC_6:
                imgName = "decor_noc_06";
                break;
            case IMG_DECOR_NOC_7:
                imgName = "decor_noc_07";
                break;
            case IMG_DECOR_NOC_8:
                imgName = "decor_noc_08";
                break;
            case IMG_DECOR_NOC_9:
                imgName = "decor_noc_09";
                break;
            case IMG_DECOR_NOC_10:
                imgName = "decor_noc_10";
                break;
            case IMG_DECOR_NOC_11:
                imgName = "decor_noc_11";
                break;
            case IMG_DECOR_NOC_12:
                imgName = "decor_noc_12";
                break;
            case IMG_DECOR_NOC_13:
                imgName = "decor_noc_13";
                break;
            case IMG_DECOR_NOC_14:
                imgName = "decor_noc_14";
                break;
            case IMG_DECOR_NOC_15:
                imgName = "decor_noc_15";
                break;
            case IMG_DECOR_NOC_16:
                imgName = "decor_noc_16";
                break;
            case IMG_DECOR_NOC_17:
                imgName = "decor_noc_17";
                break;
            case IMG_DECOR_NOC_18:
                imgName = "decor_noc_18";
                break;
            case IMG_POZADIE_DEN:
                imgName = "pozadie_3";
                break;
            case IMG_POZADIE_NOC:
                imgName = "pozadie_4";
                break;
            case IMG_POZADIE_HORY_DEN:
                imgName = "pozadie_5";
                break;
            case IMG_POZADIE_HORY_NOC:
                imgName = "pozadie_6";
                break;
            case IMG_ZEM_DEN:
                imgName = "zem_01";
                break;
            case IMG_ZEM_NOC:
                imgName = "zem_02";
                break;
            case IMG_OBLOHA_DEN:
                imgName = "pozadie_1";
                break;
            case IMG_OBLOHA_NOC:
                imgName = "pozadie_2";
                break;
            case IMG_PACK_LOCKED:
                imgName = "kladka_prostredie";
                break;
            case IMG_SIPKA_DEN:
                imgName = "sipka_den";
                break;
            case IMG_SIPKA_NOC:
                imgName = "sipka_noc";
                break;
            case IMG_TIEN_DEN:
                imgName = "tien_1";
                break;
            case IMG_TIEN_NOC:
                imgName = "tien_2";
                break;
            case IMG_KSICHT_HRAC:
                imgName = "ksicht_1";
                break;
            case IMG_KSICHT_FARMAR:
                imgName = "ksicht_4";
                break;
            case IMG_KSICHT_KOCIS:
                imgName = "ksicht_2";
                break;
            case IMG_KSICHT_KAZATEL:
                imgName = "ksicht_3";
                break;
            case IMG_KSICHT_ZENA:
                imgName = "ksicht_5";
                break;
            case IMG_WEAPON_CRATE_DEN:
                imgName = "decor_den_01";
                break;
            case IMG_AMMO_BOX_DEN:
                imgName = "decor_den_02";
                break;
            case IMG_WEAPON_CRATE_NOC:
                imgName = "decor_noc_01";
                break;
            case IMG_AMMO_BOX_NOC:
                imgName = "decor_noc_02";
                break;
            case IMG_FONTANKA_NOC:
                imgName = "fontanka_noc";
                break;
            case IMG_STUDNA_DEN:
                imgName = "studna_den";
                break;
            case IMG_ZENSKA:
                imgName = "zenska";
                break;
            case IMG_JASKYNA_LAVA:
                imgName = "jaskyna_lava";
                break;
            case IMG_JASKYNA_PRAVA:
                imgName = "jaskyna_prava";
                break;
            case IMG_TITLE:
                imgName = "nadpis_menu";
                break;

            case IMG_TOUCH_LEFT_1:
                imgName = "sipka_lava_40";
                break;
            case IMG_TOUCH_RIGHT_1:
                imgName = "sipka_prava_40";
                break;
            case IMG_TOUCH_JUMP_1:
                imgName = "skok_40";
                break;
            case IMG_TOUCH_FIRE_1:
                imgName = "utok_40";
                break;

            case IMG_TOUCH_LEFT_2:
                imgName = "sipka_lava_60";
                break;
            case IMG_TOUCH_RIGHT_2:
                imgName = "sipka_prava_60";
                break;
            case IMG_TOUCH_JUMP_2:
                imgName = "skok_60";
                break;
            case IMG_TOUCH_FIRE_2:
                imgName = "utok_60";
                break;
        }
        // Unknown indices, including 21, which has no case, stop here without touching any array.
        if (imgName != null) {
            // A filled slot is kept as it is, so calling this for an image that is already loaded
            // costs nothing. To reload a slot from a different folder, free it first.
            if (resImgs[imgIdx] == null) {
                resImgs[imgIdx] = createImage(graphicsDisplayDir + imgName + ".png");
                // The width and height are cached next to the image so callers can read them from
                // resImgsW and resImgsH without calling into the Image. A failed load leaves the
                // slot empty.
                if (resImgs[imgIdx] != null) {
                    resImgsW[imgIdx] = resImgs[imgIdx].getWidth();
                    resImgsH[imgIdx] = resImgs[imgIdx].getHeight();
                }
            }
        }
    }

    /**
     * Sets the slot to null and both cached sizes to -1. System.gc only requests a collection, and
     * the picture's memory is reclaimed only once no other reference to that Image remains.
     */
    public static void freeImage(int imgIdx) {
        resImgs[imgIdx] = null;
        resImgsW[imgIdx] = -1;
        resImgsH[imgIdx] = -1;
        System.gc();
    }

    /**
     * Loads the indices in array order and updates the loading screen after each one. A failed
     * image leaves its slot null and does not stop the rest. Duplicate indices load once, because
     * later passes find the slot filled.
     */
    public static void loadImages(int imgIdx[]) {
        for (int i = 0; i < imgIdx.length; i++) {
            loadImage(imgIdx[i]);
            refreshLoading();
        }
    }

    /**
     * Does the same as calling freeImage for each index, but makes one System.gc request at the
     * end instead of one per image.
     */
    public static void freeImages(int imgIdx[]) {
        for (int i = 0; i < imgIdx.length; i++) {
            resImgs[imgIdx[i]] = null;
            resImgsW[imgIdx[i]] = -1;
            resImgsH[imgIdx[i]] = -1;
        }
        System.gc();
    }

    /**
     * Turns a sprite index into a sheet file name and a column and row grid. The grid defaults to
     * 1 by 1, and each case sets it explicitly. Example: SPR_FLAGS splits "vlajky.png" into 6
     * columns and 1 row.
     */
    public static void loadSprite(int sprIdx) {

        String sprName = null;
        int sprCols = 1;
        int sprRows = 1;

        switch (sprIdx) {
            case SPR_GREEN_BUTTONS:
                sprName = "ikony_01";
                sprCols = 8;
                sprRows = 1;
                break;
            case SPR_GREEN_PRESSED_BUTTONS:
                sprName = "ikony_03";
                sprCols = 8;
                sprRows = 1;
                break;
            case SPR_MENU_ICONS:
                sprName = "ikony_02";
                sprCols = 4;
                sprRows = 1;
                break;
            case SPR_PAUSE_ICONS:
                sprName = "pauza";
                sprCols = 2;
                sprRows = 1;
                break;
            case SPR_MAIN_MENU_GUN:
                sprName = "pistol_menu";
                sprCols = 1;
                sprRows = 1;
                break;

            // The two skins are cut into 3 by 3 grids, giving nine frames each.
            case SPR_ORANGE_SKIN:
                sprName = "button";
                sprCols = 3;
                sprRows = 3;
                break;
            case SPR_BROWN_SKIN:
                sprName = "dialogove_okno";
                sprCols = 3;
                sprRows = 3;
                break;
            case SPR_LEVEL_BUTTON:
                sprName = "okna";
                sprCols = 2;
                sprRows = 1;
                break;
            case SPR_LEVEL_SMALL_STAR:
                sprName = "hviezdy_okna";
                sprCols = 2;
                sprRows = 1;
                break;
            case SPR_LEVEL_BIG_STAR:
                sprName = "hviezdy_result";
                sprCols = 2;
                sprRows = 1;
                break;
            case SPR_LEVEL_SELECT_ARROW:
                sprName = "sipka";
                sprCols = 1;
                sprRows = 1;
                break;

            case SPR_LOADING_DOTS:
                sprName = "loading_dots";
                sprCols = 2;
                sprRows = 1;
                break;
            case SPR_FLAGS:
                sprName = "vlajky";
                sprCols = 6;
                sprRows = 1;
                break;

            case SPR_SIPKA_DEN:
                sprName = "sipka_den";
                sprCols = 1;
                sprRows = 1;
                break;

            case SPR_SIPKA_NOC:
                sprName = "sipka_noc";
                sprCols = 1;
                sprRows = 1;
                break;

            case SPR_HUD_ICONS:
                sprName = "ikony";
                sprCols = 4;
                sprRows = 1;
                break;
            case SPR_MENU_ICONS_PRESSED:
                sprName = "ikony_04";
                sprCols = 4;
                sprRows = 1;
                break;
        }
        // As in loadImage, an index with no case or a slot that is already filled is skipped.
        if (sprName != null) {
            if (resSprs[sprIdx] == null) {
                // A failed createImage passes null into createSprite, which catches the error and
                // returns null. The slot therefore stays null and the sizes below are not set.
                resSprs[sprIdx] = createSprite(createImage(graphicsDisplayDir + sprName + ".png"), sprCols, sprRows);
                if (resSprs[sprIdx] != null) {
                    resSprsW[sprIdx] = resSprs[sprIdx].getWidth();
                    resSprsH[sprIdx] = resSprs[sprIdx].getHeight();
                }
            }
        }
    }

    /**
     * Only the Sprite reference is dropped. resSprsW and resSprsH keep the last frame size.
     */
    public static void freeSprite(int sprIdx) {
        resSprs[sprIdx] = null;
        System.gc();
    }

    /**
     * Loads in array order with a loading-screen repaint after each sheet, then makes one
     * System.gc request after the whole batch.
     */
    public static void loadSprites(int sprIdx[]) {
        for (int i = 0; i < sprIdx.length; i++) {
            loadSprite(sprIdx[i]);
            refreshLoading();
        }
        System.gc();
    }

    /**
     * Nulls each listed slot and then makes a single System.gc request. The cached frame sizes are
     * left as they were.
     */
    public static void freeSprites(int sprIdx[]) {
        for (int i = 0; i < sprIdx.length; i++) {
            resSprs[sprIdx[i]] = null;
        }
        System.gc();
    }

    /**
     * Builds the main text font. The width list is chosen by the font image's height, which
     * depends on the folder chosen by initGraphicsDirs. Each width list pairs with gfontMap by
     * position, so adding a character means adding a width at the same position in all three
     * lists.
     */
    private static GFont createGFontMain(Image img) {
        char[] gfontMap = {'A', 'Æ', 'B', 'C', 'D', 'Ð', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'Á', 'À', 'Ä', 'Å', 'Â', 'Ã', 'Ç', 'Č', 'Ď', 'É', 'È', 'Ë', 'Ê', 'Í', 'Ì', 'Ï', 'Î', 'Ľ', 'Ň', 'Ñ', 'Ó', 'Ò', 'Ö', 'Ô', 'Õ', 'Ú', 'Ù', 'Ü', 'Û', 'Ů', 'Ý', 'Ŕ', 'Ř', 'Ś', 'Š', 'Ť', 'Ž', 'ß', '&', '@', '\\', '%', '+', '=', '÷', '-', '.', ',', ':', '\'', '\"', '!', '?', '¡', '¿', '_', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '|', '©', '(', ')', '/', 'Ğ', 'Ş', '\u0130', ';'};
        short[] gfontWidth = null;
        short charSpaceWidth = 0;
        // The image must be 13, 18 or 36 pixels high. For any other height no width list is set,
        // and gfontWidth[0] below throws NullPointerException, which loadGFont does not catch.
        switch (img.getHeight()) {
            case 13:
                gfontWidth = new short[]{9, 11, 7, 9, 8, 9, 6, 6, 9, 8, 4, 7, 8, 6, 10, 8, 9, 8, 9, 7, 7, 6, 7, 9, 11, 8, 9, 9, 9, 9, 9, 10, 10, 10, 8, 8, 8, 6, 7, 6, 6, 4, 4, 4, 4, 6, 8, 8, 9, 9, 9, 9, 8, 7, 7, 7, 7, 7, 9, 7, 8, 7, 7, 6, 9, 8, 9, 8, 5, 6, 8, 7, 8, 5, 2, 2, 3, 2, 4, 5, 7, 4, 7, 6, 8, 5, 8, 7, 7, 6, 7, 7, 6, 7, 2, 7, 3, 3, 5, 9, 7, 3, 2};
                break;
            case 18:
                gfontWidth = new short[]{13, 15, 10, 11, 10, 11, 8, 8, 11, 10, 5, 8, 10, 7, 14, 10, 12, 10, 11, 10, 9, 8, 9, 12, 15, 11, 12, 11, 13, 13, 13, 13, 13, 13, 11, 11, 10, 8, 9, 8, 8, 5, 5, 6, 5, 8, 10, 10, 12, 11, 12, 11, 12, 9, 9, 10, 9, 9, 11, 9, 10, 9, 10, 8, 12, 10, 12, 11, 7, 7, 9, 10, 10, 5, 3, 2, 4, 3, 4, 6, 10, 6, 10, 7, 10, 7, 10, 9, 9, 8, 9, 9, 8, 9, 2, 9, 4, 4, 7, 12, 9, 4, 3};
                break;
            case 36:
                gfontWidth = new short[]{24, 28, 18, 20, 19, 21, 15, 14, 23, 19, 8, 15, 17, 15, 26, 19, 22, 18, 22, 18, 17, 15, 17, 22, 27, 21, 22, 22, 24, 24, 25, 25, 24, 24, 21, 20, 19, 15, 15, 16, 15, 9, 9, 11, 10, 15, 19, 19, 22, 22, 22, 22, 22, 17, 17, 17, 17, 17, 21, 18, 18, 17, 17, 15, 22, 19, 23, 21, 13, 14, 17, 18, 20, 9, 4, 5, 6, 5, 9, 12, 20, 11, 19, 14, 18, 13, 18, 17, 17, 15, 16, 15, 16, 16, 4, 17, 8, 8, 13, 22, 17, 9, 6};
                break;
        }
        // The space width is half the width of the first glyph, 'A', rounded down by integer
        // division. For the 18-pixel font that is 13 / 2 = 6.
        int spaceWidth = gfontWidth[0] / 2;
        return new GFont(img, gfontMap, gfontWidth, charSpaceWidth, spaceWidth);
    }

    /**
     * Builds the digit font shared by both level-button fonts. The black and gray images must
     * therefore both have one of the heights 14, 21, 31 or 42. It passes charSpaceWidth 2, where
     * the other two builders pass 0.
     */
    private static GFont createGFontNums(Image img) {
        char[] gfontMap = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        short[] gfontWidth = null;
        short charSpaceWidth = 2;
        int spaceWidth = 0;
        // Another height leaves gfontWidth null, and the spaceWidth line below then throws
        // NullPointerException.
        switch (img.getHeight()) {
            case 14:
                gfontWidth = new short[]{12, 9, 13, 12, 11, 10, 12, 11, 11, 11};
                break;
            case 21:
                gfontWidth = new short[]{17, 12, 16, 16, 15, 14, 15, 14, 15, 15};
                break;
            case 31:
                gfontWidth = new short[]{24, 17, 25, 24, 23, 21, 22, 20, 22, 22};
                break;
            case 42:
                gfontWidth = new short[]{32, 22, 32, 31, 30, 27, 29, 27, 29, 29};
                break;
        }
        // The space width is the full width of the '0' glyph. For the 21-pixel image that is
        // 17.
        spaceWidth = gfontWidth[0];
        return new GFont(img, gfontMap, gfontWidth, charSpaceWidth, spaceWidth);
    }

    /**
     * Builds the HUD digit font, which has an eleventh character ':' with a much narrower width
     * than the digits. The accepted heights are 7, 10, 15 and 21. For another height, null widths
     * reach the GFont constructor.
     */
    private static GFont createGFontHUDNums(Image img) {
        char[] gfontMap = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ':'};
        short[] gfontWidth = null;
        short charSpaceWidth = 0;
        switch (img.getHeight()) {
            case 7:
                gfontWidth = new short[]{6, 5, 7, 6, 6, 6, 6, 6, 6, 6, 2};
                break;
            case 10:
                gfontWidth = new short[]{8, 7, 8, 8, 8, 7, 8, 8, 8, 8, 2};
                break;
            case 15:
                gfontWidth = new short[]{12, 8, 12, 12, 11, 11, 11, 10, 11, 11, 3};
                break;
            case 21:
                gfontWidth = new short[]{16, 11, 16, 16, 15, 14, 15, 14, 15, 15, 4};
                break;
        }
        // This font passes 0 as the space width, unlike the other two font builders.
        return new GFont(img, gfontMap, gfontWidth, charSpaceWidth, 0);
    }

    /**
     * Loads a font only when its slot is empty. Each index uses its own image file and builder,
     * and a missing image leaves the slot null. An index with no case does nothing, and an index
     * of 4 or above throws when resGFonts is read.
     */
    public static void loadGFont(int fontIdx) {
        Image img;
        if (resGFonts[fontIdx] == null) {
            switch (fontIdx) {
                case GFONT_MAIN:
                    img = createImage(graphicsDisplayDir + "font.png");
                    if (img != null) {
                        resGFonts[fontIdx] = createGFontMain(img);
                    }
                    break;
                case GFONT_LEVEL_BUTTON_BLACK:
                    img = createImage(graphicsDisplayDir + "cisla_okna_01.png");
                    if (img != null) {
                        resGFonts[fontIdx] = createGFontNums(img);
                    }
                    break;
                case GFONT_LEVEL_BUTTON_GRAY:
                    img = createImage(graphicsDisplayDir + "cisla_okna_02.png");
                    if (img != null) {
                        resGFonts[fontIdx] = createGFontNums(img);
                    }
                    break;
                case GFONT_HUD:
                    img = createImage(graphicsDisplayDir + "cisla.png");
                    if (img != null) {
                        resGFonts[fontIdx] = createGFontHUDNums(img);
                    }
                    break;
            }
        }
    }

    /**
     * Drops the font. Its Image can be collected once no other reference to it remains.
     */
    public static void freeGFont(int gFontIdx) {
        resGFonts[gFontIdx] = null;
        System.gc();
    }

    /**
     * Unlike the image and sprite batch loaders, this neither repaints the loading screen nor
     * requests garbage collection.
     */
    public static void loadGFonts(int gFontIdx[]) {
        for (int i = 0; i < gFontIdx.length; i++) {
            loadGFont(gFontIdx[i]);
        }
    }

    /**
     * Nulls each listed font slot, then makes one System.gc request.
     */
    public static void freeGFonts(int gFontIdx[]) {
        for (int i = 0; i < gFontIdx.length; i++) {
            resGFonts[gFontIdx[i]] = null;
        }
        System.gc();
    }
    /**
     * Folder for text bundles. It stays "/" until initLangDirs sets a language folder.
     */
    private static String langDir = "/";

    /**
     * Example: "sk" gives "/lang/sk/", so TEXT_MAIN then reads "/lang/sk/m.csr". The code, with no
     * check, builds the folder name from whatever string it is given.
     */
    public static void initLangDirs(String iso639) {
        langDir = "/lang/" + iso639 + "/";
    }

    /**
     * Unlike the other loaders, this always builds a new ResourceBundle and replaces the slot.
     * Calling it again after initLangDirs switches to the new language. Only TEXT_MAIN gets a file
     * name here, and it is the only index that fits in resTexts.
     */
    public static void loadText(int txtIdx) {
        String resName = null;
        switch (txtIdx) {
            case TEXT_MAIN:
                resName = langDir + "m.csr";
                break;
        }

        // The bundle is built from X.singleton and the path worked out above. It reads from
        // langDir as it is at call time, so initLangDirs must come first.
        resTexts[txtIdx] = new ResourceBundle(X.singleton, resName);
    }

    /**
     * Clears the bundle slot and requests garbage collection. loadText can fill the slot again at
     * any time.
     */
    public static void freeText(int txtIdx) {
        resTexts[txtIdx] = null;
        System.gc();
    }

    // function for mapping original idxs from the map editor to idxs in this project
    public static int getResourceIdxFromEditorIdx(int editorIdx) {

        // Editor values 2 to 17 map to IMG_DECOR_DEN_1 to IMG_DECOR_DEN_16, so editor n gives DEN
        // number n - 1. Values 18 to 33 map to IMG_DECOR_NOC_1 to IMG_DECOR_NOC_16. Example:
        // editor 20 gives IMG_DECOR_NOC_3, which is 42.
        int res = 0;
        switch (editorIdx) {
            case 2:
                res = Resources.IMG_DECOR_DEN_1;
                break;
            case 3:
                res = Resources.IMG_DECOR_DEN_2;
                break;
            case 4:
                res = Resources.IMG_DECOR_DEN_3;
                break;
            case 5:
                res = Resources.IMG_DECOR_DEN_4;
                break;
            case 6:
                res = Resources.IMG_DECOR_DEN_5;
                break;
            case 7:
                res = Resources.IMG_DECOR_DEN_6;
                break;
            case 8:
                res = Resources.IMG_DECOR_DEN_7;
                break;
            case 9:
                res = Resources.IMG_DECOR_DEN_8;
                break;
            case 10:
                res = Resources.IMG_DECOR_DEN_9;
                break;
            case 11:
                res = Resources.IMG_DECOR_DEN_10;
                break;
            case 12:
                res = Resources.IMG_DECOR_DEN_11;
                break;
            case 13:
                res = Resources.IMG_DECOR_DEN_12;
                break;
            case 14:
                res = Resources.IMG_DECOR_DEN_13;
                break;
            case 15:
                res = Resources.IMG_DECOR_DEN_14;
                break;
            case 16:
                res = Resources.IMG_DECOR_DEN_15;
                break;
            case 17:
                res = Resources.IMG_DECOR_DEN_16;
                break;

                //Noc
            case 18:
                res = Resources.IMG_DECOR_NOC_1;
                break;
            case 19:
                res = Resources.IMG_DECOR_NOC_2;
                break;
            case 20:
                res = Resources.IMG_DECOR_NOC_3;
                break;
            case 21:
                res = Resources.IMG_DECOR_NOC_4;
                break;
            case 22:
                res = Resources.IMG_DECOR_NOC_5;
                break;
            case 23:
                res = Resources.IMG_DECOR_NOC_6;
                break;
            case 24:
                res = Resources.IMG_DECOR_NOC_7;
                break;
            case 25:
                res = Resources.IMG_DECOR_NOC_8;
                break;
            case 26:
                res = Resources.IMG_DECOR_NOC_9;
                break;
            case 27:
                res = Resources.IMG_DECOR_NOC_10;
                break;
            case 28:
                res = Resources.IMG_DECOR_NOC_11;
                break;
            case 29:
                res = Resources.IMG_DECOR_NOC_12;
                break;
            case 30:
                res = Resources.IMG_DECOR_NOC_13;
                break;
            case 31:
                res = Resources.IMG_DECOR_NOC_14;
                break;
            case 32:
                res = Resources.IMG_DECOR_NOC_15;
                break;
            case 33:
                res = Resources.IMG_DECOR_NOC_16;
                break;
            // From 34 on, the values alternate between the two sets. 34 gives IMG_DECOR_DEN_17, 35
            // gives IMG_DECOR_NOC_17, 36 gives IMG_DECOR_DEN_18 and 37 gives IMG_DECOR_NOC_18.
            case 34:
                res = Resources.IMG_DECOR_DEN_17;
                break;
            case 35:
                res = Resources.IMG_DECOR_NOC_17;
                break;
            case 36:
                res = Resources.IMG_DECOR_DEN_18;
                break;
            case 37:
                res = Resources.IMG_DECOR_NOC_18;
                break;
            // Every other editor value, including 0, 1 and anything above 37, returns 0. That is
            // the same number as IMG_SPLASH, so the result alone does not show whether the value
            // was mapped.
            default:
                res = 0;
                break;
        }

        return res;
    }
}
