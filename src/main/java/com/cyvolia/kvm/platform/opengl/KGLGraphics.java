/*
 * Holds a GL10 handle, null by default, and a drawImage method whose body is empty.
 */
package com.cyvolia.kvm.platform.opengl;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

public class KGLGraphics {
	
	GL10 gl = null;

	public void drawImage(Bitmap mImageBitmap, int x, int y) {
		
	}

}
