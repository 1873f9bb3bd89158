/*
 * Contract for scene layers: each reports one of the type codes below, loads from a stream, links
 * to a Scene, paints and updates per frame, and frees its resources in release.
 */
package com.cyvolia.kvm.engine.scene;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.platform.Graphics;

public interface Layer {

	public static final byte LayerType_Hit = 0;
	public static final byte LayerType_Tile = 1;
	public static final byte LayerType_Sprite = 2;
	public static final byte LayerType_MailRole = 3;
	public static final byte LayerType_Event = 4;
	public static final byte LayerType_CarMake = 5;
	/**
	 * As an interface field it is implicitly public static final, like the others.
	 */
	byte LayerType_BigImgBg = 10;

	public void release();

	public int getType();

	public void load(ByteInputStream bis);

	public void setScene(Scene scene);

	public Scene getScene();

	public void paint(Graphics g, int frame);

	public void update(int frame);

	public boolean isVisible();

	public void setVisible(boolean visible);

}
