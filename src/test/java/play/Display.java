package play;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's display for a SurfaceView, which Robolectric does not give: the holder hands out a
 * Canvas over an 800x480 bitmap and, when the host says so, tells its callbacks that the surface
 * was created and sized. What was posted last can be saved as a PNG, and the text drawn in it
 * read back.
 */
@Implements(SurfaceView.class)
public class Display extends ShadowSurfaceView {
	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;

	static final Holder holder = new Holder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	static class Holder implements SurfaceHolder {
		private final List<Callback> callbacks = new ArrayList<>();
		private final Bitmap back = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		private final Bitmap front = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		private final List<String> backText = new ArrayList<>();
		private List<String> frontText = new ArrayList<>();
		private int posted;
		private final Canvas backCanvas = new Canvas(back) {
			@Override
			public void drawText(String text, float x, float y, android.graphics.Paint paint) {
				backText.add(text);
				super.drawText(text, x, y, paint);
			}
		};
		private final Canvas frontCanvas = new Canvas(front);

		/** The surface appears, as a device makes it when the view is shown. */
		void show() {
			for (Callback c : new ArrayList<>(callbacks)) {
				c.surfaceCreated(this);
				c.surfaceChanged(this, PixelFormat.RGB_565, WIDTH, HEIGHT);
			}
		}

		synchronized void save(String path) throws Exception {
			try (OutputStream out = new FileOutputStream(path)) {
				front.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}

		synchronized List<String> text() {
			return frontText;
		}

		/** How many frames the game has posted. */
		synchronized int posted() {
			return posted;
		}

		synchronized int pixel(int x, int y) {
			return front.getPixel(x, y);
		}

		@Override
		public void addCallback(Callback callback) {
			callbacks.add(callback);
		}

		@Override
		public void removeCallback(Callback callback) {
			callbacks.remove(callback);
		}

		@Override
		public Canvas lockCanvas() {
			backText.clear();
			backCanvas.save();
			return backCanvas;
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			backCanvas.restoreToCount(1);
			synchronized (this) {
				frontCanvas.drawBitmap(back, 0, 0, null);
				frontText = new ArrayList<>(backText);
				posted++;
			}
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, WIDTH, HEIGHT);
		}

		@Override
		public Surface getSurface() {
			return null;
		}
	}
}
