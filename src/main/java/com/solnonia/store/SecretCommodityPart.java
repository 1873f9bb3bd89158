/*
 * Builds one secret-store card with the same layout as the ordinary store card, but hands the
 * price block to StoreWindow. Item costs are shown when there are any, and otherwise fixed and
 * free-amount money costs are shown. The card takes the size of background image 4389, which is
 * what its painting draws.
 */
package com.solnonia.store;

import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartEffect;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

class SecretCommodityPart extends PartEffect{

	final PartButton buyButton = new PartButton();
	
	final SecretCommodity commodity;
	final PartButton itemButton;
	
	SecretCommodityPart(SecretCommodity com){
		this.commodity = com;
		itemButton = new SecretCommodityIcon(com);
		itemButton.setPosition(12,8);
		itemButton.setButton(com.iconId, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
		add(itemButton);
		
		buyButton.setButton(3617,PartButton.SHOW_TYPE_WINDOW_SELECTED );
		buyButton.setSize(109, 49);
		buyButton.setPosition(97, 30);
		add(buyButton);
		
		PartText pt = new PartText(com.merName);
		pt.fontColor = LogicQueryInfoHandler.COLOR_TYPE.get(com.colorType).intValue();
		pt.setPosition(152-pt.getWidth()/2,5);
		add(pt);
		
		
		Part pricePart = new Part();
		// Item costs take precedence: when any exist, the money fields are not shown at all.
		if(commodity.needItemMoneys.length > 0){
			StoreWindow.addItemMoneyforPricePart(pricePart, false, commodity.needItemMoneys, 1);
		}
		else{
			StoreWindow.addMoneyforPricePart(pricePart,true, com.fixedSizeMoneys, com.unfixedSizeMoneys, com.unfixedPrice, 1);
		}
		Tools.resetMaxSize(pricePart);
		// Centering needs the size set by the line above, e.g. a 60 by 20 block lands at (82,
		// 100).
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
