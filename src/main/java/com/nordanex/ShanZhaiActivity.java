/*
 * Hosts a MIDlet inside an Android activity. onCreate keeps one static AndroidSystem across
 * activity instances and makes the window full screen and always on. It also records the screen
 * size and installs a ShanZhaiView. On first launch only, it creates and starts the MIDlet whose
 * class name is in R.string.midlet. Pause and resume toggle MusicOPenOrClose and call the MIDlet
 * display's hideNotify and showNotify. The Back key opens a dialog whose confirm button calls
 * system.notifyDestroyed, and getInputStream serves assets to the rest of the program.
 */
package com.nordanex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.nordanex.achieve.AndroidSystem;
import com.gfan.sdk.statitistics.GFAgent;
import com.mappn.sdk.R;
import com.mappn.sdk.pay.GfanPay;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.microedition.midlet.MIDlet;

public class ShanZhaiActivity extends Activity {
	
    /**
     * Set in onCreate before initContentView, because ShanZhaiView calls getInstance while it is
     * being built.
     */
    private static ShanZhaiActivity instance;
    /**
     * Static, so a recreated activity keeps the same AndroidSystem and onCreate only rebinds it to
     * the new activity.
     */
    private static AndroidSystem system;
    public ShanZhaiView view;
    
    /**
     * Static and checked in initContentView, so the MIDlet is created and started once per
     * process, not once per activity instance.
     */
    public static MIDlet currMIDlet;
    public static String currMIDletName;
    
    public static boolean MusicOPenOrClose = true;
    
    public static int width_x;
    public static int hight_y;//屏幕大小
    
    public String reLifeFeeName = "reLife";
    public String reLifeFeeName1 = "reLife1";
    public String reLifeFeeName2 = "reLife2";
    public String reLifeFeeName3 = "reLife3";
    
    /**程序是否需要初次launch时就开始广告*/
    private boolean needAd = false;
    
    public static ShanZhaiActivity getInstance() {
        return instance;
    }

    
    
    private Configuration newConfig;
    private Bundle savedInstanceState;
    HashMap<String, MIDlet> midlets = new HashMap<String, MIDlet>();

    public void onCreate(Bundle savedInstanceState) {
        System.out.println("onCreate()");
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        
        instance = this;

	    if (ShanZhaiActivity.system == null) {
	        system = new AndroidSystem();
	    }
	    
	    ShanZhaiActivity.system.setActivity(this);

	    WindowManager windowManager = getWindowManager();
	    Display display = windowManager.getDefaultDisplay();
	    
	    //get rid of the title bar
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    // requestWindowFeature above has to run before setContentView in initContentView, or
	    // Android throws.
	    Window win = getWindow();

	    win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
	    //keep the screen on
	    win.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
	                    , WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
	    width_x = display.getWidth();//屏幕宽
	    hight_y = display.getHeight();//屏幕高
	    
	    ShanZhaiActivity.system.setScreen(display.getWidth(), display.getHeight());
		initContentView();
		
		//初始化gfan计费接口
		GfanPay.getInstance(getApplicationContext()).init();	
    }

    private void initContentView() {
    	System.out.println("================initContentView=====================");
        view = new ShanZhaiView(getContext());
        setContentView(view);
        
        if (currMIDlet == null)
            startApp(getString(R.string.midlet));
    }

    private void startApp(String appName) {
        System.out.println("execute:"+appName+".startApp");
        currMIDletName = appName;
        
        try {
            // The named class must be a MIDlet with a public no-argument constructor; any failure
            // here is only printed, and currMIDlet keeps its earlier value.
            Class c = Class.forName(appName);
            
              currMIDlet = (MIDlet)c.newInstance();
            
            currMIDlet.getMidletAccess().startApp();
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    public InputStream getInputStream(String path) {
        // Asset paths are relative, so a J2ME-style leading slash is dropped: "/img/a.png" opens
        // "img/a.png".
        if (path.startsWith("/"))
            path = path.substring(1);
        
        InputStream stream;
        try {
            stream  = getAssets().open(path);
        } catch (IOException e) {
            // A missing asset gives an empty stream instead of an exception, so callers reach end
            // of stream on the first read.
            byte[] buf = new byte[0];
            System.out.println("err open file: "+path);
            e.printStackTrace();
            stream = new ByteArrayInputStream(buf);
        }
        return stream;
    }

    /**
     * Only the system's screen size is refreshed; width_x and hight_y keep the values set in
     * onCreate.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        System.out.println("onConfigurationChanged()");
        super.onConfigurationChanged(newConfig);
        this.newConfig = newConfig;

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        system.setScreen(display.getWidth(), display.getHeight());
    }

    protected void onPause() {
        System.out.println("onPause()");
        MusicOPenOrClose = false;
        // The MIDlet's display is told it is hidden before the activity finishes pausing, and then
        // the statistics agent is told.
        currMIDlet.getMidletAccess().getDisplayAccess().hideNotify();
        super.onPause();
        
        GFAgent.onPause(this);
    }

    protected void onDestroy() {
        System.out.println("onDestroy()");
        super.onDestroy();
    }

    protected void onResume() {
    	MusicOPenOrClose = true;
        System.out.println("onResume()");
        currMIDlet.getMidletAccess().getDisplayAccess().showNotify();
        super.onResume();
        
        GFAgent.onResume(this);

    }

    protected void onRestart() {
        System.out.println("onRestart()");
        super.onRestart();
    }

    protected void onStop() {
        System.out.println("onStop()");
        super.onStop();
    }

    public void ExitGame() {
        AlertDialog dlg = new AlertDialog.Builder(ShanZhaiActivity.this).create();
        dlg.setTitle("确认");
        dlg.setMessage("确认退出 \""+getString(R.string.app_name)+"\"吗？");
        DialogInterface.OnClickListener lis = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirming hands shutdown to the system's notifyDestroyed; the dialog itself
				// does not finish the activity.
				system.notifyDestroyed();
			}
		};
		
        dlg.setButton("是", lis);
        DialogInterface.OnClickListener lis2 = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		};
        dlg.setButton2("否", lis2);
        dlg.show();
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so the confirm dialog replaces the default finish; other keys
        // get the default handling.
        boolean b = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitGame();
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        
        return b;
    }


    public Context getContext() {
        return getBaseContext();
    }

    public AudioManager getAudioManager() {
        return (AudioManager)getSystemService(AUDIO_SERVICE);
    }
    
    public TelephonyManager getTelephonyManager() {
        return (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
    }
    
    public NotificationManager getNotificationManager() {
        return (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    }

	public void exit()
	{
		// Finishes the activity and then ends the whole process.
		finish();
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
