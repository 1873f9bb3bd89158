/*
 * Shows an item's description in a skinned popup. setItemInfo records which item is meant and
 * sends a describe request; getItemInfo then takes a list of strings, lays out the first as a
 * centred title and the rest as stacked docs in a vertical scroller, and shows the window centred.
 * Below the scroller it places either one centred confirm button or two buttons when the item can
 * be sold or upgraded, plus a small button that copies the item into chat. Sell confirmation sends
 * a one-item request whose reply, SM_SYNC_SELL_ITEMS, removes the item from the local item
 * manager. close resets the per-item state and releases the background image that init loads.
 */
package com.solnonia.tool;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.itempack.Item;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicItemMessageHandler;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;

public class TopDialogWindow extends SkinWindow {
	protected String title = "标题";
	/**
	 * The doc currently added as the title; setTitle removes it from the window before adding a
	 * new one.
	 */
	protected MyPartDoc titledoc = null;
	protected boolean showLine = false;
	TouchListener closeButtonListener = null;
	/**
	 * One doc per info string, reused between calls and resized by updateDocs; index 0 becomes the
	 * title, the rest go into the scroller.
	 */
	public ArrayList<MyPartDoc> docs = new ArrayList<MyPartDoc> ();
	
	private PartScroller scroller = null;
	DefaultButton button = null;
	DefaultButton sellButton;
	
	ShowPngcNameButton copyItemInfo = new ShowPngcNameButton();
	
	private String OKtext;
	private TouchListener okListener;
	private boolean noClose;

	/**
	 * When set, receives the next laid-out info list once and is then cleared.
	 */
	private BufferCache<ArrayList<String>> infoBuffer;
	
	/**
	 * The v* fields identify the described item; copy-to-chat and selling read them after layout.
	 */
	private long vroleID;
	private boolean visInPack;
	private int vtempletID;
	private long vitemID;
	private String vname;

	/**
	 * Item id sent in the last sell request; SM_SYNC_SELL_ITEMS removes that item and sets this to
	 * -1.
	 */
	private long sellItemID;

	private TouchListener sellListener;

	private boolean vIsOther;

	private boolean vIsUpLevel;

	private boolean vIsSell;

	/**
	 * Confirmation dialog reused for every sell.
	 */
	private TiWindow dig_sellWindow = new TiWindow();


	public TopDialogWindow(TouchListener closeButtonListener) {
		this.closeButtonListener = closeButtonListener;
		if(this.closeButtonListener!=null) {
		}
	}

	@Override
	public void init() {
		// Loads image 2888, which paintComponent fills as the background and close releases.
		ResManager.getInstance().getPngc(2888);
	}

	/**
	 * Resetting the sell, upgrade and noClose flags here keeps the next item from inheriting them,
	 * since the setItemInfo overloads only ever set them, never clear them.
	 */
	public void close() {
		setNoClose(false);
		setIsSell(false);
		setIsUpLevel(false);
		this.vname = null;
		this.vroleID = 0;
		this.visInPack = false;
		this.vtempletID = 0;
		this.vitemID = 0;
		this.docs.clear();
		this.infoBuffer = null;
		
		ResManager.getInstance().releasePngc(2888);
	}

	public void setTitle(MyPartDoc doc, String title) {
		this.title = title;
		if(titledoc != null) { this.remove(titledoc); }
		if(title!=null&&title.length()>0) {
			this.titledoc = doc;
			if(titledoc != null) { 
				// The wrap width is at least 200: for a window 150 wide, the title wraps at 200. A
				// null or empty title only removes the old doc and leaves titledoc pointing at it.
				titledoc.setTextOrDoc(Font.getDefaultFont(), this.title,(getWidth()>=200)?getWidth():200);		
				titledoc.showLine(true);
			add(titledoc); }
		}
	}

	public void setSize(int width, int height) {
		super.setSize(width, height);
		if(titledoc != null) {
			// Recentres the title whenever the size changes, e.g. width 300 and title width 120
			// put it at x 90, 7 from the top.
			int tempx = (width - titledoc.getMaxWidth())/2;		
			titledoc.setPosition(tempx, 7);
		}
	}

	private void updateDocs(ArrayList<String> infos,String text) {
		// The main button is created once and sized to its image. A null or empty text keeps its
		// previous label.
		if(button == null){
			button = new DefaultButton();
			button.setPngc(3704, 2142);
			int w = ResManager3.getPngc(3704, true).getWidth();
			int h = ResManager3.getPngc(3704, true).getHeight();
			button.setSize(w,h);
		}
		if(text!=null&&text.length()>0) {
			button.setText(text);
		}
		//生成页面
		int docCount = infos.size();
		// Grows or shrinks docs to match infos. With 2 docs and 5 infos, indices 2 to 4 are added,
		// each drawing a separator line; with 5 docs and 3 infos, indices 4 and 3 are removed from
		// the end.
		if(docs.size() == docCount) {
		} else {
			if(docs.size() < docCount) {
				for (int i = docs.size(); i < docCount; i++) {
					MyPartDoc mpd = new MyPartDoc();
					if(i != 0) {  //第一个不画线
						mpd.showLine(true);
					}
					docs.add(mpd);
				}
			} else if(docs.size() > docCount) {
				for (int i = docs.size(); --i >= docCount;) {
					docs.remove(i);
				}
			}
		}
	}

	public void getItemInfo(ArrayList<String> infos){
		// Uses the text and listener stored by the last setItemInfo request, and the current
		// width.
		setItemInfo(infos, getWidth(),OKtext, okListener);
		this.show(true);
	}
	
	public void setNoClose(boolean noClose) {
		this.noClose = noClose;
	}
	
	public void setIsUpLevel(boolean UpLevel) {
		this.vIsUpLevel = UpLevel;
	}
	
	public void setIsUpLevel(byte UpLevel) {
		setIsUpLevel(Tools.existSameBit(UpLevel, (byte) 32));
	}
	
	public void setIsSell(boolean isSell) {
		this.vIsSell= isSell;
	}
	public void setIsOther(boolean isOther,TouchListener t) {
		this.vIsOther = isOther;
		this.sellListener = t;
	}
	
	public void clearSellListener() {
		if (this.sellButton != null)
		this.sellButton.clearTouchListeners();
	}

	/**
	 * 同步道具显示信息,并附带添加点击事件
	 * @param roleID
	 * @param isInPack
	 * @param templetID
	 * @param itemID
	 */
	public void setItemInfo(long roleID, boolean isInPack, int templetID, long itemID,String OKtext,TouchListener touchListener) {
		setItemInfo(roleID, isInPack, templetID, itemID,OKtext,true, touchListener);
	}


	public void setItemInfo(long roleID, boolean isInPack, int templetID, long itemID,String OKtext,boolean showfuButton,TouchListener touchListener) {
		/**
		 * 显示道具信息参数
		 */
		vroleID = roleID;
		visInPack = isInPack;
		vtempletID = templetID;
		vitemID = itemID;
		this.setSize(300, height);
		
		this.setOKButton(OKtext, touchListener);
		Role player = Role.getNowRole();
		// Only for the current player's own item, with a listener and showfuButton set, and only
		// when it is in the pack: noClose comes from useType with mask 16 and the sell flag from
		// canSell.
		if(showfuButton&&vroleID == player.roleId&& okListener!=null ) {
			if(visInPack) {
				Item item = player.itemManager.getItem(vitemID);
				if (item != null){
					this.setNoClose(Tools.existSameBit(item.useType, (byte) 16));
					this.setIsSell(item.canSell);
				}
			}
		}
		LogicItemMessageHandler.mInstance.CM_SYNC_DESCIRBE_ITEM(roleID, isInPack, templetID, itemID);
	}

	public void setItemInfo(long roleID, boolean isInPack, int templetID, long itemID){
		// The null listener leaves okListener null, so the own-item branch above is skipped.
		setItemInfo(roleID, isInPack, templetID, itemID,"确定",true,null);
	}

	public void setBufferCache(BufferCache<ArrayList<String>> infoBuffer){
		this.infoBuffer = infoBuffer;
	}
	/**
	 * 设置道具信息参数
	 * @param roleID
	 * @param isInPack
	 * @param templetID
	 * @param itemID
	 */
	void setItem(long roleID, boolean isInPack, int templetID, long itemID) {
		vroleID = roleID;
		visInPack = isInPack;
		vtempletID = templetID;
		vitemID = itemID;
	}
	
	/**
	 * 附带事件的按钮初始化
	 * @param OK
	 * @param touchListener
	 */
	void setOKButton(String OK, TouchListener touchListener) {
		this.okListener = touchListener;
		this.OKtext = OK;
	}

	/**
	 * 设置显示信息,附带按钮居中
	 * @param infoBuffer
	 * @param width
	 * @param text
	 * @param tl
	 */
	private void setItemInfo(ArrayList<String> infoBuffer, int width,String text,TouchListener tl) {
		// The x and y passed down are the current position; setPositionCenter then recentres the
		// window after it has been sized.
		this.setItemInfo(infoBuffer, x, y, width,text, tl);
		this.setPositionCenter();
	}

	/**
	 * 设置显示信息
	 * @param infoBuffer
	 * @param x
	 * @param y
	 * @param width
	 * @param text
	 * @param tl
	 */
	private void setItemInfo(ArrayList<String> infoBuffer, int x, int y, int width,String text,TouchListener tl) {
		
		// Passing the list to the cache and clearing it means only the first list after
		// setBufferCache is stored.
		if (this.infoBuffer != null){
			this.infoBuffer.setInfo(infoBuffer);
			this.infoBuffer = null;
		}
		
		if(scroller == null) {
			scroller = new PartScroller();
		}
		
		//有事件的按钮初始化
		this.clearUseButtonTouchListeners();
		
		// Every child is removed and re-added on each call, and old listeners on the reused button
		// are cleared first, so listeners from an earlier item don't stack.
		this.removeAll();
		scroller.removeAll();

		updateDocs(infoBuffer, text);

		this.showLine(true);
		// The list must have at least one entry; an empty list throws at get(0).
		this. setTitle(docs.get(0), infoBuffer.get(0));
		vname = infoBuffer.get(0);
		int showy = 0;
		// Each doc is reset to 0x0 before its text is set at width-20, then placed below the
		// previous one; showy ends as the total height.
		for (int i = 1; i < docs.size(); i++) {
			MyPartDoc doc = docs.get(i);
			doc.setSize(0, 0);
			doc.setTextOrDoc(Font.getDefaultFont(), infoBuffer.get(i), width-20);
			doc.setPosition(0, showy);
			showy += doc.getHeight();
			scroller.add(doc);
		}
		scroller.setScrollType(1);
		scroller.setRowCol(100, 1, 0, 10);
		this.add(scroller);
		
		int showScroller_y = 35;
		// Short content sizes the window to fit: with showy 200 on an 800-high screen, 200 < 400
		// gives a height of 35+200+80 = 315. Otherwise the height is fixed at 460 and the scroller
		// scrolls.
		if(showy < Knight.getHeight()/2) {
			int sizeHeight = showScroller_y + showy + 80;
			this.setSize(width, sizeHeight);
		} else {
			this.setSize(width, 460);
		}
		// Leaves room for the button and title; at height 315 with a 50-high button, the scroller
		// is 315-50-35-25 = 205 high.
		scroller.setSize(width-20, getHeight() - button.getHeight() - showScroller_y-25);

		scroller.setPosition(10, 45);
		if(sellButton == null) {sellButton = new DefaultButton();}
		boolean isTwo ;
		if(vIsSell||vIsUpLevel) {
			isTwo = true;
		} else {
			isTwo = false;
		}
		sellButton.setVisible(isTwo);
		// When both flags are set, the sell label wins.
		if(vIsSell) {
			sellButton.setText("出售");
		} else if(vIsUpLevel){
			sellButton.setText("升级");
		}
		if(isTwo) {
			// In the two-button layout, the sell button sits right and the main button left, 30 in
			// from each side and 10 above the bottom.
			sellButton.setPosition(this.getWidth()-button.getWidth()-30, this.getHeight()-button.getHeight()-10);
			this.add(sellButton);
			
			button.setPosition(30, this.getHeight()-button.getHeight()-10);
		} else {
			button.setPosition((this.getWidth()-button.getWidth())/2, this.getHeight()-button.getHeight()-10);			
		}
		this.add(button);

		if (tl != null)	
		button.addTouchListener(tl);
		
		
		copyItemInfo.setPngc(4882, 0, 4882, 1);
		copyItemInfo.setSize(60, 40);
		copyItemInfo.setPosition(-5,0);
		copyItemInfo.setSelect(false);
		copyItemInfo.setFocus(true);
		this.add(copyItemInfo);
		
		// This runs after the labels are set, so the label and listener given to setIsOther
		// replace them; it does not make the button visible by itself.
		if(vIsOther && sellButton!=null && sellListener!=null) {
			sellButton.setText("卖出");
			sellButton.clearTouchListeners();
			sellButton.addTouchListener(sellListener);
		}
		
		this.show(x, y);
	}

	public void show(int x, int y) {
		this.setPosition(x, y);
		super.show(true);

	}
	
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc pngc = ResManager.getInstance().getPngc(2888);
		// Stretches image 2888 over the whole window and draws image 3467 two pixels inside the
		// top-right corner.
		pngc.fill3x3(g, showx, showy, width, height);
		Pngc p = ResManager3.getPngc(3467);
		p.paint(g, showx + width - p.getWidth() -2, showy + 2, 0);
	}

	
	
	public String getTitle() {
		return title;
	}

	public PartDoc getTitledoc() {
		return titledoc;
	}

	public void setTitledoc(MyPartDoc titledoc) {
		this.titledoc = titledoc;
	}

	public boolean isShowLine() {
		return showLine;
	}

	public void showLine(boolean showLine) {
		this.showLine = showLine;
	}

	public void clearUseButtonTouchListeners(){
		if(button != null){
			button.clearTouchListeners();
		}
	}
	
	public void onTouchUp(Component c, MotionEvent e) {
		if(c == button) {						
			// With noClose set, the window stays open while the item's stack holds more than one.
			if(noClose){
				Role player = Role.getNowRole();
				Item item = player.itemManager.getItem(vitemID);
				if(item!=null&&item.sameNum>1){
					return;
				}
			}
			show(false);
		} else 
		if(copyItemInfo == c) {
			GameHandler.chatWindow.addItemInfo(vname, vroleID, visInPack, vtempletID, vitemID);
			InfoDialog.addInfoShowCenter("道具信息已插入聊天窗口！");
			copyItemInfo.setSelect(true);
			copyItemInfo.setFocus(false);
			show(false);
		} else if(sellButton == c) {
			if(vIsSell) {
				dig_sellWindow.setTitle("确定出售");
				dig_sellWindow.setDocTextButton2("你确实要出售该道具吗？", "确定", "取消",new TiButtonChick(){
		    			public boolean chick(TiWindow window, int b) {
		    				// Button index 0 is the confirm choice; any other index just closes
		    				// the dialog.
		    				if (b == 0) {
		    					CM_SYNC_SELL_ITEMS();
		    					show(false);
		    				}
		    				return true;
		    			}
		    		});
			} else if(vIsUpLevel){
				show(false);
			}
		}
	}
	
	private void CM_SYNC_SELL_ITEMS() {
		  // Only items in the pack are sold. The message carries the role id, a count of 1, then a
		  // template id and item id for each item.
		  if(this.visInPack) { //道具在背包中
	          MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8033);
	          mos.writeLong(Role.getNowRole().roleId);   //roleId
	          mos.writeByte(1);            	//数量
	          for(int i = 0; i < 1; i ++) {
	            mos.writeInt(vtempletID);      	//道具模板ID
	            mos.writeLong(vitemID);         //道具ID
	          }
	          NetHandler.instance.sendMessageToGameServer(mos);
	          
	          DialogWindow.showWaitDialog();
	          
	          // Remembered so the reply handler knows which item to remove.
	          this.sellItemID = this.vitemID;
		  }
	  }
	
	public void SM_SYNC_SELL_ITEMS() {
		// The -1 guard makes a repeated reply remove nothing.
		if(sellItemID != -1) {
			Role player = Role.getNowRole();
	  	player.itemManager.removeItem(this.sellItemID);
	    this.sellItemID = -1;
		}
	  }

}
