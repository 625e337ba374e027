/*
 * Hosts the app under Robolectric and drives it like a user. It builds the activity, gives it a
 * SurfaceHolder over an in-memory bitmap and brings it to the front. Each word of the actions
 * property then becomes touches, a trip to the background, a turn or a Back with its answer, four
 * frames apart. System.exit is trapped so the run can save the last screen and report the status.
 */
package com.nordanex;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.nordanex.achieve.AndroidSystem;

import framework.Sys;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start in Robolectric, its host here (not a test): launches ShanZhaiActivity as the
 * launcher does, replays the user's actions in -Dactions, a few frames apart, and saves the screen.
 */
@RunWith(J2meTestRunner.class)
public class Start {

    /** The status the app passed to System.exit, once it has. */
    public static volatile Integer exitStatus;

    /** A SurfaceHolder over a screen Bitmap, for Robolectric's gives no surface. */
    public static SurfaceHolder holder(Bitmap screen) {
        Canvas canvas = new Canvas(screen);
        // Every method except lockCanvas returns null, so unlockCanvasAndPost does nothing and the
        // pixels stay in the bitmap.
        return (SurfaceHolder) Proxy.newProxyInstance(Start.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? canvas : null);
    }

    /** Makes System.exit note its status and end the calling thread instead of the JVM. */
    public static void trapExit() {
        exitStatus = null;
        // checkPermission allows everything, so installing this manager changes only exit.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus = status;
                // ThreadDeath unwinds whichever thread called exit: run catches it on the test
                // thread, and on any other thread it ends just that thread.
                throw new ThreadDeath();
            }
        });
    }

    public static void touch(View view, int action, float x, float y) {
        // A single pointer at screen coordinates, with zero times and zero meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    public static void frames(int n) throws InterruptedException {
        // The sleep lets the game thread run; idle then runs whatever was posted to the main
        // looper meanwhile, which does not run by itself here.
        Thread.sleep(n * Sys.INTERVAL);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        // Only created at first, so the holder can be swapped before start and resume show
        // anything; the bitmap is sized from the screen size known after create.
        ActivityController<ShanZhaiActivity> controller = Robolectric.buildActivity(ShanZhaiActivity.class).create();
        ShanZhaiActivity activity = controller.get();
        Bitmap screen = Bitmap.createBitmap(AndroidSystem.SCREEN_WIDTH, AndroidSystem.SCREEN_HEIGHT, Bitmap.Config.ARGB_8888);
        activity.view.mHolder = holder(screen);
        controller.start().postCreate(null).resume().visible();
        // Words are separated by whitespace, for example -Dactions="tap 160 235 drag 40 300 200
        // 300 back yes".
        Scanner a = new Scanner(System.getProperty("actions", ""));
        trapExit();
        try {
            for (; a.hasNext() && exitStatus == null; frames(4)) {
                switch (a.next()) {
                    case "tap":
                        int x = a.nextInt(), y = a.nextInt();
                        touch(activity.view, MotionEvent.ACTION_DOWN, x, y);
                        touch(activity.view, MotionEvent.ACTION_UP, x, y);
                        break;
                    case "drag":
                        int x1 = a.nextInt(), y1 = a.nextInt(), x2 = a.nextInt(), y2 = a.nextInt();
                        touch(activity.view, MotionEvent.ACTION_DOWN, x1, y1);
                        // Five moves, one frame apart, at fifths of the way: x from 40 to 200
                        // gives 72, 104, 136, 168, 200.
                        for (int s = 1; s <= 5; s++) {
                            frames(1);
                            touch(activity.view, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * s / 5, y1 + (y2 - y1) * s / 5);
                        }
                        touch(activity.view, MotionEvent.ACTION_UP, x2, y2);
                        break;
                    case "home":
                        controller.pause().stop();
                        frames(4);
                        controller.restart().start().resume();
                        break;
                    case "turn":
                        // Switches to the orientation the current screen does not have, then makes
                        // a bitmap of the new size.
                        RuntimeEnvironment.setQualifiers(AndroidSystem.SCREEN_WIDTH < AndroidSystem.SCREEN_HEIGHT ? "+land" : "+port");
                        controller.configurationChange();
                        screen = Bitmap.createBitmap(AndroidSystem.SCREEN_WIDTH, AndroidSystem.SCREEN_HEIGHT, Bitmap.Config.ARGB_8888);
                        activity.view.mHolder = holder(screen);
                        break;
                    case "back":
                        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        // Any answer other than yes clicks the negative button.
                        ShadowAlertDialog.getLatestAlertDialog().getButton(
                                a.next().equals("yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
                        break;
                    default:
                        // An unknown word ends the run with an exception, as do numbers missing
                        // for nextInt.
                        throw new IllegalArgumentException("unknown action");
                }
            }
        } catch (ThreadDeath e) {
            // the app called System.exit
        } finally {
            // Removed in finally so nothing later in the JVM has its exits trapped.
            System.setSecurityManager(null);
        }
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
        if (exitStatus != null)
            System.out.println("the app exited with status " + exitStatus);
    }
}
