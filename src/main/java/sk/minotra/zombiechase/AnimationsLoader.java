/*
 * Supplies animation images by mapping an animation file name plus an image index to a PNG under
 * Resources.graphicsDisplayDir. The result is returned as a pair: an RGB copy at index 0 and a
 * horizontally mirrored copy or null at index 1. While loading some of these images it also
 * measures them and writes the sizes into static tables in WeaponsData and Enemy, so those values
 * exist only after the matching animation images have been loaded. One shared instance comes from
 * getInstance, and krv.png is loaded once and reused by two animations.
 */
package sk.minotra.zombiechase;

import javax.microedition.lcdui.Image;

import sk.minotra.zombiechase.animations.MSpriteImageLoader;

public class AnimationsLoader implements MSpriteImageLoader {
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static AnimationsLoader animationLoader = null;
    /**
     * Loaded on the first loadImage call of any animation, then shared by hero.anu index 5 and
     * particle_krv.anu index 0.
     */
    private Image krv = null;
    int cnt = 0;
    /**
     * Bit flags for createRGBRotatedImage; they may be combined, and loadImage only ever passes
     * TRANS_H_MIRROR.
     */
    public static final int TRANS_V_MIRROR = 2;
    public static final int TRANS_H_MIRROR = 1;
    public static final int TRANS_ROT_90_LEFT = 8;
    public static final int TRANS_ROT_90_RIGHT = 4;

    private AnimationsLoader() {
    }

    public static AnimationsLoader getInstance() {
        if (animationLoader == null) {
            animationLoader = new AnimationsLoader();
        }
        return animationLoader;
    }

    @Override
    public Image[] loadImage(String animationName, int imageID, int orientationUsedInStudio) {
        boolean needFlipped = false;
        Image spriteImage = null;
        if (this.krv == null) {
            this.krv = loadImage("krv.png");
        }
        // hero.anu uses indexes 0 to 5: 0 to 4 load hero_1.png to hero_5.png, and 5 reuses the
        // cached krv image.
        if (animationName.equals(Resources.graphicsDisplayDir + "hero.anu")) {
            if (imageID == 0) {
                spriteImage = loadImage("hero_1.png");
                needFlipped = true;
            } else if (imageID == 1) {
                spriteImage = loadImage("hero_2.png");
                needFlipped = true;
                // The first three weapons listed take hero_2.png's width as their range, e.g. 90
                // for a 90-pixel-wide image, while the other six get MainCanvas.WIDTH; these
                // tables are written again on every load of this image.
                WeaponsData.weaponsRange[WeaponsData.W_PALICA] = spriteImage.getWidth();
                WeaponsData.weaponsRange[WeaponsData.W_SEKERA] = spriteImage.getWidth();
                WeaponsData.weaponsRange[WeaponsData.W_KAKTUS] = spriteImage.getWidth();
                WeaponsData.weaponsRange[WeaponsData.W_KOLT] = MainCanvas.WIDTH;
                WeaponsData.weaponsRange[WeaponsData.W_PUSKA] = MainCanvas.WIDTH;
                WeaponsData.weaponsRange[WeaponsData.W_DVOJ_PISTOL] = MainCanvas.WIDTH;
                WeaponsData.weaponsRange[WeaponsData.W_MOLOTOV] = MainCanvas.WIDTH;
                WeaponsData.weaponsRange[WeaponsData.W_ROTACNAK] = MainCanvas.WIDTH;
                WeaponsData.weaponsRange[WeaponsData.W_RUMCAJS] = MainCanvas.WIDTH;
            } else if (imageID == 2) {
                spriteImage = loadImage("hero_3.png");
                needFlipped = true;
            } else if (imageID == 3) {
                spriteImage = loadImage("hero_4.png");
                needFlipped = true;
            } else if (imageID == 4) {
                spriteImage = loadImage("hero_5.png");
                needFlipped = true;
            } else if (imageID == 5) {
                spriteImage = this.krv;
                needFlipped = true;
            }
        } else if (animationName.equals(Resources.graphicsDisplayDir + "drevorubac.anu")) {
            if (imageID == 0) {
                spriteImage = loadImage("drevorubac_1.png");
                needFlipped = true;
                // drevorubac_1.png's full height is stored under ENEMY_TYPE_FARMAR in
                // Enemy.withoutHeadOffset.
                Enemy.withoutHeadOffset[Enemy.ENEMY_TYPE_FARMAR] = spriteImage.getHeight();
            } else if (imageID == 1) {
                spriteImage = loadImage("drevorubac_2.png");
                needFlipped = true;
            } else if (imageID == 2) {
                spriteImage = loadImage("drevorubac_3.png");
                needFlipped = true;
            } else if (imageID == 3) {
                spriteImage = loadImage("drevorubac_4.png");
                needFlipped = true;
            } else if (imageID == 4) {
                spriteImage = loadImage("drevorubac_5.png");
                needFlipped = true;
                // ENEMY4_ATTACKING_RANGE becomes the full width of drevorubac_5.png.
                Enemy.ENEMY4_ATTACKING_RANGE = spriteImage.getWidth();
            }
        } else if (animationName.equals(Resources.graphicsDisplayDir + "indian.anu")) {
            if (imageID == 0) {
                spriteImage = loadImage("indian_1.png");
                needFlipped = true;
            } else if (imageID == 1) {
                spriteImage = loadImage("indian_2.png");
                needFlipped = true;
                // For indian.anu the head offset comes from the second image, not the first.
                Enemy.withoutHeadOffset[Enemy.ENEMY_TYPE_INDIAN] = spriteImage.getHeight();
            } else if (imageID == 2) {
                spriteImage = loadImage("indian_3.png");
                needFlipped = true;
                // A quarter of the width plus four pixels, with integer division: a 120-pixel-wide
                // indian_3.png gives 120 / 4 + 4 = 34.
                Enemy.ENEMY3_ATTACKING_RANGE = (spriteImage.getWidth() / 4) + 4;
            }
        } else if (animationName.equals(Resources.graphicsDisplayDir + "kazatel.anu")) {
            if (imageID == 0) {
                spriteImage = loadImage("kazatel_1.png");
                needFlipped = true;
                // kazatel.anu takes the head offset from its first image's full height.
                Enemy.withoutHeadOffset[Enemy.ENEMY_TYPE_FARAR] = spriteImage.getHeight();
            } else if (imageID == 1) {
                spriteImage = loadImage("kazatel_2.png");
                needFlipped = true;
            } else if (imageID == 2) {
                spriteImage = loadImage("kazatel_3.png");
                needFlipped = true;
            } else if (imageID == 3) {
                spriteImage = loadImage("kazatel_4.png");
                needFlipped = true;
            } else if (imageID == 4) {
                spriteImage = loadImage("kazatel_5.png");
                needFlipped = true;
            } else if (imageID == 5) {
                spriteImage = loadImage("kazatel_6.png");
                needFlipped = true;
            } else if (imageID == 6) {
                spriteImage = loadImage("kazatel_7.png");
                needFlipped = true;
                // This range is not measured from the image; loading kazatel_7.png only triggers
                // copying MainCanvas.WIDTH2 into it.
                Enemy.ENEMY5_ATTACKING_RANGE = MainCanvas.WIDTH2;
            }
        } else if (animationName.equals(Resources.graphicsDisplayDir + "mozog.anu")) {
            // At exactly 640 by 360 the first three indexes are permuted (0 to mozog_2.png, 1 to
            // mozog_3.png, 2 to mozog_1.png), while 3 to 6 match the other branch; every other
            // screen size uses the plain order.
            if (MainCanvas.WIDTH == 640 && MainCanvas.HEIGHT == 360) {
                if (imageID == 0) {
                    spriteImage = loadImage("mozog_2.png");
                    needFlipped = true;
                    // The shift halves the height, so a 70-pixel-tall mozog_2.png gives an offset
                    // of 35; the other branch halves mozog_1.png instead.
                    Enemy.withoutHeadOffset[Enemy.ENEMY_TYPE_MOZOG] = spriteImage.getHeight() >> 1;
                } else if (imageID == 1) {
                    spriteImage = loadImage("mozog_3.png");
                    needFlipped = true;
                } else if (imageID == 2) {
                    spriteImage = loadImage("mozog_1.png");
                    needFlipped = true;
                } else if (imageID == 3) {
                    spriteImage = loadImage("mozog_4.png");
                    needFlipped = true;
                } else if (imageID == 4) {
                    spriteImage = loadImage("mozog_5.png");
                    needFlipped = true;
                } else if (imageID == 5) {
                    spriteImage = loadImage("mozog_6.png");
                    needFlipped = true;
                    // A third of mozog_6.png's width, rounded down: 100 pixels gives 33.
                    Enemy.ENEMY1_ATTACKING_RANGE = spriteImage.getWidth() / 3;
                } else if (imageID == 6) {
                    spriteImage = loadImage("mozog_7.png");
                    needFlipped = true;
                }
            } else if (imageID == 0) {
                spriteImage = loadImage("mozog_1.png");
                needFlipped = true;
                Enemy.withoutHeadOffset[Enemy.ENEMY_TYPE_MOZOG] = spriteImage.getHeight() >> 1;
            } else if (imageID == 1) {
                spriteImage = loadImage("mozog_2.png");
                needFlipped = true;
            } else if (imageID == 2) {
                spriteImage = loadImage("mozog_3.png");
                needFlipped = true;
            } else if (imageID == 3) {
                spriteImage = loadImage("mozog_4.png");
                needFlipped = true;
            } else if (imageID == 4) {
                spriteImage = loadImage("mozog_5.png");
                needFlipped = true;
            } else if (imageID == 5) {
                spriteImage = loadImage("mozog_6.png");
                needFlipped = true;
                Enemy.ENEMY1_ATTACKING_RANGE = spriteImage.getWidth() / 3;
            } else if (imageID == 6) {
                spriteImage = loadImage("mozog_7.png");
                needFlipped = true;
            }
        } else if (animationName.equals(Resources.graphicsDisplayDir + "zena.anu")) {
            if (imageID == 0) {
                spriteImage = loadImage("zena_1.png");
                needFlipped = true;
            } else if (imageID == 1) {
                spriteImage = loadImage("zena_2.png");
                needFlipped = true;
                // zena.anu takes the head offset from its second image and its attacking range
                // from the full width of zena_7.png at index 6.
                Enemy.withoutHeadOffset[Enemy.ENEMY_TYPE_ZENA] = spriteImage.getHeight();
            } else if (imageID == 2) {
                spriteImage = loadImage("zena_3.png");
                needFlipped = true;
            } else if (imageID == 3) {
                spriteImage = loadImage("zena_4.png");
                needFlipped = true;
            } else if (imageID == 4) {
                spriteImage = loadImage("zena_5.png");
                needFlipped = true;
            } else if (imageID == 5) {
                spriteImage = loadImage("zena_6.png");
                needFlipped = true;
            } else if (imageID == 6) {
                spriteImage = loadImage("zena_7.png");
                needFlipped = true;
                Enemy.ENEMY2_ATTACKING_RANGE = spriteImage.getWidth();
            } else if (imageID == 7) {
                spriteImage = loadImage("zena_8.png");
                needFlipped = true;
            }
        } else if (animationName.equals(Resources.graphicsDisplayDir + "particle_krv.anu")) {
            if (imageID == 0) {
                // Reuses the cached image, so this particle never loads the file again.
                spriteImage = this.krv;
                needFlipped = true;
            }
        } else if (animationName.equals(Resources.graphicsDisplayDir + "vybuch.anu")) {
            if (imageID == 0) {
                // vybuch.anu frames are not mirrored, so images[1] stays null for both indexes.
                spriteImage = loadImage("vybuch1.png");
                needFlipped = false;
            } else if (imageID == 1) {
                spriteImage = loadImage("vybuch2.png");
                needFlipped = false;
            }
        } else if (animationName.equals(Resources.graphicsDisplayDir + "hviezdicky.anu") && imageID == 0) {
            spriteImage = loadImage("hviezdicky.png");
        }
        // The array always has two slots; index 1 is filled only when needFlipped is true, so
        // callers must expect null there.
        Image images[] = new Image[2];
        // copyImage builds a new image from the pixels, so the returned image is distinct from the
        // cached krv image or the freshly loaded one.
        images[0] = copyImage(spriteImage);
        if (needFlipped) {
            images[1] = createRGBRotatedImage(spriteImage, TRANS_H_MIRROR);
        }
        return images;
    }

    public Image copyImage(Image img) {
        // Reads every pixel with a scan length equal to the width, packing rows back to back, then
        // rebuilds the image with processAlpha true so transparent pixels stay transparent.
        int imgRGB[] = new int[img.getWidth() * img.getHeight()];
        img.getRGB(imgRGB, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
        return Image.createRGBImage(imgRGB, img.getWidth(), img.getHeight(), true);
    }

    /**
     * TRANS_H_MIRROR | TRANS_V_MIRROR together reverse the whole buffer (a 180 degree turn),
     * TRANS_H_MIRROR mirrors horizontally, TRANS_V_MIRROR alone returns null, TRANS_ROT_90_LEFT
     * and TRANS_ROT_90_RIGHT rotate, anything else returns null. The combined case must be tested
     * before TRANS_H_MIRROR.
     */
    public Image createRGBRotatedImage(Image img, int transformation) {
        if ((transformation & (TRANS_H_MIRROR | TRANS_V_MIRROR)) == (TRANS_H_MIRROR | TRANS_V_MIRROR)) {
            int[] imgSwapyRGB = new int[img.getWidth() * img.getHeight()];
            img.getRGB(imgSwapyRGB, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
            int length = imgSwapyRGB.length;
            // Reversing the whole buffer swaps pixel i with pixel length-1-i: a 3 by 2 image
            // (length 6) swaps 0 with 5, 1 with 4 and 2 with 3; in an odd-length buffer the middle
            // pixel stays put.
            for (int i = 0; i < length / 2; i++) {
                int swap = imgSwapyRGB[i];
                imgSwapyRGB[i] = imgSwapyRGB[(length - 1) - i];
                imgSwapyRGB[(length - 1) - i] = swap;
            }
            return Image.createRGBImage(imgSwapyRGB, img.getWidth(), img.getHeight(), true);
        } else if ((transformation & TRANS_H_MIRROR) == TRANS_H_MIRROR) {
            int[] imgSwapxRGB = new int[img.getWidth() * img.getHeight()];
            img.getRGB(imgSwapxRGB, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
            int w = img.getWidth();
            int h = img.getHeight();
            int wh = w / 2;
            int hh = h / 2;
            for (int yy = 0; yy < h; yy++) {
                // ywnext is the last index of row yy, yy*w + w - 1; for w = 5 and row 2 it is 14,
                // and the loop up to wh = 2 swaps 10 with 14 and 11 with 13, leaving the centre
                // pixel 12.
                int ywnext = ((yy * w) - 1) + w;
                for (int xx = 0; xx < wh; xx++) {
                    int swap = imgSwapxRGB[(yy * w) + xx];
                    imgSwapxRGB[(yy * w) + xx] = imgSwapxRGB[ywnext - xx];
                    imgSwapxRGB[ywnext - xx] = swap;
                }
            }
            return Image.createRGBImage(imgSwapxRGB, img.getWidth(), img.getHeight(), true);
        } else if ((transformation & TRANS_V_MIRROR) == TRANS_V_MIRROR) {
            return null;
        } else {
            // The rotation flags are tested only when neither mirror bit is set, and if both
            // rotation bits are set the left rotation wins.
            if ((transformation & TRANS_ROT_90_LEFT) == TRANS_ROT_90_LEFT) {
                int[] srcRGB = new int[img.getWidth() * img.getHeight()];
                img.getRGB(srcRGB, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
                int[] rotatedRGB = new int[img.getWidth() * img.getHeight()];
                int width = img.getWidth();
                int height = img.getHeight();
                for (int x = 0; x < width; x++) {
                    for (int y = 0; y < height; y++) {
                        // Source pixel (x, y) goes to row width-1-x, column y of a result that is
                        // height pixels wide: for a 3 by 2 image, (0, 0) lands at index 2*2+0 = 4,
                        // the bottom-left of the 2 by 3 result.
                        rotatedRGB[((width - x) - 1) * height + y] = srcRGB[(y * width) + x];
                    }
                }
                return Image.createRGBImage(rotatedRGB, img.getHeight(), img.getWidth(), true);
            } else if ((transformation & TRANS_ROT_90_RIGHT) != TRANS_ROT_90_RIGHT) {
                return null;
            } else {
                int[] srcRGB = new int[img.getWidth() * img.getHeight()];
                img.getRGB(srcRGB, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
                int[] rotatedRGB = new int[img.getWidth() * img.getHeight()];
                int width = img.getWidth();
                int height = img.getHeight();
                for (int x = 0; x < width; x++) {
                    for (int y = 0; y < height; y++) {
                        // Source pixel (x, y) goes to row x, column height-1-y: for a 3 by 2
                        // image, (0, 0) lands at index 1, the top-right of the 2 by 3 result.
                        rotatedRGB[(height - y) - 1 + (x * height)] = srcRGB[(y * width) + x];
                    }
                }
                return Image.createRGBImage(rotatedRGB, img.getHeight(), img.getWidth(), true);
            }
        }
    }

    @Override
    public Image[] loadImageClip(String animationName, int imageID, int x, int y, int width, int height, int orientationUsedInStudio) {
        return null;
    }

    /**
     * name is relative to Resources.graphicsDisplayDir; both paths are printed before loading, and
     * any exception from Image.createImage is caught and logged, leaving null as the result.
     */
    public static Image loadImage(String name) {
        Image img = null;
        try {
            System.out.println("AnimationsLoader loadImage: " + name);
            System.out.println("\twith path: " + Resources.graphicsDisplayDir + name);
            img = Image.createImage(Resources.graphicsDisplayDir + name);
        } catch (Exception e) {
            System.out.println("Error loading Image " + name);
        }
        return img;
    }
}
