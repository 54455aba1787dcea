/*
 * Ten parallel static arrays hold up to 64 particles, and a slot is free when its life is 0 or
 * less. createParticle fills the first free slot, paintParticles advances and draws the live ones
 * once per call, and resetParticles frees them all.
 */
package sk.minotra.zombiechase.util;

import javax.microedition.lcdui.Graphics;

/**
 * Global particle pool. Positions, velocities and accelerations are kept in units of 1/scale
 * pixel, so with scale 8 a velocity of -48 moves 6 px up per frame.
 */
public final class Particles {

    private static final int MAX_PARTICLES = 64;

    private static int[] x = new int[MAX_PARTICLES];
    private static int[] y = new int[MAX_PARTICLES];
    private static int[] velX = new int[MAX_PARTICLES];
    private static int[] velY = new int[MAX_PARTICLES];
    private static int[] accX = new int[MAX_PARTICLES];
    private static int[] accY = new int[MAX_PARTICLES];
    private static int[] size = new int[MAX_PARTICLES];
    private static int[] color = new int[MAX_PARTICLES];
    private static int[] life = new int[MAX_PARTICLES];
    private static int[] scale = new int[MAX_PARTICLES];

    /**
     * x and y are in pixels, life in frames. type 0 is a filled square, the only type there is.
     * When all slots are alive the particle is dropped.
     */
    public static void createParticle(int px, int py, int pVelX, int pVelY, int pAccX, int pAccY,
            int pSize, int pColor, int pLife, int pScale, int type) {
        for (int i = 0; i < MAX_PARTICLES; i++) {
            if (life[i] <= 0) {
                // Positions are stored multiplied by the particle's own scale, so particles with
                // different scales can share the arrays.
                x[i] = px * pScale;
                y[i] = py * pScale;
                velX[i] = pVelX;
                velY[i] = pVelY;
                accX[i] = pAccX;
                accY[i] = pAccY;
                size[i] = pSize;
                color[i] = pColor;
                life[i] = pLife;
                scale[i] = pScale;
                return;
            }
        }
    }

    /**
     * Moves every live particle one frame and draws it as a square centred on its position;
     * paused draws them without moving.
     */
    public static void paintParticles(Graphics g, boolean paused) {
        for (int i = 0; i < MAX_PARTICLES; i++) {
            if (life[i] > 0) {
                if (!paused) {
                    // Velocity is updated before position: with scale 8, y 100 px (stored 800),
                    // velY -48 and accY 4, the first frame gives velY -44 and y 756, drawn at 756
                    // / 8 = 94.
                    velX[i] += accX[i];
                    velY[i] += accY[i];
                    x[i] += velX[i];
                    y[i] += velY[i];
                    // A particle is still drawn in the call that brings its life to 0, so a life
                    // of n is drawn n times.
                    life[i]--;
                }
                g.setColor(color[i]);
                // size >> 1 centres the square: a size of 5 starts 2 px left of and above the
                // position.
                g.fillRect(x[i] / scale[i] - (size[i] >> 1), y[i] / scale[i] - (size[i] >> 1), size[i], size[i]);
            }
        }
    }

    public static void resetParticles() {
        for (int i = 0; i < MAX_PARTICLES; i++) {
            life[i] = 0;
        }
    }
}
