/*
 * Drives a daily sign-in window with five day icons, three text lines under each day and a VIP box
 * row. External callers set writeIndex, allWriteIndex, canWrite and infos; updateAllInfos then
 * lays out the day texts and setLightWritedDay stamps the signed days. Showing the window requests
 * sign data, a touch on a day icon sends a sign request, and returning to login, role or server
 * selection resets the state through clear. VipPart picks one of three states from vipLevel and
 * its own isCanwrite flag, and close refreshes the function 101 entry icon.
 */
package com.solnonia.daily_attendance;

import com.solnonia.InfoDialog;
import com.solnonia.PublicShowWindow;
import com.solnonia.core.BackTitleListener;
import com.solnonia.core.PublicData;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.function.newfunction.SystemFunction;
import com.solnonia.message.GameHandler;
import com.solnonia.net.message.LogicDailyAttendanceMessageHandler;
import com.solnonia.tool.GuideButton;
import com.solnonia.tool.PartBSDoc;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.util.FontXML;

import java.util.ArrayList;

public class WriteMainWindow extends SkinWindow implements BackTitleListener
{

	private int allWriteIndex;	//可签到的总天数
	private int writeIndex;		//已签到天数
	
	private boolean canWrite;
	
	/**
	 * Three strings per day, read at index day * 3 + line, so it needs at least 3 * allWriteIndex
	 * entries.
	 */
	public ArrayList<String> infos = new ArrayList<String>(15);
	private Cell cell;
	/**
	 * icons come from cell parts with ids 23 to 27 in init; each seal is an overlay added to the
	 * icon of the same index.
	 */
	private PartPngc[] icons = new PartPngc[5];
	private PartPngc[] seals = new PartPngc[5];
	
	private byte vipLevel;
	private VipPart vipPart = new VipPart();

	public WriteMainWindow()
	{
		PublicData.addBackTitleListener(this);
	}
	/**
	 * Shows function 101's UI with animation while the function is open and either ordinary or VIP
	 * sign-in is available; otherwise removes it.
	 */
	public void updateIcon(){
		SystemFunction function = HandFunction.INSTANCE.getFunction((short) 101);
		if (function != null)
		{
			if (function.isOpen() && (canWrite() || canWriteVip()))
			{
				if(canWrite() || canWriteVip()){
					
					HandFunction.INSTANCE.createUi(function);
					HandFunction.INSTANCE.getUi(function.functionId).setShowAnimation(true);
				}
			}
			else
			{
				HandFunction.INSTANCE.deleteUi(function);
				HandFunction.INSTANCE.getUi(function.functionId).setShowAnimation(false);
			}
		}
	}
	public void setCanWriteVip(boolean isCanWrite){
		vipPart.isCanwrite = isCanWrite;
		// While hidden only the flag is stored; show applies it later through vipPart.set.
		if(isVisible()){
			vipPart.set(cell);
		}
	}
	public boolean canWriteVip(){
		return vipPart.isCanwrite;
	}
	/**
	 * writeIndex must lie between 0 and 4, since it indexes the five-slot icon arrays.
	 */
	public void setSealWriteDay(){
		icons[writeIndex].setPngc(3522);
		icons[writeIndex].add(seals[writeIndex]);
	}
	/**
	 * With writeIndex 2 and allWriteIndex 5, icons 0 and 1 get image 3522 and a seal, icon 2 gets
	 * 3031 if signing is possible and 4468 if not, and icons 3 and 4 stay at default.
	 */
	void setLightWritedDay(){
		if(writeIndex >= allWriteIndex){
			setWriteFull();
		}else{
			setDefault();
			for(int i = 0; i< writeIndex; i++){
				if (icons[i] != null)
				{
					icons[i].setPngc(3522);
					icons[i].add(seals[i]);
				}
			}
			if (icons[writeIndex] != null) {
				if(canWrite){
					icons[writeIndex].setPngc(3031);
				}else{
					icons[writeIndex].setPngc(4468);
				}
			}
		}
	}
	public void setDefault(){
		for(int i = 0; i < icons.length; i++){
			if (icons[i] != null) {
				icons[i].setPngc(4468);
				icons[i].remove(seals[i]);
			}
		}
	}
	/**
	 * Reused across calls: one Part per day column and three PartDocs per column.
	 */
	ArrayList<Part> parts = new ArrayList<Part>(5);
	ArrayList<PartDoc> partDocs = new ArrayList<PartDoc>(15);

	/**
	 * Column i sits at x = 113 * i + 50, y = 240, so day 0 is at x 50 and day 1 at x 163. Text is
	 * green for signed days; when signing is possible, today's column (i == writeIndex) is also
	 * green. With writeIndex 2, days 0 to 2 are green if canWrite is true, and only days 0 and 1
	 * otherwise.
	 */
	public void updateAllInfos()
	{
		Part part;
		PartDoc partdoc;
		int index = 0;
		for (int i = 0; i < allWriteIndex; i++)
		{
			if (i < parts.size())
			{
				part = parts.get(i);
			}
			else
			{
				part = new Part();
				part.setFocus(false);
				cell.add(part);
				parts.add(part);
				part.setSize(75, Font.getDefaultFont().getHeight() * 3);
				part.setPosition((part.getWidth() + 38) * i + 50, 240);
			}
			int showy = 0;
			
			for (int j = 0; j < 3; j++,index++)
			{
				if (index < partDocs.size())
				{
					partdoc = partDocs.get(index);
				}
				else
				{
					partdoc = new PartDoc();
					partdoc.setFocus(false);
					
					partDocs.add(partdoc);
					part.add(partdoc);
				}
				if(canWrite){
					if(i <= writeIndex){
						partdoc.setTextOrDoc(Font.getDefaultFont(), FontXML.FontXML(16,infos.get(index),"00ff00"),100);
					}else{
						partdoc.setTextOrDoc(Font.getDefaultFont(), FontXML.FontXML(16,infos.get(index),"ffffff"),100);
					}
				}else{
					if(i < writeIndex){
						partdoc.setTextOrDoc(Font.getDefaultFont(), FontXML.FontXML(16,infos.get(index),"00ff00"),100);
					}else{
						partdoc.setTextOrDoc(Font.getDefaultFont(), FontXML.FontXML(16,infos.get(index),"ffffff"),100);
					}
				}
				partdoc.setPosition(0, showy);
				// Stacks the three lines vertically by each one's height.
				showy += partdoc.getMaxHeight();
			}
		}
		setLightWritedDay();
	}

	public void setWriteIndex(int writeIndex)
	{
		this.writeIndex = writeIndex;
	}

	public void setAllWriteIndex(int allWriteIndex)
	{
		this.allWriteIndex = allWriteIndex;
	}

	public void setCanWrite(boolean canWrite)
	{
		this.canWrite = canWrite;
		// Only true triggers a rebuild; false just stores the flag.
		if (canWrite)
			updateAllInfos();
	}

	public boolean canWrite()
	{
		return canWrite;
	}
	private void setWriteFull(){
		for(int i = 0; i < icons.length; i++){
			if (icons[i] != null) {
				icons[i].setPngc(3522);
				icons[i].add(seals[i]);
			}
		}
	}
	/**
	 * parts and partDocs are kept so a later updateAllInfos reuses them.
	 */
	private void clear()
	{
		setDefault();
		writeIndex = 0;
		allWriteIndex = 0;
		infos.clear();
		canWrite = false;
	}

	@Override
	public void onBackToLogin()
	{
		clear();
	}

	@Override
	public void onBackToSelectRole()
	{
		clear();
	}

	@Override
	public void onBackToSelectServer()
	{
		clear();
	}

	@Override
	public void init()
	{
		// The first call loads cell 23, picks the day icons and creates the seals; later calls
		// only re-initialise the cell's resources.
		if (cell == null)
		{
			cell = ResManager.getInstance().getCell(23);
			int id = 23;
			for (int i = 0; i < this.icons.length; i++)
			{
				this.icons[i] = (PartPngc) cell.findByID(id++);
				this.icons[i].setFocus(false);
			}
			for(int i = 0; i < this.seals.length; i++){
				seals[i] = new PartPngc();
				seals[i].setFocus(false);
				seals[i].setPngc(4729);
			}
		}
		else
		{
			cell.initRes();
		}
		// Adds the cell and vipPart once, sizes the window to the cell and centres it.
		if (indexOf(cell) == -1)
		{
			add(cell);
			setSize(cell.getWidth(), cell.getHeight());
			cell.setPosition(0, 0);
			setPositionCenter();
		}
		if(cell.indexOf(vipPart) == -1){
			cell.add(vipPart);
		}
	}

	@Override
	public void close()
	{
		// Refreshes the entry icon before releasing the images used by icons, seals and the box.
		updateIcon();
		ResManager.getInstance().releasePngc(3031);
		ResManager.getInstance().releasePngc(3522);
		ResManager.getInstance().releasePngc(4468);
		ResManager.getInstance().releasePngc(4729);
	}

	@Override
	public void onTouchUp(Component c, MotionEvent e)
	{
		if(c != null){
			int id = c.getId();
			// Components with ids 96 to 100 send sign request type 1 when signing is possible and
			// show a message otherwise; id 2 closes the window.
			if(id <= 100 && id >= 96){
				if(!canWrite)
					InfoDialog.addInfoShowCenter("今日已经签到了哟");
				else
					LogicDailyAttendanceMessageHandler.mInstance.CM_Role_UpdatingSign((byte) 1);
			}
			else if(id == 2){
				show(false);
			}
		}
	}

	@Override
	public void show(boolean show)
	{
		super.show(show);
		if(show){
			// Each opening asks the server for fresh sign data and updates the VIP row from the
			// current state.
			LogicDailyAttendanceMessageHandler.mInstance.CM_Role_GetSignData();
			vipPart.set(cell);
		}
	}
	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame)
	{
	}
	public byte getVipLevel()
	{
		return vipLevel;
	}
	public void setVipLevel(byte vipLevel)
	{
		this.vipLevel = vipLevel;
		vipPart.set(cell);
	}
	
	/**
	 * VIP宝箱部分
	 */
	private class VipPart extends Part{
		/**
		 * state starts at 0, which matches none of these values, so the first setState always
		 * applies a layout.
		 */
		private static final int STATE_未领取 = 2;
		private static final int STATE_未充值 = 3;
		private static final int STATE_已领取 = 1;
		
		private boolean isCanwrite;
		private PartPngc boxPngc;
		private PartDoc infodDoc;
		private GuideButton guideButton = new GuideButton("", true);
		
		private int state;
		
		VipPart(){
			setID(90909);
			boxPngc = new PartPngc();
			boxPngc.setID(10303);
			boxPngc.setPngc(3031); 
			
			infodDoc = new PartBSDoc();
			infodDoc.setID(10101);
			
			guideButton.setID(10202);
			guideButton.setPngc(3704, 2142);
			guideButton.addTouchListener(tl);
			
			add(boxPngc);
			add(infodDoc);
			add(guideButton);
		}
		
		private final TouchListener tl = new TouchAdapter()
		{
			@Override
			public void onTouchUp(Component c, MotionEvent e)
			{
				// The unclaimed state sends sign request type 0 (day icons send 1); the
				// not-recharged state closes this window and jumps to function 178. The cast below
				// needs the listener to be attached only to a GuideButton.
				switch (state)
				{
				case STATE_已领取:
					InfoDialog.addInfoShowCenter("您已经领取过了今日的VIP奖励");
					break;
				case STATE_未领取:
					// 领取vip宝箱
						LogicDailyAttendanceMessageHandler.mInstance.CM_Role_UpdatingSign((byte) 0);
					break;
				case STATE_未充值:
						GameHandler.writeMainWindow.show(false);
						PublicShowWindow.jumpWindowForFunctionID((short) 178);
					break;
				}
				GuideButton button = (GuideButton) c;
				button.setShowEffect(false);
			}
		};
		/**
		 * vipLevel 0 selects the recharge state; any other value, negative included, chooses by
		 * isCanwrite. The row is centred at the bottom of c: a width of 600 and a row width of 400
		 * give x = 100.
		 */
		void set(Component c){
			if (vipLevel == 0)
			{
				setState(STATE_未充值);
			}
			else
			{
				if (isCanwrite)
				{
					setState(STATE_未领取);
				}
				else
				{
					setState(STATE_已领取);
				}
			}
			setPosition((c.getWidth() - vipPart.getWidth()) / 2, c.getHeight() - vipPart.getHeight());
		}
		
		void setState(int newState){
			// Only a change of state rewrites the text and layout, so a vipLevel change within the
			// unclaimed state leaves the old text.
			if(state != newState){
				state = newState;
				switch (state){
				case STATE_已领取:
					boxPngc.setPngc(3522);
					String ss = "今日VIP宝箱已领取";
					infodDoc.setTextDoc(FontXML.FontXML(ss, 0xcaac6c));
					guideButton.setText("已领取");
					break;
				case STATE_未领取:
					boxPngc.setPngc(3031);
					String s = "你目前是VIP" + vipLevel + " 可领取宝箱奖励";
					// A negative vipLevel switches the unclaimed text to the trial wording in
					// place of the level number.
					if (vipLevel < 0) {
						s = "你目前正在体验VIP,可领取宝箱奖励";
					}
					infodDoc.setTextDoc(FontXML.FontXML(s, 0xcaac6c));
					guideButton.setText("领取");
					guideButton.setGuide(0, "点击领取奖励");
					break;
				case STATE_未充值:
					boxPngc.setPngc(4468);
					infodDoc.setTextDoc(FontXML.FontXML("充值VIP可额外获得签到宝箱！", 0xcaac6c));
					guideButton.setText("充值");
					break;
				}
				// Width is box + text + button + 50 and height is box + 20; the three children are
				// placed left to right with 10-pixel gaps, each centred vertically.
				setSize(boxPngc.getWidth() + infodDoc.getMaxWidth() + guideButton.getWidth() + 50, boxPngc.getHeight() + 20);
				boxPngc.setPosition(10, (height - boxPngc.getHeight()) / 2);
				infodDoc.setPosition(boxPngc.getX() + boxPngc.getWidth() + 10, (height - infodDoc.getMaxHeight()) / 2);
				guideButton.setPosition(infodDoc.getX() + infodDoc.getMaxWidth() + 10, (height - guideButton.getHeight()) / 2);
			}
			
		}
	}

}
