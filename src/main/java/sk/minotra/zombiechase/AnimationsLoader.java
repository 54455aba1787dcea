package sk.minotra.zombiechase;

import javax.microedition.lcdui.Image;

import sk.minotra.zombiechase.animations.MSpriteImageLoader;

/**
 * Lazily created singleton; getInstance is not synchronized, so it should be called from one
 * thread.
 */
public class AnimationsLoader implements MSpriteImageLoader {
    private static AnimationsLoader animationLoader = null;
    private Image krv = null;
    int cnt = 0;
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

    @Override // sk.minotra.zombiechase.animations.MSpriteImageLoader
    public Image[] loadImage(String animationName, int imageID, int orientationUsedInStudio) {
        boolean needFlipped = false;
        Image spriteImage = null;
        // The krv image is loaded once and shared by hero image 5 and particle_krv.
        if (this.krv == null) {
            this.krv = loadImage("krv.png");
        }
        if (animationName.equals(String.valueOf(Resources.graphicsDisplayDir) + "hero.anu")) {
            if (imageID == 0) {
                spriteImage = loadImage("hero_1.png");
                needFlipped = true;
            } else if (imageID == 1) {
                spriteImage = loadImage("hero_2.png");
                needFlipped = true;
                // Loading these images also sets gameplay ranges and offsets in WeaponsData and
                // Enemy, so those values are only valid after the matching animation has loaded.
                WeaponsData.weaponsRange[0] = spriteImage.getWidth();
                WeaponsData.weaponsRange[2] = spriteImage.getWidth();
                WeaponsData.weaponsRange[1] = spriteImage.getWidth();
                WeaponsData.weaponsRange[3] = MainCanvas.WIDTH;
                WeaponsData.weaponsRange[5] = MainCanvas.WIDTH;
                WeaponsData.weaponsRange[7] = MainCanvas.WIDTH;
                WeaponsData.weaponsRange[8] = MainCanvas.WIDTH;
                WeaponsData.weaponsRange[6] = MainCanvas.WIDTH;
                WeaponsData.weaponsRange[4] = MainCanvas.WIDTH;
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
        } else if (animationName.equals(String.valueOf(Resources.graphicsDisplayDir) + "drevorubac.anu")) {
            if (imageID == 0) {
                spriteImage = loadImage("drevorubac_1.png");
                needFlipped = true;
                Enemy.withoutHeadOffset[3] = spriteImage.getHeight();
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
                Enemy.ENEMY4_ATTACKING_RANGE = spriteImage.getWidth();
            }
        } else if (animationName.equals(String.valueOf(Resources.graphicsDisplayDir) + "indian.anu")) {
            if (imageID == 0) {
                spriteImage = loadImage("indian_1.png");
                needFlipped = true;
            } else if (imageID == 1) {
                spriteImage = loadImage("indian_2.png");
                needFlipped = true;
                Enemy.withoutHeadOffset[2] = spriteImage.getHeight();
            } else if (imageID == 2) {
                spriteImage = loadImage("indian_3.png");
                needFlipped = true;
                // A quarter of the width plus 4, e.g. width 160 gives 44.
                Enemy.ENEMY3_ATTACKING_RANGE = (spriteImage.getWidth() / 4) + 4;
            }
        } else if (animationName.equals(String.valueOf(Resources.graphicsDisplayDir) + "kazatel.anu")) {
            if (imageID == 0) {
                spriteImage = loadImage("kazatel_1.png");
                needFlipped = true;
                Enemy.withoutHeadOffset[4] = spriteImage.getHeight();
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
                Enemy.ENEMY5_ATTACKING_RANGE = MainCanvas.WIDTH2;
            }
        } else if (animationName.equals(String.valueOf(Resources.graphicsDisplayDir) + "mozog.anu")) {
            // At 640x360 ids 0 to 2 map to different files, so withoutHeadOffset[0] comes from
            // mozog_2 there and from mozog_1 elsewhere.
            if (MainCanvas.WIDTH == 640 && MainCanvas.HEIGHT == 360) {
                if (imageID == 0) {
                    spriteImage = loadImage("mozog_2.png");
                    needFlipped = true;
                    // Half the image height, e.g. 90 gives 45.
                    Enemy.withoutHeadOffset[0] = spriteImage.getHeight() >> 1;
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
                    // A third of the width, e.g. 150 gives 50.
                    Enemy.ENEMY1_ATTACKING_RANGE = spriteImage.getWidth() / 3;
                } else if (imageID == 6) {
                    spriteImage = loadImage("mozog_7.png");
                    needFlipped = true;
                }
            } else if (imageID == 0) {
                spriteImage = loadImage("mozog_1.png");
                needFlipped = true;
                Enemy.withoutHeadOffset[0] = spriteImage.getHeight() >> 1;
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
        } else if (animationName.equals(String.valueOf(Resources.graphicsDisplayDir) + "zena.anu")) {
            if (imageID == 0) {
                spriteImage = loadImage("zena_1.png");
                needFlipped = true;
            } else if (imageID == 1) {
                spriteImage = loadImage("zena_2.png");
                needFlipped = true;
                Enemy.withoutHeadOffset[1] = spriteImage.getHeight();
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
        } else if (animationName.equals(String.valueOf(Resources.graphicsDisplayDir) + "particle_krv.anu")) {
            if (imageID == 0) {
                spriteImage = this.krv;
                needFlipped = true;
            }
        } else if (animationName.equals(String.valueOf(Resources.graphicsDisplayDir) + "vybuch.anu")) {
            if (imageID == 0) {
                spriteImage = loadImage("vybuch1.png");
                needFlipped = false;
            } else if (imageID == 1) {
                spriteImage = loadImage("vybuch2.png");
                needFlipped = false;
            }
        } else if (animationName.equals(String.valueOf(Resources.graphicsDisplayDir) + "hviezdicky.anu") && imageID == 0) {
            spriteImage = loadImage("hviezdicky.png");
        }
        Image images[] = new Image[2];
        images[0] = copyImage(spriteImage);
        if (needFlipped) {
            images[1] = createRGBRotatedImage(spriteImage, 1);
        }
        return images;
    }

    /**
     * Copies through an int ARGB buffer; alpha is kept because createRGBImage is called with
     * processAlpha true.
     */
    public Image copyImage(Image img) {
        int imgRGB[] = new int[img.getWidth() * img.getHeight()];
        img.getRGB(imgRGB, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
        return Image.createRGBImage(imgRGB, img.getWidth(), img.getHeight(), true);
    }

    /**
     * Bits 1|2 together reverse the whole buffer (a 180 degree turn), bit 1 mirrors horizontally,
     * bit 2 alone returns null, 8 rotates left, 4 rotates right, anything else returns null. The
     * combined case must be tested before bit 1.
     */
    public Image createRGBRotatedImage(Image img, int transformation) {
        if ((transformation & 3) == 3) {
            int[] imgSwapyRGB = new int[img.getWidth() * img.getHeight()];
            img.getRGB(imgSwapyRGB, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
            int a = imgSwapyRGB.length;
            // Swaps from both ends, e.g. for 4 pixels index 0 swaps with 3 and 1 with 2.
            for (int i = 0; i < a / 2; i++) {
                int a2 = imgSwapyRGB[i];
                int b = imgSwapyRGB[(a - 1) - i];
                imgSwapyRGB[i] = b;
                imgSwapyRGB[(a - 1) - i] = a2;
            }
            return Image.createRGBImage(imgSwapyRGB, img.getWidth(), img.getHeight(), true);
        } else if ((transformation & 1) == 1) {
            int[] imgSwapxRGB = new int[img.getWidth() * img.getHeight()];
            img.getRGB(imgSwapxRGB, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
            int w = img.getWidth();
            int h = img.getHeight();
            int wh = w / 2;
            int hh = h / 2;
            for (int yy = 0; yy < h; yy++) {
                // Last index of row yy, e.g. w=4, yy=1 gives 7. With odd widths the middle column
                // stays in place.
                int ywnext = ((yy * w) - 1) + w;
                for (int xx = 0; xx < wh; xx++) {
                    int x1 = imgSwapxRGB[(yy * w) + xx];
                    int x2 = imgSwapxRGB[ywnext - xx];
                    imgSwapxRGB[(yy * w) + xx] = x2;
                    imgSwapxRGB[ywnext - xx] = x1;
                }
            }
            return Image.createRGBImage(imgSwapxRGB, img.getWidth(), img.getHeight(), true);
        } else if ((transformation & 2) == 2) {
            return null;
        } else {
            if ((transformation & 8) == 8) {
                int[] imgRotatedRightRGB = new int[img.getWidth() * img.getHeight()];
                img.getRGB(imgRotatedRightRGB, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
                int[] img2RGB = new int[img.getWidth() * img.getHeight()];
                int width = img.getWidth();
                int height = img.getHeight();
                for (int x2 = 0; x2 < width; x2++) {
                    for (int y = 0; y < height; y++) {
                        // Pixel (x,y) moves to row width-1-x, column y of a height-wide image: a
                        // counter-clockwise turn. Width and height swap in the result.
                        img2RGB[((width - x2) - 1) * height + y] = imgRotatedRightRGB[(y * width) + x2];
                    }
                }
                return Image.createRGBImage(img2RGB, img.getHeight(), img.getWidth(), true);
            } else if ((transformation & 4) != 4) {
                return null;
            } else {
                int[] imgRotatedRightRGB2 = new int[img.getWidth() * img.getHeight()];
                img.getRGB(imgRotatedRightRGB2, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
                int[] img2RGB2 = new int[img.getWidth() * img.getHeight()];
                int width2 = img.getWidth();
                int height2 = img.getHeight();
                for (int x3 = 0; x3 < width2; x3++) {
                    for (int y2 = 0; y2 < height2; y2++) {
                        // Pixel (x,y) moves to row x, column height-1-y: a clockwise turn, again
                        // with swapped dimensions.
                        img2RGB2[(height2 - y2) - 1 + (x3 * height2)] = imgRotatedRightRGB2[(y2 * width2) + x3];
                    }
                }
                return Image.createRGBImage(img2RGB2, img.getHeight(), img.getWidth(), true);
            }
        }
    }

    @Override // sk.minotra.zombiechase.animations.MSpriteImageLoader
    public Image[] loadImageClip(String animationName, int imageID, int x, int y, int width, int height, int orientationUsedInStudio) {
        // Clipped loading is not supported; callers always get null.
        return null;
    }

    /**
     * Paths are prefixed with Resources.graphicsDisplayDir; any failure is printed and null is
     * returned.
     */
    public static Image loadImage(String name) {
        Image img = null;
        try {
            System.out.println("AnimationsLoader loadImage: " + name);
            System.out.println("\twith path: " + Resources.graphicsDisplayDir + name);
            img = Image.createImage(String.valueOf(Resources.graphicsDisplayDir) + name);
        } catch (Exception e) {
            System.out.println("Error loading Image " + name);
        }
        return img;
    }
}
