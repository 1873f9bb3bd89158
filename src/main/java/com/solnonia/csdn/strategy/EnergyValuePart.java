/*
 * A panel that attaches itself to a parent and shows the activity value as a segmented bar and a
 * row of reward boxes. requestEvp sends message 7823 with isFirst and waits. fillEvp reads the
 * reply: status, value, box count, then each box's data, and creates the boxes on the first
 * success. After a successful fill it clears dsp.isFirst, so Box.setBoxData skips the reward
 * fields from then on. selectBox is written by a Box touch and read by Box.setEvpData.
 */
package com.solnonia.csdn.strategy;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.tool.ExpBar;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class EnergyValuePart extends Part{
	
	int evpValue;
	
	ExpBar expBar = new ExpBar();
	Box[] boxes;
	public Box selectBox;
	
	/**
	 * A null parent throws. Otherwise the panel adds itself to the parent, takes image 4734's
	 * size, and aligns to the bottom at x 10, with y = parent height minus its own height.
	 */
	public EnergyValuePart(Part parentPart) {
		if(parentPart != null){
			expBar.isShowPercentage = false;
			expBar.setSize(530, 16);
			expBar.setPosition(35, 39);
			add(expBar);
		}else
			throw new NullPointerException("活力值面板不存在父控件"+parentPart);
		parentPart.add(this);
		Pngc p = ResManager3.getPngc(4734, true);
			setSize(p.getWidth(), p.getHeight());
			setPosition(10, parentPart.getHeight()-height);
	}
	
	/**
	 * Only the first call creates boxes, so the count from the first reply is fixed afterwards.
	 * Box i sits at x = (width+80)*i + 115; a width of 60 gives 115, 255, 395.
	 */
	private final void addBoxes(int size){
		if(boxes == null){
			boxes = new Box[size];
			for (int i = 0; i < boxes.length; i++) {
				boxes[i] = new Box();
				add(boxes[i]);
				boxes[i].setFocus(true);
				boxes[i].setPngc(4468);
				boxes[i].setPosition((boxes[i].getWidth()+80)*i+115, 10);
			}
		}
	}
	
	public void requestEvp(boolean isFirst){
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(7823);
		mos.writeBoolean(isFirst);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
	}
	
	/**
	 * Segment limits match Box.OPEN_VALUE. For example, 40 falls in the second segment: a bar 240
	 * wide filled 40 of 50. Any value above 80 is measured against 120.
	 */
	void checkEvp(){
		if(evpValue <= 30){
			expBar.setSize(95, 15);
			expBar.setPercentage(evpValue, 30);
		}else if(evpValue <= 50){
			expBar.setSize(240, 15);
			expBar.setPercentage(evpValue, 50);
		}else if(evpValue <= 80){
			expBar.setSize(380, 15);
			expBar.setPercentage(evpValue, 80);
		}else{
			expBar.setSize(520, 15);
			expBar.setPercentage(evpValue, 120);
		}
	}
	
	public void fillEvp(MessageInputStream mis){
		byte status = mis.readByte();
		Box box;
		if(status == 0){
			evpValue = mis.readShort();
			checkEvp();
			byte sum = mis.readByte();
			addBoxes(sum);
			// Indexes both boxes and OPEN_VALUE by i, so sum cannot exceed the first reply's box
			// count or 4.
			for (int i = 0; i < sum; i++) {
				box = boxes[i];
				box.openValue = Box.OPEN_VALUE[i];
				box.setBoxData(mis);
			}
			GameHandler.newCsdn.dsp.isFirst = false;
		}else{
			InfoDialog.addInfoShowCenter(mis.readUTF());
		}
		DialogWindow.closeWaitDialog();
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc p = ResManager.getInstance().getPngc(4734);
		if(p != null)
			p.paint(g, showx, showy, 0);
		if(evpValue >=0){
			Pngc numberPngc = ResManager.getInstance().getPngc(3856);
			if(numberPngc != null)
				numberPngc.drawNumber_s(g, width+showx-90, showy+60, evpValue, 0, false);
		}
	}
}
