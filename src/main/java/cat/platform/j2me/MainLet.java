/*
 * Starts the game when the MIDlet starts. It sizes Global from the canvas, gives the canvas a
 * SimpleGame that uses that same canvas as its Platform, shows the canvas and runs it on a thread
 * of its own. quitApp ends the MIDlet that started last.
 */
package cat.platform.j2me;

import framework.Global;
import framework.SimpleGame;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The game's MIDlet: shows a MyGameCanvas driven by a SimpleGame and runs its loop. */
public class MainLet extends MIDlet {

    private static MainLet instance;

    public void startApp() {
        instance = this;
        MyGameCanvas canvas = new MyGameCanvas();
        Global.scrWidth = canvas.getWidth();
        Global.scrHeight = canvas.getHeight();
        canvas.setEngine(new SimpleGame(canvas));
        Display.getDisplay(this).setCurrent(canvas);
        new Thread(canvas).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /** Called when the game loop has ended. */
    public static void quitApp() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }
}
