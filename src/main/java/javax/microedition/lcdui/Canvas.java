/*
 * Painting is deferred: repaint only marks the canvas, and serviceRepaints paints the frame buffer
 * on the calling thread, then asks the activity's view to show it. The reported size is always the
 * frame's, whatever the screen.
 */
package javax.microedition.lcdui;

import com.nordanex.ShanZhaiActivity;
import com.nordanex.ShanZhaiView;
import com.nordanex.achieve.AndroidSystem;

/** J2ME Canvas: paints into AndroidSystem's frame buffer, which the activity's view shows. */
public abstract class Canvas {

    private boolean repaintPending;

    protected abstract void paint(Graphics g);

    protected void hideNotify() {
    }

    protected void showNotify() {
    }

    protected void keyPressed(int keyCode) {
    }

    protected void keyReleased(int keyCode) {
    }

    protected void pointerPressed(int x, int y) {
    }

    protected void pointerDragged(int x, int y) {
    }

    protected void pointerReleased(int x, int y) {
    }

    public void setFullScreenMode(boolean mode) {
    }

    public int getWidth() {
        return AndroidSystem.instance.game.width();
    }

    public int getHeight() {
        return AndroidSystem.instance.game.height();
    }

    public void repaint() {
        repaintPending = true;
    }

    public void serviceRepaints() {
        if (repaintPending) {
            // Cleared before paint, so a repaint requested during paint is kept for the next call.
            repaintPending = false;
            // A new Graphics each time, so colour and text alignment never carry over between
            // frames.
            paint(AndroidSystem.instance.buff.getGraphics());
            ShanZhaiView view = ShanZhaiActivity.getInstance().view;
            // A recreated activity has no view until its onCreate has made one.
            if (view != null)
                view.repaint();
        }
    }
}
