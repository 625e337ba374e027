/*
 * Launches the real activity through Robolectric for each test and checks what the app does across
 * Android, the J2ME layer and the game. Statics survive between tests, so launch swaps in a holder
 * over a 320x470 bitmap, Robolectric's default screen, and returns the game to the menu. Tests
 * that change statics restore them in finally.
 */
package framework;

import static android.view.MotionEvent.ACTION_DOWN;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;

import cat.platform.j2me.MyGameCanvas;

import com.mappn.sdk.R;
import com.nordanex.J2meTestRunner;
import com.nordanex.ShanZhaiActivity;
import com.nordanex.ShanZhaiView;
import com.nordanex.Start;
import com.nordanex.achieve.AndroidSystem;

import framework.map.MapManager;

import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app's jobs, launched as the launcher does; the game goes on from test to test. */
@RunWith(J2meTestRunner.class)
public class AppTest {

    private ActivityController<ShanZhaiActivity> controller;
    private ShanZhaiActivity activity;
    private SimpleGame game;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(ShanZhaiActivity.class).setup();
        activity = controller.get();
        activity.view.mHolder = Start.holder(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        game = SimpleGame.instance;
        game.movie.movieBackMenu();
    }

    /** Touches the screen point of 开始游戏 on the 320x470 screen. */
    private void play() {
        // Maps to frame (120, 160), inside the first menu row, so play starts.
        Start.touch(activity.view, ACTION_DOWN, 160, 235);
        assertTrue(SimpleGame.hideshow);
    }

    @Test
    public void launchRunsTheMidletNamedByItsResourceAndItsLoop() throws Exception {
        assertEquals("cat.platform.j2me.MainLet", activity.getString(R.string.midlet));
        assertEquals("cat.platform.j2me.MainLet", ShanZhaiActivity.currMIDlet.getClass().getName());
        // The canvas is both the game's Platform and the holder of its engine.
        assertSame(game, ((MyGameCanvas) game.platform).engine);
        Canvas screen = activity.view.mHolder.lockCanvas();
        long cycles = MyGameCanvas.cycles;
        // Set by hand so that finding it false after six frames shows the loop clears the key
        // state each frame.
        Global.keyStaus = true;
        Start.frames(6);
        assertTrue(MyGameCanvas.cycles > cycles);
        assertFalse(Global.keyStaus);
        // The 240x320 frame is drawn scaled into the screen rect (0, 22, 320, 448).
        assertTrue(shadowOf(screen).getDescription().contains("Bitmap (240 x 320) at (0,22) with height=426 and width=320"));
    }

    @Test
    public void touchReachesTheEngineAtTheFramePoint() {
        play();
        AndroidSystem.showJoyStick = true;
        try {
            // Mapped the same as without the joystick: (40, 300) reaches the frame as (30, 208).
            Start.touch(activity.view, ACTION_DOWN, 40, 300);
        } finally {
            AndroidSystem.showJoyStick = false;
        }
        assertEquals(30, game.targetX);
        assertEquals(208, game.targetY);
    }

    @Test
    public void backgroundPausesUntilATouchOrGoesBackToTheMenuDuringAPayCheck() {
        play();
        Global.key = ShanZhaiView.KEY_UP;
        controller.pause();
        assertTrue(game.paused);
        // Pausing also clears the held key, so play does not resume moving.
        assertEquals(0, Global.key);
        Canvas prompt = new Canvas(Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888));
        ((MyGameCanvas) game.platform).paint(new Graphics(prompt));
        // The paused canvas paints the prompt as its first text.
        assertEquals("点击屏幕继续", shadowOf(prompt).getDrawnTextEvent(0).text);
        controller.resume();
        Start.touch(activity.view, ACTION_DOWN, 40, 300);
        assertFalse(game.paused);
        // Still 120, the centre set by play, so the touch that resumes is not handed on as a move
        // to 30.
        assertEquals(120, game.targetX);
        MapManager.checkSmSResult = true;
        try {
            controller.pause();
        } finally {
            MapManager.checkSmSResult = false;
        }
        // With a pay check pending, a pause sends play back to the menu instead of pausing.
        assertFalse(game.paused);
        assertFalse(SimpleGame.hideshow);
    }

    @Test
    public void backAsksToExitTheAppAndYesEndsIt() throws Exception {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains(activity.getString(R.string.app_name)));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Zero frames only idles the main looper, letting the dismissal run.
        Start.frames(0);
        assertFalse(dialog.isShowing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The exit runs only when the looper idles below, on this thread, so trapping after the
        // click still catches it.
        Start.trapExit();
        try {
            Start.frames(0);
        } catch (ThreadDeath exited) {
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(Integer.valueOf(0), Start.exitStatus);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void turnGivesAndroidSystemTheNewScreen() {
        // 320x470 portrait: the frame fills the width, with 22-pixel bars above and below.
        assertEquals(new Rect(0, 22, 320, 448), AndroidSystem.instance.screen);
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(470, AndroidSystem.SCREEN_WIDTH);
        // 470x320 landscape: the frame is 240 wide, centred with 115 pixels on each side.
        assertEquals(new Rect(115, 0, 355, 320), AndroidSystem.instance.screen);
    }

    @Test
    public void getInputStreamReadsAnAssetOrGivesAnEmptyStream() throws Exception {
        // A leading slash still finds the asset; a missing asset gives an empty stream rather than
        // an exception.
        assertEquals(12104, activity.getInputStream("/images/android-logo-mask.png").readAllBytes().length);
        assertEquals(-1, activity.getInputStream("/none").read());
    }

    @Test
    public void paintCopiesTheFrameIntoTheScreenRectMovedByTheShake() throws Exception {
        activity.view.mHolder = new ShanZhaiView(activity).mHolder;
        Start.frames(2);
        StringBuilder drawn = new StringBuilder();
        Canvas screen = new Canvas() {
            @Override
            public void translate(float dx, float dy) {
                drawn.append(dx).append(',').append(dy).append(' ');
            }

            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                drawn.append(src).append(dst).append(' ');
            }
        };
        // With these offsets, the view translates by them, copies the frame into the screen rect,
        // translates back and leaves their sum at 0.
        SimpleGame.shockX = 5;
        SimpleGame.shockY = -3;
        activity.view.paint(new Graphics(screen));
        assertEquals("5.0,-3.0 Rect(0, 0 - 240, 320)Rect(0, 22 - 320, 448) -5.0,3.0 ", drawn.toString());
        assertEquals(0, SimpleGame.shockX + SimpleGame.shockY);
    }

    @Test
    public void quitInTheMenuEndsTheLoopAndTheApp() throws Exception {
        Start.trapExit();
        try {
            // Maps to frame y 199, in the second row (180-219), so the game calls exit.
            Start.touch(activity.view, ACTION_DOWN, 160, 288);
            // Waits up to 40 frames, two seconds, for the loop to end and the app to exit.
            for (int i = 0; i < 40 && Start.exitStatus == null; i++)
                Start.frames(1);
        } finally {
            System.setSecurityManager(null);
            // Cleared in finally so the tests after this one find these statics unset.
            MyGameCanvas.exitApp = false;
            ShanZhaiActivity.currMIDlet = null;
        }
        assertEquals(Integer.valueOf(0), Start.exitStatus);
        assertTrue(activity.isFinishing());
    }
}
