/*
 * Shows two item-detail windows side by side for comparing items. addContrastInfoWindow builds
 * both windows, queues them and sends the item-description request. getContrastInfo later takes
 * them from the queue in the same order, fills each with its info list and adds it as a child.
 * While painting, children are laid out 300 pixels apart and the component is resized and
 * recentred.
 */
package com.solnonia.tool;

import com.solnonia.net.message.LogicItemMessageHandler;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.platform.Graphics;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BlackComponent extends SkinWindow{
	
	/**
	 * Holds the most recently supplied info list; setInfo returns the list it replaced, and
	 * clearCache empties that list as well as dropping it.
	 */
	private static final BufferCache<ArrayList<String>> infoBuffer = new BufferCache<ArrayList<String>>() {
		
		private ArrayList<String> infos; 
		@Override
		public ArrayList<String> setInfo(ArrayList<String> o) {
			ArrayList<String> infos = this.infos;	
			this.infos = o;
			return infos;
		}
		
		@Override
		public ArrayList<String> getInfo() {
			return infos;
		}

		@Override
		public boolean isEmptyCache() {
			return infos==null|| infos.isEmpty();
		}

		@Override
		public void clearCache() {
			if(infos!=null){
				infos.clear();
			}
			infos = null;
		}
	};
	
	@Override
	public void init() {
		super.init();
		setPositionCenter();
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {}

	@Override
	protected void paintChildren(Graphics g, int showx, int showy, int frame){
		int max = 0;
		for(int i = max; i < super.getComponentCount(); i++){
			Component c = super.getComponent(i);
			c.setPosition(i*300, (getHeight()-c.getHeight())/2);
			c.paint_(g, c.getX() + showx, c.getY() + showy, frame);
			setSize(this.getComponentCount()*300, c.getHeight());
			this.setPositionCenter();
		}
	}
	
	/**
	 * Hiding one comparison window detaches it and hides the whole comparison view through close.
	 */
	private class SmallItemWindow extends TopDialogWindow{
		
		SmallItemWindow(BlackComponent parent){
			super(parent);
		}
		
		@Override
		public void setVisible(boolean visible) {
			this.visible = visible;
			if (!visible) {
				this.clearParent();
				this.close();
			}
		}

		@Override
		public void close() {
			BlackComponent.this.show(false);
		}
	}
	
	/**
	 * FIFO of windows built but not yet shown; getContrastInfo takes the two that
	 * addContrastInfoWindow queued, in the order they were offered.
	 */
	private final ConcurrentLinkedQueue<TopDialogWindow> contrastIndex = new ConcurrentLinkedQueue<TopDialogWindow>();
	
	public void addContrastInfoWindow(long roleID,boolean isInPack,
			int templetID,long itemID,String OKtext,TouchListener touchListener,
			long citemID,String cOKtext,TouchListener ctouchListener){
		TopDialogWindow tdw = new SmallItemWindow(this);
		tdw.setOKButton(cOKtext, ctouchListener);
		tdw.setItem(roleID, true, 10006, citemID);
		tdw.setSize(300, Knight.getHeight());
		contrastIndex.offer(tdw);
		TopDialogWindow tdw1 = new SmallItemWindow(this);
		tdw1.setOKButton(OKtext, touchListener);
		tdw1.setItem(roleID, isInPack, templetID, itemID);
		tdw1.setSize(300, Knight.getHeight());
		contrastIndex.offer(tdw1);
		// Width counts only children already added; the queued windows are added later in
		// getContrastInfo.
		setSize(this.getComponentCount()*300, tdw1.getHeight());
		setPositionCenter();
		LogicItemMessageHandler.mInstance.CM_SYNC_DESCIRBE_ITEM(roleID, isInPack, templetID, itemID,true,citemID);
	}
	
	public void getContrastInfo(ArrayList<String> Cache1,ArrayList<String> Cache2) {
		// Each poll must find a window: on an empty queue poll returns null and the setVisible
		// call throws NullPointerException, so addContrastInfoWindow must run first.
		TopDialogWindow tdw = contrastIndex.poll();
		tdw.setVisible(true);
		BlackComponent.infoBuffer.setInfo(Cache1);
		tdw.getItemInfo(Cache1);
		add(tdw);
		TopDialogWindow tdw1 = contrastIndex.poll();
		tdw1.setVisible(true);
		BlackComponent.infoBuffer.setInfo(Cache2);
		tdw1.getItemInfo(Cache2);
		add(tdw1);
		if(super.getComponentCount()>=2){
			this.showCenter();
		}
	}
	
	@Override
	public void close() {
		removeAll();
		contrastIndex.clear();
	}
	
}
