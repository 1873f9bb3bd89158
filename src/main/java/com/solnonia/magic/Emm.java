/*
 * Builds a centered 600×430 dialog showing a title, a divider image, a scrolling text taken from
 * the static message field, a second divider and two buttons. showInfo stores the text and can
 * open the dialog. The confirm button reads a map id from LogicCommonNetMsgHandler and, when it is
 * positive, hides the dialog and sends the enter and jump requests through JumpMap. The back
 * button only hides the dialog.
 */
package com.solnonia.magic;

import com.solnonia.LoadingTransition;
import com.solnonia.core.TiWindow;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.net.message.LogicCommonNetMsgHandler;
import com.solnonia.tool.DefaultButton;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

//副本进入界面
public class Emm extends Window {

	/**
	 * Shared by every instance; initWindow copies it into the scroller document, so a later change
	 * shows only after initWindow runs again.
	 */
	public static String message="";

    TiWindow tiWindow=new TiWindow();

	private String title = "永恒幻境";

	DefaultButton nobutton=new DefaultButton("返回");

	DefaultButton yesButton=new DefaultButton("进入幻境");

	@Override
	public void init() {
		setSize(600, 430);
		setPosition(Knight.getCenterX() - getWidth()/2, Knight.getCenterY() - getHeight()/2);
		initWindow();
	}

	private void initWindow() {
		// Clearing first lets the layout be rebuilt without stacking duplicate parts.
		removeAll();
		//第一行标题
	    PartText partText=new PartText();
	    partText.setText(title);
	    partText.setPosition((width-partText.getWidth())/2, 10);
	    add(partText);

	    PartPngc partPngc=new PartPngc();
	    partPngc.setPngc(2443);
	    partPngc.setPosition(getWidth()/2-partPngc.getWidth()/2, partText.getHeight()+20);
	    add(partPngc);

	    PartScroller scroller=new PartScroller();
	    // With the 600 width the scroller is 450 wide, and tempx below comes to 300 - 225 = 75,
	    // which keeps it centered.
	    scroller.setSize(width-150, 290);
	    PartDoc partDoc=new PartDoc();
	    partDoc.setTextOrDoc(message, scroller.getWidth()-10);
	    scroller.add(partDoc);
		scroller.setScrollType(1);
		scroller.setRowCol(1, 1,1,10);
		int tempx = getWidth()/2 - scroller.getWidth()/2;
		scroller.setPosition(tempx, partText.getHeight() + 30);
		add(scroller);


		PartPngc partPngcButtomLine=new PartPngc();
	    partPngcButtomLine.setPngc(2443);
	    partPngcButtomLine.setPosition(getWidth()/2-partPngcButtomLine.getWidth()/2, partText.getHeight()+30+scroller.getHeight());
	    add(partPngcButtomLine);

	    //按钮
		yesButton.setPngc(2593, 3268);
		yesButton.setSize(yesButton.getWidth()+20, yesButton.getHeight());
		yesButton.setPosition(80, getHeight()-yesButton.getHeight()-20);
		add(yesButton);
		nobutton.setPngc(2593, 3268);
		// The back button copies the widened confirm width so both match; each sits 80 pixels in
		// from its side edge and 20 above the bottom.
		nobutton.setSize(yesButton.getWidth(), nobutton.getHeight());
		nobutton.setPosition(getWidth()-80-nobutton.getWidth(), getHeight()-nobutton.getHeight()-20);
		add(nobutton);
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc bg = ResManager.getInstance().getPngc(2888);
		if (bg != null) {
			bg.fill3x3(g,showx, showy,getWidth(), getHeight());
		}
	}


	public void showInfo(String title, String msg,boolean isInit) {

	    message=msg;
		if(isInit){
		   show();
		}
	}
	public void show(){
		showCenter();
	}
	/**
	 * Order of steps: set the loading text, send the enter request with byte 1 and the map id,
	 * hide the tip window, then ask the logic server to jump to the same map.
	 */
	public void JumpMap(int mapid) {//跳转
		LoadingTransition.instance.setTiInfo("正在进入...");

		//副本挑战
		GameHandler.selectDuplicationWindow.CM_ENTER_DUPLICATION((byte)1, mapid);
		tiWindow.show(false);
		LogicServerMessHandler.CM_JumpMap(mapid);
	}
	@Override
	public void onTouchUp(Component c, MotionEvent me) {
         if(c==yesButton){
        	 int duplicationMapId=LogicCommonNetMsgHandler.instance.getYhMapID();
				// A map id of zero or below sends nothing and leaves the dialog open.
				if(duplicationMapId>0){
					show(false);
					JumpMap(duplicationMapId);
				}
         }else if(c==nobutton){
        	 show(false);
         }
	}


}
