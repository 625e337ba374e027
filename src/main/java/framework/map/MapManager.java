/*
 * Gives the map side its game; AppTest sets checkSmSResult so that a pause sends play back to the
 * menu.
 */
package framework.map;

import framework.SimpleGame;

public class MapManager {

    /** True while an SMS pay check is pending. */
    public static boolean checkSmSResult;
    public static int payType;

    public final SimpleGame game;

    public MapManager(SimpleGame game) {
        this.game = game;
    }
}
