/*
 * Resets int arrays to the empty-slot marker.
 */
package sk.minotra.zombiechase.util;

public final class ArrayInt {

    // -9999999 marks an empty slot
    public static final void resetArray(int[] a) {
        for (int i = 0; i < a.length; i++) {
            a[i] = -9999999;
        }
    }
}
