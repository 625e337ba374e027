/*
 * Keeps one Display per MIDlet, each with one current canvas that receives visibility and pointer
 * calls; setCurrent must come before any of those calls.
 */
package javax.microedition.lcdui;

import android.view.MotionEvent;

import java.util.HashMap;

import javax.microedition.midlet.MIDlet;

/** A MIDlet's screen: the canvas that is painted, notified and touched. */
public class Display {

    private static final HashMap<MIDlet, Display> displays = new HashMap<MIDlet, Display>();

    private Canvas current;

    /**
     * Synchronized so that threads asking at the same time share one Display.
     */
    public static synchronized Display getDisplay(MIDlet midlet) {
        return displays.computeIfAbsent(midlet, m -> new Display());
    }

    public void setCurrent(Canvas canvas) {
        current = canvas;
    }

    public void hideNotify() {
        current.hideNotify();
    }

    public void showNotify() {
        current.showNotify();
    }

    /** Hands a first-pointer MotionEvent action at frame coordinates to the current canvas. */
    public void pointerEvent(int action, int x, int y) {
        // Other actions, such as ACTION_CANCEL or a second pointer's down, do nothing to the
        // canvas.
        if (action == MotionEvent.ACTION_DOWN)
            current.pointerPressed(x, y);
        else if (action == MotionEvent.ACTION_MOVE)
            current.pointerDragged(x, y);
        else if (action == MotionEvent.ACTION_UP)
            current.pointerReleased(x, y);
    }
}
