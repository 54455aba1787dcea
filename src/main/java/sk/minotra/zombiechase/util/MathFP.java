/*
 * Fills a 360-entry table once at class load and reads sine from it; cosine is sine shifted by 90
 * degrees.
 */
package sk.minotra.zombiechase.util;

/**
 * Sine and cosine of an angle in whole degrees, scaled by 256.
 */
public final class MathFP {

    private static final int[] SIN_TABLE = new int[360];

    static {
        for (int a = 0; a < 360; a++) {
            SIN_TABLE[a] = (int) Math.floor(Math.sin(a * Math.PI / 180) * 256 + 0.5);
        }
    }

    public static final int SIN(int angle) {
        // any angle, negative ones included, is brought into 0..359
        return SIN_TABLE[((angle % 360) + 360) % 360];
    }

    public static final int COS(int angle) {
        // COS(0) is SIN(90), which is 256; a negative or large value of angle % 360 + 90 is
        // brought into range by SIN.
        return SIN(angle % 360 + 90);
    }
}
