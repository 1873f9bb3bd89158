/*
 * Builds a ranking pane whose tab buttons, one per ranking type, come from the server. Each button
 * caches its own member rows and a data version. The first requestTongTowerRanks sends a list
 * request, and readTongTowerRanks builds the buttons and selects the first one. Selecting a button
 * shows its cached rows in the shared scroller and, when its version allows, asks the server for
 * fresh rows. readOnce sends the reply to the selected button, which parses rows until a -1
 * sentinel and then refreshes the scroller and the footer strings.
 */
package com.solnonia.csdn;

import com.solnonia.DialogWindow;
import com.solnonia.KnightGameLogic;
import com.solnonia.TipeWindow;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.TabButton;
import com.solnonia.tool.TextButton;
import com.solnonia.version.GMVersion;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;

public class TongTowerPane extends Part {
	/**
	 * Set once the ranking types have been read; after that, requests go to the selected button
	 * only.
	 */
	boolean initRank;
	TabButton menuButton = new TabButton("诸神之战");
	TextButton textButton=new TextButton("?排行说明");
	/**
	 * Footer strings that TongTowerButton.read fills and paintComponent draws along the bottom
	 * edge.
	 */
	private String yourRank = "";
	private TongTowerButton selectTowerButton;
	private String expectplace = "";
	private String info="";

	/**
	 * One scroller is shared by all buttons; each request or read empties it and refills it with
	 * that button's members.
	 */
	private PartScroller scroller = new PartScroller();
	ButtonGroup bg = new ButtonGroup();
	
	public TongTowerPane(){
		setSize(773,375);
		setPosition(13, 80);
		textButton.setPosition(width-textButton.getWidth()-40, height-textButton.getHeight()-10);
		add(textButton);
		scroller.setSize(width-20, height-90);
		scroller.setPosition(10, 50);
		add(scroller);
	}
	
	void requestTongTowerRanks() {
		menuButton.setSelect(true);
		// The first call only asks for the list of ranking types. Rows for a type are requested
		// later, when readTongTowerRanks selects the first button.
		if (!initRank) {
			
			NetHandler.instance.sendMessageToGameServer(LogicServerMessHandler.createLogicMessage((short)8305));
			DialogWindow.showWaitDialog();
		} else {
			if (selectTowerButton != null) {
				selectTowerButton.request();
			}
		}
	}

	/**
	 * Ignored once initRank is set, so a second reply cannot add a duplicate set of buttons.
	 */
	public void readTongTowerRanks(MessageInputStream mis) {
		if (!initRank) {
			byte size = mis.readByte();
			for (int i = 0; i < size; i++) {
				byte rankingType = mis.readByte();
				String name = mis.readUTF();
				int version = mis.readInt();
				TongTowerButton ttb = new TongTowerButton(name, rankingType);
				ttb.version.setVersion(version);
				add(ttb);
				ttb.setButtonGroup(bg);
				// With a button width of 100, button 0 sits at x=120 and button 1 at x=320.
				ttb.setPosition((ttb.getWidth() + 100) * i+120, 10);
			}
			String rankingDescribe = mis.readUTF();
			info=rankingDescribe;
			// With zero ranking types no button is selected, and the wait dialog still closes.
			if (bg.size() > 0) {
				setSelectTongTowerButton((TongTowerButton) bg.get(0));
			}
			initRank = true;
			DialogWindow.closeWaitDialog();
		}
	}
	void showInfo(){
		TipeWindow.show(textButton.getName(), info);
	}
	/**
	 * Choosing the button that is already selected does nothing, so it sends no new request.
	 */
	void setSelectTongTowerButton(TongTowerButton selectTowerButton) {
		if (this.selectTowerButton != selectTowerButton) {
			menuButton.setSelect(true);
			this.selectTowerButton = selectTowerButton;
			this.selectTowerButton.setSelect(true);
			this.selectTowerButton.request();
		}
	}

	/**
	 * Needs selectTowerButton to be set, so a button must already exist and be selected.
	 */
	public void readOnce(MessageInputStream mis) {
		selectTowerButton.read(mis);
	}
	
	public void readExpectplace(MessageInputStream mis){
		expectplace=mis.readUTF();
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc pngc = ResManager.getInstance().getPngc(2875);
		if (pngc != null) {
			pngc.paint(g, showx, showy, 0);
		}
		KnightGameLogic.drawBString(g, yourRank, showx + 15, showy + height - 5-g.getFont().getHeight(), 0, 0, -1);
		KnightGameLogic.drawBString(g, expectplace, showx + 240, showy + height - 5-g.getFont().getHeight(), 0, 0, -1);
		// The placeholder appears only after a button is selected and its member list is empty.
		if (selectTowerButton != null) {
			if (selectTowerButton.members.isEmpty()) {
				KnightGameLogic.drawBString(g, "暂无数据", showx + width / 2, showy + height / 2,1,0,-1);
			}
		}
	}

	class TongTowerButton extends DefaultButton {
		private GMVersion version = new GMVersion();
		private ArrayList<TowerMember> members = new ArrayList<TowerMember>();
		private byte tType;

		TongTowerButton(String text, byte tType) {
			super(text);
			this.tType = tType;
		}

		/**
		 * Shows cached members at once, then sends a request carrying the stored version whenever
		 * version.pass() allows it.
		 */
		private void request() {
			scroller.removeAll();
			if (!members.isEmpty()) {
				for (int i = 0; i < members.size(); i++) {
					scroller.add(members.get(i));
				}
				resetScr();
			}
			if (version.pass()) {
				MessageOutputStream mos = LogicServerMessHandler.createLogicMessage((short)8306);
				mos.writeByte(tType);
				mos.writeInt((int) version.getVersion());
				NetHandler.instance.sendMessageToGameServer(mos);
				DialogWindow.showWaitDialog();
			}
		}

		private void resetScr() {
			scroller.setScrollType(1);
			// Unbounded rows and one column lay the members out as a single vertical list.
			scroller.setRowCol(Integer.MAX_VALUE, 1);
		}

		/**
		 * Clearing first makes each reply replace the member list instead of adding to it.
		 */
		private void read(MessageInputStream mis) {
			
			members.clear();
			for (int i = 0; true; i++) {
				long roleId = mis.readLong();
				
				// A roleId of -1 ends the rows. The version, the player's own rank text and
				// expectplace follow it, and only then is the scroller rebuilt.
				if (roleId == -1) {
					version.setVersion(mis.readInt());
					yourRank = mis.readUTF();
					expectplace=mis.readUTF();
					scroller.removeAll();
					for (int j = 0; j < members.size(); j++) {
						scroller.add(members.get(j));
					}
					resetScr();
					DialogWindow.closeWaitDialog();
					break;
				}
				TowerMember tm = new TowerMember();
				// Even rows, starting with the first, get the stripe background, giving alternate
				// stripes.
				tm.showBg = i % 2 == 0;
				tm.roleId = roleId;
				tm.rank = mis.readInt();
				tm.name = mis.readUTF();
				tm.content = mis.readUTF();
				tm.score = mis.readInt();
				tm.starCount = mis.readInt();
				members.add(tm);
			}
		}
	}

	class TowerMember extends DefaultButton {
		private int rank;
		private String name;
		private long roleId;
		private String content;
		private int score;
		private int starCount;
		private boolean showBg;

		TowerMember() {
			setPngc(-1, 3617);
			setSize(753, ResManager3.getPngc(2590).getHeight());
		}

		@Override
		public void paintComponent(Graphics g, int showx, int showy, int frame) {
			super.paintComponent(g, showx, showy, frame);
			if (showBg) {

				ResManager3.getPngc(2590).paint(g, showx, showy, 0);
			}
			
			Pngc p= ResManager3.getPngc(2121);
			p.drawNumber_s(g, showx, showy+10, rank, 0, false);
			
			KnightGameLogic.drawBString(g, name, showx+80, (height-g.getFont().getHeight())/2+showy, 0, 0, -1);
			KnightGameLogic.drawBString(g, content, showx+230, (height-g.getFont().getHeight())/2+showy, 0, 0, -1);
			
			Pngc pp=ResManager3.getPngc(4157);
			pp.paint(g, showx+460, (height-pp.getHeight())/2+showy, 0);
			
			KnightGameLogic.drawBString(g, "闯关("+score+")", showx+460+pp.getWidth(), (height-g.getFont().getHeight())/2+showy, 0, 0, -1);
			Pngc star = ResManager3.getPngc(3667);
			// The clip limits drawing to the leftmost third of the star image.
			g.setClip(showx+600, showy+13, star.getWidth()/3, star.getHeight());
			star.paintClip(g, showx+600, showy+13, 0, 0);
			g.clearClip();
			KnightGameLogic.drawBString(g, "得星("+starCount+")", showx+600+22, (height-g.getFont().getHeight())/2+showy, 0, 0, -1);
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (super.onTouchEvent(event)) {
				// Only a touch inside the name text, measured with the default font from x+80,
				// opens the role menu. Touches elsewhere on the row are still consumed.
				boolean is_in_name = Utils.checkPointInRect((int)event.getX(), (int)event.getY(), x+80, y+0, Font.getDefaultFont().stringWidth(name), height);
				if (is_in_name) {
					GameHandler.friendMainWindow.lookFriend.showRoleOperateMenus(roleId, name);
				}
				return true;
			}
			return false;
		}
	}

}
