/*
 * Scales between the 240x320 frame the game draws into and the rect that frame fills on the device
 * screen. setScreen fits that rect once the screen size is known, and checkPointEvent maps each
 * touch back through it before Display hands it on. The constructor publishes the instance that
 * Canvas and MIDlet reach through the static field.
 */
package com.nordanex.achieve;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.nordanex.ShanZhaiActivity;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

/**
 * Joins the J2ME layer to Android: the game's frame buffer, where it shows on the screen, touches
 * and the end of the MIDlet.
 */
public class AndroidSystem {

    public static AndroidSystem instance;

    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;

    public static boolean landScape = false;
    public static boolean showJoyStick = false;

    /** The game's frame, of the J2ME screen size, and its rect. */
    public Image buff = Image.createImage(240, 320);
    /**
     * Declared after buff because it reads buff, so the order of these fields matters.
     */
    public Rect game = new Rect(0, 0, buff.bitmap.getWidth(), buff.bitmap.getHeight());
    /** Where the frame shows on the screen. */
    public Rect screen = new Rect();

    /** Shake offset of the frame on the screen. */
    public int offx;
    public int offy;

    private ShanZhaiActivity activity;

    public AndroidSystem() {
        instance = this;
    }

    public void setActivity(ShanZhaiActivity activity) {
        this.activity = activity;
    }

    public void notifyDestroyed() {
        // Needs setActivity to have run first.
        activity.exit();
    }

    /** Fits the largest rect of the frame's shape into the screen, centred. */
    public void setScreen(int width, int height) {
        SCREEN_WIDTH = width;
        SCREEN_HEIGHT = height;
        // On a 320x470 screen, w = min(320, 352) = 320 and h = 426, so the rect is (0, 22, 320,
        // 448); on a 470x320 screen it is (115, 0, 355, 320).
        int w = Math.min(width, height * game.width() / game.height());
        int h = w * game.height() / game.width();
        screen.set((width - w) / 2, (height - h) / 2, (width - w) / 2 + w, (height - h) / 2 + h);
    }

    /** Hands a touch of the first pointer to the current canvas at frame coordinates. */
    public void checkPointEvent(MotionEvent event) {
        // The float results are truncated: with the rect (0, 22, 320, 448), a touch at (40, 300)
        // reaches the frame as (30, 208). Touches in the bars land outside 0..239 or 0..319,
        // unclamped.
        int x = (int) ((event.getX() - screen.left) * game.width() / screen.width());
        int y = (int) ((event.getY() - screen.top) * game.height() / screen.height());
        Display.getDisplay(ShanZhaiActivity.currMIDlet).pointerEvent(event.getActionMasked(), x, y);
    }
}
