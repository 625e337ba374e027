/*
 * Runs SimpleGame alone, with no Android or canvas: its Platform is a lambda that notes exit, and
 * each test first sets the static frame size and mode.
 */
package framework;

import static com.nordanex.ShanZhaiView.KEY_DOWN;
import static com.nordanex.ShanZhaiView.KEY_FIRE;
import static com.nordanex.ShanZhaiView.KEY_LEFT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The engine's rules, on a 240x320 frame. */
public class SimpleGameTest {

    private boolean exited;
    private final SimpleGame game = new SimpleGame(() -> exited = true);

    @Before
    public void frame() {
        Global.scrWidth = 240;
        Global.scrHeight = 320;
        game.movie.movieBackMenu();
    }

    @Test
    public void menuIsChosenByTouchOrByKeys() {
        // y 130 is above the first row; y 150 starts play with the square at (120, 160).
        game.pointerPressed(120, 130);
        assertFalse(SimpleGame.hideshow);
        game.pointerPressed(120, 150);
        assertTrue(SimpleGame.hideshow);
        game.movie.movieBackMenu();
        assertFalse(SimpleGame.hideshow);
        // Down flips the choice to the exit entry, and fire selects it.
        game.keyPressed(KEY_DOWN);
        game.keyPressed(KEY_FIRE);
        assertTrue(exited);
    }

    @Test
    public void squareStepsTowardTheTouchOrAlongAHeldKeyUnlessPaused() {
        game.pointerPressed(120, 150);
        game.pointerPressed(130, 150);
        game.logic();
        assertEquals(124, game.x);
        assertEquals(156, game.y);
        game.logic();
        game.logic();
        assertEquals(130, game.x);
        assertEquals(150, game.y);
        game.pause();
        // Pressed while paused: logic returns early, and the first logic after resume sets the
        // one-step target to 126.
        game.keyPressed(KEY_LEFT);
        game.logic();
        assertEquals(130, game.x);
        game.resume();
        game.logic();
        assertEquals(126, game.x);
        assertEquals(150, game.y);
        game.keyReleased(KEY_LEFT);
        // Release sets the key to 0, so the target stays at 126 and the square does not move.
        game.logic();
        assertEquals(126, game.x);
    }

    @Test
    public void resetKeyStateClearsTheKeyState() {
        game.keyPressed(KEY_DOWN);
        assertTrue(Global.keyStaus);
        Global.resetKeyState();
        assertEquals(0, Global.key);
        assertFalse(Global.keyStaus);
    }
}
