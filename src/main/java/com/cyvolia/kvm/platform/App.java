/*
 * Base Android activity for a game that routes the activity lifecycle, the back key and touch
 * input to abstract hooks and to the screen object from Platform.getAppView(). On creation it
 * stores the device id in Platform.imei, keeps the screen on, then calls onAppCreate and onAppInit
 * in that order. If any of those steps throws, the app is ended. Touch points are converted into
 * the game's logical space with the GameView offset and zoom before they are forwarded.
 */
package com.cyvolia.kvm.platform;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.io.File;

public abstract class App extends Activity {
	
	public abstract void onAppCreate();
	public abstract void onAppInit();
	public abstract void onAppPause();
	public abstract void onAppResume();
	public abstract void onAppExit();
	public abstract void onAppPlatformKeyBack();
	public abstract void onTimeFrame(int nowFrame);
	public abstract void onTimeSecond(long nowSecond);
	
	/**
	 * Treats newPackageName as a file path and asks the system to open that file as an APK
	 * package, in a new task.
	 */
	public void install( String newPackageName ){
	      Intent intent = new Intent(Intent.ACTION_VIEW);
	      intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
	      intent.setDataAndType( Uri.fromFile( new File(newPackageName) ),"application/vnd.android.package-archive" );
	      startActivity(intent);
	}
	public void unInstall( String newPackageName ){
    	// Here newPackageName is a package name, and the package: URI asks the system to start its
    	// uninstall screen.
    	Uri packageURI = Uri.parse("package:" + newPackageName);
    	Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
    	startActivity(uninstallIntent);
    }
	
	PowerManager.WakeLock wakeLock = null;
	boolean initBool = false;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean _bool = true;
		int nowKeyCode = keyCode;
		// Back closes the on-screen keyboard when it is showing; only when it is not showing does
		// the app's own back hook run.
		if( nowKeyCode == KeyEvent.KEYCODE_BACK ){
			if( Platform.getPView().isShowInputBool() ){
				GameView.closeIMEKeyboard();
			}else{
				onAppPlatformKeyBack();
			}
		}else{
			_bool = super.onKeyUp(nowKeyCode, event);
		}
		return _bool;
	}
	
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ){
		boolean _bool = false;
		int nowKeyCode = keyCode;
		// Back is consumed when pressed so the framework's default back handling does not start;
		// onKeyUp acts on it instead.
		if( nowKeyCode == KeyEvent.KEYCODE_BACK ){
			_bool = true;
		}else{
			_bool = super.onKeyDown(keyCode, event);
		}
		return _bool;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int downx;
		int downy;
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			downx = (int)event.getX();
			downy = (int)event.getY();
			// Maps the screen point into game space by removing the view offset and then dividing
			// by the zoom; for example, x 500 with buffX 20 and zoom 2.0 gives 240.
			downx = (int)((downx-GameView.buffX)/GameView.zoom);
			downy = (int)((downy-GameView.buffY)/GameView.zoom);
			Platform.getAppView().onMouseDown( downx, downy );
		}else if(event.getAction() == MotionEvent.ACTION_MOVE){
			downx = (int)event.getX();
			downy = (int)event.getY();
			downx = (int)((downx-GameView.buffX)/GameView.zoom);
			downy = (int)((downy-GameView.buffY)/GameView.zoom);
			Platform.getAppView().onMouseMove( downx, downy );
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			downx = (int)event.getX();
			downy = (int)event.getY();
			downx = (int)((downx-GameView.buffX)/GameView.zoom);
			downy = (int)((downy-GameView.buffY)/GameView.zoom);
			Platform.getAppView().onMouseUp( downx, downy );
		}else{
			// Other actions, such as cancel, are only logged, yet the event is still reported as
			// handled.
			Debug.print(event.toString());
		}
		return true;
	}

	@Override
	public void onDestroy() {
		Debug.print( "xxxxxxxxxxxxxxxxxxxxxxxxxxxx onDestroy" );
		super.onDestroy();
		// Killing the process after super ends it fully, so static state does not carry into the
		// next launch.
		android.os.Process.killProcess( android.os.Process.myPid() );
	}

	@Override
	public void onPause() {
		Debug.print( "xxxxxxxxxxxxxxxxxxxxxxxxxxxx onPause" );
		super.onPause();
		onAppPause();
	}

	@Override
	public void onResume() {
		Debug.print( "xxxxxxxxxxxxxxxxxxxxxxxxxxxx onResume" );
		super.onResume();
		onAppResume();
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		try{
			TelephonyManager tm = ( TelephonyManager ) getSystemService( TELEPHONY_SERVICE );
			Platform.imei = tm.getDeviceId();
			getWindow().setFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
			onAppCreate();
			onAppInit();
		}catch( Exception e ){
			e.printStackTrace();
			Debug.print("初始化失败");
			finish();
			System.exit(0);
		}
		Debug.print( "xxxxxxxxxxxxxxxxxxxxxxxxxxxx onCreate" );
	}
}
