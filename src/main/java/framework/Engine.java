/*
 * SimpleGame implements it; pointer calls arrive in frame coordinates, and pause only stops logic
 * until resume.
 */
package framework;

import javax.microedition.lcdui.Graphics;

/** The game as the canvas drives it: a logic step and a paint each frame, and the input. */
public interface Engine {

    void logic();

    void paint(Graphics g);

    void keyPressed(int keyCode);

    void keyReleased(int keyCode);

    void pointerPressed(int x, int y);

    void pointerDragged(int x, int y);

    void pointerReleased(int x, int y);

    void pause();

    void resume();
}
