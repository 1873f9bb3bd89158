/*
 * Shows a two-pane goals panel: a scrolling list of goal entries on the left and, on the right,
 * the reward details of the selected entry. Touches are routed through onTouchUp. Picking an entry
 * either sends a target-reward request or rebuilds the reward pane from that entry's EntryReward.
 * A reward-claim button sends a claim request. removeGetReward drops a finished entry and moves
 * the selection to another one. setInPanel must run first, because the pane sizes that every later
 * layout step uses are set there.
 */
package com.solnonia.csdn.newcsdn.window;

import com.solnonia.KnightGameLogic;
import com.solnonia.itempack.ItemsPane;
import com.solnonia.message.GameHandler;
import com.solnonia.model.Role;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.PartBSDoc;
import com.solnonia.tool.PopupWindow;
import com.solnonia.tool.TextButton;
import com.solnonia.version.GMVersion;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

/**
 * nowEntryButton is the entry whose rewards are shown; bg groups the entries, and itemGroup groups
 * the reward icons of the current pane.
 */
class PersonalGoals extends Part{
	PartScroller entryScroller = new PartScroller();
	Part rewardPane = new Part();
	EntryButton nowEntryButton;
	ButtonGroup bg = new ButtonGroup();
	ButtonGroup itemGroup = new ButtonGroup();

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		int color =0xe9b626;
		// Both frames start 5 pixels above their pane and are 5 pixels taller, so the pane's top
		// edge sits inside the border.
		GameHandler.paintColorEffect.paintRoundRect(g, color, showx+entryScroller.getX(), entryScroller.getY()+showy-5, entryScroller.getWidth(), entryScroller.getHeight()+5);
		GameHandler.paintColorEffect.paintRoundRect(g, color, showx+rewardPane.getX(), rewardPane.getY()+showy-5, rewardPane.getWidth(), rewardPane.getHeight() + 5);
		// The placeholder text appears only when the reward pane holds no components, for example
		// after removeGetReward empties the list.
		if(rewardPane.getComponentCount() < 1)
			KnightGameLogic.drawBString(g, "暂无数据", rewardPane.getX()+showx+rewardPane.getWidth()/2, rewardPane.getY()+showy-5+rewardPane.getHeight()/2, 3, 0, -1);
	}

	/**
	 * Returns true when the touch was handled. Touching the entry that is already selected does
	 * nothing and returns false. Touching a child of an entry (its text or status label) always
	 * selects it again.
	 */
	boolean onTouchUp(Component c,MotionEvent e)
	{
		boolean is = false;
		if(c instanceof EntryButton)
		{
			if(nowEntryButton != c){
				nowEntryButton = (EntryButton)c;
				touchedEntryButton(nowEntryButton);
				is = true;
			}
		}else if(c.getParent() instanceof EntryButton)
		{
			nowEntryButton = (EntryButton)c.getParent();
			touchedEntryButton(nowEntryButton);
			is = true;
		}else if(c instanceof DefaultButton && c.getParent() == rewardPane)
		{
			DefaultButton db = (DefaultButton)c;
			// This text matches the rewardButtonName that EntryReward sets when isReward is true,
			// so only that button sends the claim request.
			if(db.getText().equals("领取奖励") )
				GameHandler.newCsdn.CM_GET_REWARD(GameHandler.newCsdn.selsectMenu.personalGoals.nowEntryButton.eventType);
			is = true;
		}else if(c instanceof RewardItem)
		{
			RewardItem rewardItem = (RewardItem)c;
			// A positive id opens the item-info window. Any other id shows a popup built from the
			// item's own name and info strings.
			if(rewardItem.id > 0)
				ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId,false,rewardItem.id,rewardItem.id);
			else
				pw.showCenterButton(rewardItem.name, rewardItem.info);
			is = true;
		}
		return is;
	}
	PopupWindow pw = new PopupWindow();
	private void touchedEntryButton(EntryButton eb)
	{
		// The decision is left to the entry's GMVersion.pass(). When it passes, the reward-target
		// request is sent instead of rebuilding the pane locally.
		if(eb.pass())
			GameHandler.newCsdn.CM_TARGET_REWARD(eb.eventType );
		else
		{
			refreshRewardPanel(eb);
		}
	}

	/**
	 * After removal the loop picks the first entry whose isOk is true. Until one is found, it
	 * keeps falling back to entry 0, so with no finished entries the first entry is chosen. The
	 * chosen entry is then touched, laid out again and scrolled to the top.
	 */
	void removeGetReward(EntryButton eb) {
		entryScroller.remove(eb);
		bg.remove(eb);
		if(entryScroller.getComponentCount() > 0)
		{
			for (int i = 0; i < entryScroller.getComponentCount(); i++) {
				EntryButton button = (EntryButton)entryScroller.getComponent(i);
				if(button.isOk)
				{
					nowEntryButton = button;
					break;
				}else
					nowEntryButton =(EntryButton) entryScroller.getComponent(0);
			}
			nowEntryButton.setSelect(true);
			touchedEntryButton(nowEntryButton);
			resetScroller();
			entryScroller.setTopxy(0, -nowEntryButton.getY());
		}else
		{
			// With no entries left, clearing the pane triggers the placeholder in paintComponent.
			rewardPane.removeAll();
		}
	}
	void setInPanel(Component parent)
	{
		// Guarded by indexOf so repeated calls neither add the panel twice nor redo its layout.
		if(parent.indexOf(this) == -1)
		{
			parent.add(this);
			setSize(parent.getWidth(), parent.getHeight());
			setPosition(0, 0);
			add(entryScroller);
			add(rewardPane);
			// Each pane takes half the width minus 20. For a parent of 800x480, both panes are
			// 380x460, at x=10 and x=410.
			entryScroller.setSize(width/2-20, height-20);
			rewardPane.setSize(width/2-20, height-20);
			entryScroller.setPosition(10, 10);
			rewardPane.setPosition(width/2+10, 10);
		}
	}

	void resetScroller() {
		entryScroller.setScrollType(1);
		// Integer.MAX_VALUE in the row slot and 1 in the column slot, so entries stack with no row
		// limit.
		entryScroller.setRowCol(Integer.MAX_VALUE, 1, 10, 10);
		
	}
	void refreshRewardPanel(EntryButton eb)
	{
		rewardPane.removeAll();
		itemGroup.removeAll();
		if(eb != null)
		{
			final int w = rewardPane.getWidth();
			final int h = rewardPane.getHeight();
			int offy = 0;
			// The claim button sits 5 pixels above the bottom. offy reserves its height plus 5, so
			// the item row and its heading are placed above it.
			if(!CheckString.stringIsNull(eb.reward.rewardButtonName))
			{
				DefaultButton button = new DefaultButton();
				button.createButton7(eb.reward.rewardButtonName);
				button.setSize(120, button.getHeight());
				offy += button.getHeight()+5;
				rewardPane.add(button);
				button.setPosition((w-button.getWidth())/2, (h-button.getHeight()-5));
			}
			PartDoc titleDoc = new PartBSDoc();
			titleDoc.setTextOrDoc(eb.reward.title ,rewardPane.getWidth()-20);
			rewardPane.add(titleDoc);
			titleDoc.setPosition((w-titleDoc.getMaxWidth())/2, 10);
			PartDoc infoDoc = new PartBSDoc();
			infoDoc.setTextOrDoc(eb.reward.info, rewardPane.getWidth()-20);
			rewardPane.add(infoDoc);
			infoDoc.setPosition((w-infoDoc.getMaxWidth())/2, titleDoc.getMaxHeight()+20);
			PartDoc itemTitleDoc = new PartBSDoc();
			itemTitleDoc.setTextOrDoc(eb.reward.itemReward, rewardPane.getWidth()-20);
			rewardPane.add(itemTitleDoc);
			// With h=460 and a 40-pixel button, offy is 45 and the heading goes at y=265.
			itemTitleDoc.setPosition((w-itemTitleDoc.getMaxWidth())/2, h-offy-150);
			PartScroller s = null;
			for(int i = 0 ; i < eb.reward.items.length ; i++)
			{
				RewardItem item = eb.reward.items[i];
				if(s == null)
				{
					s = new PartScroller();
					s.setSize(rewardPane.getWidth()-10, item.getHeight()+30);
					// The item row is its item height plus 30 tall, placed just above the button
					// band. With h=460, offy 45 and 60-pixel items, it starts at y=320.
					s.setPosition(5, h-offy-item.getHeight()-5-30);
				}
				s.add(item);
				item.setButtonGroup(itemGroup);
			}
			// no scroller is created when the reward has no items
			if(s != null)
			{
				rewardPane.add(s);
				s.setScrollType(0);
				s.setRowCol(1, Integer.MAX_VALUE, 10, 0);
			}
		}
	}
	
	static final class RewardItem extends DefaultButton {
		final int icon;
		final String sum;
		final int id;
		final String name;
		final String info;
		RewardItem(int icon,String sum,int Id,String name,String info) 
		{
			// An icon id of 0 or less falls back to resource 2954. An empty name or info falls
			// back to a fixed error text.
			this.icon = icon <=0 ? 2954 : icon;
			this.sum = sum;
			this.id = Id;
			this.name = name == null || name.length() < 1 ? "出错:检查消息接收处" : name;
			this.info = info == null || info.length() < 1 ? "出错:检查消息接收处" : info;
			Pngc p = ResManager3.getPngc(2104);
			// Each reward item takes the size of image 2104, which paintComponent draws as its
			// background.
			setSize(p.getWidth(), p.getHeight());
		}
		@Override
		public void paintComponent(Graphics g,int showx,int showy,int frame)
		{
			Pngc bg = ResManager3.getPngc(2104);
			Pngc sbg =ResManager3.getPngc(3617);
			bg.paint(g, showx, showy, 0);
			if(isDrawSelect())
				sbg.fill3x3(g, showx-2, showy-2, width+5, height+5);
			Pngc iconp = ResManager3.getPngc(icon);
			iconp.paint(g, (bg.getWidth()-iconp.getWidth())/2+showx, (bg.getHeight()-iconp.getHeight())/2+showy, 0);
			// The sum string is drawn centered on the item's bottom edge.
			KnightGameLogic.drawBString(g, sum, showx+width/2, showy+height, 1, 0, -1);
		}
	}
	static final class EntryReward
	{
		final String rewardButtonName;
		final String title;
		final String info;
		final String itemReward;
		final RewardItem[] items;
		EntryReward(boolean isReward, String info,RewardItem[] items)
		{
			this.rewardButtonName = isReward ? "领取奖励" : "";
			this.title = FontXML.FontXML(20, "目标描述", 0xFFAA2F);
			this.info = info;
			this.itemReward = FontXML.FontXML(20, "目标奖励", 0xFFAA2F);
			this.items = items;
		}
	}
	static final class EntryButton extends DefaultButton
	{
		private TextButton button;
		boolean isOk;
		final short eventType;
		EntryButton(Component parent, String title,String info,boolean isOk,short eventType)
		{
			
			// The infoDoc field initializer has already run when this body starts, so it can be
			// filled here. The wrap width divides first: a 380-wide parent gives 126*2=252.
			String thisInfo = FontXML.FontXML(title, 0xFFAA2F) + FontXML.newLine() + FontXML.FontXML(info, -1);
			infoDoc.setTextOrDoc(thisInfo, parent.getWidth()/3*2);
			this.eventType = eventType;
			this.isOk = isOk;
			int bfcolor;
			if(this.isOk)
				bfcolor = 0xff00;
			else
				bfcolor = 0xffffff;
			String s = this.isOk ? "[已完成]" : "[未完成]";
			button = new TextButton(s,bfcolor,bfcolor,false);
			button.setFocus(false);
			infoDoc.setFocus(false);
			// The entry height is the text height plus 20, and the text and status label are
			// centered vertically within it.
			setSize(parent.getWidth(), infoDoc.getMaxHeight()+20);
			add(infoDoc);
			add(button);
			infoDoc.setPosition(10, (height-infoDoc.getMaxHeight())/2);
			button.setPosition(width-button.getWidth()-10, (height-button.getHeight())/2);
		}
		boolean pass()
		{
			return version.pass();
		}
		@Override
		public void paintComponent(Graphics g,int showx,int showy,int frame)
		{
			if(isDrawSelect())
				ResManager3.getPngc(3617).fill3x3(g, showx, showy, width+3, height);
			Pngc l = ResManager3.getPngc(2443);
			// A divider image is drawn centered just below the entry's bottom edge.
			l.paint(g, (width-l.getWidth())/2+showx, height+showy, 0);
			
		}
		private GMVersion version = new GMVersion();
		private PartDoc infoDoc = new PartBSDoc();
		private EntryReward reward;
		
		void setReward(EntryReward reward)
		{
			this.reward = reward;
		}
		
	}

}
