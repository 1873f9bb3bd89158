/*
 * Lists server-supplied rankings: a row of ranking buttons in a ButtonGroup picks one ranking, and
 * a scroller shows that ranking's member rows. setRankingList reads ranking names and types into
 * reused or new buttons, then has the rank window lay out its menu. scrollerAdd refills the
 * scroller from the selected ranking and asks the server for fresh data, and setRankingMember
 * writes the reply into that ranking's member list. selectRankingButton is shared with RankWindow
 * and must be set before scrollerAdd or setRankingMember run.
 */
package com.solnonia.csdn;

import com.solnonia.DialogWindow;
import com.solnonia.KnightGameLogic;
import com.solnonia.csdn.ranking.Ranking;
import com.solnonia.csdn.ranking.RankingButton;
import com.solnonia.csdn.ranking.RankingMember;
import com.solnonia.message.GameHandler;
import com.solnonia.net.message.LogicCsdnMessageHandler;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

/** 
 * @description 排名榜面板
 */
public class RankingListPane extends Part {
	ButtonGroup bg = new ButtonGroup();
	public RankingButton selectRankingButton = null;
	boolean isAddRankingButton;
	PartScroller scroller = null;

	public RankingListPane() {
		setSize(773, 375);
		setPosition(13, 80);
		scroller = new PartScroller();
		add(scroller);
	}

    @Override
	public void paintComponent(Graphics g, int x, int y, int frame) {
        Pngc pngc = ResManager.getInstance().getPngc(2875);
        if(pngc!=null)
            pngc.paint(g, x, y, 0);//绘图
        // The placeholder text is drawn centred while the scroller holds no rows.
        if(scroller.getComponentCount()<1){
            KnightGameLogic.drawBString(g, "暂无数据", x + width/2, y + height/2, 1, 0, 0xffffffff);
        }
    }
    
	private final TouchAdapter listenerRank = new TouchAdapter() {
		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			// Buttons 0, 1 and 2 map to views 208, 209 and 210. A button past the third only
			// refills the scroller through the call below.
			selectRankingButton = (RankingButton) c;
			if (selectRankingButton == bg.get(0)) {
				GameHandler.rankWindow.show(208);
			} else if (selectRankingButton == bg.get(1)) {
				GameHandler.rankWindow.show(209);
			} else if (selectRankingButton == bg.get(2)) {
				GameHandler.rankWindow.show(210);
			}
			scrollerAdd();
		}
	};

	/**
	 * The message holds a byte count, then a UTF name and a byte type for each ranking. Buttons at
	 * existing indexes are reused, and a smaller count leaves the extra buttons unchanged.
	 */
	public void setRankingList(MessageInputStream mis) {
		int button = mis.readByte();
		int clipID = 0;
		for (byte i = 0; i < button; i++) {
			RankingButton rb;
			Ranking r;
			if (i < bg.size()) {
				rb = (RankingButton) bg.get(i);
				r = rb.getRanking();
			} else {
				rb = new RankingButton();
				rb.addTouchListener(listenerRank);
				r = new Ranking();
				rb.setRanking(r);
				rb.setButtonGroup(bg);
			}
			r.name = mis.readUTF();
			r.type = mis.readByte();
			rb.setText(r.name);
			clipID++;
		}
		// Lets RankWindow lay out its menu now that the buttons exist.
		GameHandler.rankWindow.addMenu();
	}

	void scrollerAdd() {
		scroller.removeAll();
		Ranking r = selectRankingButton.getRanking();

		for (int i = 0; i < r.memberList.size(); i++) {
			RankingMember rm = r.memberList.get(i);
			scroller.add(rm);
		}

		setScroller();
		// The first view of a ranking sends a request with the flag true and marks it as
		// requested. Later views send again, with false and the stored reQuestTime, only when
		// version.pass() returns true.
		if (!r.request) {
			LogicCsdnMessageHandler.getInstance().CM_CHECK_RANKING_INFO(r.type, r.reQuestTime, true);
			r.request = true;
		} else {
			if (r.version.pass()) {
				LogicCsdnMessageHandler.getInstance().CM_CHECK_RANKING_INFO(r.type, r.reQuestTime, false);
			}
		}
	}

	private void setScroller() {
		scroller.setScrollType(1);
		scroller.setRowCol(100, 1);
		scroller.setSize(width - 10, 336);
		scroller.setPosition(5, 15);
	}

	/**
	 * The message holds a boolean. If it is true, records follow, each a long role ID then a UTF
	 * name, two ints and a long, ended by ID -1, and after them a long request time and a UTF info
	 * string. If it is false, the wait dialog is closed and nothing else happens.
	 */
	public void setRankingMember(MessageInputStream mis) {
		boolean isSet = mis.readBoolean();
		if (isSet) {
			boolean isSetOption = false;
			byte i = 0;
			// 以 -1 的角色ID结束列表
			while (i >= 0) {
				long id = mis.readLong();
				if (id == -1) {
					break;
				}

				// The flag flips on each row, so new rows 1, 3, 5 and so on get the extra
				// background resource and the others do not.
				if (!isSetOption) {
					isSetOption = true;
				} else {
					isSetOption = false;
				}

				RankingMember m = null;
				// Member rows are reused by index. Rows beyond a shorter reply keep their earlier
				// data.
				if (i < selectRankingButton.getRanking().memberList.size()) {
					m = selectRankingButton.getRanking().memberList.get(i);
				} else {
					m = new RankingMember();
					selectRankingButton.getRanking().memberList.add(m);
					scroller.add(m);
					if(isSetOption){
						m.setPngc(2590, 3617);
					}else{
						m.setPngc(-1, 3617);
					}
				}
				m.setSize(width - 20, 48);
				m.setRoleID(id);
				// The rank is the 1-based index i + 1. The reads must stay in this order to match
				// the message layout.
				m.set(i + 1, mis.readUTF(), mis.readInt(), mis.readInt(), mis.readLong());
				i++;
			}
			selectRankingButton.getRanking().reQuestTime = mis.readLong();
			selectRankingButton.getRanking().info = mis.readUTF();
			setScroller();
		} else {
			DialogWindow.closeWaitDialog();
		}
	}
}
