/*
 * Keeps the set of raw key codes currently held, filled by keyPressed and emptied by keyReleased.
 * Queries work either by raw code or by game action; for actions, each held code is mapped through
 * isActionGeneratedByKey. Every access to the held set goes through its lock.
 */
package sk.minotra.zombiechase.util;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * Held keys and the key code to action mapping. Actions: 1 up/jump, 2 down, 3 left, 4 right,
 * 5 fire/select. Codes: D-pad -1..-5, number keys 2/8/4/6/5, and the codes the screens inject
 * for touch: 12 select, 18 left soft key, -7 right soft key.
 */
public final class Keys {

    public static Canvas canvas;

    // raw codes currently held; key events and the game loop run on different threads
    private static final Vector<Integer> pressed = new Vector<Integer>();

    public static void keyPressed(int keyCode) {
        synchronized (pressed) {
            Integer code = Integer.valueOf(keyCode);
            // A code is stored once however many presses arrive, so a single release clears it.
            if (!pressed.contains(code)) {
                pressed.addElement(code);
            }
        }
    }

    public static void keyReleased(int keyCode) {
        synchronized (pressed) {
            pressed.removeElement(Integer.valueOf(keyCode));
        }
    }

    public static void resetAllPressedKeysAndActions() {
        synchronized (pressed) {
            pressed.removeAllElements();
        }
    }

    public static boolean isKeyPressed(int keyCode) {
        synchronized (pressed) {
            return pressed.contains(Integer.valueOf(keyCode));
        }
    }

    public static boolean isActionPressed(int action) {
        // The lock is held for the whole scan, so a release on another thread cannot shift the
        // indices mid-loop.
        synchronized (pressed) {
            for (int i = 0; i < pressed.size(); i++) {
                if (isActionGeneratedByKey(action, pressed.elementAt(i).intValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isActionGeneratedByKey(int action, int keyCode) {
        switch (action) {
            case 1:
                return keyCode == -1 || keyCode == 50;
            case 2:
                return keyCode == -2 || keyCode == 56;
            case 3:
                return keyCode == -3 || keyCode == 52;
            case 4:
                return keyCode == -4 || keyCode == 54;
            case 5:
                return keyCode == -5 || keyCode == 12 || keyCode == 53;
        }
        // An action outside 1..5 gives false.
        return false;
    }

    // -6 is the menu key, 18 the touch left soft key
    public static boolean isFKLeft(int keyCode) {
        return keyCode == -6 || keyCode == 18;
    }

    // -7 is the back key and the touch right soft key
    public static boolean isFKRight(int keyCode) {
        return keyCode == -7;
    }
}
