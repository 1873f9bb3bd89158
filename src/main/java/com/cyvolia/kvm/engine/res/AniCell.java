package com.cyvolia.kvm.engine.res;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

/**
 * One frame of an Ani: how many updates it shows, its box relative to the anchor, and the image
 * pieces it draws. Layout: byte time; short topx, topy, width, height; byte piece count; per
 * piece: byte slot (into the ani's pngc ids), byte clip (-1 the whole image), short dx, dy, byte
 * flag.
 */
public class AniCell {
	private int time;
	private int topx;
	private int topy;
	private int width;
	private int height;
	private byte[] slots;
	private byte[] clips;
	private short[] dxs;
	private short[] dys;
	private byte[] flags;

	public void loadBin_new(ByteInputStream bis) {
		time = bis.readByte();
		topx = bis.readShort();
		topy = bis.readShort();
		width = bis.readShort();
		height = bis.readShort();
		int n = bis.readByte();
		slots = new byte[n];
		clips = new byte[n];
		dxs = new short[n];
		dys = new short[n];
		flags = new byte[n];
		for (int i = 0; i < n; i++) {
			slots[i] = bis.readByte();
			clips[i] = bis.readByte();
			dxs[i] = bis.readShort();
			dys[i] = bis.readShort();
			flags[i] = bis.readByte();
		}
	}

	public int getTime() {
		return time;
	}

	public int getTopx() {
		return topx;
	}

	public int getTopy() {
		return topy;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Draws the pieces around the anchor (x, y); flag mirrors the whole frame (Pngc.FLAG_H
	 * left-right, Pngc.FLAG_V top-bottom).
	 */
	public void paint(Graphics g, int x, int y, byte flag, int[] pngcIndex) {
		for (int i = 0; i < slots.length; i++) {
			Pngc p = ResManager3.getPngc(pngcIndex[slots[i]]);
			if (p == null) {
				continue;
			}
			int w = clips[i] < 0 ? p.getWidth() : p.getClipw(clips[i]);
			int h = clips[i] < 0 ? p.getHeight() : p.getCliph(clips[i]);
			int px = x + dxs[i];
			int py = y + dys[i];
			int f = flags[i];
			if (flag == Pngc.FLAG_H) {
				px = x - dxs[i] - w;
				f = f == Pngc.FLAG_H ? Pngc.FLAG_NOOE : Pngc.FLAG_H;
			} else if (flag == Pngc.FLAG_V) {
				py = y - dys[i] - h;
				f = f == Pngc.FLAG_V ? Pngc.FLAG_NOOE : Pngc.FLAG_V;
			}
			if (clips[i] < 0) {
				p.paint(g, px, py, f);
			} else {
				p.paintClip(g, px, py, clips[i], f);
			}
		}
	}
}
