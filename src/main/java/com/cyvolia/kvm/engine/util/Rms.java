package com.cyvolia.kvm.engine.util;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.io.ByteOutputStream;
import com.cyvolia.io.impl.BDataInputStream;
import com.cyvolia.io.impl.ByteOutputStreamImpl;
import com.cyvolia.kvm.platform.Platform;
import com.cyvolia.kvm.platform.ResourceLoader;

import java.io.DataInputStream;
import java.io.File;

/**
 * A record file: one version byte, then what writeData writes. saveType says where it is kept:
 * ResourceLoader.LOADER_SD (1) in the SD resource folder, LOADER_MENOY (2) in the app's private
 * files. readRms puts the stored version into rmsVer before readData runs.
 */
public abstract class Rms {
	private final String filePath;

	protected int rmsVer;

	protected int saveType = ResourceLoader.LOADER_MENOY;

	public Rms(String filePath) {
		this.filePath = filePath;
	}

	protected abstract void writeData(ByteOutputStream bos);

	protected abstract void readData(ByteInputStream bis);

	public void writeRms() {
		ByteOutputStreamImpl bos = new ByteOutputStreamImpl(256);
		bos.writeByte(rmsVer);
		writeData(bos);
		try {
			if (saveType == ResourceLoader.LOADER_SD) {
				ResourceLoader.writeDataTo(bos, filePath, ResourceLoader.LOADER_SD);
			} else {
				ResourceLoader.writeDataMenoy(bos, filePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A missing record leaves the fields as they are.
	 */
	public void readRms() {
		ByteInputStream bis;
		if (saveType == ResourceLoader.LOADER_SD) {
			bis = ResourceLoader.getByteInputStream(filePath, ResourceLoader.LOADER_SD);
		} else {
			DataInputStream dis = ResourceLoader.readDataMenoy(filePath);
			bis = dis == null ? null : new BDataInputStream(dis);
		}
		if (bis == null) {
			return;
		}
		try {
			rmsVer = bis.readByte();
			readData(bis);
		} finally {
			bis.release();
		}
	}

	public boolean remove() {
		if (saveType == ResourceLoader.LOADER_SD) {
			File file = ResourceLoader.getFile(filePath, ResourceLoader.LOADER_SD);
			return file == null || file.delete();
		}
		return Platform.getApp().deleteFile(filePath);
	}
}
