/*
 * Converts between ints and 16.16 fixed point, and divides two such values.
 */
package sk.minotra.zombiechase.util;

/**
 * Fixed point numbers with 16 fractional bits.
 */
public final class Fixed {

    public static final int intToFixed(int i) {
        return i << 16;
    }

    // truncates toward minus infinity
    public static final int fixedToInt(int f) {
        return f >> 16;
    }

    // the long intermediate keeps a << 16 from overflowing
    public static final int div(int a, int b) {
        // div(intToFixed(3), intToFixed(2)) gives 98304, which is 1.5; a b of 0 throws
        // ArithmeticException.
        return (int) (((long) a << 16) / b);
    }
}
