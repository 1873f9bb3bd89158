/*
 * Draws the full-screen loading view: a background picture, a clipped progress bar, a status line
 * and animated dots. It also turns the resource system's download, unzip, copy and read callbacks
 * into that status line and bar. The callbacks only write info, nowvalue and targetvalue, and
 * paint reads them on every frame. Until init has loaded both images, paint shows only a centered
 * text.
 */
package com.solnonia.loginui;

import android.graphics.Bitmap;

import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.file.KResFile;
import com.cyvolia.kvm.engine.file.NotifyFileLoading;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Platform;
import com.cyvolia.kvm.platform.Pngc;

/**
 * 
 * 显示资源加载显示类
 * 
 */
public class ShowResLoadingNotify implements NotifyFileLoading {

	/** 加载的文字描述 */
	protected String info;
	/** 当前进度值 */
	protected int nowvalue;
	/** 目标进度值 */
	protected int targetvalue = 100;
	/**
	 * Dot strings that paint cycles through, one step every five paint calls, so the dots grow
	 * from one to five and then start over.
	 */
	protected String[] loadstr = { ".", "..", "...", "....", "....." };

	protected int time = 0;
	protected int index = 0;
	
	Bitmap startImg = null;
	Pngc scrollImg = null;

	/**
	 * Picks a background picture by a random kind and loads progress bar image 3378, which close
	 * releases again.
	 */
	public void init() {
			int kind = Utils.rand(3);
			if(kind == 0)
			startImg = Platform.getAssetsBitmap("loading0.jpg");
			else if(kind == 1) {
				startImg = Platform.getAssetsBitmap("loading1.jpg");
			} else if(kind == 2) {
				startImg = Platform.getAssetsBitmap("loading2.jpg");
			} else{
				startImg = Platform.getAssetsBitmap("loading3.jpg");
			}
			// 进度条
			scrollImg = ResManager3.getPngc(3378 , true);
			
	}

	/**
	 * Sets a plain status text; targetvalue 0 makes paint skip the progress bar.
	 */
	public void setInfo(String info) {
		this.info = info;
		targetvalue = 0;
	}

	public void close() {
		startImg = null;
		ResManager3.releasePngc(3378);
	}

	public void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, Knight.getWidth(), Knight.getHeight());
		if (startImg == null || scrollImg == null) {
			g.setColor(0xffffff);
			g.drawString("正在加载中", Knight.getCenterX(), Knight.getCenterY(),
					3);
			return;
		}
		int sx = Knight.getCenterX() - startImg.getWidth() / 2;
		int sy = Knight.getCenterY() - startImg.getHeight() / 2;
		g.drawImage(startImg, sx, sy);
		if(targetvalue != 0 ) {
			// Bar width scales with progress: a 400-pixel bar at 50 of 200 draws 100 pixels, and
			// the clip hides the rest.
			float dw = (float) scrollImg.getWidth() * nowvalue / targetvalue;
			g.setClip(sx+180, sy+375, (int)dw, scrollImg.getHeight());
			scrollImg.paint(g, sx+180, sy+375, 0);
			g.clearClip();
		}
		if (info != null) {
			g.setColor(0xffffff);
			g.drawString(info, Knight.getCenterX(), sy+410, 3);
		}
		g.setColor(0xffffff);
		g.drawString(loadstr[index], Knight.getCenterX(), sy+450,
				3);
		time++;
		if (time % 5 == 0) {
			index++;
			time = 0;
			if (index >= loadstr.length) {
				index = 0;
			}
		}
	}

	/**
	 * Truncates toward zero to two decimals, e.g. 1.239 becomes 123 and then 1.23.
	 */
	public static float floatTo2float(float flo) {
		int tmp = (int) (flo * 100);
		return tmp / 100.0f;
	}

	long downloadtime = 0;
	int sk = 0;
	int oldsize = 0;
	String sk_mOrk = "";

	@Override
	public void notifyDownload(KResFile resfile, int nowsize, int targetsize) {
		if (resfile.isApk()) {
			setInfo("正在更新游戏安装包：", nowsize, targetsize);
		} else {
			setInfo("正在更新资源：", nowsize, targetsize);
		}
	}

	@Override
	public void notifyUnZip(int nowsize, int targetsize) {
		setInfo("正在解压资源：", nowsize, targetsize);
	}

	@Override
	public void notifyCopy(int nowsize, int targetsize) {
		setInfo("正在拷贝资源：", nowsize, targetsize);
	}

	@Override
	public void notifyRead(int nowsize, int targetsize) {
		info = "正在读取资源：" + nowsize + "/" + targetsize;
		nowvalue = nowsize;
		targetvalue = targetsize;
	}

	/**
	 * Sizes are shown in megabytes unless the total truncates to 0.00 MB, in which case they are
	 * shown in kilobytes; e.g. a total of 5000 bytes shows as 4.88k.
	 */
	private void setInfo(String title, int nowsize, int targetsize) {
		String mOrk = "m";
		float targetm = floatTo2float(targetsize / 1024.0f / 1024.0f);

		float nowm = 0;
		if (targetm > 0) {
			mOrk = "m";
			nowm = floatTo2float(nowsize / 1024.0f / 1024.0f);
		} else {
			mOrk = "k";
			targetm = floatTo2float(targetsize / 1024.0f);
			nowm = floatTo2float(nowsize / 1024.0f);
		}
		long nowtime = System.currentTimeMillis();
		// Speed is resampled at most once per second from the bytes gained since the last sample,
		// and the old sk is reused in between. The first sample counts all of nowsize.
		if (downloadtime == 0 || nowtime - downloadtime >= 1000) {
			// A drop in nowsize restarts the baseline at zero, so the gain is never negative.
			if (nowsize < oldsize) {
				oldsize = 0;
			}
			// Whole megabytes gained, e.g. 3,500,000 bytes gives 3 m; below 1 MB it falls back to
			// whole kilobytes.
			sk = (int) (floatTo2float((nowsize - oldsize) / 1024.0f / 1024.0f));
			if (sk > 0) {
				sk_mOrk = "m";
			} else {
				sk = (int) (floatTo2float((nowsize - oldsize) / 1024.0f));
				sk_mOrk = "k";
			}
			oldsize = nowsize;
			downloadtime = nowtime;
		}
		// The speed part is left off while sk is 0.
		info = title + nowm + mOrk + "/" + targetm + mOrk
				+ (sk == 0 ? "" : (" 速度" + sk + " " + sk_mOrk + "/秒"));
		nowvalue = nowsize;
		targetvalue = targetsize;
	}
}
