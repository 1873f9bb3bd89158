/*
 * Draws a material card with an item icon, text lines and a select button. setString lays out the
 * text and picks one or two divider rows for paintComponent. Touching the icon opens the item info
 * window for the current role. Releasing the select button sends a compose check, but only when
 * the shared material type is bead. isSelect is true only between pressing and releasing the
 * select button and drives the highlight overlay.
 */
package com.solnonia.zsd;

import com.solnonia.itempack.ItemsPane;
import com.solnonia.message.GameHandler;
import com.solnonia.model.Role;
import com.solnonia.tool.DefaultButton;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

/**
 * 材料
 */
public class Material extends Part {

	public static final byte MATERRIAL_TYPE_POT = 1;
	public static final byte MATERRIAL_TYPE_BEAD = 2;
	/**
	 * Static, so all Material instances share it and each constructor call overwrites it for every
	 * existing card.
	 */
	static byte materialType = 1;
	
	int itemID;
	String itemName;
	int itemResID;
	/**
	 * Set on press and cleared on release of the select button, so the highlight shows only while
	 * it is held.
	 */
	boolean isSelect = false;//是否已经选择材料	
	String consumeDescribe;
	String progressDescribe;
	int composeCount;
	int composeRatio;
	int maxCount = 0;
	int lineNum = 1;
	DefaultButton sButton;
	PartButton itemPart = new PartButton();
	
	
	public Material(byte type){
		this.setSize(142, 282);
		materialType = type;
		itemPart.setSize(120, 75);
		itemPart.addTouchListener(touchListener);
		add(itemPart);
		//选择按钮
		sButton = new DefaultButton();
		sButton.setPngc(3704, 2142);
		sButton.setText("选择");
		sButton.addTouchListener(touchListener);
		add(sButton);
	}
	
	public void setItemID(int id) {
		itemID = id;
	}

	public void setItemName(String iN) {
		itemName = iN;
	}

	public void setItemResID(int iID) {
		itemResID = iID;
	}

	private TouchAdapter touchListener = new TouchAdapter(){
		@Override
		public void onTouchDown(Component c, MotionEvent e) {
			//选择按钮
			if( c == sButton){
				isSelect = true;
			}
		}
		
		@Override
		public void onTouchUp(Component c, MotionEvent e){
			//选择按钮
			if( c == sButton){
				isSelect = false;
				// Only bead materials send a compose check on release; pot materials just clear
				// the pressed state.
				if(materialType == Material.MATERRIAL_TYPE_BEAD){
					//发送合成珠子信息
					GameHandler.shrineSoulWindow.CM_SHRINE_COMPOSE_CHECK(itemID);
				}
			}
			if(c == itemPart) {
				System.out.println("item  is  clicked:"+itemID);
				//打开道具窗口
				ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, false, itemID, 0L);
			}
		}
	};
	
	public void setString(String desc[])
	{
		if(desc.length > 2)
		{
			// More than two lines switches paintComponent to drawing a second divider near the
			// top.
			lineNum = 2;
			itemPart.setPosition( (width - itemPart.getWidth())/2, 56);
			sButton.setPosition( (width - sButton.getWidth())/2, 230);
		}
		else
		{
			itemPart.setPosition( (width - itemPart.getWidth())/2, 56);
			sButton.setPosition( (width - sButton.getWidth())/2, 230);
		}
		for(int i=0; i<desc.length; i++)
		{
			PartDoc pd = new PartDoc();
			pd.setTextOrDoc(desc[i]);
			int w = pd.getMaxWidth();
			
			if(i < 2)
				pd.setPosition( (width - w)/2, (i+2) * 28 + 84);
			else
				pd.setPosition(  (width - w)/2, (i - 2)*28 + 6);
			add(pd);
		}
	}

	@Override
	protected void updateComponent(int frame) {

	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc bg = ResManager3.getPngc(4066);
		Pngc p = ResManager3.getPngc(itemResID);
		Pngc p1 = ResManager3.getPngc(3617);
		Pngc p2 = ResManager3.getPngc(2773);

		if(bg != null) {
			bg.paint(g, showx, showy, frame);
			// The highlight needs both the card background and the item icon loaded, and covers
			// the full card width at the background's height.
			if(isSelect && p != null) {
				p1.fill3x3(g, showx, showy, width, bg.getHeight());
			}
		}

		if(p != null) {
			p.paint(g, (width - p.getWidth())/2+showx, showy + 65, frame);
		}
		
		if(p2 != null) {
			// Divider at y 166 always; a card with more than two text lines also gets one at y 32,
			// between its two top lines.
			if(lineNum == 1) {
				p2.paint(g, (width - p2.getWidth())/2+showx, showy+166, frame);
			} else {
				p2.paint(g, (width - p2.getWidth())/2+showx, showy+32, frame);
				p2.paint(g, (width - p2.getWidth())/2+showx, showy+166, frame);
			}
		}
	}

}
