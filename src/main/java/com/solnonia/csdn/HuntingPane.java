/*
 * Shows a three-way hunting ranking board: a scrolling list of row parts under a header whose
 * column titles depend on the selected list type, 6, 7 or 8. requestHuntingRanks sends message
 * 13506 carrying that type and opens a wait dialog. readOnce hands the reply to the shared
 * selector button, whose read parses it into row parts, fills the scroller and closes the dialog.
 * The selector keeps the last parsed rows, so a later request shows them at once while the fresh
 * reply is pending.
 */
package com.solnonia.csdn;

import com.solnonia.DialogWindow;
import com.solnonia.KnightGameLogic;
import com.solnonia.hunting.GameLog;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.TabButton;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

import java.util.ArrayList;

public class HuntingPane extends Part {
	private static String[] ranking_des = { "军团排行", "个人排行", "猎魔之王" };
	TabButton menuButton = new TabButton("猎魔血战");
	/**
	 * Built with types 0, 1 and 2 from the loop counter, not the 6 to 8 that request and read
	 * handle.
	 */
	HuntingRankingButton[] rank_tabs = new HuntingRankingButton[3];
	PartScroller scroller = new PartScroller();
	private byte lookType = 6;
	/**
	 * Single selector that owns the cached rows and the current rType; paintComponent, readOnce
	 * and requestHuntingRanks all go through it, and it starts on type 6.
	 */
	HuntingRankingButton selectHuntingButton = new HuntingRankingButton(
			lookType, null);
	private ButtonGroup bg = new ButtonGroup();
	/**
	 * Set by the first request, so later calls go through selectHuntingButton.request and reuse
	 * cached rows.
	 */
	boolean initRank = false;
	private String[] Title_Rank = { "排名", "名称", "分数" };
	private String[] PersonTitle_Rank = { "排名", "名称", "分数", "称号" };
	private String[] kingTitle_Rank = { "称号", "名称", "战场", "分数" };

	public HuntingPane() {
		GameLog.systemString("初始化控件  HuntingPane");
		setSize(773, 375);
		setPosition(13, 80);
		scroller.setSize((int) (width * 0.8) - 5, height - 80);
		scroller.setPosition(150, 75);
		scroller.setScrollType(1);
		// Unbounded rows until the first reply arrives; resetScr later sets the real row count.
		scroller.setRowCol(Integer.MAX_VALUE, 1);
		this.add(scroller);
		byte j = 0;
		for (int i = 0; i < rank_tabs.length; i++) {
			rank_tabs[i] = new HuntingRankingButton(j, ranking_des[i]);
			j++;
			rank_tabs[i].setPosition(15, i * 90 + 50);
			this.add(rank_tabs[i]);
		}

	}

	/**
	 * The first call sends the request directly with the selector's current type; later calls
	 * refill the scroller from cached rows and then resend, so either path leaves a wait dialog
	 * open until read closes it.
	 */
	public void requestHuntingRanks() {
		GameLog.systemString("requestHuntingRanks  请求猎魔血战排行榜");
		menuButton.setSelect(true);
		if (!initRank) {
			MessageOutputStream mos = LogicServerMessHandler
					.createLogicMessage(13506);
			mos.writeByte(selectHuntingButton.rType);
			GameLog.systemStringAndByte("请求猎魔血战排行榜  ",
					selectHuntingButton.rType);
			NetHandler.instance.sendMessageToGameServer(mos);
			initRank = true;
			DialogWindow.showWaitDialog();

		} else {
			GameLog.systemString("requestHuntingRanks  请求上次停留的排行榜");
			if (selectHuntingButton != null) {
				GameLog.systemStringAndByte("请求上次停留的排行榜  ",
						selectHuntingButton.rType);
				selectHuntingButton.request(selectHuntingButton.rType);
			}
		}

	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		Pngc pngc = ResManager.getInstance().getPngc(1852);
		pngc.fill3x3(g, showx + 140, showy, 625, height);
		// The empty-list caption is centred in the area right of the 140 px tab column.
		if (scroller.getComponentCount() < 1) {
			KnightGameLogic.drawBString(g, "暂无数据", (width + showx + 140) / 2 + 0,
					showy + height / 2, 1, 0, -1);
		}
		// Header columns step 200 px for type 6, so titles sit at 200, 400 and 600; types 7 and 8
		// have four titles and step 150 px, giving 200, 350, 500 and 650.
		if (selectHuntingButton.rType == 6) {
			for (int i = 0; i < Title_Rank.length; i++) {
				Tools.drawTitleString(g, Title_Rank[i], 20, showx + 200 + 200
						* i, showy + 20, 0);
			}
		} else if (selectHuntingButton.rType == 7) {
			for (int i = 0; i < PersonTitle_Rank.length; i++) {
				Tools.drawTitleString(g, PersonTitle_Rank[i], 20,
						showx + 200 + 150 * i, showy + 20, 0);
			}
		} else if (selectHuntingButton.rType == 8) {
			for (int i = 0; i < kingTitle_Rank.length; i++) {
				Tools.drawTitleString(g, kingTitle_Rank[i], 20,
						showx + 200 + 150 * i, showy + 20, 0);
			}
		}

	}

	/**
	 * Expects a reply to message 13506; the leading type byte, not the selector's rType, decides
	 * how the rest is parsed.
	 */
	public void readOnce(MessageInputStream mis) {
		selectHuntingButton.read(mis);
	}

	class HuntingRankingButton extends TabButton {
		private ArrayList<RankingMember> rMembers = new ArrayList<RankingMember>();
		private ArrayList<RoleRankingMember> roleMembers = new ArrayList<RoleRankingMember>();
		private ArrayList<KingMember> kMembers = new ArrayList<KingMember>();
		byte rType;

		public HuntingRankingButton(byte rType, String text) {
			super(text);
			this.rType = rType;
			GameLog.systemStringAndByte("军团排行，个人排行，猎魔之王（按钮）", rType);
		}

		/**
		 * Stores the new type first so the header painted while waiting already matches it; types
		 * other than 6, 7 and 8 send nothing.
		 */
		public void request(byte rType) {
			GameLog.systemString("请求数据000000000000000000000000000 客户端发送消息到服务器");
			this.rType = rType;
			switch (this.rType) {
			case 6:
				addDataToScrol();
				CM_Group_HuntingWar_Ranking(this.rType);
				GameLog.systemString("showWaitDialog();");
				DialogWindow.showWaitDialog();
				break;
			case 7:
				addDataToScrol();
				CM_Group_HuntingWar_Ranking(this.rType);
				DialogWindow.showWaitDialog();
				break;
			case 8:
				addDataToScrol();
				CM_Group_HuntingWar_Ranking(this.rType);
				DialogWindow.showWaitDialog();
				break;
			default:
				break;
			}
		}

		/**
		 * Puts back whatever lists are cached, not only the one for rType, so rows from another
		 * type that is still cached are shown together with it until the reply replaces them.
		 */
		public void addDataToScrol() {
			GameLog.systemString("添加数据到滚动面板");
			scroller.removeAll();
			if (!rMembers.isEmpty()) {
				for (int i = 0; i < rMembers.size(); i++) {
					scroller.add(rMembers.get(i));
				}
				resetScr(rMembers.size());
			}
			if (!kMembers.isEmpty()) {
				for (int i = 0; i < kMembers.size(); i++) {
					scroller.add(kMembers.get(i));
				}
				resetScr(kMembers.size());
			}
			if (!roleMembers.isEmpty()) {
				for (int i = 0; i < roleMembers.size(); i++) {
					scroller.add(roleMembers.get(i));
				}
			}

		}

		public void CM_Group_HuntingWar_Ranking(byte rtype) {
			GameLog.systemStringAndByte("客户端请求排行榜信息 (猎魔血战排行榜协议)", rtype);
			MessageOutputStream mos = LogicServerMessHandler
					.createLogicMessage(13506);
			mos.writeByte(rtype);
			NetHandler.instance.sendMessageToGameServer(mos);
		}

		/**
		 * Clears the scroller before parsing; a type byte other than 6, 7 or 8 leaves it empty and
		 * the wait dialog open.
		 */
		public void read(MessageInputStream mis) {
			RankingMember rm;
			byte _type = mis.readByte();

			int k = 0;
			scroller.removeAll();

			// each list ends with a -1 marker from the server
			switch (_type) {
			case 6:
				rMembers.clear();
				// The first record has no rank field, so rank stays 0, which the row paints with
				// the highlighted caption; it is kept only when its score is above 0.
				RankingMember army_rank = new RankingMember();
				army_rank.rankType = _type;
				army_rank.name = "" + mis.readUTF();
				army_rank.score = mis.readInt();
				// k counts rows for striping: the header takes k=0 conceptually and is always
				// striped, then k is 1 for the first ranked row, so ranked rows alternate off, on,
				// off starting unstriped.
				k++;
				army_rank.showBg = true;
				army_rank.isNull = false;
				if (army_rank.score > 0) {
					rMembers.add(army_rank);
				}
				while (true) {
					rm = new RankingMember();
					rm.rankType = _type;
					rm.rank = mis.readInt();
					// A rank of -1 ends the list with no name or score following it; until then
					// every record is rank, name, score.
					if (rm.rank == -1)
					{
						for (int i = 0; i < rMembers.size(); i++) {
							scroller.add(rMembers.get(i));
						}
						resetScr(rMembers.size());
						DialogWindow.closeWaitDialog();
						return;
					}
					rm.name = mis.readUTF();
					rm.score = mis.readInt();
					rm.showBg = k++ % 2 == 0;
					rm.isNull = false;
					rMembers.add(rm);

				}
			case 7:
				roleMembers.clear();
				// Same layout as type 6 but with a role id ahead of the name, and ranked rows also
				// carry a title string after the score.
				RoleRankingMember person_rank = new RoleRankingMember();
				person_rank.kType = _type;
				person_rank.roleId = mis.readLong();
				person_rank.roleName = mis.readUTF();
				person_rank.roleScore = mis.readInt();
				k++;
				person_rank.showBg = true;
				person_rank.isNull = false;
				GameLog.systemStringAndInt(person_rank.roleName + "    >>>>>",
						person_rank.roleScore);
				if (person_rank.roleScore > 0) {
					roleMembers.add(person_rank);
				}
				while (true) {
					RoleRankingMember rm1 = new RoleRankingMember();
					rm1.kType = _type;
					rm1.rank = mis.readInt();
					if (rm1.rank == -1)
					{
						for (int i = 0; i < roleMembers.size(); i++) {
							scroller.add(roleMembers.get(i));
						}
						resetScr(roleMembers.size());
						DialogWindow.closeWaitDialog();
						return;
					}
					rm1.roleId = mis.readLong();
					rm1.roleName = mis.readUTF();
					rm1.roleScore = mis.readInt();
					rm1.title = mis.readUTF();
					// Striping uses the same k sequence as type 6, continuing from the header's
					// increment.
					rm1.showBg = k++ % 2 == 0;
					rm1.isNull = false;
					roleMembers.add(rm1);

				}
			case 8:
				kMembers.clear();
				boolean showbg = false;
				// The type 8 list has no header record and each row is keyed by role id rather
				// than rank; isTop records arrival order from 0.
				int istop = 0;
				while (true) {
					KingMember km1 = new KingMember();
					km1.kType = _type;
					km1.roleId = mis.readLong();
					GameLog.systemStringAndLong("角色id              ", km1.roleId);
					// Role id -1 terminates the list; rows are then added in reverse arrival
					// order, and striping restarts from the last received row, which is always
					// striped.
					if (km1.roleId == -1L)
					{
						GameLog.systemStringAndLong("角色id    sdde ", km1.roleId);
						showbg = true;
						for (int i = kMembers.size(); --i >= 0;) {
							kMembers.get(i).showBg = showbg;
							if (showbg) {
								showbg = false;
							} else {
								showbg = true;
							}
							scroller.add(kMembers.get(i));
						}
						resetScr(kMembers.size());
						DialogWindow.closeWaitDialog();
						return;
					}
					km1.kingName = "" + mis.readUTF();
					km1.roleName = "" + mis.readUTF();
					km1.battlefield = "" + mis.readUTF();
					km1.kingScore = mis.readInt();
					km1.isNull = false;
					km1.isTop = istop++;
					kMembers.add(km1);
				}

			}
		}

		/**
		 * Sizes the scroller to exactly the given number of rows so scrolling stops at the last
		 * one.
		 */
		private void resetScr(int length) {
			scroller.setScrollType(1);
			scroller.setRowCol(length, 1);
		}
	}

	/**
	 * Fakes bold type by drawing the same string bold times at one spot; with 3 it is painted
	 * three times over itself.
	 */
	void drawBold(Graphics g, String text, int bold, int showx, int showy,
			int frame) {

		for (int i = 0; i < bold; i++) {
			g.drawString(text, showx, showy, frame);
		}
	}

	/**
	 * Row for type 6 lists; rank 0 marks the header record read before the ranked entries.
	 */
	class RankingMember extends DefaultButton {
		String name;
		int score;
		int rank;
		byte rankType;
		long roleId;
		boolean showBg;
		boolean isNull;

		public RankingMember() {
			super.setPngc(-1, 0xe21);
			setSize(600, ResManager3.getPngc(2590).getHeight());
			GameLog.systemStringAndByte("排行榜（军团排行与个人排行）初始化",
					rankType);
		}

		public void paintComponent(Graphics g, int showx, int showy, int frame) {
			super.paintComponent(g, showx, showy, frame);

			if (showBg) {
				ResManager3.getPngc(2590).paint(g, showx, showy, 0);
			}
			if (!isNull) {
				if (rank == 0) {
					g.setColor(0xff9900);
					drawBold(g, "历史最高纪录", 3, showx + 30, showy + 10, 0);
				} else {
					g.setColor(0xffffff);
					g.drawString("NO." + Integer.toString(rank), showx + 30,
							showy + 10, 0);
				}

				if (rank == 0) {
					g.setColor(0xff9900);
				} else {
					g.setColor(0xffffff);
				}
				drawBold(g, "" + name, 3, showx + 240, showy + 10, 0);

				g.setColor(0x00ff00);
				// The score is right-aligned to x+480 by subtracting its width, and the unit mark
				// starts exactly at 480; a score of 1200 thus ends flush with the mark.
				g.drawString(
						"" + Integer.toString(score),
						showx
								+ 480
								- Font.getDefaultFont().stringWidth(
										Integer.toString(score)),
						showy + 10, 0);
				g.setColor(0xffffff);
				g.drawString("分", showx + 480, showy + 10, 0);
			}
		}

		public boolean onTouchEvent(MotionEvent e) {
			if (super.onTouchEvent(e)) {
				// The role menu opens only for rows whose rankType is 7; read gives these rows
				// type 6, so for them a touch is consumed but opens nothing.
				if (rankType == 7) {
					// Hit area starts 100 px into the row and is as wide as the name plus 200 px,
					// for the full row height.
					if (Utils.checkPointInRect((int) e.getX(), (int) e.getY(),
							(x + 100), y, Font.getDefaultFont().stringWidth(
									name)
									+ 200, height)) {
						GameHandler.friendMainWindow.lookFriend
								.showRoleOperateMenus(roleId, name);
					}
				}
				return true;
			}
			return false;
		}

	}

	/**
	 * Row for type 7 lists; the title is shown through a child document part at (490, 10) instead
	 * of drawn text.
	 */
	class RoleRankingMember extends DefaultButton {
		String roleName;
		int roleScore;
		int rank;
		int isTop;
		byte kType;
		long roleId;
		boolean showBg;
		boolean isNull;
		String title = "";
		PartDoc pd = null;


		public RoleRankingMember() {
			super.setPngc(-1, 0xe21);
			setSize(600, ResManager3.getPngc(2590).getHeight());
			GameLog.systemStringAndByte("排行榜（个人排行）初始化", kType);
			pd = new PartDoc();
			pd.setPosition(490, 10);
			this.add(pd);
		}

		public void paintComponent(Graphics g, int showx, int showy, int frame) {
			super.paintComponent(g, showx, showy, frame);

			if (showBg) {
				ResManager3.getPngc(2590).paint(g, showx, showy, 0);
			}
			if (!isNull) {
				// The title document is rebuilt from the title on every paint, so a changed title
				// shows on the next frame.
				pd.setTextOrDoc(FontXML.FontXML(18, "" + title), 200);
				g.setColor(0xffffff);
				if (rank == 0) {
					g.setColor(0xff9900);
					drawBold(g, "历史最高纪录", 3, showx + 45, showy + 10, 0);
				} else {
					final String roleRank = "No." + String.valueOf(rank);
					drawBold(g, roleRank, 3, showx + 45, showy + 10, 0);
				}

				g.setColor(0x66FFFF);
				drawBold(g, roleName, 3, showx + 190, showy + 10, 0);


				g.setColor(0x00ff00);
				drawBold(g, "" + String.valueOf(roleScore), 3, showx + 350,
						showy + 10, 0);
				g.setColor(0xffffff);
				// Here the score is left-aligned at 350 and the unit mark is placed right after
				// its measured width.
				g.drawString(
						"分",
						showx
								+ 350
								+ Font.getDefaultFont().stringWidth(
										String.valueOf(roleScore)), showy + 10,
						0);

			}
		}

		public boolean onTouchEvent(MotionEvent e) {
			if (super.onTouchEvent(e)) {
				// Hit area starts 50 px into the row and is the name's width plus 200 px wide, for
				// the full row height.
				if (Utils.checkPointInRect(
						(int) e.getX(),
						(int) e.getY(),
						(x + 50),
						y,
						Font.getDefaultFont().stringWidth(roleName) + 200,
						height)) {
					GameHandler.friendMainWindow.lookFriend
							.showRoleOperateMenus(roleId, roleName);
				}
				return true;
			}
			return false;
		}

		@Override
		public void update(int frame) {
			super.update(frame);
		}
	}

	/**
	 * Row for type 8 lists; the king name is rendered through a child document part at (35, 10),
	 * while its embedded colour tints the battlefield text.
	 */
	class KingMember extends DefaultButton {
		String kingName;
		String roleName;
		String battlefield;
		int kingScore;
		int isTop;
		byte kType;
		long roleId;
		boolean showBg;
		boolean isNull;
		PartDoc pd = null;

		public KingMember() {
			super.setPngc(-1, 0xe21);
			setSize(600, ResManager3.getPngc(2590).getHeight());
			GameLog.systemStringAndByte("排行榜（军团排行与个人排行）初始化", kType);
			pd = new PartDoc();
			pd.setPosition(35, 10);
			this.add(pd);
		}

		public void paintComponent(Graphics g, int showx, int showy, int frame) {
			super.paintComponent(g, showx, showy, frame);
			if (showBg) {
				ResManager3.getPngc(2590).paint(g, showx, showy, 0);
			}
			if (!isNull) {
				// The colour is set before the battlefield is drawn, so only that text takes the
				// king name's colour.
				g.setColor(subColor(kingName));
				drawBold(g, battlefield, 3, showx + 335, showy + 10, 0);
				pd.setTextOrDoc(FontXML.FontXML(18, kingName), 200);


				g.setColor(0x66FFFF);
				drawBold(g, roleName, 3, showx + 190, showy + 10, 0);



				g.setColor(0x00ff00);
				// Score right-aligned to x+530, mirroring the type 6 row's layout at 480.
				g
						.drawString(
								Integer.toString(kingScore),
								showx
										+ 530
										- Font.getDefaultFont().stringWidth(
												Integer.toString(kingScore)),
								showy + 10, 0);
				g.setColor(0xffffff);
				g.drawString("分", showx + 530, showy + 10, 0);
			}
		}

		// the king name carries its colour as a hex value between '=' and '>'
		int subColor(String colorText) {
			// For "a=ff0000>b" the substring is "ff0000", giving 0xff0000; if '=' or '>' is
			// missing, or the text between them is not hex, an exception is thrown and the row
			// fails to paint.
			return Integer.parseInt(colorText.substring(colorText
					.indexOf("=") + 1, colorText.indexOf(">")), 16);
		}

		@Override
		public void update(int frame) {
			super.update(frame);

		}

		public boolean onTouchEvent(MotionEvent e) {
			if (super.onTouchEvent(e)) {
				// Fixed 250px hit area from x+50. The menu receives roleName.
				if (Utils.checkPointInRect((int) e.getX(), (int) e.getY(),
						(x + 50), y, 250, height)) {
					GameHandler.friendMainWindow.lookFriend
							.showRoleOperateMenus(roleId, roleName);

				}
				return true;
			}
			return false;
		}
	}
}
