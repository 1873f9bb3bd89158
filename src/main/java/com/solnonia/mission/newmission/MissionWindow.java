/*
 * Shows an NPC dialog window: a portrait, a name, an intro text and a scrolling list of mission
 * and function buttons. setGroup fills the list, putting guided entries first and skipping
 * functions that are not open. A tap on a function jumps to its window. A tap on a mission removes
 * every other button and pages through the mission text with mission.next(). When the last page is
 * reached, handState records the mission state, and the next tap sends the execute, accept or
 * submit request and closes the window. close frees the images and resets the paging state for the
 * next opening.
 */
package com.solnonia.mission.newmission;

import com.solnonia.PublicShowWindow;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.message.GameHandler;
import com.solnonia.mission.FunctionModel;
import com.solnonia.mission.HandMissionGuide;
import com.solnonia.mission.Mission;
import com.solnonia.net.message.LogicMissionMesageHandler;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.GuideButton;
import com.solnonia.tool.PartBSDoc;
import com.solnonia.tool.Tools;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

import java.util.ArrayList;
import java.util.List;

public class MissionWindow extends SkinWindow {

	private Mission mission;
	private int bgResId = 5090;

	private HeadFace face = new HeadFace();
	private PartDoc titleDoc = new PartDoc();
	private PartDoc textDoc = new PartDoc();
	private MScroller scroller = new MScroller();
	private MScroller textScroller = new MScroller();
	/**
	 * Set only by setFace, so the title and text keep their old column until a different portrait
	 * is loaded.
	 */
	private int titlex, titley;

	/**
	 * Half a default font line, used as the gap between the title and the text.
	 */
	private static final int TEMP_H = Font.getDefaultFont().getHeight() / 2;
	private boolean init;
	private MissionButton nowButton;
	/**
	 * Reset in close, so each opening shows the mission's own text at most once before paging
	 * starts.
	 */
	private boolean setedText; //任务正文是否已显示

	public MissionWindow(){
		super(true);
		setSize(506, 310);
		setPositionCenter();
	}
	
	@Override
	public void init() {
		// The children are attached only on the first call. Later calls skip straight to stopping
		// player movement.
		if (!init) {
			add(face);
			add(titleDoc);
			add(textScroller);
			textScroller.add(textDoc);
			add(scroller);

			face.setFocus(false);
			titleDoc.setFocus(false);
			textDoc.setFocus(false);
			init = true;
		}
		
		// Opening the dialog stops any walk or pathfinding that is in progress.
		GameHandler.playerSprite.clearMove();
		GameHandler.findPath.closeFind();
	}

	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		if (Tools.inWindowCloseRect(e, this, 50)) {
			show(false);
		} else if (c instanceof MissionButton) {
			nowButton = (MissionButton) c;
			// While a mission or function guide is locked and the newbie guide is visible, only
			// the button for the guided id responds.
			if (isLockMissionOrFunction() && !isTouchedGuideMissionOrFunction()) {
				return;
			}
			nowButton.setShowEffect(false);
			nowButton.removeGuide();
			handMission(nowButton.mission);
		}
	}
	
	private boolean isLockMissionOrFunction(){
		return (GameHandler.handMissionGuide.isLock(HandMissionGuide.NPC_任务) || GameHandler.handMissionGuide.isLock(HandMissionGuide.NPC_功能))
				&& GameHandler.gameMapUi.newBieGuide.isVisible();
	}
	
	private boolean isTouchedGuideMissionOrFunction(){
		return GameHandler.handMissionGuide.getMissionId()==nowButton.mission.templateId 
				|| GameHandler.handMissionGuide.getFunctionID()==nowButton.mission.templateId;
	}

	private void setFace(int headID) {
		if (face.getPngID() != headID) {
			ResManager3.releasePngc(face.getPngID());
			face.setPngc(headID);
			// A portrait at least as tall as the window is lifted so its bottom sits 10 px above
			// the window's bottom. For example, height 310 and portrait 320 give y = -20. A
			// shorter portrait sits at y 0.
			int i = face.getHeight() >= height ? height - face.getHeight() - 10
					: 0;
			face.setPosition(10, i);
			titlex = face.getWidth() + 15;
			titley = 15;
		}
	}

	private void setTitle(String title) {
		titleDoc.setTextOrDoc(title, width - titlex - 10);
		titleDoc.setPosition(titlex, titley);
	}

	private void setText(String text) {
		textDoc.setTextOrDoc(text, width - titlex - 10);
		// The text box starts half a line below the title and is exactly three default font lines
		// high.
		textScroller.setPosition(titlex, titley + titleDoc.getMaxHeight() + TEMP_H);
		textScroller.setSize(width - titlex - 15, Font.getDefaultFont().getHeight() * 3);
		textScroller.setScrollType(1);
		textScroller.setRowCol(1, 1);
	}

	private void resetScroller() {
		// The button list starts at y 145, fills half the window height and leaves the portrait
		// column free.
		scroller.setSize(width - face.getWidth() - 30, height / 2);
		scroller.setPosition(titlex, 145);
		scroller.setScrollType(1);
		scroller.setRowCol(Integer.MAX_VALUE, 1, 0, 8);
	}
	
	@Override
	protected void paintChildren(Graphics g, int showx, int showy, int frame) {
		// Guides are painted after all children so they sit on top of the list and its neighbours.
		super.paintChildren(g, showx, showy, frame);
		paintButtonGuide(g,scroller, showx, showy, frame);
	}
	
	void paintButtonGuide(Graphics g,MScroller sc,int showx,int showy,int frame){
		for (int i = 0; i < sc.getComponentCount(); i++) {
			MissionButton mb = (MissionButton) sc.getComponent(i);
			// A guide is drawn only while its button is inside the scrolled view, allowing half a
			// button of overhang. With a button height of 40 and a view height of 155, the offset
			// must be between -20 and 175.
			if (mb.getY()+sc.getTopy()>-mb.getHeight()/2 && mb.getY()+sc.getTopy()<sc.getHeight()+mb.getHeight()/2 && mb.isShowGuide()) {
				mb.paintGuide(g, sc.getX()+showx+sc.getTopx(),sc.getY()+showy+sc.getTopy(), frame);
			}
		}
	}

	/**
	 * Keeps separate lists of mission and function buttons so handMission can remove them by kind.
	 * getList exposes the raw child list so setGroup can reorder it.
	 */
	class MScroller extends PartScroller {
		List<MissionButton> functionButtons = new ArrayList<>(5);
		List<MissionButton> missionButtons = new ArrayList<>(5);

		List getList() {
			return components;
		}

		/**
		 * Left empty so the scroller paints no background of its own.
		 */
		@Override
		protected void paintComponent(Graphics g, int showx, int showy,
				int frame) {
		}
	}

	class MissionButton extends GuideButton {
		FunctionModel mission;
		int offxy;
		int head = 4157;
		int pngc = 1904;
		PartDoc nameDoc = new PartBSDoc();

		/**
		 * The size comes from the button image: its full width and the height of clip 0.
		 */
		MissionButton() {
			super(false);
			Pngc p = ResManager3.getPngc(pngc);
			super.setSize(p.getWidth(), p.getCliph(0));
		}

		public void setMission(FunctionModel mission) {
			this.mission = mission;
			setName(mission.title);
		}

		void setName(String name) {
			nameDoc.setTextOrDoc(name);
			// The guide hint is only set for entries the mission guide names. For missions, the
			// hint text follows the state: 0 is execute, 1 is accept, 2 is submit, and any other
			// state is view.
			switch (mission.type) {
			case FunctionModel.TYPE_FUNCTION:
				if (GameHandler.handMissionGuide.contains(HandMissionGuide.NPC_功能,mission.templateId)) {
					setGuide(0,GameHandler.handMissionGuide.getFunctionInfo());
				}
				break;
			case FunctionModel.TYPE_MISSION:
				if (GameHandler.handMissionGuide.contains(HandMissionGuide.NPC_任务,mission.templateId)) {
					Mission m = (Mission)mission;
					switch (m.getState()) {
					case 0:
						setGuide(0,"点击执行任务");
						break;
					case 1:
						setGuide(0,"点击接受任务");
						break;
					case 2:
						setGuide(0,"点击提交任务");
						break;
					default:
						setGuide(0,"点击查看任务");
						break;
					}
				}
				break;
			}
		}

		@Override
		public void paintComponent(Graphics g, int showx, int showy, int frame) {
			Pngc face = ResManager3.getPngc(head);
			Pngc p = ResManager3.getPngc(pngc);
			// Clip 1 of the button image is drawn while the button is selected, and clip 0
			// otherwise.
			if (this.isDrawSelect()) {
				p.paintClip(g, showx + (width - p.getWidth()) / 2, showy + (height - p.getHeight() / 2) / 2, 1, 0);
			} else {
				p.paintClip(g, showx + (width - p.getWidth()) / 2, showy + (height - p.getHeight() / 2) / 2, 0, 0);
			}
			if (mission != null && mission.type == FunctionModel.TYPE_MISSION) {
				face.paint(g, showx + 5, showy
						+ (height - face.getHeight()) / 2 + offxy, 0);
				// Every eighth frame the head offset steps 0 → -1 → 1 → 0, which makes the mission
				// icon bob.
				if (frame % 8 == 0) {
					offxy = offxy == 0 ? -1 : (offxy == -1 ? 1 : 0);
				}
			}
			nameDoc.update(frame);
			nameDoc.paint_(g, showx + face.getWidth() + 10, showy
							+ (height - nameDoc.getMaxHeight()) / 2, frame);
			super.painteffect(g, showx, showy, frame);
		}
	}

	/**
	 * Paints the portrait, then stretches a strip image along its bottom edge, extended 8 px to
	 * the left.
	 */
	class HeadFace extends PartPngc {

		@Override
		public void paintComponent(Graphics g, int showx, int showy, int frame) {
			super.paintComponent(g, showx, showy, frame);
			Pngc p = ResManager3.getPngc(4987);
			p.fill3x3(g, showx - 8, height + showy - p.getHeight() + 2, width
					+ 8, p.getHeight());
		}
	}

	/**
	 * -1 means no action is pending. Values 0, 1 and 2 are set by setText() once a mission's last
	 * page is shown.
	 */
	private int handState = -1;

	private void clearHandState() {
		handState = -1;
	}

	private void handMission(FunctionModel mission) {
		if (mission.type == FunctionModel.TYPE_FUNCTION) {
			PublicShowWindow.jumpWindowForFunctionID((short)mission.templateId);
		} else if (mission.type == FunctionModel.TYPE_MISSION) {
			// These cases act on the stored this.mission, chosen by an earlier tap, not on the
			// argument. Each one hides the window and clears the state before sending its request.
			switch (handState) {
			case 0:
				show(false);
				clearHandState();
				LogicMissionMesageHandler.mInstance.CM_EXECUTE_MISSION(this.mission.getTemplateId(), false);
				break;
			case 1:
				show(false);
				// 客户端接受任务
				clearHandState();
				LogicMissionMesageHandler.mInstance.CM_SYNC_ACCEPT_MISSION(this.mission.getTemplateId());
				break;
			case 2:
				// 客户端提交任务
				show(false);
				clearHandState();
				LogicMissionMesageHandler.mInstance.CM_SYNC_SUBMIT_MISSION(this.mission.getTemplateId());
				break;
			default:
				// The list is walked backwards while buttons are removed. Only the tapped button
				// stays, and it becomes the paging button.
				for (int i = scroller.functionButtons.size() - 1; i >= 0; i--) {
					scroller.remove(scroller.functionButtons.get(i));
				}

				for (int i = scroller.missionButtons.size() - 1; i >= 0; i--) {
					MissionButton mb = scroller.missionButtons.get(i);
					if (mb != nowButton) {
						scroller.remove(mb);
					}
				}
				
				this.mission = (Mission) mission;
				setFace(this.mission.getTalkerFace());
				setTitle(this.mission.getTitle());
				// On the first tap the mission's own text is shown with a continue label if it is
				// non-empty. Later taps, or an empty text, page through setText().
				if (!setedText) {
					String text = this.mission.getText();
					if (!CheckString.stringIsNull(text)) {
						setText(text);
						nowButton.setName(FontXML.FontXML("继续", "ffaa2f"));
					} else {
						// 客户端 显示内容
						setText();
					}
					setedText = true;
				} else {
					// 客户端 显示内容
					setText();
				}
				break;
			}
		}
	}
	
	void setText(){
		String eventName = "";
		// If next() reports no further page, the award info is shown and the label is set from the
		// mission state. A state other than 0, 1 or 2 leaves the label empty.
		if (!mission.next()) {
			setText(mission.getAwardInfo());
			handState = mission.getState();
			switch (handState) {
			case 0:
				eventName = FontXML.FontXML("马上去做", "ffaa2f");
				break;
			case 1:
				eventName = FontXML.FontXML("接受任务", "ffaa2f");
				break;
			case 2:
				eventName = FontXML.FontXML("提交任务", "ffaa2f");
				break;
			}
		}else {
			setText(mission.getText());
			eventName = FontXML.FontXML("继续", "ffaa2f");
		}
		nowButton.setName(eventName);
	}

	/**
	 * Clears the old buttons, then builds one button per mission and per function. Every function
	 * button goes into functionButtons, but only open functions are added to the scroller.
	 */
	public void setGroup(int headID,String npcName,String title,List<FunctionModel> functions, List<Mission> missions) {
		scroller.removeAll();
		scroller.missionButtons.clear();
		scroller.functionButtons.clear();
		setFace(headID);
		setTitle(npcName);
		setText(title);
		
		// 放任务
		for (int i = 0; i < missions.size(); i++) {
			MissionButton mb = new MissionButton();
			scroller.missionButtons.add(mb);
			Mission m = missions.get(i);
			mb.setMission(m);
			scroller.add(mb);
			//此处更换任务显示层级 
			if (GameHandler.handMissionGuide.contains(HandMissionGuide.NPC_任务, m.templateId)) {
				// A guided entry is swapped into position 0, which moves the entry that was there
				// to the guided entry's old place.
				int index = scroller.indexOf(mb);
				if (index!=-1) {
					CheckString.exChangeListIndex(scroller.getList(),0, index);
				}
			}
		}

		// 放功能
		for (int i = 0; i < functions.size(); i++) {
			MissionButton mb = new MissionButton();
			scroller.functionButtons.add(mb);
			FunctionModel fm = functions.get(i);
			mb.setMission(fm);
			// 放在任务后面
			// 开启指定功能才显示
			if (HandFunction.INSTANCE.functionIsOpen((short)fm.templateId)) {
				scroller.add(mb);
				//此处更换功能显示层级 
				if (GameHandler.handMissionGuide.contains(HandMissionGuide.NPC_功能,fm.templateId)) {
					int index = scroller.indexOf(mb);
					if (index!=-1) {
						CheckString.exChangeListIndex(scroller.getList(),0, index);
					}
				}
			
			}
		}
		
		resetScroller();
		show(true);
	}

	@Override
	public void close() {
		ResManager3.releasePngc(5090);
		ResManager3.releasePngc(1904);
		ResManager3.releasePngc(4987);
		ResManager3.releasePngc(face.getPngID());
		if (mission != null) {
			mission.clearIndex();
		}
		setedText = false;
		clearHandState();
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc bg = ResManager3.getPngc(bgResId);
		bg.paint(g, showx, showy, 0);
	}

	public Mission getMission() {
		return mission;
	}
}
