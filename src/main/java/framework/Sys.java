/*
 * Start and AppTest wait n frames by sleeping n times this.
 */
package framework;

public class Sys {

    /** Milliseconds a frame. */
    public static final int INTERVAL = 50;
}
