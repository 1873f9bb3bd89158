/*
 * Keeps the bottom row of function icons and slides it in and out at the bottom right using a
 * PointAccelerateMove. Icons are kept both in a list sorted by TopUi ordering and in a map keyed
 * by function ID. Each icon is 75 pixels wide, so the row's width is the count times 75. enter()
 * slides the row in and the chat icon out; exit() does the reverse. Once the slide-out finishes,
 * update() re-adds the resident a single time.
 */
package com.solnonia.gameicon;

import com.solnonia.message.GameHandler;
import com.solnonia.tool.PointAccelerateMove;
import com.solnonia.tool.topui.TopUi;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BottomTaskManager extends TopUi {

	/**
	 * 列表集合
	 */
	public final List<TopUi> list;

	public final PointAccelerateMove scroll;
	/**
	 * 快捷列表
	 */
	private final HashMap<Short, TopUi> map;
	/**
	 * 是否添加上驻留
	 */
	private boolean addAlwaysOpen=true;
	public BottomTaskManager(int size) {
		list = new ArrayList<TopUi>( size);
		scroll=new PointAccelerateMove();
		map = new HashMap<Short, TopUi>(size);
	}
	public void add(TopUi ui){
		// Duplicate function IDs are ignored. Otherwise the list is re-sorted and the width is
		// recomputed, so 4 icons give a 300x75 row.
		if(!map.containsKey(ui.getFunctionID())){
			map.put(ui.getFunctionID(), ui);
			list.add(ui);
			Collections.sort(list);
			setSize(list.size()*75, 75);
		}
	}

	public void clear(){
		list.clear();
		map.clear();
	}

	public TopUi get(short uiFnctionID){
		return map.get(uiFnctionID);
	}

	public TopUi remove(short uiFunctionID){
		final TopUi bt;
		if(!map.containsKey(uiFunctionID)){
			bt=null;
		}else{
			bt=map.remove(uiFunctionID);
			list.remove(bt);
			setSize(list.size()*75, 75);
		}
		
		return bt;
	}

	public void setVisible(boolean visible) {
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setVisible(visible);
		}
		super.setVisible(visible);
	}

	@Override
	public void init() {
		// Starts a slide-out with both x ends at the screen width, which parks the row off the
		// right edge.
		scroll.start(false, Knight.getWidth(), Knight.getWidth(), Knight
				.getHeight(), Knight.getHeight());
	}

	@Override
	public void paintOther(Graphics g, int frame) {
		setPosition(scroll.getX(), scroll.getY());
		// Icons are drawn only when no resident is shown. Icon i sits at x plus i icon widths,
		// raised 5 pixels when selected. Any icon at or beyond screen width minus 75 is skipped;
		// on an 800-wide screen, an icon at x 725 is not drawn.
		if(!GameHandler.gameMapUi.hasResident()){
			for(int i=0;i<list.size();i++){
				TopUi ra=list.get(i);
				if(ra.isSelected()){//如果选中了,则往上移动5个像素
					ra.setPosition(x+ra.getWidth()*i, y-5);
				}else{
					ra.setPosition(x+ra.getWidth()*i, y);
				}
				
				if(ra.getX()<Knight.getWidth()-75){
					ra.paint(g, frame);
				}
			}
		}
	}

	@Override
	public void paintGuideInfo(Graphics g, int frame) {
		for (int i = 0; i < list.size(); i++) {
			final TopUi ta = list.get(i);
			if (ta.isVisible() && ta.hasGuide()) {
				ta.paintGuideInfo(g, frame);
			}
		}
	}

	@Override
	public void update(int frame) {
		if(visible){
			scroll.update(20,2);
			if(scroll.isOver()){
				// A finished move that was not entering means the row has fully slid out.
				if(!scroll.isEnter()){
					if(!addAlwaysOpen){
						addAlwaysOpen=true;
						GameHandler.gameMapUi.addResident();
					}
					
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if(visible){
			// Touches reach the icons only after a slide-in finishes, and the first icon that
			// handles the event stops the loop.
			if(scroll.isOver()&&scroll.isEnter()){
				for(int i=0;i<list.size();i++){
					if(list.get(i).onTouchEvent(e))
						return true;
				}
			}
			return false;
		}else{
			return false;
		}
		
	}
	
	
	
	public void enter(){
		//把驻留去掉
		GameHandler.gameMapUi.removeRsident();
		// Slides x from the screen width to width minus 75 minus the row width, at height minus
		// 75. On an 800x480 screen with 3 icons, x moves from 800 to 500 and y is 405.
		scroll.start(true, Knight.getWidth(), Knight.getWidth()-75-width, Knight.getHeight()-75, Knight.getHeight()-75);
		ChatIcon chat=GameHandler.gameMapUi.chatIcon;
		chat.exit();
		GameHandler.targetWindow.setOpen(false);
	}
	public void exit(){
		//把驻留去掉
		GameHandler.gameMapUi.removeRsident();
		addAlwaysOpen=false;
		scroll.start(false, Knight.getWidth()-75-width, Knight.getWidth(), Knight.getHeight()-75, Knight.getHeight()-75);
		ChatIcon chat=GameHandler.gameMapUi.chatIcon;
		chat.enter();
	}
	
	
	public boolean isOver(){
		return scroll.isOver();
	}
	public boolean isEnter(){
		return scroll.isEnter();
	}
	
	
}
