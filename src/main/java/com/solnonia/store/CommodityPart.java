/*
 * Builds one store card for a Commodity, with an icon button, a buy button, a colored name and a
 * price block, all at fixed pixel positions. The first money type decides the price block's form:
 * an icon with a cost count, or original and current prices taken from StoreWindow. The card takes
 * the size of background image 4389, and drawing that image is all its own painting does.
 */
package com.solnonia.store;

import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartEffect;
import com.cyvolia.kvm.engine.part.PartLine;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

class CommodityPart extends PartEffect{

	final PartButton buyButton = new PartButton();
	
	final Commodity commodity;
	final PartButton itemButton;
	
	CommodityPart(Commodity com){
		this.commodity = com;
		itemButton = new CommodityIcon(com);
		itemButton.setPosition(12,8);
		itemButton.setButton(com.resID, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
		add(itemButton);
		
		buyButton.setButton(3617,PartButton.SHOW_TYPE_WINDOW_SELECTED );
		buyButton.setSize(109, 49);
		buyButton.setPosition(97, 30);
		add(buyButton);
		
		PartText pt = new PartText(com.name);
		pt.fontColor = LogicQueryInfoHandler.COLOR_TYPE.get(com.colorType).intValue();
		// Centers the name on x = 152, e.g. a width of 40 gives x 132.
		pt.setPosition(152-pt.getWidth()/2,5);
		add(pt);
		
		
		Part pricePart = new Part();
		// Only the first money type picks the layout, so the array needs at least one entry.
		byte moneyType = com.moneyType[0];
		PartPngc pngc = null;
		// Cases 4, 5 and 6 fall through, and each sets the icon only while it is still null, so 4
		// keeps clip 0, 5 clip 1 and 6 clip 2 before the shared layout runs. Types outside 1 to 6
		// leave the block empty.
		switch(moneyType){
		case 4:
			if(pngc == null){
				pngc = new PartPngc();
				pngc.setPngc(5016);
				pngc.setPngClipIndex(0);
			}
		case 5:
			if(pngc == null){
				pngc = new PartPngc();
				pngc.setPngc(5016);
				pngc.setPngClipIndex(1);
			}
		case 6:
			if(pngc == null){
				pngc = new PartPngc();
				pngc.setPngc(5016);
				pngc.setPngClipIndex(2);
			}
			// The label, then the icon to its right, then the count 5 px after the icon, with the
			// texts vertically centered against the icon height.
			if(pngc != null){
				PartText priceUse = new PartText("消耗：");
				priceUse.fontColor = 0xE4EB12;
				priceUse.setPosition(0, (pngc.getHeight()-priceUse.getHeight())/2);
				pricePart.add(priceUse);
				pngc.setPosition(priceUse.getWidth(), 0);
				pricePart.add(pngc);
				PartText priceText = new PartText("X "+com.nowPrice);
				priceText.fontColor = 0xE4EB12;
				priceText.setPosition(pngc.getX()+pngc.getWidth()+5, (pngc.getHeight()-priceUse.getHeight())/2);
				pricePart.add(priceText);
			}
			break;
		case 1:
		case 2:
		case 3:
			PartText nowPriceText = new PartText();
			// When discounted, the original price gets a line through its middle and the current
			// price is placed under it.
			if(com.nowPrice != com.price){
				PartText priceText = new PartText();
				priceText.setText("原价："+StoreWindow.getCommodityMoneyName(com, 1));
				PartLine line = new PartLine();
				line.setLinePos(0, priceText.getHeight()/2, priceText.getWidth(), priceText.getHeight()/2);
				priceText.add(line);
				pricePart.add(priceText);
				nowPriceText.setPosition(priceText.getX(), priceText.getHeight()-3);
			}
			nowPriceText.setText("现价："+StoreWindow.getCommodityNowMoneyName(com, 1));
			nowPriceText.fontColor = 0xE4EB12;
			pricePart.add(nowPriceText);
			break;
		
		}
		Tools.resetMaxSize(pricePart);
		// Centers the block on (112, 110), e.g. an 80 by 30 block goes to (72, 95).
		pricePart.setPosition(112-pricePart.getWidth()/2, 110-pricePart.getHeight()/2);
		add(pricePart);
		
		{
			Pngc bg = ResManager3.getPngc(4389);
			if(bg != null){
				this.setSize(bg.getWidth(), bg.getHeight());
			}
		}
		
	}
	
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc bg = ResManager3.getPngc(4389);
		if(bg != null){
			bg.paint(g, showx, showy, 0);
		}
	}
	
}
