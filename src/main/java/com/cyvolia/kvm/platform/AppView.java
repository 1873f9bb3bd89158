/*
 * Callbacks a game screen implements for keys, touches in game coordinates, painting and per-step
 * updates.
 */
package com.cyvolia.kvm.platform;

public interface AppView {
	
	void onKeyDown( int keyCode );
	boolean onKeyUp( int keyCode );
	void onPaint( Graphics g, int gameStep );
	void onUpdate( int gameStep );
	void onMouseDown( int x, int y );
	void onMouseUp( int x, int y );
	void onMouseMove( int x, int y );

}
