/*
 * Shows the game's frames on an Android surface. Each repaint locks the surface canvas and clears
 * it to black. paint then draws region system.game of the off-screen bitmap into rectangle
 * system.screen, shifted by the current shake offsets, and the canvas is posted. Touches go to
 * AndroidSystem.checkPointEvent and, when the joystick is shown, to a joystick handler that acts
 * on no action yet.
 */
package com.nordanex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.nordanex.achieve.AndroidSystem;
import com.nordanex.tool.multipoint.WrapMotionEvent;

import framework.SimpleGame;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.lcdui.Graphics;

public class ShanZhaiView extends SurfaceView implements SurfaceHolder.Callback{

	public String vender = "market://search?q=pub:cottage2";//应用市场
    public Paint mPaint = new Paint();

    /**
     * Directions and soft keys use negative codes, while digits, star and pound use the character
     * codes of '0' to '9', '*' and '#', as MIDP key codes do.
     */
    public static final int KEY_UP = -1;

    public static final int KEY_DOWN = -2;

    public static final int KEY_LEFT = -3;

    public static final int KEY_RIGHT = -4;

    public static final int KEY_FIRE = -5;

    public static final int KEY_CMDLEFT = -6;

    public static final int KEY_CMDRIGHT = -7;

    public static final int KEY_NUM0 = 48;

    public static final int KEY_NUM1 = 49;

    public static final int KEY_NUM2 = 50;

    public static final int KEY_NUM3 = 51;

    public static final int KEY_NUM4 = 52;

    public static final int KEY_NUM5 = 53;

    public static final int KEY_NUM6 = 54;

    public static final int KEY_NUM7 = 55;

    public static final int KEY_NUM8 = 56;

    public static final int KEY_NUM9 = 57;

    public static final int KEY_STAR = 42;

    public static final int KEY_POUND = 35;
    
    public int[] reflectOrder = {KEY_UP, KEY_DOWN, KEY_LEFT, KEY_RIGHT, KEY_NUM1
            , KEY_NUM3, KEY_NUM7, KEY_NUM9, KEY_NUM0, KEY_FIRE, KEY_STAR, KEY_POUND
            , KEY_CMDLEFT, KEY_CMDRIGHT, KEY_NUM2, KEY_NUM4, KEY_NUM6, KEY_NUM8};
    /**
     * Read when the view is built; ShanZhaiActivity.onCreate creates the system before it builds
     * this view.
     */
    public  AndroidSystem system  = AndroidSystem.instance;
    public List<ResolveInfo> mApps;

    public ShanZhaiView(Context context) {
        super(context);
        
      
        // mHolder is already set here, since field initializers run before the constructor body
        // even when the field is declared further down.
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
    	g = new Graphics(mHolder.lockCanvas());
    	
    	Intent mainintent = new Intent(Intent.ACTION_MAIN, null);
        mainintent.addCategory(Intent.CATEGORY_LAUNCHER);
        mApps = ShanZhaiActivity.getInstance().getPackageManager().queryIntentActivities(mainintent, 0);
}
    
    public void draw(Context mContext, GL10 gl)
    {

    	
    }
        
    public  SurfaceHolder mHolder = getHolder();
	public Graphics g;

	
	public void repaint(){
		Canvas c = mHolder.lockCanvas();
		
		// When no surface is available, the frame is skipped and only logged.
		if(c != null){
			g.canvas = c;
			g.setColor(0);
			g.fillRect(0, 0, AndroidSystem.SCREEN_WIDTH, AndroidSystem.SCREEN_HEIGHT);
			paint(g);
			mHolder.unlockCanvasAndPost(c);
		}else{
			System.out.println(c+" canvas paint error!");
		}
	}
	
	public void paint(Graphics g) {
    	// Turns on anti-aliasing and bitmap filtering for draws on this canvas, which smooths the
    	// scaled copy below.
    	g.canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
    	system.offx = SimpleGame.shockX;
		system.offy = SimpleGame.shockY;
    	if (AndroidSystem.landScape) {
			g.canvas.translate(system.offx, system.offy);
			g.canvas.drawBitmap(system.buff.bitmap, system.game, system.screen, g.fillPaint);						
			g.canvas.translate(-system.offx, -system.offy);
		} else {
			g.canvas.translate(system.offx , system.offy);
			g.canvas.drawBitmap(system.buff.bitmap, system.game, system.screen, g.fillPaint);
			g.canvas.translate(-system.offx, -system.offy);						
		}	
    	
		// The offsets are cleared after each frame, so a shake lasts one frame unless the game
		// sets it again; for example, shockX 3 moves one frame 3 pixels right.
		SimpleGame.shockX = 0;
		SimpleGame.shockY = 0;
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
	    system.checkPointEvent(event);

	    if( AndroidSystem.showJoyStick )
	      onJoyStickTouchEvent(event);
	    
		
	    // Returning true keeps the move and up events of each gesture coming to this view.
	    return true;
	}

	public void onJoyStickTouchEvent(MotionEvent event)
	{
		WrapMotionEvent wrap = WrapMotionEvent.wrap(event);

        // 摇杆触摸暂未处理任何动作
        switch (wrap.getAction() & MotionEvent.ACTION_MASK) {
          // The action is masked to drop the pointer index, and every action falls through to here
          // and is ignored.
          default:
            return;
        }
    }

	@Override
	public void surfaceChanged(SurfaceHolder holder , int format , int width, int height)
	{
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		
	}
}
