package com.cyvolia.kvm.engine.res;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.io.impl.ByteInputStreamImpl;
import com.cyvolia.kvm.engine.ani.Ani;
import com.cyvolia.kvm.engine.file.KResSystem;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.kvm.platform.ResourceLoader;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The resource cache that KResSystem fills from the packs. A pngc's head is read with the pack;
 * its image is read on first use from the file its getType names, at packIndex: an int size,
 * then the encoded image. The files are apk_head.png (its SD copy once copied, else the asset)
 * for GET_TYPE_APK_RES, head_imgs/head_&lt;resVer&gt;.png for GET_TYPE_VER_RES and
 * one_file/&lt;resid&gt;.png for GET_TYPE_ONE_RES. An image released with releasePngc and not used
 * again for CACHE_TIME is freed by resManagerUpdate.
 */
public class ResManager3 {
	public static final Map<Integer, Pngc> cachePngcs = new ConcurrentHashMap<Integer, Pngc>();
	public static final Map<Integer, Cell> cells = new ConcurrentHashMap<Integer, Cell>();
	public static final Map<Integer, Ani> newAnis = new ConcurrentHashMap<Integer, Ani>();
	public static final Map<Integer, SceneData> scenes = new ConcurrentHashMap<Integer, SceneData>();

	/** Status text of the resource loading. */
	public static String res_info = "";

	/** Progress of the resource loading, 0 to 100. */
	public static int initValue = 0;

	/** Nanoseconds a released image stays loaded before it is freed. */
	private static final long CACHE_TIME = 10000000000L;

	private static int version = 0;

	public static class SceneData {
		public int resVer;
		public byte[] datas;
	}

	public static int getVersioin() {
		return version;
	}

	public static void setVersioin(int ver) {
		version = ver;
	}

	/**
	 * The image with its data loaded, or null when no pack holds the id.
	 */
	public static Pngc getPngc(int id) {
		Pngc p = cachePngcs.get(id);
		if (p != null) {
			p.addUseCount();
			if (p.setToLoad()) {
				loadImage(p);
			}
		}
		return p;
	}

	/**
	 * Same as getPngc(id): images are always loaded at once.
	 */
	public static Pngc getPngc(int id, boolean now) {
		return getPngc(id);
	}

	/**
	 * The image may be freed once it is not used for a while.
	 */
	public static void releasePngc(int id) {
		Pngc p = cachePngcs.get(id);
		if (p != null) {
			p.clearUseCount();
		}
	}

	public static Cell getCell(int id) {
		return cells.get(id);
	}

	/**
	 * Takes the parts that windows added back out of every cell.
	 */
	public static void resetCells() {
		for (Cell c : cells.values()) {
			c.reset();
		}
	}

	public static Ani getAni(int aniID) {
		return newAnis.get(aniID);
	}

	public static ByteInputStream getSceneData(int resid) {
		SceneData sd = scenes.get(resid);
		return sd == null ? null : new ByteInputStreamImpl(sd.datas);
	}

	/**
	 * Each frame: frees the released images whose time is up.
	 */
	public static void resManagerUpdate() {
		for (Pngc p : cachePngcs.values()) {
			if (p.img != null && !p.lock && p.isCanRemove() && p.isCacheTimeOut(CACHE_TIME)) {
				p.release();
			}
		}
	}

	private static void loadImage(Pngc p) {
		InputStream is = null;
		int skip = p.packIndex;
		if (p.getType == KResSystem.GET_TYPE_APK_RES) {
			skip += KResSystem.apkRes_pngStartIndex;
			if (KResSystem.isOverCopy("apk_head.png")) {
				is = ResourceLoader.getInputStream("apk_head.png", ResourceLoader.LOADER_SD);
			}
			if (is == null) {
				is = ResourceLoader.getInputStream("apk_head.png", ResourceLoader.LOADER_ASSETS);
			}
		} else if (p.getType == KResSystem.GET_TYPE_VER_RES) {
			is = ResourceLoader.getInputStream("head_imgs" + File.separator + "head_" + p.resVer + ".png", ResourceLoader.LOADER_SD);
		} else {
			is = ResourceLoader.getInputStream("one_file" + File.separator + p.keyID + ".png", ResourceLoader.LOADER_SD);
		}
		if (is == null) {
			System.err.println("找不到图片资源：" + p.keyID);
			p.setToInit();
			return;
		}
		DataInputStream dis = new DataInputStream(is);
		try {
			while (skip > 0) {
				int n = dis.skipBytes(skip);
				if (n <= 0) {
					if (dis.read() < 0) {
						throw new EOFException();
					}
					n = 1;
				}
				skip -= n;
			}
			if (p.loadDis(dis) != Pngc.LOAD_OK) {
				p.setToInit();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			p.setToInit();
			return;
		} finally {
			try {
				dis.close();
			} catch (Exception e) {
			}
		}
		p.setToOver();
	}
}
