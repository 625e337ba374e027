/*
 * Runs a two-entry menu and then moves a square. The input handlers only record state: keys go to
 * Global.key, and touches set the target or pick a menu row. logic turns a held arrow key into a
 * one-step target and moves the square at most STEP pixels per axis each frame. The mode lives in
 * the static hideshow, so every instance shares it until Movie clears it.
 */
package framework;

import static com.nordanex.ShanZhaiView.KEY_DOWN;
import static com.nordanex.ShanZhaiView.KEY_FIRE;
import static com.nordanex.ShanZhaiView.KEY_LEFT;
import static com.nordanex.ShanZhaiView.KEY_RIGHT;
import static com.nordanex.ShanZhaiView.KEY_UP;

import framework.map.MapManager;

import javax.microedition.lcdui.Graphics;

/**
 * The game: a menu of 开始游戏 and 退出游戏, then play, where a square moves a step a frame toward
 * the last point touched, or along a held arrow key.
 */
public class SimpleGame implements Engine {

    public static SimpleGame instance;
    /** True while playing. */
    public static boolean hideshow;
    /** Shake offset of the frame on the screen. */
    public static int shockX;
    public static int shockY;

    private static final String[] MENU = {"开始游戏", "退出游戏"};
    private static final int MENU_Y = 140;
    /**
     * The rows span y 140-179 and 180-219 in frame pixels; both the touch hit test and the text
     * baselines derive from these values.
     */
    private static final int ROW = 40;
    private static final int SIZE = 16;
    private static final int STEP = 4;

    public final MapManager mm = new MapManager(this);
    public final Movie movie = new Movie();
    final Platform platform;
    int choice;
    /**
     * Only logic checks it; paint and input still run while paused.
     */
    boolean paused;
    /** The square's centre and where it goes. */
    int x, y, targetX, targetY;

    public SimpleGame(Platform platform) {
        this.platform = platform;
        instance = this;
    }

    public void logic() {
        if (!hideshow || paused)
            return;
        int k = Global.key;
        // A held key puts the target exactly one STEP off, so the square moves STEP per frame
        // until release sets the key to 0. After that the target stays where the square stopped.
        if (k == KEY_LEFT || k == KEY_RIGHT) {
            targetX = x + (k == KEY_LEFT ? -STEP : STEP);
            targetY = y;
        } else if (k == KEY_UP || k == KEY_DOWN) {
            targetX = x;
            targetY = y + (k == KEY_UP ? -STEP : STEP);
        }
        // Clamped to -STEP..STEP: from (120, 160) toward (130, 150), the first frame lands on
        // (124, 156) and the third on (130, 150).
        x += Math.max(-STEP, Math.min(STEP, targetX - x));
        y += Math.max(-STEP, Math.min(STEP, targetY - y));
    }

    public void paint(Graphics g) {
        g.setColor(0x000040);
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
        if (hideshow) {
            g.setColor(0xFFCC00);
            g.fillRect(x - SIZE / 2, y - SIZE / 2, SIZE, SIZE);
            return;
        }
        for (int i = 0; i < MENU.length; i++) {
            g.setColor(i == choice ? 0xFFCC00 : 0xFFFFFF);
            g.drawString(MENU[i], Global.scrWidth >> 1, MENU_Y + i * ROW + ROW * 2 / 3, Graphics.HCENTER | Graphics.BASELINE);
        }
    }

    public void keyPressed(int keyCode) {
        Global.key = keyCode;
        Global.keyStaus = true;
        if (hideshow)
            return;
        // 1 - choice flips between the two entries, so up and down have the same effect.
        if (keyCode == KEY_UP || keyCode == KEY_DOWN)
            choice = 1 - choice;
        else if (keyCode == KEY_FIRE)
            select();
    }

    public void keyReleased(int keyCode) {
        // Any release clears the held key, whichever key it was.
        Global.key = 0;
    }

    public void pointerPressed(int px, int py) {
        if (hideshow) {
            pointerDragged(px, py);
        } else if (py >= MENU_Y && py < MENU_Y + MENU.length * ROW) {
            // py 150 gives 0 (play) and 200 gives 1 (exit); py 130 misses both rows and does
            // nothing.
            choice = (py - MENU_Y) / ROW;
            select();
        }
    }

    public void pointerDragged(int px, int py) {
        if (hideshow) {
            targetX = px;
            targetY = py;
        }
    }

    public void pointerReleased(int px, int py) {
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    private void select() {
        if (choice == 0) {
            // Target equals position, so the square holds still at the frame centre until input
            // arrives.
            x = targetX = Global.scrWidth / 2;
            y = targetY = Global.scrHeight / 2;
            hideshow = true;
        } else {
            platform.exit();
        }
    }

    /** The way from play back to the menu. */
    public class Movie {

        public void movieBackMenu() {
            hideshow = false;
        }
    }
}
