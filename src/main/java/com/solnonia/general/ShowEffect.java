/*
 * An ExpansionListener whose four callbacks, for painting and updating below and above a
 * component's children, all do nothing, so registering it changes neither drawing nor updating.
 */
package com.solnonia.general;

import com.cyvolia.kvm.engine.event.ExpansionListener;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.platform.Graphics;

class ShowEffect implements ExpansionListener
{
	public ShowEffect()
	{
		
	}
	@Override
	public void onPaintToChildrenBottom(Graphics g, Component c,int showx,int showy, int frame) {
	}

	@Override
	public void onPaintToChildrenTop(Graphics g, Component c,int showx,int showy, int frame) {
	}

	@Override
	public void onUpdateToChildrenBottom(Component c,int frame) {
		
	}

	@Override
	public void onUpdateToChildrenTop(Component c,int frame) {
	
	}

}
