/*
 * Shows a single task window that hosts one TaskAchievementPane and switches it between two
 * mission lists, lookType 206 and 207. init() builds the pane once. Each show then stores the list
 * type on the pane and asks it to fetch that list. Painting draws the background image and title,
 * and draws placeholder text over the pane while the chosen list is empty.
 */
package com.solnonia.csdn;

import com.solnonia.KnightGameLogic;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class TaskWindow extends Window {
	private boolean init_;
	public TaskAchievementPane taskAchievementPane;
	
	@Override
	public void init() {
		// init_ keeps repeated init() calls from adding a second pane to the window.
		if(init_==false) {
			Pngc pngc1 = ResManager3.getPngc(3045);
			setSize(pngc1.getWidth(), pngc1.getHeight());
			setPositionCenter();
			
			taskAchievementPane = new TaskAchievementPane();
			taskAchievementPane.setPosition(13, 80);
			taskAchievementPane.setSize(773, 375);
			add(taskAchievementPane);
			taskAchievementPane.addMenu();
			
			init_ = true;
		}
	}
	
	/**
	 * Any showType other than 207 requests list 206, but lookType keeps the given value. In that
	 * case paintChildren falls to its default branch and draws no empty-list text.
	 */
	public void show(int showType) {
		if (visible == false) {
			setVisible(true);
		}
		
		taskAchievementPane.lookType = showType;
		
		switch (taskAchievementPane.lookType) {
		case 206:
			taskAchievementPane.CM_SYNC_GET_MISSION_LIST((short)206);
			break;
		case 207:
			taskAchievementPane.CM_SYNC_GET_MISSION_LIST((short)207);
			break;
		default:
			taskAchievementPane.CM_SYNC_GET_MISSION_LIST((short)206);
			break;
		}
	}
	
	@Override
	public void show(boolean show) {
		super.show(show);
		// Re-fetches the list last chosen, so reopening the window shows current data.
		if (show) {
			show(taskAchievementPane.lookType);
		}
	}

	@Override
	public void close() {
		// Releases the background image, so paintComponent must fetch it again and skips drawing
		// while it is null.
		ResManager3.releasePngc(3045);
	}

	@Override
	protected void paintChildren(Graphics g, int showx, int showy, int frame) {
		super.paintChildren(g, showx, showy, frame);
		
		int textX = showx+263;
		int textY = showy+130;
		switch (taskAchievementPane.lookType) {
		case 206:
			// The placeholder is drawn only when the list matching the current lookType has no
			// entries.
			if (taskAchievementPane.acceptMissionList.isEmpty()) {
				KnightGameLogic.drawBString(g, "暂无数据", textX, textY,1,0,-1);
			}
			break;
		case 207:
			if (taskAchievementPane.canNotAcceptMissionList.isEmpty()) {
				KnightGameLogic.drawBString(g, "暂无数据", textX, textY,1,0,-1);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		
		Pngc pngc1 = ResManager3.getPngc(3045);
		if (pngc1 != null) {
			pngc1.paint(g, showx, showy, 0);
		}
		
		Tools.drawWindowTitle(g, "任务", this);
		
		ResManager3.getPngc(4661,true);
	}
	
	@Override
	public void onTouchUp(Component component, MotionEvent event) {
		
		// The close area is an 80x80 square at the window's top-right corner, compared against the
		// window's own x and y.
		if(Utils.checkPointInRect((int)event.getX(), (int)event.getY(), x+width-80, y, 80, 80)){
			show(false);
		}
	}
}
