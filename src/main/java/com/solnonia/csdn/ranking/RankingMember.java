/*
 * One ranking row: a rank number, a touchable name, flower and egg buttons, and a count text. The
 * constructor builds the children once; set() fills them and lays them out left to right, each
 * centred on the row height. The flower and egg buttons find this row through getParent and read
 * getRoleID, so roleID must be set through setRoleID, because set() does not assign it.
 */
package com.solnonia.csdn.ranking;

import com.solnonia.message.GameHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.PartBSDoc;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.util.FontXML;

/** 具体排名子列表 */
public class RankingMember extends DefaultButton {
	
	/** 成员名 */
	private String name;
	/** 成员id */
	private long roleID;
	/** 送花数 */
	private int flowers;
	/** 鸡蛋数 */
	private int eggs;
	
	NumberPngc indexPngc = null;
	
	PartDoc nameDoc = null;
	/**
	 * Reads roleID and name at touch time, so the menu opens with whatever values the row holds
	 * when it is touched.
	 */
	private final TouchListener nameListener = new TouchAdapter() {
		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			GameHandler.friendMainWindow.lookFriend.showRoleOperateMenus(roleID,name);
		}
	};
	
	FlowerButton flowerButton = null;
	EggButton eggButton = null;
	private PartDoc countDoc;
	
	public RankingMember() {
		setFocus(true);
		indexPngc = new NumberPngc();
		indexPngc.setPngc(3932);
		// Sizes the number part to one tenth of its image width at full image height.
		indexPngc.setSize(indexPngc.getWidth()/10, indexPngc.getHeight());
		add(indexPngc);
		nameDoc = new PartBSDoc();
		nameDoc.addTouchListener(nameListener);
		add(nameDoc);
		flowerButton = new FlowerButton();
		flowerButton.setPngc(4839);
		add(flowerButton);
		eggButton = new EggButton();
		eggButton.setPngc(3175);
		add(eggButton);
		countDoc = new PartBSDoc();
		add(countDoc);
	}
	
	/**
	 * Does nothing when index <= 0, so the row keeps its earlier contents. x starts at index width
	 * + 50 for the name, adds 150 for the flower button, then adds twice the flower width for the
	 * egg button and twice the egg width for the count. For example, index 20 and flower 86 give
	 * name 70, flower 220, egg 392. height must already be set.
	 */
	public void set(int index,String name,int flowers,int eggs,long count) {
		if(index>0){
			this.name = name;
			this.flowers = flowers;
			this.eggs = eggs;
			indexPngc.setNumber(index);
			indexPngc.setPosition(5,(height-indexPngc.getHeight())/2);
			int showx = indexPngc.getWidth() + 50;
			nameDoc.setTextOrDoc(Font.getDefaultFont(),name,Integer.MAX_VALUE);
			nameDoc.setPosition(showx,(height-nameDoc.getMaxHeight())/2);
			showx += 150;
			flowerButton.setNum(flowers);
			flowerButton.setPosition(showx,(height - flowerButton.getHeight())/2);
			showx += flowerButton.getWidth()*2;
			eggButton.setNum(eggs);
			eggButton.setPosition(showx,(height - eggButton.getHeight())/2);
			showx += eggButton.getWidth()*2;
			String countString = "";
			// The prefix depends on the type of the window's selected ranking tab. Types 5, 2 and
			// 4 get a label; any other type shows the bare count.
			byte type = GameHandler.rankWindow.rankingListPane.selectRankingButton.getRanking().type;
			if(type == 5){
				countString = "人气:";
			}else if(type == 2){
				countString = "银币:";
			}else if(type == 4){
				countString = "战力:";
			}
			countDoc.setTextOrDoc(FontXML.FontXML(countString+count,"f4c56b"));
			countDoc.setPosition(showx, (height-countDoc.getHeight())/2);
		}
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public long getRoleID() {
		return roleID;
	}
	public void setRoleID(long roleID) {
		this.roleID = roleID;
	}
	public int getFlowers() {
		return flowers;
	}
	public void setFlowers(int flowers) {
		this.flowers = flowers;
	}
	public int getEggs() {
		return eggs;
	}
	public void setEggs(int eggs) {
		this.eggs = eggs;
	}
	
}
