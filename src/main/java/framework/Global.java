/*
 * Mutable statics: MainLet writes the size, SimpleGame's key handlers write the key, and
 * resetKeyState sets both key fields back.
 */
package framework;

/** The frame's size and the key state, shared by the game. */
public class Global {

    public static int scrWidth;
    public static int scrHeight;

    /** The key held down, 0 for none. */
    public static int key;
    /** True once a key went down in this frame. */
    public static boolean keyStaus;

    public static void resetKeyState() {
        key = 0;
        keyStaus = false;
    }
}
