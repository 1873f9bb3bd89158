/*
 * Abstract application base the engine calls back into. onAppExit is final and forwards to
 * onAppExit_. Subclasses supply back-key handling, part and sprite-logic factories, and the
 * paint800x400 painter that Window calls.
 */
package com.cyvolia.kvm.engine;

import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.scene.SpriteLogic;
import com.cyvolia.kvm.platform.App;
import com.cyvolia.kvm.platform.Graphics;

/**
 * K107KVM 应用逻辑
 * 
 */
public abstract class AppLogic extends App {

	@Override
	public final void onAppExit() {
		onAppExit_();
	}

	public abstract void onAppExit_();

	public abstract boolean isBackKey();

	public abstract Part createPartImpl(byte type, int objid, int x, int y,
                                        int width, int height);

	public abstract SpriteLogic createSpriteLogic(int logicid);

	public abstract void paint800x400(Graphics g, int x, int y, int width,
                                      int height);
}
