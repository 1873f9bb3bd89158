/*
 * Singleton that hands each call to ResManager3's static cache. The Q variants free at once
 * instead of waiting for resManagerUpdate's timeout.
 */
package com.cyvolia.kvm.engine.res;

import com.cyvolia.kvm.engine.ani.Ani;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.platform.Pngc;

/**
 * The older, instance-based entry to the same cache as ResManager3. The Q methods free at once.
 */
public class ResManager {
	private static final ResManager instance = new ResManager();

	public static ResManager getInstance() {
		return instance;
	}

	public Pngc getPngc(int id) {
		return ResManager3.getPngc(id);
	}

	public Pngc getPngc(int id, boolean now) {
		return ResManager3.getPngc(id, now);
	}

	public void releasePngc(int id) {
		ResManager3.releasePngc(id);
	}

	public Cell getCell(int id) {
		return ResManager3.getCell(id);
	}

	public void releasePngcQ(int id) {
		// This reads the map directly, so unlike getPngc it adds no use count and starts no load.
		Pngc p = ResManager3.cachePngcs.get(id);
		if (p != null) {
			p.release();
		}
	}

	public void releaseAniQ(int id) {
		// An unknown id gives null and nothing is released.
		Ani ani = ResManager3.getAni(id);
		if (ani != null) {
			ani.releaseRes();
		}
	}
}
