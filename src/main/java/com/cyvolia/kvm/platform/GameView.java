/*
 * Hosts the game's drawing surface and its render loop. Once start registers the view as the
 * holder's callback, surfaceCreated launches a thread running run. Each frame, run executes one
 * queued event, calls the AppView's onUpdate and onPaint, posts the canvas, reports timing to the
 * App and sleeps toward the target frame rate. zoomSize, called on each size change, picks a
 * logical canvas size and, while Platform.zoomBool stays set, an offscreen bitmap that run scales
 * and centres. Keyboard requests reach the UI through a static Handler, and typed text returns to
 * the draw thread through the event queue.
 */
package com.cyvolia.kvm.platform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	private static final int HANDLER_OPEN_IME_KEYBOARD=2;
	private static final int HANDLER_CLOSE_IME_KEYBOARD=3;

	private static final DrawFilter zoomFilter=new PaintFlagsDrawFilter(134, 64);
	/**
	 * zoom maps logical canvas pixels to view pixels, zoomWidth and zoomHeight are the scaled
	 * canvas size, and buffX and buffY the offset that centres it; all are static, so every
	 * GameView shares them.
	 */
	protected static float zoom = 1.0f;// 默认是原来的
	protected static int zoomWidth = 0;
	protected static int zoomHeight = 0;
	protected static int viewW = 0;
	protected static int viewH = 0;
	protected static int buffX = 0;
	protected static int buffY = 0;
	
	private DefaultGraphics graphics = null;
	private SurfaceHolder holder=null;
	/**
	 * Volatile so that clearing it from surfaceDestroyed or close on another thread is seen by the
	 * loop test in run, which then ends.
	 */
	private volatile Thread drawThread = null;
	private boolean runing = false;

	/**
	 * Moving average of frames per second, seeded with the target by setMaxFPS and updated once
	 * per loop pass in run.
	 */
	private float frameRate;
	private float sumfps;
	private float vfps;
	private int sumCount;

	private int targetFrameRate;

	private boolean showInputBool = false;
	private KEditText kEditText = null;
	/**
	 * Work handed to the draw thread from other threads; updateEvent runs at most one entry per
	 * frame, oldest first.
	 */
	private final java.util.LinkedList<Runnable> queueEvents = new java.util.LinkedList<Runnable>();
	private Bitmap	bufferImg		= null;
	Graphics		buffG			= null;
	Canvas			buffC			= null;
	protected boolean initZoomBool	= false;

	void queueEvent(Runnable r) {
		synchronized (queueEvents) {
			queueEvents.offer(r);
		}
	}

	/**
	 * 在画图线程中执行一个排队的事件
	 */
	void updateEvent() {
		Runnable r = null;

		synchronized (queueEvents) {
			r = queueEvents.poll();
		}
		
		if (r != null) {
			try {
				r.run();
			} catch (Exception e) {
				// An Exception from the event is shown in a message box and the draw loop goes on;
				// an Error is not caught here.
				Platform.showMessageBox("异常", e.getMessage());
			}
		} 	
	}

	public boolean isShowInputBool() {
		return showInputBool;
	}

	public GameView(Context context) {
		super(context);
		initView();
	}

	final void initView() {
		this.setFocusableInTouchMode(true);
		// Built without a Looper argument, the Handler binds to the constructing thread's Looper,
		// so messages are handled on that thread; the field is static, so the newest GameView's
		// handler receives them.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HANDLER_OPEN_IME_KEYBOARD: {
					KEditText edittext=(KEditText)msg.obj;
					showInputBool = true;
					kEditText = edittext;
					Platform.showEditText(edittext.getValue());
				}
					break;
				case HANDLER_CLOSE_IME_KEYBOARD: {
					showInputBool = false;
					Platform.handlerButtonOK();
				}
					break;
				}
			}
		};
	}
	private static  Handler handler=null;

	/**
	 * The handler is null until a GameView has been constructed, so an earlier call throws
	 * NullPointerException.
	 */
	public static void openIMEKeyboard(KEditText edittext) {
		Message msg=new Message();
		msg.what=HANDLER_OPEN_IME_KEYBOARD;
		msg.obj=edittext;
		handler.sendMessage(msg);
	}

	public static void closeIMEKeyboard() {
		Message msg=new Message();
		msg.what=HANDLER_CLOSE_IME_KEYBOARD;
		handler.sendMessage(msg);
	}

	/**
	 * With no edit target the text is dropped; otherwise the trimmed text is delivered on the draw
	 * thread to whatever kEditText holds when the event runs.
	 */
	public void insertText(final String text) {
		showInputBool = false;
		if (kEditText == null) {
			return;
		}
		queueEvent(new Runnable() {
			@Override
			public void run() {
				kEditText.notityInputValue(text.trim());
			}
		});

	}

	public void deleteBackward() {
		System.err.println("xxxxxxxxxxxxxxxxxxxx deleteBackward");
	}

	/**
	 * Must run before the surface exists, or surfaceCreated never fires and no draw thread starts.
	 * Off the lower-version path it tries surface type 1, then 2, then 0, logging which one was
	 * accepted.
	 */
	public void start() {
		graphics = new DefaultGraphics();
		if (LSystem.isLowerVer()) {
			holder = this.getHolder();
			holder.addCallback(this);
		} else {
			holder = this.getHolder();
			int type = 1;
			try {
				holder.setType(1);
			} catch (Exception e) {
				type = 2;
				try {
					holder.setType(2);
				} catch (Exception x) {
					type = 0;
					holder.setType(0);
				}
			}
			switch (type) {
			case 1:
				Log.i("Android2DView", "Hardware surface");
				break;
			case 2:
				Log.i("Android2DView", "GPU surface");
				break;
			default:
				Log.i("Android2DView", "No hardware acceleration available");
				break;
			}
			holder.addCallback(this);
			holder.setFormat(4);
		}
		this.setClickable(false);
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		this.setKeepScreenOn(true);
		this.setLongClickable(false);
		this.destroyDrawingCache();
		this.setDrawingCacheBackgroundColor(0);
		this.setDrawingCacheEnabled(false);

		if (LSystem.isHTC()) {
			this.setWillNotCacheDrawing(false);
			this.setWillNotDraw(false);
		} else {
			this.setWillNotCacheDrawing(true);
			this.setWillNotDraw(true);
		}
		requestFocus();
		requestFocusFromTouch();
	}

	/**
	 * When zoomBool is set: a view taller than 640 gets a logical height of 640 and a matching
	 * width; a view narrower than 800 keeps the logical size and scales it down; anything else
	 * uses the view size and turns zoom off. Example for 1280x720: zoom = 720/640 = 1.125, logical
	 * width = (int)(1280/1.125) = 1137, zoomWidth = (int)(1137*1.125) = 1279, the one-pixel gap is
	 * under zoom so nothing is added, and buffX = buffY = 0.
	 */
	void zoomSize(int width, int height) {
		if (Platform.zoomBool) {

			viewW = width;
			viewH = height;
			if(height>640){
				Platform.defaultMaxH=640;
				Debug.print("放大 ");
				float zoomH = (float) height / (float) Platform.defaultMaxH;// 计算出来放大比例
				zoom = zoomH;// 新的放大比例
				Platform.defaultMaxW = (int) ((float) width / zoom);// 重新计算出来了定义的画布大小
				
				zoomWidth = (int) ((float) Platform.defaultMaxW * zoom);// 真实显示的重画的宽度
				// buff truncates the gap divided by zoom, so the canvas widens only when the gap
				// is at least zoom pixels.
				if (zoomWidth < viewW) {
					int buff=(int)((float) (viewW - zoomWidth) / zoom);
					if (buff > 0) {
						zoomWidth+=buff;
						Platform.defaultMaxW=(int) ((float) Platform.defaultMaxW + (float) buff / zoom);
					}
				}	
				zoomHeight = (int) ((float) Platform.defaultMaxH * zoom);
				if (zoomHeight < viewH) {
					int buff=(int)((float) (viewH - zoomHeight) / zoom);
					if (buff > 0) {
						zoomHeight+=buff;
						Platform.defaultMaxH=(int) ((float) Platform.defaultMaxH + (float) buff / zoom);
					}
				}	
						
				buffX = (viewW - zoomWidth) / 2;
				buffY = (viewH - zoomHeight) / 2;
				bufferImg = Bitmap.createBitmap(Platform.defaultMaxW,	Platform.defaultMaxH, Bitmap.Config.RGB_565);
				buffC = new Canvas(bufferImg);
				buffG = new DefaultGraphics(buffC);
				// 初始化游戏尺寸大小
				Platform.surfaceChanged(Platform.defaultMaxW, Platform.defaultMaxH);
				
				
			}else if (width < 800) {
				// Scales by the smaller axis ratio to keep the aspect. Example with a logical
				// 800x480 and a 640x360 view: zoom = min(0.8, 0.75) = 0.75, the image is 600x360,
				// buffX = 20 and buffY = 0.
				Debug.print("缩小");
				float zoomW = (float) width / (float) Platform.defaultMaxW;
				float zoomH = (float) height / (float) Platform.defaultMaxH;
				zoom = Math.min(zoomW, zoomH);
				zoomWidth = (int) ((float) Platform.defaultMaxW * zoom);
				zoomHeight = (int) ((float) Platform.defaultMaxH * zoom);
				buffX = (viewW - zoomWidth) / 2;
				buffY = (viewH - zoomHeight) / 2;

				bufferImg = Bitmap.createBitmap(Platform.defaultMaxW,	Platform.defaultMaxH, Bitmap.Config.RGB_565);
				buffC = new Canvas(bufferImg);
				buffG = new DefaultGraphics(buffC);
				// 初始化游戏尺寸大小
				Platform.surfaceChanged(Platform.defaultMaxW, Platform.defaultMaxH);
					
			} else {
				Debug.print("正常 ");
				// 初始化游戏尺寸大小
				Platform.defaultMaxW = width;
				Platform.defaultMaxH = height;
				Platform.zoomBool = false;
				Platform.surfaceChanged(width, height);
			}
		} else {
			Debug.print("没改变的默认");
			Platform.zoomBool = false;
			Platform.surfaceChanged(width, height);
		}
	}
	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
		Debug.print("KnightSurfaceView surfaceChanged " + width + ", " + height);
		zoomSize(width, height);
	}

	public void surfaceCreated(SurfaceHolder surfaceholder) {
		Debug.print("KnightSurfaceView surfaceCreated");
		// Each creation starts a fresh thread; an older one still looping stops because drawThread
		// no longer names it.
		drawThread = new Thread(this, "draw thread");
		drawThread.start();
	}

	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		Debug.print("KnightSurfaceView surfaceDestroyed");
		runing = false;
		drawThread = null;

	}
	public void close(){
		runing = false;
		drawThread = null;
	}
	final float getCurrentFPS() {
		return frameRate;
	}

	final float getAverageFPS() {
		return vfps;
	}

	final int getMaxFPS() {
		return targetFrameRate;
	}

	/**
	 * Rejects zero or negative rates. Must be called before the draw thread starts, since run
	 * divides by targetFrameRate.
	 */
	final void setMaxFPS(int fps) {
		if (fps <= 0) {
			throw new IllegalArgumentException("" + fps);
		}
		this.targetFrameRate = fps;
		frameRate = targetFrameRate;
	}

	int frame = 0;

	final int getNowFrame() {
		return frame;
	}

	PaintFlagsDrawFilter pfdf=new PaintFlagsDrawFilter(0, 3);
	public void run() {
		
		int buffconnt=0;
		
		long beforeTime = System.nanoTime();
		long aStartTime=beforeTime;
		long runSecondTime=beforeTime;
		long afterTime;

		/** 两次调用之间的时间 */
		long timeDiff;

		/** 将要休眠的毫秒数 */
		long sleepTime;

		/** 5秒用于计算FPS */
		int vtime = 5 * getMaxFPS();

		runing = true;
		long frameNanos=0;

		while (runing && drawThread == Thread.currentThread()) {

			// beforeTime was taken after the previous sleep and aStartTime at the previous start,
			// so this is the whole last frame; on the first pass both are equal and the fps update
			// is skipped.
			timeDiff = beforeTime - aStartTime;
			// 设置aStartTime变量，确定上一次运行update和render的时间
			aStartTime = System.nanoTime();
			Platform.startUpdateTime=aStartTime;

			frameNanos=1000000000/targetFrameRate;
			
			// Blends with weight 0.1: at 30 fps, a 20 ms frame (50 fps) moves the average to
			// 30*0.9 + 50*0.1 = 32.
			if (timeDiff > 0) {
				// 将timeDiff值转换为秒
				float timeInSecs = (float) timeDiff / (float) 1000000000;
				// 重新计算fps平均值
				frameRate = (frameRate * 0.9f) + ((1.0f / timeInSecs) * 0.1f);
			}

			sumCount++;
			// vfps uses the sum before this sample; after vtime+1 samples the count restarts at 0
			// with the sum seeded by the current mean, carrying it into the next window.
			vfps = sumfps / (float) sumCount;
			sumfps+=frameRate;
			if (sumCount > vtime) {
				sumCount = 0;
				sumfps = vfps;
			}
			try {
				updateEvent();
				final AppView appView=Platform.getAppView();
				if(appView!=null){
					try {
						appView.onUpdate(frame);
					}catch (Throwable e) {
						e.printStackTrace();
						runing=false;
						drawThread = null;
						Platform.showMessageBox("未知异常:(1)", e+"\n"+e.getMessage());
						return;
					}
				}
				Canvas canvas = null;
				if (!Platform.zoomBool) {
					try {
						canvas = holder.lockCanvas();
						if(canvas==null){
							// continue still runs the outer finally, so the loop sleeps but frame
							// is not advanced; the inner finally skips unlocking because canvas is
							// null.
							continue;
						}
						canvas.setDrawFilter(pfdf);
						graphics.setCanvas(canvas);	
						graphics.setFont(Font.getSizeFont(Platform.getFontSize()));
						graphics.setColor(0);
						graphics.fillRect(0, 0, Platform.getWidth(), Platform.getHeight());
						if (appView != null) {
							appView.onPaint(graphics, frame);
						}
					} catch (Throwable e) {
						e.printStackTrace();
						runing=false;
						drawThread = null;
						Platform.showMessageBox("异常", e+"\n"+e.getMessage());
						return;
					}finally{
						if(canvas!=null){
							holder.unlockCanvasAndPost(canvas);
						}
					}
				} else {
					// The game paints into the buffer at logical size before the surface is
					// locked, so the lock is held only for the scaled copy.
					if (bufferImg != null) {
						if (appView != null) {
							appView.onPaint(buffG, frame);
						}
						try {
							canvas = holder.lockCanvas();
							if(canvas==null){
								continue;
							}
							canvas.setDrawFilter(pfdf);
							graphics.setCanvas(canvas);
							graphics.setFont(Font.getSizeFont(Platform.getFontSize()));
							graphics.setColor(0);
							graphics.fillRect(0, 0, viewW, viewH);
							
							canvas.save();	
							canvas.translate(buffX, buffY);
							canvas.scale(zoom, zoom);
							graphics.drawImage(bufferImg, 0, 0);
							canvas.restore();
							graphics.setColor(0);
							if(buffY>0){
								graphics.fillRect(0, 0, buffX, buffY);
								graphics.fillRect(buffX,buffY + zoomHeight ,viewW-buffX*2,buffY); 
							}
							if(buffX>0){
								graphics.fillRect(0, buffY, buffX,viewH-buffY);
								graphics.fillRect(buffX+zoomWidth, buffY, buffX, viewH-buffY);
							}
						} catch (Exception e) {
							e.printStackTrace();
							runing = false;
							drawThread = null;
							Platform.showMessageBox("未知异常:(2)", e + "\n" + e.getMessage());
							return;
						} finally {
							if (canvas != null) {
								holder.unlockCanvasAndPost(canvas);
							}
						}
					} else {
						// Counts zoomed frames with no buffer yet; after 1000 of them zoom is
						// turned off and drawing goes straight to the surface. The counter is
						// never reset.
						buffconnt++;	
						if(buffconnt>=1000){
							Platform.zoomBool=false;
						}
					}
				}	
				frame++;
				// Fires about once a second; the value passed is System.nanoTime in milliseconds,
				// not wall-clock time.
				if (aStartTime - runSecondTime > 1000000000) {
					runSecondTime = aStartTime;
					App app = Platform.getApp();
					if (app != null) {
						app.onTimeSecond(runSecondTime/1000000);
					}
				}				
				App app = Platform.getApp();
				if (app != null) {
					app.onTimeFrame(frame);
				}
			}finally{
				// Buckets fps in steps of ten: under 15 gives 0, 15 to 24 gives 1, up to 55 to 64
				// giving 5, and 65 or more gives 2. Example: 40 fps gives 3.
				int fpsInt=(int)getCurrentFPS();
				if(fpsInt<15){
					Platform.fpsPain=0;
				}else if(fpsInt<25){
					Platform.fpsPain=1;
				}else if(fpsInt<35){
					Platform.fpsPain=2;
				}else if(fpsInt<45){
					Platform.fpsPain=3;
				}else if(fpsInt<55){
					Platform.fpsPain=4;
				}else if(fpsInt<65){
					Platform.fpsPain=5;
				}else{
					Platform.fpsPain=2;
				}
			
				afterTime = System.nanoTime();
				timeDiff = afterTime - beforeTime;
				// Sleeps what is left of the frame budget: at 30 fps, 33,333,333 ns per frame,
				// with 10 ms of work since beforeTime, (33,333,333 - 10,000,000)/1,000,000 = 23
				// ms. An overrun frame does not sleep.
				sleepTime = (frameNanos - timeDiff) / 1000000L;// 以毫秒表示
				if (sleepTime > 0) {
					try {
						Thread.sleep(sleepTime);
					} catch (InterruptedException e) {
					}
				}
				beforeTime = System.nanoTime();
			}
		}
		System.err.println("xxxxxxxxxxxxxxxxxxxxxxxx退出画图线程");
	}
}
