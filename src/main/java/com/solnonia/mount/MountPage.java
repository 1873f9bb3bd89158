/*
 * Lays out one page of up to four mount animations from mountMainWindow.mountList in a two-by-two
 * grid and handles selecting one. setMountAni reads the shared tempIndex as the page start and
 * moves it forward by four on each call, so repeated calls step through the pages. Selection lives
 * in mountMainWindow.selectMountAni and each MountAni's isUpdate flag.
 */
package com.solnonia.mount;

import com.solnonia.message.GameHandler;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.platform.MotionEvent;

public class MountPage extends Part {
	/** 每页座骑列表最多显示4个座骑 **/
	public static final int MAX_SIZE = 4;
	/** 多少行 **/
	private static final int ROW = 2;
	/** 多少列 **/
	private static final int COL = 2;
	
	public void setMountAni() {
		removeAll();
		int size = GameHandler.mountMainWindow.mountList.size();
		//添加本页的座骑ani
		for (int i = GameHandler.mountMainWindow.tempIndex; i < GameHandler.mountMainWindow.tempIndex+MAX_SIZE; i++) {
			if(i>=size)break;
			MountAni ma = GameHandler.mountMainWindow.mountList.get(i);
			add(ma);
		}
		// Moves forward by a full page even when fewer were added; e.g. tempIndex 4 with size 6
		// adds entries 4 and 5 and leaves 8.
		int length = GameHandler.mountMainWindow.tempIndex + MAX_SIZE;
		GameHandler.mountMainWindow.tempIndex = length;
		setPosition();
	}
	
	private void setPosition() {
		for (int i = 0; i < getComponentCount(); i++) {
			Component c = getComponent(i);
			if (c instanceof MountAni) {
				MountAni ma = (MountAni) c;
				ma.setSize(width / 2, height / 2);
				// Child i sits at column i % 2 and row i / 2 in half-size cells, so child 3 goes
				// to (width/2, height/2).
				ma.setPosition(i % COL * ma.getWidth(), i / COL * ma.getHeight());
			}
		}
	}	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (!super.onTouchEvent(e))
			return false;
		// Only open mounts react. Tapping the selected one toggles its isUpdate; tapping another
		// clears the old one and selects the new. Returns true only in those cases.
		MountAni c = (MountAni) getSelectComponent();
		if (c != null) {
			if(c.isOpen){
				if(GameHandler.mountMainWindow.selectMountAni == null){
					GameHandler.mountMainWindow.selectMountAni = c;
					c.isUpdate = !c.isUpdate;
				}else{
					if(GameHandler.mountMainWindow.selectMountAni == c){
						c.isUpdate = !c.isUpdate;
					}else{
						GameHandler.mountMainWindow.selectMountAni.isUpdate = false;
						c.isUpdate = true;
						GameHandler.mountMainWindow.selectMountAni = c;
					}
				}
				return true;
			}
		}
		return false;
		
	}

}
