/*
 * Shows and claims a timed online gift driven by server messages. SM_PUSH_ONLINE_GIFT_STATE and a
 * successful SM_SYNC_GET_ONLINE_GIFT read the gift's name, countdown and description, lay out the
 * description, and start giftTime with this window as its listener. The top UI entry for function
 * 102 is created while a gift exists and removed when none is left; timeUp turns its animation on
 * and a successful claim turns it off. Claims go through drawOnlineGift, from the OK button or the
 * TiWindow button, and a request is sent only once the countdown is zero.
 */
package com.solnonia.onlinegift;

import com.solnonia.InfoDialog;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.function.newfunction.SystemFunction;
import com.solnonia.model.GTime;
import com.solnonia.model.GTimeListener;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.Tools;
import com.solnonia.tool.topui.TopUi;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class OnlinegiftWindow extends SkinWindow implements TiButtonChick,GTimeListener{
	
	private final PartButton closeButton=new PartButton();
	private final DefaultButton OKButton=new DefaultButton();
	private final PartText text_time=new PartText();
	private final PartDoc doc_info=new PartDoc();
	
	/**
	 * Guards the one-time component setup; setDoc calls init on every gift message, so without it
	 * the components would be added again.
	 */
	private boolean isFirst=true;
	private TopUi topUi;
	
	private String giftName;
	private String giftInfo;
	/**
	 * Countdown until the gift can be claimed; checkTimeIsZero means it is claimable now.
	 */
	private GTime giftTime=new GTime(false,true);
	private boolean isHasGift;
	
	/**
	 * Throttles the remaining-time message in drawOnlineGift: while it is still counting, a press
	 * does nothing.
	 */
	private GTime flushTime=new GTime();
	
	private StringBuilder stringBuilder=new StringBuilder();
	
	private TiWindow tiWindow=new TiWindow();
	
	@Override
	public void init() {
		if(isFirst){
			closeButton.setButton(3467, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
			add(closeButton);
			
			OKButton.setText("\u9886\u53d6");
			OKButton.setPngc(2593, 3268);
			
			OKButton.setSize(100, OKButton.getHeight());
			add(OKButton);
			
			text_time.setText("\u5728\u7ebf\u793c\u5305");
			text_time.setPosition(width-text_time.getWidth()>>1, 10);
			add(text_time);
			
			add(doc_info);
			// The setSize override repositions the title, close button and OK button, so it runs
			// after they are added.
			setSize(400, 130);
			isFirst=false;
		}
		setPositionCenter();
	}
	
	private void setDoc(String doc){
		init();
		// Wraps the text to width-50, centres it at y 40, puts the OK button 10 px below the doc,
		// then adds 15 px to the height that Tools.resetMaxHeight leaves.
		doc_info.setTextOrDoc(doc,width-50);
		doc_info.setPosition((width-doc_info.getWidth())/2, 40);
		OKButton.setPosition(OKButton.getX(), doc_info.getY()+doc_info.getMaxHeight()+10);
		Tools.resetMaxHeight(this);
		setSize(width, height+15);
	}
	/**
	 * 在线礼包状态
	 * */
	public void SM_PUSH_ONLINE_GIFT_STATE(MessageInputStream mis){
		// Lazily fetches the top UI for function 102 and creates its entry;
		// SM_SYNC_GET_ONLINE_GIFT and timeUp repeat this.
		if(topUi == null){
			topUi=HandFunction.INSTANCE.getUi((short)102);
			HandFunction.INSTANCE.createUi(HandFunction.INSTANCE.getFunction((short)102));
		}
		// Reads in this order: a boolean, then only if it is true, name UTF, countdown long and
		// description UTF.
		isHasGift=mis.readBoolean();
		
		
		if(isHasGift){
			giftName=mis.readUTF();
			final long getGiftTime=mis.readLong();
			
			giftInfo=mis.readUTF();
			
			setDoc(giftInfo);
			
			// Passing this registers the window, so timeUp fires when this countdown ends.
			giftTime.change(getGiftTime,this);
		}else{
			final SystemFunction sf=HandFunction.INSTANCE.getFunction((short)102);
			if(sf != null){
				HandFunction.INSTANCE.deleteUi(sf);
			}
			topUi=null;
		}
	}
	
	@Override
	public void show(boolean show) {
		if(show){
			// Only refills tiWindow with the current name and description, with its button routed
			// to chick; show(false) does nothing here.
			tiWindow.setTitle(giftName);
			tiWindow.setDocTextButton(giftInfo, "\u9886\u53d6", this);
		}
	}
	/**领取在线礼包结果*/
	public void SM_SYNC_GET_ONLINE_GIFT(MessageInputStream mis){
		// Reads a result boolean; if false, a message follows. If true, an info string follows:
		// empty means claimed, with gift fields as in SM_PUSH_ONLINE_GIFT_STATE and then item
		// state; non-empty means refused, followed by a new countdown long.
		boolean result=mis.readBoolean();
		if(result){
			final String info=mis.readUTF();
			if(info.length()==0){
				InfoDialog.addInfoShowCenter("\u6210\u529f\u9886\u53d6"+giftName);
				
				if(topUi == null){
					topUi=HandFunction.INSTANCE.getUi((short)102);
					HandFunction.INSTANCE.createUi(HandFunction.INSTANCE.getFunction((short)102));
				}
				if(topUi != null){
					// Turned off after a claim; timeUp turns it back on when the next countdown
					// ends.
					topUi.setShowAnimation(false);
				}
				isHasGift=mis.readBoolean();
				if(isHasGift){
					giftName=mis.readUTF();
					final long getGiftTime=mis.readLong();
					
					giftInfo=mis.readUTF();
					
					setDoc(giftInfo);
					
					giftTime.change(getGiftTime,this);
				}else{
					HandFunction.INSTANCE.deleteUi(HandFunction.INSTANCE.getFunction((short)102));
					topUi=null;
				}
				// The rest of the stream is item state, so every gift field must be read before
				// this call.
				LogicQueryInfoHandler.mInstance.SM_PUSH_ITEM_STATE(mis);
			}else{
				InfoDialog.addInfoShowCenter(info);

				final long getGiftTime=mis.readLong();
				giftTime.change(getGiftTime,this);
			}
		}else{
			final String str=mis.readUTF();
			InfoDialog.addInfoShowCenter(str);
		}
	}
	
	@Override
	public void setSize(int w, int h) {
		super.setSize(w, h);
		
		text_time.setPosition((width-text_time.getWidth())/2, 10);
		closeButton.setPosition(width-closeButton.getWidth()-8, 6);
		OKButton.setPosition((width-OKButton.getWidth())/2, OKButton.getY());
	}
	
	/**
	 * While counting, the text is a fixed prefix, the time string, a fixed suffix and the gift
	 * name; at zero it is the name if a gift is pending, else fixed text.
	 */
	private String getGiftString(){
		final String str;
		if(!giftTime.checkTimeIsZero()){
			stringBuilder.setLength(0);
			stringBuilder.append("\u8fd8\u5dee");
			stringBuilder.append(giftTime.getTimeStr());
			stringBuilder.append("\u53ef\u9886\u53d6");
			stringBuilder.append(giftName);
			str=stringBuilder.toString();
		}else{
			stringBuilder.setLength(0);
			str=isHasGift? stringBuilder.append(giftName).toString():"\u6ca1\u6709\u793c\u5305\u53ef\u4ee5\u9886\u53d6\uff01";
		}
		return str;
	}
	
	public String getGiftTime(){
		// Returns the time string while counting; at zero, a fixed label if a gift is pending,
		// otherwise an empty string.
		return giftTime.checkTimeIsZero()? (isHasGift? "\u9886\u53d6":""):giftTime.getTimeStr();
	}
	
	public boolean isHasGift(){
		return isHasGift;
	}

	@Override
	protected void updateComponent(int frame) {}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		// Stretches resource 2888 over the whole window as a 3x3 fill; skipped if it is not
		// loaded.
		final Pngc bg=ResManager.getInstance().getPngc(2888);
		if(bg != null){
			bg.fill3x3(g, showx, showy, width, height);
		}
	}

	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		if(closeButton == c){
			show(false);
		}
		if(OKButton ==c){
			drawOnlineGift();
			
			show(false);
		}
	}
	
	public void drawOnlineGift(){
		/**领取在线礼包*/
		if(isHasGift && (giftTime.checkTimeIsZero() || flushTime.checkTimeIsZero())){
			if(giftTime.checkTimeIsZero()){
				LogicQueryInfoHandler.mInstance.CM_SYNC_GET_ONLINE_GIFT(Role.getNowRole().roleId);
			}else{
				flushTime.change(5);
				InfoDialog.addInfoShowCenter(getGiftString());
			}
		}
	}

	@Override
	public void close() {}

	@Override
	public boolean chick(TiWindow window, int buttonIndex) {
		drawOnlineGift();
		return true;
	}

	@Override
	public void timeUp(GTime gt) {
		if(topUi == null){
			topUi=HandFunction.INSTANCE.getUi((short)102);
			HandFunction.INSTANCE.createUi(HandFunction.INSTANCE.getFunction((short)102));
		}
		if(topUi != null){
			topUi.setShowAnimation(true);
		}
	}
}
