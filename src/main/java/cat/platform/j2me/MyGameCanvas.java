/*
 * Adapts a MIDP Canvas to the game's Engine. run() repeatedly calls engine.logic(), repaint() and
 * serviceRepaints(), then sleeps out the rest of Sys.INTERVAL, and stops once exit() sets exitApp.
 * Key and pointer callbacks pass input to the engine. When the canvas is hidden, it either sends
 * the game back to its menu or pauses the engine and sets pause. While paused, paint shows a
 * prompt until a key or touch resumes play.
 */
package cat.platform.j2me;

import framework.Engine;
import framework.Global;
import framework.Platform;
import framework.SimpleGame;
import framework.Sys;
import framework.map.MapManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class MyGameCanvas extends Canvas implements Runnable, Platform {

    public Engine engine;

    public static long cfps;//当前fps,每秒循环的次数
    public static long tfps;//总fps
    /**
     * Grows by 1000 each loop, so dividing it by the elapsed milliseconds gives loops per second.
     */
    public static long cycles = 0;
    static public boolean exitApp = false;

    /**
     * Leaves engine null, so setEngine must be called before the canvas is shown or gets input,
     * because paint and the input handlers call engine directly.
     */
    public MyGameCanvas() {
        setFullScreenMode(true);
    }
    boolean pause;

    /**
     * 功能：按下home 或者power不关闭屏幕时触发的事件
     */
    protected void hideNotify() {
        super.hideNotify();
        if (SimpleGame.hideshow) {

            if (MapManager.checkSmSResult && MapManager.payType == 0) {
                //返回到游戏菜单
                SimpleGame.instance.mm.game.movie.movieBackMenu();
            } else {
                engine.pause();
                pause = true;
            }
        }
        // 重置按键状态
        Global.resetKeyState();
    }

    protected void showNotify() {
        super.showNotify();
    }

    public MyGameCanvas(Engine engine) {
        setEngine(engine);
    }
    
    public void paint(Graphics g) {
        if (pause) {
            g.setColor(0);
            g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
            g.setColor(0x00FFFFFF);
            g.drawString("点击屏幕继续", Global.scrWidth >> 1, Global.scrHeight >> 1, Graphics.HCENTER | Graphics.BASELINE);
        } else {
            engine.paint(g);
        }
    }

    public void setEngine(Engine engine) {
        this.engine = engine;
    }

    protected void keyPressed(int k) {
        if (pause) {
            engine.resume();
            pause = false;
            engine.keyPressed(k);
        } else {
            engine.keyPressed(k);
        }
    }

    protected void keyReleased(int k) {
        if (pause) {
            engine.resume();
            pause = false;
            engine.keyReleased(k);
        } else {
            engine.keyReleased(k);
        }
    }

    protected void pointerReleased(int x, int y) {
        engine.pointerReleased(x, y);
    }

    protected void pointerDragged(int x, int y) {
        engine.pointerDragged(x, y);
    }

    protected void pointerPressed(int x, int y) {
        // Unlike the key handlers, a press that ends the pause is not passed to the engine, but
        // its release still reaches pointerReleased.
        if (pause) {
            engine.resume();
            pause = false;
        } else {
            engine.pointerPressed(x, y);
        }
    }

    /** 驱动游戏逻辑与重绘的主循环 */
    public void run() {
        
        // One millisecond is taken off both start times so the divisions below never divide by
        // zero.
        long sysStartTime = System.currentTimeMillis() - 1;//程序开始执行时间

        //不退出程序
        while (!exitApp) {
            cycles += 1000;
            //logic

            long startTime = System.currentTimeMillis() - 1;//循环开始执行时间

            Global.keyStaus = false;
            engine.logic();
            //repaint
            repaint();
            serviceRepaints();
            //计算本次循环耗时
            long time = System.currentTimeMillis() - startTime;

            if (time >= Sys.INTERVAL) {
                Thread.yield();
            } else {
                try {
                    Thread.sleep(Sys.INTERVAL - time);
                } catch (InterruptedException ex) {
                }
            }
            // tfps is the average rate since start and cfps is the rate of this loop. For example,
            // a loop taking 40 ms in total, sleep included, gives cfps = 1000 / 40 = 25.
            tfps = cycles / (System.currentTimeMillis() - sysStartTime);
            cfps = 1000 / (System.currentTimeMillis() - startTime);
        }

        MainLet.quitApp();
    }

    public void exit() {

        exitApp = true;
    }
}
