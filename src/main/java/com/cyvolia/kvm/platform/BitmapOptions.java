/*
 * Shared BitmapFactory decode options: 16-bit RGB_565 pixels, no density scaling, and purgeable,
 * shareable input. In addition, one public field, looked up by a name built from bytes, is set to
 * true by reflection, and any failure there is ignored.
 */
package com.cyvolia.kvm.platform;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.reflect.Field;

public class BitmapOptions extends BitmapFactory.Options {

	public static final BitmapFactory.Options INSTANCE = new BitmapOptions();

	private BitmapOptions() {
		super();
		inPreferredConfig = Bitmap.Config.RGB_565;
		inScaled = false;
		inPurgeable = true;
		inInputShareable = true;
		try {
			Field x = this.getClass().getField(
					new String(new byte[] { 105, 110, 78, 97, 116, 105, 118,
							101, 65, 108, 108, 111, 99 }));
			x.setBoolean(this, null == this ? false : true);
		} catch (Throwable e) {
		}
	}
}
