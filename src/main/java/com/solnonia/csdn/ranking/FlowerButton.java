/*
 * A flower-giving button for a ranking row that paints an icon with its label and a count.
 * Touch-up records the parent RankingMember and calls Popularity.give with true and this button as
 * the callback. GiveSucceeded then takes flowerCount as the new count when the role ID matches the
 * touched member. Call setPngc before layout or painting, since the size and the icon both depend
 * on pngcId.
 */
package com.solnonia.csdn.ranking;

import com.solnonia.KnightGameLogic;
import com.solnonia.ui.Popularity;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class FlowerButton extends Button implements Popularity.GiveListener{

	final static String text = "送鲜花";
	private int num = 0;
	/**
	 * Casting the parent means the button must sit directly in a RankingMember. selectMember is
	 * set first so the later reply can be checked against it.
	 */
	private final TouchAdapter listener = new TouchAdapter() {
	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		selectMember = (RankingMember)c.getParent();
		Popularity.getPopularity.give(selectMember.getRoleID(), true,FlowerButton.this);
	}};
	
	public FlowerButton(){
		addTouchListener(listener);
	}
	
	int pngcId = -1;
	public void setPngc(int pngcId){
		this.pngcId = pngcId;
		Pngc p = ResManager.getInstance().getPngc(pngcId);
		// Size is icon width + label width + 20 by icon height. The count text appended at paint
		// time is not included.
		setSize(p.getWidth()+Font.getDefaultFont().stringWidth(text)+20, p.getHeight());
	}
	
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc pngc = ResManager.getInstance().getPngc(pngcId);
		pngc.paint(g, showx, showy, 0);
		String string = text+"("+getNum()+")";
		// Label x is icon width + 5 past showx. y centres the font within the icon height, e.g.
		// (30-20)/2 = 5.
		KnightGameLogic.drawBString(g, string, pngc.getWidth()+showx+5, showy+(pngc.getHeight()-g.getFont().getHeight())/2, 4, 0, 0xf4c56b);
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
	
	RankingMember selectMember = null;
	/**
	 * Only a reply whose role ID matches the last touched member updates num, and it is
	 * overwritten with the server's flowerCount total.
	 */
	public void GiveSucceeded(long roleID,int flowerCount,int eggCount,int favorableRatings) {
		if(selectMember!=null&&selectMember.getRoleID()==roleID){
			num = flowerCount;
		}
	}
	
	public void GiveFailed(long roleID) {
		
	}
}
