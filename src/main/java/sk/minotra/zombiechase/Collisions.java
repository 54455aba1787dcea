/*
 * Keeps a row-major grid of solid or free flags covering the world, with cells of CD_GRID_SIZE_W
 * by CD_GRID_SIZE_H pixels starting at a pixel offset. initCollisions must run first, because it
 * allocates the flag array and sets the cell size and offset that every lookup, pixel-to-cell
 * conversion and debug paint relies on. Level setup then marks cells with setCollision, game code
 * tests pixel points with inCollision, and cells outside the grid always read as free.
 */
package sk.minotra.zombiechase;

import javax.microedition.lcdui.Graphics;

public class Collisions {
    // collision data variables
    public static   int     CD_GRID_SIZE_W      = 0;                                    // (in pixels)
    public static   int     CD_GRID_SIZE_H      = 0;                                    // (in pixels)
    /**
     * Derived half, double and quadruple cell sizes; these initializers only ever see 0, so
     * initCollisions recomputes them, e.g. a width of 16 gives 8, 32 and 64.
     */
    public static   int     CD_GRID_SIZE_W2     = CD_GRID_SIZE_W >> 1;
    public static   int     CD_GRID_SIZE_Wx2    = CD_GRID_SIZE_W << 1;
    public static   int     CD_GRID_SIZE_Wx4    = CD_GRID_SIZE_W << 2;
    public static   int     CD_GRID_SIZE_H2     = CD_GRID_SIZE_H >> 1;
    public static   int     CD_GRID_SIZE_Hx2    = CD_GRID_SIZE_H << 1;
    public static   int     CD_GRID_SIZE_Hx4    = CD_GRID_SIZE_H << 2;
     static   int     collisionsOnX      = 0;
     static   int     collisionsOnY      = 0;

    public static boolean[] collisions = null;
    private static int cellX;
    private static int cellY;
    private static int xOffset = 0;
    private static int yOffset = 0;

    public static final void resetCollisions() {
        collisions = null;
        System.gc();
    }

    public static final void initCollisions(int worldsCollisionOnX, int worldsCollisionOnY, int collisionSizeW, int collisionSizeH, int _xOffset, int _yOffset) {
        xOffset = _xOffset;
        yOffset = _yOffset;

        // set new length and resize and clear array
        Collisions.collisionsOnX = worldsCollisionOnX;
        Collisions.collisionsOnY = worldsCollisionOnY;

        // Drops the old array and requests garbage collection before allocating the new one, so
        // both need not be held at once; the new array starts all false.
        resetCollisions();
        collisions = new boolean[collisionsOnX * collisionsOnY];

        CD_GRID_SIZE_W = collisionSizeW;
        CD_GRID_SIZE_H = collisionSizeH;
        CD_GRID_SIZE_W2 = CD_GRID_SIZE_W >> 1;
        CD_GRID_SIZE_Wx2 = CD_GRID_SIZE_W << 1;
        CD_GRID_SIZE_Wx4 = CD_GRID_SIZE_W << 2;
        CD_GRID_SIZE_H2 = CD_GRID_SIZE_H >> 1;
        CD_GRID_SIZE_Hx2 = CD_GRID_SIZE_H << 1;
        CD_GRID_SIZE_Hx4 = CD_GRID_SIZE_H << 2;


    }

    /**
     * Writes outside the grid are silently ignored; cell (x, y) lives at index x + y *
     * collisionsOnX, e.g. (3, 2) in a 10-wide grid is index 23.
     */
    public static final void setCollision(int x, int y, boolean coll) {
        // check if  value is inside array
        if (x < 0 || y < 0 || x >= collisionsOnX || y >= collisionsOnY)
            return;
        // mark coll location as solid
        collisions[x + y * collisionsOnX] = coll;
    }

    public static final boolean getCollision(int x, int y) {
        // check if  value is inside array
        // return collision as solid (or "not found" flag)
        return !(x < 0 || y < 0 || x >= collisionsOnX || y >= collisionsOnY) ? collisions[x + y * collisionsOnX] : false;
    }

    /**
     * Checks if the grid cell containing the given point is solid
     */
    public static final boolean inCollision(int x, int y) {
        // Floor division, so a point 5 px left of xOffset with 16 px cells gives cell -1, outside.
        cellX = Math.floorDiv(x - xOffset, CD_GRID_SIZE_W);
        cellY = Math.floorDiv(y - yOffset, CD_GRID_SIZE_H);
        return getCollision(cellX, cellY);
    }

    public static final int getPositionOnGridX(int _x) {
        // Plain division truncates toward zero, unlike inCollision, so a point 5 px left of
        // xOffset with 16 px cells yields 0 here but -1 there.
        return (_x - xOffset) / CD_GRID_SIZE_W;
    }

    public static final int getPositionOnGridY(int _y) {
        return (_y - yOffset) / CD_GRID_SIZE_H;
    }

    public static final void paintCollisions(Graphics g) {
        g.setColor(0xFFFF);
        int x = 0;
        int y = 0;
        for (x = 0; x < collisionsOnX; x++) {
            for (y = 0; y < collisionsOnY; y++) {
                // Outlines each solid cell at its pixel position, shifted by the same offset that
                // lookups use, so the drawing lines up with what inCollision reports.
                if (collisions[x + y * collisionsOnX]) {
                    g.drawRect(xOffset + x * CD_GRID_SIZE_W, yOffset + y * CD_GRID_SIZE_H, CD_GRID_SIZE_W, CD_GRID_SIZE_H);
                }
            }
        }
    }

    public static void tr(String _s) {
        System.out.println(_s);
    }

}
