/*
 * Shows the daily activities as a vertical scrolling list. The activity data is held in a static
 * list that SM_PUSH_DAILY_ACTIVE_DATA fills from a server message, and fill() turns that list into
 * one row part per activity. Each DPart row is an icon next to four stacked text blocks: title,
 * opening description, how to join, and reward. Because the list is static, data can arrive before
 * the pane is shown, and every fill() rebuilds the rows from the cached list.
 */
package com.solnonia.csdn;

import com.solnonia.tool.CheckString;
import com.solnonia.tool.PartBSDoc;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartEffect;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;

public class DailyActivePane extends PartScroller {

	/**
	 * Shared by all instances and replaced only when a message with a positive count arrives.
	 */
	private static ArrayList<Data> datas = new ArrayList<Data>();
	
	void fill(){
		// When CheckString.listIsNull reports the cache as empty, the existing rows are kept as
		// they are. Otherwise all rows are removed and rebuilt.
		if(!CheckString.listIsNull(datas)){
			removeAll();
			for(Data d : datas){
				DPart dp = new DPart();
				int maxw =620; 
				dp.titleDoc.setTextOrDoc(d.title,  maxw);
				dp.iconPngc.setPngc(d.icon);
				dp.openDescDoc.setTextOrDoc(d.openDesc, maxw);
				dp.joinWayDoc.setTextOrDoc(d.joinWay, maxw);
				dp.rewardDescDoc.setTextOrDoc(d.rewardDesc, maxw);
				
				// A row's height is the sum of the four text heights. If the icon is taller, the
				// row uses the icon height plus 10 instead. For example, texts of 20+40+20+20 give
				// 100, and a 75-high icon keeps 100, but a 120-high icon gives 130.
				int dph=dp.titleDoc.getMaxHeight()+dp.openDescDoc.getMaxHeight()
						+dp.rewardDescDoc.getMaxHeight()+dp.joinWayDoc.getMaxHeight();
				if(dp.iconPngc.getHeight()>dph){
					dph = dp.iconPngc.getHeight()+10;
				}
				dp.setSize(width, dph);
				
				int sy=0;
				// The icon is vertically centred at x = 30, and the text column starts 30 px to
				// its right: with a 75-wide icon, at x = 135.
				int tempx=30;
				dp.iconPngc.setPosition(tempx, (dp.getHeight()-dp.iconPngc.getHeight())/2);
				tempx += dp.iconPngc.getWidth()+30;
				dp.titleDoc.setPosition(tempx, sy);
				sy+= dp.titleDoc.getMaxHeight();
				dp.openDescDoc.setPosition(tempx, sy);
				sy+= dp.openDescDoc.getMaxHeight();
				dp.joinWayDoc.setPosition(tempx, sy);
				sy+= dp.joinWayDoc.getMaxHeight();
				dp.rewardDescDoc.setPosition(tempx, sy);
				
				add(dp);
			}
			setScrollType(1);
			setRowCol(Integer.MAX_VALUE, 1,0,15);
		}
	}
	
	
	/**
	 * 日常活动信息
	 * 
	 *         <pre>
	 *         每日活动数量(Int)
	 *         每条活动数据|
	 *         {
	 *         名称(Str)
	 *         图标资源ID(Int)
	 *         开启说明(Str)
	 *         参加方式(Str)
	 *         活动奖励说明(Str)
	 *         }
	 */
	public static void SM_PUSH_DAILY_ACTIVE_DATA(MessageInputStream mis) {
		// A count of zero or less leaves the cached list untouched. Otherwise the list is cleared
		// and refilled with exactly count records, read in the order title, icon ID, open text,
		// join text, reward text.
		int size = mis.readInt();
		if (size > 0) {
			datas.clear();
			for (int i = 0; i < size; i++) {
				String title = mis.readUTF();
				int icon = mis.readInt();
				String openDesc = mis.readUTF();
				String joinWay = mis.readUTF();
				String rewardDesc = mis.readUTF();

				datas.add(new Data(title, icon, openDesc, joinWay, rewardDesc));
			}
		}
	}

	private static class Data {
		final private String title;
		final private int icon;
		final private String openDesc;
		final private String joinWay;
		final private String rewardDesc;

		Data(String title, int icon, String openDesc, String joinWay,
				String rewardDesc) {
			this.title = title;
			this.icon = icon;
			this.openDesc = openDesc;
			this.joinWay = joinWay;
			this.rewardDesc = rewardDesc;
		}
	}
	
	/**
	 * Sizes itself from its image only when the ID changes. Since pngcID starts at 0, setPngc(0)
	 * on a new part changes nothing, while a negative ID gives a 75x75 size.
	 */
	class IconPart extends Part{
		int pngcID;
		
		void setPngc(int pngcID) {
			if (this.pngcID != pngcID) {
				this.pngcID = pngcID;
				if (this.pngcID> 0) {
					Pngc p = ResManager3.getPngc(this.pngcID);
					setSize(p.getWidth(), p.getHeight());
				} else {
					setSize(75, 75);
				}
			}
		}
		
		protected void paintComponent(Graphics g, int showx, int showy, int frame) {
			// Nothing is painted for a non-positive ID. Otherwise a background is
			// fill3x3-stretched 5 px beyond each edge, and the icon is drawn on top.
			if (pngcID > 0) {
				Pngc background = ResManager3.getPngc(2104);
				if(background!=null){
					background.fill3x3(g, showx-5, showy-5, width+10, height+10);
				}
				ResManager3.getPngc(pngcID).paint(g, showx, showy, 0);
			}
		}
	}
	
	class DPart extends PartEffect{
		PartDoc titleDoc;
		IconPart iconPngc;
		PartDoc openDescDoc;
		PartDoc joinWayDoc;
		PartDoc rewardDescDoc;
		
		/**
		 * All five children have focus turned off, so presumably the touch goes to the row as a
		 * whole rather than to a child.
		 */
		DPart() {
			titleDoc = new PartBSDoc();
			iconPngc = new IconPart();
			openDescDoc = new PartBSDoc();
			joinWayDoc = new PartBSDoc();
			rewardDescDoc = new PartBSDoc();
			
			titleDoc.setFocus(false);
			iconPngc.setFocus(false);
			openDescDoc.setFocus(false);
			joinWayDoc.setFocus(false);
			rewardDescDoc.setFocus(false);
			
			add(titleDoc);
			add(iconPngc);
			add(openDescDoc);
			add(joinWayDoc);
			add(rewardDescDoc);
		}
		
		protected void paintComponent(Graphics g, int showx, int showy, int frame) {
			Pngc p = ResManager3.getPngc(2443);
			// The image is centred horizontally and drawn 8 px below the row's bottom edge,
			// outside the row's own bounds.
			if (p != null) {
				p.paint(g, (width - p.getWidth()) / 2 + showx, height + showy + 8,
						0);
			}
		}
	}
	
	
	
}
