/*
 * Dialog that walks through a list of boxes delivered by inMessage, showing the current box's icon
 * and name. Open sends the current box's string as logic message 1928 and shows the wait window.
 * The reply arrives in SM_OPEN_REWARD, which hides the wait window and advances. Close skips to
 * the next box; after the last one it hides the dialog and calls results.passCellEnter. inMessage
 * must have stored a positive count before init or painting, since the arrays start out null.
 */
package com.solnonia.fight;

import com.solnonia.KnightGameLogic;
import com.solnonia.core.PublicData;
import com.solnonia.message.NetHandler;
import com.solnonia.model.Role;
import com.solnonia.net.GameMsgHandler;
import com.solnonia.tool.DefaultButton;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class LuckBoxWindow extends Window {
	
	private DefaultButton openButton = null;
	private DefaultButton closeButton = null;
	
	private int index = 0;
	private int[] boxicons = null;
	private String[] boxStr = null;
	private String[] boxname = null;

	private boolean initbool = false;
	FightResults results = null;
	/**
	 * 构造器
	 * @param results
	 */
	public LuckBoxWindow(FightResults results){
		changeLayerID(KnightGameLogic.LAYER_ID_DIALOG);
		this.setSize(254, 364);
		openButton = new DefaultButton("打开");
		this.add(openButton);
		closeButton = new DefaultButton("关闭");
		this.add(closeButton);
		this.setPositionCenter();
		this.results = results;
		this.openButton.setPosition(30, this.height - 60);
		this.closeButton.setPosition(this.width - 120, this.height - 60);
	}

	@Override
	public void close() {
	}

	@Override
	public void init() {
		// Preloads the background and every box icon so that the first paint finds them.
		ResManager3.getPngc(4654);
		for(int i = 0; i<boxicons.length; i++){
			ResManager3.getPngc(boxicons[i]);
		}
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc p = ResManager3.getPngc(4654);
		p.paint(g, showx, showy, frame);
		
		Pngc box = ResManager3.getPngc(boxicons[index]);
		if(box != null)
			box.paint(g,showx+(this.width - box.getWidth())/2, showy+120, 0);
		KnightGameLogic.drawBString(g, boxname[index], showx + this.width/2, showy+235, 1, 0, 0xffffff);
	}

	@Override
	public void onTouchUp(Component c, MotionEvent e){
		if(c == this.openButton){
			MessageOutputStream mos = GameMsgHandler.createLogicMessage(1928);
			mos.writeUTF(boxStr[index]);
			NetHandler.instance.sendMessageToGameServer(mos);
			PublicData.waitWindow.showCenter();
		}else if(c == this.closeButton){
			if(!next()){
				show(false);
				results.passCellEnter();
			}
		}
	}
	
	/**
	 * Moves to the next box but clamps at the last one. Example: with 3 boxes, index 2 becomes 3,
	 * is put back to 2, and false is returned.
	 */
	boolean next() {
		boolean z;
		index += 1;
		if(index >= boxicons.length){
			index -= 1;
			z = false;
		}else z = true;
		return z;
	}

	void inMessage(ByteInputStream mis) {
		byte c = mis.readByte();
		// A zero or negative count clears the data and disables showing; boxname keeps its old
		// array.
		if (c > 0) {
			initbool = true;
			index = 0;
			boxicons = new int[c];
			boxStr = new String[c];
			boxname = new String[c];
			for (int i = 0; i < c; i++) {
				boxicons[i] = mis.readInt();
				boxStr[i] = mis.readUTF();
				boxname[i] = mis.readUTF();
			}
		} else{
			this.initbool = false;
			this.boxicons = null;
			this.boxStr = null;
		}
	}
	
	public void SM_OPEN_REWARD(ByteInputStream bis) {
		PublicData.waitWindow.show(false);		
		boolean bool = bis.readBoolean();
		// The index advances whatever the result; the dialog closes only when the open succeeded
		// and no box remains.
		boolean nextbool = next();
		if(bool&&!nextbool){
			this.initbool = false;
			this.show(false);
		}
	}

	boolean showLuckBoxWindow() {
		boolean z = false;
		if (initbool){
			// Data must be present and the current role's level must be at least 26; otherwise the
			// caller gets false and nothing is shown.
			if(Role.getNowRole().level >=26){
				this.showCenter();
				z = true;
			}
		}
		return z;
	}

}
