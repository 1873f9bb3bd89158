/*
 * Builds a dialog on the dialog layer: a nine-slice background, a title with a separator line, a
 * wrapped text document and reusable buttons. Each setDocText variant clears the content, adds the
 * document, adds buttons in index order, and then calls resizeS, which sizes and lays everything
 * out and normally centers and shows the window. A button release goes to the TiButtonChick
 * listener if one is set, or to handlerChick otherwise. A true result hides the window.
 */
package com.solnonia.core;

import com.solnonia.KnightGameLogic;
import com.solnonia.tool.DefaultButton;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;
import java.util.List;

public class TiWindow  extends Window{
	public static final byte BUTTON_1_OK = 0;
	public static final byte BUTTON_1_NO = 1;
	private static final  String defalutTitle="温馨提示";
	private static int borderW =50;
	private static int borderH =20;
	/**
	 * Screen size is cached by the first window constructed and shared by all later ones.
	 */
	private static int K_W;
	private static int K_H;
	
	private static int fontSize = Font.getDefaultFont().getFontSize();
	/**
	 * Text wrap width shared by all windows: screen width minus 300 minus both side borders, for
	 * example 1280 - 300 - 100 = 880.
	 */
	private static int maxW =0;

	private PartDoc doc = null;
	private String title = defalutTitle;
	private ArrayList<DefaultButton> tiButtons = new ArrayList<DefaultButton>(3);
	protected TiButtonChick buttonChick = null;
	private TouchAdapter buttonTouch = null;
	public	boolean setAndShow = true;
	public int code = 0;
	public boolean otherCloseWin = false;
	/**
	 * Number of buttons currently added; resizeS lays out tiButtons from 0 up to this count, so
	 * buttons must be added at consecutive indexes from 0.
	 */
	int addButtonSize = 0;
	private int winPngcID ;
	public TiWindow() {
		changeLayerID(KnightGameLogic.LAYER_ID_DIALOG);
		winPngcID = 2888;
		doc = new PartDoc();
		doc.setID(100); 
		backCloseBool = false;
		buttonTouch = new TouchAdapter() {
			@Override
			public void onTouchUp(Component c,  MotionEvent e) {
				boolean closebool;
				if(buttonChick !=null){
					// The touched component's ID is passed as the button index.
					closebool = buttonChick.chick(TiWindow.this,c.getId() );
				}else{
					closebool = handlerChick(c.getId() );
				}
				if(closebool){
					TiWindow.this.show(false);
				}
			}
		};
		
		if(K_W ==0){
			K_W = Knight.getWidth();
			K_H = Knight.getHeight();
		}
		maxW = K_W - 300 -borderW*2;
	}
	public  void setTitle(String s){
		title =s;
	}
	public  void setTitle(){
		title =defalutTitle;
	}
	public static TiWindow createErrorWindow(){
		TiWindow tw = new TiWindow();
		tw.changeLayerID(KnightGameLogic.LAYER_ID_ERROR_DIALOG);
		return tw;
	}
	public static TiWindow createErrorWindowSetNoShow(){
		TiWindow tw = new TiWindow();
		tw.setAndShow =false;
		tw.changeLayerID(KnightGameLogic.LAYER_ID_ERROR_DIALOG);
		return tw;
	}
	
	public boolean handlerChick(int buttonIndex){ 
		return true;
	}
	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc p = ResManager3.getPngc(winPngcID);
		p.fill3x3(g, showx, showy, width, height);
		g.setColor(0xffffff);
		g.setFont(Font.getDefaultFont());
		g.drawString(title, width /2 +showx, borderH +showy+10, 3);
		Pngc line = ResManager3.getPngc(3066);
		if (line != null) {
				line.paint(g, (getWidth() - line.getWidth()) / 2 + showx, borderH+showy + Font.getDefaultFont().getHeight() + borderH / 2, 0);
		}
	}
	
	void setDocText_(String content){
		// The setters that take a listener assign it only after this reset, so passing the current
		// buttonChick back in still works.
		buttonChick = null;
		removeAll();
		if(content!=null){
			doc.setID(100);
			doc.setTextOrDoc(Font.getSizeFont(fontSize), content, maxW);
			doc.setPosition(borderW, borderH+Font.getDefaultFont().getHeight() +borderH);
			add(doc);
		}
		addButtonSize = 0;
	}
	
	/**
	 * Returns the cached button, or creates one with the shared touch listener and appends it, so
	 * buttons are reused between dialogs.
	 */
	DefaultButton getTiButton(int index){
		DefaultButton ok;
		if(tiButtons.size() > index){
			ok = tiButtons.get(index);
		}else{
			ok =new DefaultButton();
			ok.setPngc(2593, 3268);
			ok.addTouchListener(buttonTouch);
			tiButtons.add(ok);
		}
		return ok;
	}
	
	void setButton(boolean addno){
		DefaultButton ok = getTiButton(BUTTON_1_OK);
		ok.setText("确定");
		add(ok);
		
		if(addno){
			DefaultButton no = getTiButton(BUTTON_1_NO);
			no.setText("取消");
			add(no);
			addButtonSize =2;
		}else{
			addButtonSize =1;
		}
	}
	
	
	void setButton(String buttonName,int index){
		DefaultButton ok = getTiButton(index);
		add(ok);
		addButtonSize ++;
		ok.setText(buttonName);
	}
	void setButtonList(List<String> buttons){
	}
	
	void setButtonList(String[] buttons){
	}
	/**
	 * Width is the largest of 300, the document plus side borders, and the button row; for
	 * example, two 120-wide buttons give 2*120 + 3*50 = 390. Height stacks the title, document,
	 * borders and button row, and the buttons start where the centered row begins.
	 */
	void resizeS(){
		setTitle();
		final int buttonBgHeight = getTiButton(0).getHeight(); 
		int w = doc.getMaxWidth()+borderW*2;
		w = Math.max(300, w); 
		int bw = (addButtonSize * getTiButton(0).getWidth() + (addButtonSize+1)*borderW);
		width = Math.max(w, bw); 
		height = doc.getMaxHeight()+borderH *3+buttonBgHeight;
		height+=borderH +Font.getDefaultFont().getHeight()+5;
		setSize(width, height); 
		
		int sx = (width - bw)/2+borderW;
		for(int i=0;i<addButtonSize;i++){
			DefaultButton tib = tiButtons.get(i);
			tib.setPosition(sx, height-borderH -buttonBgHeight+5); 
			sx+= tib.getWidth() + borderW;
		}
		doc.setPosition((width - doc.getWidth())/2, doc.getY());
		// With setAndShow false, windows from createErrorWindowSetNoShow are laid out but not
		// shown here.
		if(setAndShow)
		showCenter();
	}
	
	
	
	public void setDocText(String content){
		setDocText_(content);
		setButton(false);
		resizeS();
	}

	public void setDocText(String content, TiButtonChick chickListener){
		setDocText_(content);
		setButton(false);
		resizeS();
		buttonChick =chickListener;
	} 
	
	public void setDocTextOkAndNo(String content, TiButtonChick chickListener){
		setDocText_(content);
		setButton(true);
		resizeS();
		buttonChick =chickListener;
	}

	public void setDocTextButton(String content, String buttonName){
		setDocText_(content);
		setButton(buttonName,0);
		resizeS();
	} 

	public void setDocTextButton(String content, String buttonName, TiButtonChick chickListener){
		setDocText_(content);
		setButton(buttonName,0);
		resizeS();
		buttonChick =chickListener;
	}

	public void setDocTextButton2(String content, String buttonName1,String buttonName2, TiButtonChick chickListener){
		setDocText_(content);
		setButton(buttonName1,0);setButton(buttonName2,1);
		resizeS();
		buttonChick =chickListener;
	}

	public void setDocTextButton3(String content, String buttonName1,String buttonName2,String buttonName3, TiButtonChick chickListener){
		setDocText_(content);
		setButton(buttonName1,0);setButton(buttonName2,1);setButton(buttonName3,2);
		resizeS();
		buttonChick =chickListener;
	}

	
	
	@Override
	public void close() {
		// Only resets code to 0.
		code = 0;
	}
	
	
	@Override
	public void showCenter() {
		// Centers using the screen size cached at first construction.
		setPosition((K_W - width)/2,  (K_H - height)/2);
		show(true);
	}
	
}
